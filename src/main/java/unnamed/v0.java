package unnamed;

import com.talvilor.maxplayultra.MainActivity;

/** The account screen's "Trocar acesso" (kind 0): forgets the saved access and returns to login. */
public final class v0 implements Runnable {
	public final w0 account;
	public final int kind;

	public v0(w0 account, int kind) {
		this.account = account;
		this.kind = kind;
	}

	@Override
	public final void run() {
		MainActivity activity = (MainActivity) this.account.i;
		activity.appStore.logout();
		activity.showLogin("");
	}
}
