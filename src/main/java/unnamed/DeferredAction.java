/*
 * Bundles small deferred jobs behind one Runnable: kind picks the job, and target and arg are cast
 * to the types that job expects, so a wrong pairing fails with ClassCastException at run time. The
 * jobs open a support contact, clear a dialog reference once that dialog closes, load movie
 * details in the background and hand them back, or record an interaction before running another
 * action.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.talvilor.maxplayultra.MainActivity;

/** An action run later; kind picks the job and the two fields are cast to what it expects. */
public final class DeferredAction implements Runnable {
	public final Object target;
	public final Object arg;
	public final int kind;

	public DeferredAction(Object target, Object arg, int kind) {
		this.target = target;
		this.arg = arg;
		this.kind = kind;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				// Opens a support contact from the panel config: a link as it is, a phone number on
				// WhatsApp, any other name on Telegram.
				MainActivity activity = ((AccountScreen) this.target).activity;
				String contact = (String) this.arg;
				// Example: "+1 (23) 45" matches the phone pattern and becomes "123 45" stripped to
				// "12345"; "@name" loses its @ before the Telegram prefix.
				String url = contact.contains("://") ? contact : contact.matches("[+0-9() -]+") ? "https://wa.me/" + contact.replaceAll("\\D", "") : "https://t.me/" + contact.replace("@", "");
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					activity.showToast("Nenhum aplicativo para abrir este contato.");
				}
				return;
			}
			case 7: {
				// A fullscreen-controls dialog closed: forget it unless another took its place.
				PlayerController controls = (PlayerController) this.target;
				// Compared by identity, so an older dialog closing does not clear a newer one
				// stored since.
				if (controls.dialog == this.arg) controls.dialog = null;
				return;
			}
			case 25: {
				// Off the main thread: the movie's details, handed to the overlay on the main thread.
				VodControls controls = (VodControls) this.target;
				try {
					// A blocking network call, so this kind has to run off the main thread; errors
					// and a missing info object drop the result silently.
					org.json.JSONObject info = controls.activity.appStore.getVodInfo((ChannelInfo) this.arg).optJSONObject("info");
					// TaskRunnable kind 4 applies the details on the main thread through the
					// activity's handler.
					if (info != null) controls.activity.handler.post(new TaskRunnable(controls, this.arg, info, 4));
				} catch (Exception ignored) {
				}
				return;
			}
			case 26:
				((VodControls) this.target).markInteraction();
				((Runnable) this.arg).run();
				return;
			case 27: {
				// An overlay dialog closed.
				VodControls controls = (VodControls) this.target;
				if (controls.currentDialog == this.arg) controls.currentDialog = null;
				// The interaction is marked even when the stored dialog was left in place.
				controls.markInteraction();
				return;
			}
			default:
				return;
		}
	}
}
