/*
 * Runs one navigation step on the activity, picked by the kind fixed at construction: the sports
 * screen, search, settings, account, closing the activity, a back press, or home. Each case
 * returns at once, and any kind not listed falls through to home.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

/** The activity's navigation actions, by kind: home buttons, top navigation, back and closing. */
public final class NavigationAction implements Runnable {
	public final MainActivity activity;
	public final int kind;

	public NavigationAction(MainActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 3:
				// Creating the SportsScreen is the whole action; this class keeps no reference to
				// it.
				new SportsScreen(this.activity);
				return;
			case 4:
				this.activity.showSearch();
				return;
			case 5:
				this.activity.showSettings();
				return;
			case 6:
				this.activity.showAccount();
				return;
			case 7:
				// Confirmed exit from home.
				this.activity.finish();
				return;
			case 8:
				this.activity.onBackPressed();
				return;
			// Kinds 0 and 1, and any unknown kind, also land here.
			default:
				// 2 (the Home navigation button), 9 and 10 (the headers' "Início") open home.
				this.activity.showHome();
				return;
		}
	}
}
