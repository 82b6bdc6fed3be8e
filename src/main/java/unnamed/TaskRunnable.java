/*
 * Bundles several unrelated background or UI steps into one Runnable, chosen by type, with first,
 * second and third cast to what each step needs. The steps cover storing a value before running a
 * form action, opening a series detail screen and loading it off the main path, filling playback
 * session state from a loaded item list, attaching a video surface, merging fetched genre and year
 * into VOD controls, and refreshing current weather into preferences and an in-memory cache.
 */
package unnamed;

import android.util.Log;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.talvilor.maxplayultra.MainActivity;

import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                String[] strArr = (String[]) this.first;
                String str = (String) this.second;
                FormAction action = (FormAction) this.third;
                // The one-element array acts as a mutable holder, so the value is written before
                // action.run() reads it.
                strArr[0] = str;
                action.run();
                return;
            case 1:
                MainActivity activity = (MainActivity) this.first;
                ChannelInfo series = (ChannelInfo) this.second;
                JSONObject seriesInfo = (JSONObject) this.third;
                SeriesDetailView detailView = new SeriesDetailView(activity, series);
                MainActivity owner = detailView.activity;
                // The activity is switched to the series-detail screen and its padding cleared
                // before any views are added.
                owner.navigateTo("series-detail", true);
                owner.contentLayout.setPadding(0, 0, 0, 0);
                owner.onPauseAction = new SeriesDetailAction(detailView, 0);
                owner.onResumeAction = new SeriesDetailAction(detailView, 5);
                (detailView.loadingText = detailView.theme.label("Carregando informa\u00e7\u00f5es da s\u00e9rie...", 18.0F, -5784140)).setGravity(17);
                owner.contentLayout.addView(detailView.loadingText, new LinearLayout.LayoutParams(-1, -1));
                // The info is loaded by DispatchTask mode 7 through runAsync, with
                // SeriesLoadCallback modes 0 and 1 passed as the two callbacks.
                owner.runAsync(new DispatchTask(detailView, seriesInfo, 7), new SeriesLoadCallback(detailView, 0), new SeriesLoadCallback(detailView, 1));
                return;
            case 2:
                LoadController loadController = (LoadController) this.first;
                ResultSource source = (ResultSource) this.second;
                Episode episode = (Episode) this.third;
                StateHolder stateHolder = loadController.state;
                ItemList result = source.items();
                SessionState sessionState = stateHolder.session;
                Host host = stateHolder.host;
                host.getClass();
                if (sessionState == null) throw new NullPointerException();
                // The loaded items are stored as an immutable copy, so later changes to the source
                // list do not reach the session.
                sessionState.items = ImmutableList.copyOf(result);
                // With an empty result, selected and nextItem keep whatever values they already
                // had.
                if (!result.isEmpty()) {
                    Episode episode2 = (Episode) result.get(0);
                    sessionState.selected = episode2;
                    if (episode == null) throw new NullPointerException();
                    sessionState.nextItem = episode;
                }
                // The player is built only the first time; later runs reuse it and only apply the
                // host state.
                if (sessionState.player == null) {
                    sessionState.player = SessionState.build(host, (ImmutableList) sessionState.items, (Episode) sessionState.selected, (Settings) sessionState.settings);
                }
                sessionState.apply(((PlaybackHost) host).getState());
                return;
            case 3:
                VideoRenderer.attachSurface((VideoRenderer) this.first, (SurfaceView) this.second, (SurfaceSettings) this.third);
                return;
            case 4:
                VodControls vodControls = (VodControls) this.first;
                ChannelInfo channelInfo = (ChannelInfo) this.second;
                JSONObject jSONObject = (JSONObject) this.third;
                // The update is dropped if the user has locked the controls or a different item is
                // now current, which keeps a late response from overwriting newer details.
                if (!vodControls.userLocked && vodControls.activity.currentItem == channelInfo) {
                    vodControls.genreInfo = jSONObject.optString("genre", vodControls.genreInfo);
                    // releasedate wins over releaseDate, and if neither key exists the current
                    // year text is used as the fallback.
                    String releaseDate = jSONObject.optString("releasedate", jSONObject.optString("releaseDate", vodControls.yearInfo));
                    // Only the first four characters are kept, so "2019-05-03" becomes "2019";
                    // anything shorter leaves yearInfo unchanged.
                    if (releaseDate.length() >= 4) {
                        vodControls.yearInfo = releaseDate.substring(0, 4);
                    }
                    vodControls.updateUi();
                    return;
                }
                return;
            default:
                WeatherStore weatherStore = (WeatherStore) this.first;
                String str2 = (String) this.second;
                RefreshCallback completion = (RefreshCallback) this.third;
                weatherStore.getClass();
                try {
                    JSONObject location = weatherStore.resolveLocation(str2);
                    // The location is resolved first because its latitude and longitude go into
                    // the forecast query, and only the "current" object of the response is used.
                    JSONObject jSONObject2 = new JSONObject(weatherStore.fetch("https://api.open-meteo.com/v1/forecast?latitude=" + location.getDouble("latitude") + "&longitude=" + location.getDouble("longitude") + "&current=temperature_2m,weather_code,is_day&timezone=auto")).getJSONObject("current");
                    WeatherData fromJson = WeatherData.fromJson(location.getString("name"), str2, jSONObject2, System.currentTimeMillis());
                    // Both the weather and the resolved location are saved to preferences before
                    // the in-memory copy is replaced.
                    weatherStore.prefs.edit().putString("weather_v2", fromJson.toJson().toString()).putString("weather_location_v2", location.toString()).apply();
                    weatherStore.cached = fromJson;
                    Log.i("TvWeather", "Current weather updated; code=" + fromJson.code + " day=" + fromJson.isDay);
                } catch (Exception e) {
                    // Any failure, whether from lookup, network or JSON, is only logged, along
                    // with whether cached weather exists for this location.
                    Log.w("TvWeather", "Weather unavailable; cached=" + (weatherStore.getCachedWeather(str2) != null) + " reason=" + e.getClass().getSimpleName());
                } finally {
                    // Whether the fetch worked or not, the fetching flag is cleared and the
                    // completion callback runs.
                    weatherStore.isFetching = false;
                    completion.run();
                }
                return;
        }
    }
}
