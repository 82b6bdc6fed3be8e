package unnamed;

import com.talvilor.maxplayultra.MainActivity;

/** The account screen's "Trocar acesso": forgets the saved access and returns to login. */
public final class v0 implements Runnable {
	public final w0 account;

	public v0(w0 account, int kind) {
		this.account = account;
	}

	@Override
	public final void run() {
		MainActivity activity = this.account.i;
		activity.appStore.logout();
		activity.showLogin("");
	}
}
