/*
 * Builds the account screen's rows: each row comes from the activity's createRow and gets a name
 * label with a leading ButtonIcon tinted in the primary colour, then a single-line value.
 * serverText picks the address to show from the activity's AppContext.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilor.maxplayultra.MainActivity;

/** The account screen's helper: its activity and view factory, rows and server text. */
public final class AccountScreen {
	public final MainActivity activity;
	public final ThemeHelper theme;

	public AccountScreen(MainActivity activity, int kind) {
		this.activity = activity;
		this.theme = new ThemeHelper(activity);
	}

	/** Adds one detail row: an icon, the localized name and the value. */
	public final void addRow(LinearLayout parent, String icon, String name, String value) {
		LinearLayout row = this.activity.createRow();
		TextView nameView = theme.label(name, 16.0f, -5784140);
		nameView.setCompoundDrawables(new ButtonIcon(theme.dp(20.0f), ColorPalette.primaryColor, icon), null, null, null);
		nameView.setCompoundDrawablePadding(theme.dp(10.0f));
		// The name column is fixed at 220 dp and the value takes the remaining width through
		// weight 1; -2 is WRAP_CONTENT and -1 is MATCH_PARENT.
		row.addView(nameView, new LinearLayout.LayoutParams(theme.dp(220.0f), -2));
		TextView valueView = theme.label("", 17.0f, -657675);
		valueView.setText(value);
		valueView.setSingleLine(true);
		row.addView(valueView, new LinearLayout.LayoutParams(0, -2, 1.0f));
		parent.addView(row, new LinearLayout.LayoutParams(-1, theme.dp(38.0f)));
	}

	/** The server of an account session, or the list's address of an M3U session. */
	public final String serverText() {
		AppContext store = this.activity.appStore;
		// A non-empty m3uUrl always wins; only when it is empty is the account server shown.
		return store.m3uUrl.isEmpty() ? store.server : store.m3uUrl;
	}
}
