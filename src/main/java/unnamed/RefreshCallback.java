/*
 * Hands a weather-card redraw to the activity's handler, so whichever thread calls run, refresh
 * runs on that handler's thread.
 */
package unnamed;

/** Runs when a weather fetch ends: redraws the weather card on the main thread. */
public final class RefreshCallback implements Runnable {
	public final HomeWeatherView view;

	public RefreshCallback(HomeWeatherView view, int kind) {
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.activity.handler.post(this.view::refresh);
	}
}
