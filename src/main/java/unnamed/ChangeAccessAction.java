/*
 * Logout runs before showLogin, so the login screen opens with the saved access already cleared
 * and with an empty message.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

/** The account screen's "Trocar acesso": forgets the saved access and returns to login. */
public final class ChangeAccessAction implements Runnable {
	public final AccountScreen account;

	public ChangeAccessAction(AccountScreen account, int kind) {
		this.account = account;
	}

	@Override
	public final void run() {
		MainActivity activity = this.account.activity;
		activity.appStore.logout();
		activity.showLogin("");
	}
}
