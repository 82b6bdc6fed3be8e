package unnamed;

/** Runs when a weather fetch ends: redraws the weather card on the main thread. */
public final class RefreshCallback implements Runnable {
	public final HomeWeatherView view;
	public final int kind;

	public RefreshCallback(HomeWeatherView view, int kind) {
		this.view = view;
		this.kind = kind;
	}

	@Override
	public final void run() {
		this.view.activity.handler.post(this.view::refresh);
	}
}
