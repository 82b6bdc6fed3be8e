/*
 * Draws a home-screen card that shows a clock, a date and the current weather. refresh formats the
 * time and date. Under the WeatherStore's lock it may start one background fetch, passing a
 * callback built on this view. It then reads whatever weather is cached and fills the text fields,
 * the icon key and the unavailable flag. onDraw only reads those fields, so refresh must run
 * before the card shows new data. The constructor calls refresh once.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.talvilor.maxplayultra.MainActivity;
import com.talvilor.maxplayultra.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class HomeWeatherView
extends View {
    public final MainActivity activity;
    public final WeatherStore weatherLoader;
    /**
     * Flag 3 combines Paint's anti-alias (1) and bitmap-filter (2) flags.
     */
    public final Paint paint = new Paint(3);
    public String timeText = "";
    public String dateText = "";
    public String temperatureText = "--°C";
    public String cityText = "";
    public String iconKey = "unknown";
    public String statusText = "Carregando";
    /**
     * True only when nothing is cached and no fetch is running. onDraw then replaces the
     * temperature and status with a fixed two-line message.
     */
    public boolean unavailable;

    public HomeWeatherView(MainActivity mainActivity) {
        super(mainActivity);
        this.activity = mainActivity;
        this.weatherLoader = mainActivity.appStore.weatherStore;
        this.setTag((Object)"home-weather");
        this.setBackground(ColorPalette.roundedBackground(ColorPalette.dp(mainActivity, 13.0f), -805105138, -14461122));
        this.refresh();
    }

    /**
     * The paint is shared, so each call resets colour, style, typeface and size. Text wider than
     * maxWidth is shrunk in proportion: a time measuring 135 at size 27 against a limit of 116 is
     * drawn at 27 * 116 / 135 = 23.2.
     */
    public final void drawText(Canvas canvas, String text, float x, float y, float textSize, float maxWidth, int color, boolean bold) {
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.create((String)"sans-serif", (int)0));
        this.paint.setTextSize(textSize);
        float width = this.paint.measureText(text);
        if (width > maxWidth) {
            this.paint.setTextSize(textSize * maxWidth / width);
        }
        canvas.drawText(text, x, y, this.paint);
    }

    public final void refresh() {
        Date now = new Date();
        // The clock12 preference picks a 12-hour pattern with an AM/PM marker; otherwise a 24-hour
        // pattern is used.
        this.timeText = new SimpleDateFormat(this.activity.appStore.prefs.getBoolean("clock12", false) ? "hh:mm a" : "HH:mm", Locale.US).format(now);
        // Weekday and month come out in Brazilian Portuguese. Abbreviation dots are stripped and
        // the whole string is upper-cased.
        this.dateText = new SimpleDateFormat("EEE, dd MMM", new Locale("pt", "BR")).format(now).replace(".", "").toUpperCase(Locale.ROOT);
        String city = this.activity.appStore.appConfig.optString("weather_city", "").trim();
        WeatherStore provider = this.weatherLoader;
        RefreshCallback callback = new RefreshCallback(this, 0);
        // Starts a background fetch unless one is running, the cached entry is still fresh,
        // or the same city was requested within the last five minutes.
        synchronized (provider) {
            long currentTimeMillis = System.currentTimeMillis();
            WeatherData cached = provider.getCachedWeather(city);
            // Fresh means saved less than 1,500,000 ms (25 minutes) ago. An entry saved 30 minutes
            // ago starts a fetch, unless the same city was already queried less than 300,000 ms
            // earlier.
            if (!provider.isFetching && (cached == null || currentTimeMillis - cached.savedAt >= 1500000L)
                    && (!provider.lastQuery.equals(city) || currentTimeMillis - provider.lastUpdated >= 300000L)) {
                // The flags are set inside the lock before the task is submitted. A refresh racing
                // this one therefore sees isFetching and does not submit a second task.
                provider.isFetching = true;
                provider.lastQuery = city;
                provider.lastUpdated = currentTimeMillis;
                provider.executor.submit(new TaskRunnable(provider, city, callback, 5));
            }
        }
        // This lookup runs outside the lock. If a fetch was just started and is still running, an
        // empty cache gives the loading text rather than unavailable.
        WeatherData weather = this.weatherLoader.getCachedWeather(city);
        this.unavailable = weather == null && !this.weatherLoader.isFetching;
        if (weather != null) {
            // Math.round rounds half up: 21.5 shows as 22, and -0.5 shows as 0.
            this.temperatureText = Math.round(weather.temperature) + "\u00b0C";
            this.cityText = weather.city.toUpperCase(new Locale("pt", "BR"));
            this.iconKey = weather.getCondition();
            String condition = weather.getCondition();
            int conditionIndex;
            // The condition is mapped to an index and then to a Portuguese label. Sun and moon
            // share the clear-sky label. Any other condition, including unknown, gets the generic
            // label.
            switch (condition) {
                case "fog":
                    conditionIndex = 0;
                    break;
                case "sun":
                    conditionIndex = 1;
                    break;
                case "moon":
                    conditionIndex = 2;
                    break;
                case "rain":
                    conditionIndex = 3;
                    break;
                case "snow":
                    conditionIndex = 4;
                    break;
                case "cloud":
                    conditionIndex = 5;
                    break;
                case "storm":
                    conditionIndex = 6;
                    break;
                default:
                    conditionIndex = -1;
                    break;
            }
            String status;
            switch (conditionIndex) {
                case 0:
                    status = "Neblina";
                    break;
                case 1:
                case 2:
                    status = "C\u00e9u limpo";
                    break;
                case 3:
                    status = "Chuva";
                    break;
                case 4:
                    status = "Neve";
                    break;
                case 5:
                    // Both codes 2 and 3 give the cloud condition; only code 2 gets the few-clouds
                    // label, and 3 gets overcast.
                    status = weather.code == 2 ? "Poucas nuvens" : "Nublado";
                    break;
                case 6:
                    status = "Tempestade";
                    break;
                default:
                    status = "Clima atual";
                    break;
            }
            this.statusText = status;
        } else {
            // With no data and no fetch running, the temperature is blank and the city falls back
            // to the configured name.
            this.temperatureText = this.weatherLoader.isFetching ? "--°C" : "";
            this.cityText = city.toUpperCase(new Locale("pt", "BR"));
            this.iconKey = "unknown";
            this.statusText = this.weatherLoader.isFetching ? "Carregando" : "Clima indisponível";
        }
        // The accessibility description joins the same strings that are drawn, so it stays in step
        // with the card.
        this.setContentDescription((CharSequence)(this.timeText + ", " + this.dateText + ", " + this.temperatureText + ", " + this.statusText + ", " + this.cityText));
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // All coordinates below are in a fixed 320 by 82 design space stretched to the view. A 640
        // by 164 view doubles everything, and the aspect ratio is not kept.
        canvas.scale((float)this.getWidth() / 320.0f, (float)this.getHeight() / 82.0f);
        this.drawText(canvas, this.timeText, 20.0f, 37.0f, 27.0f, 116.0f, -657675, true);
        this.drawText(canvas, this.dateText, 20.0f, 60.0f, 11.0f, 118.0f, -657675, false);
        // A thin vertical divider separates the clock half from the weather half.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(1.0f);
        this.paint.setColor(-14058651);
        canvas.drawLine(151.0f, 18.0f, 151.0f, 64.0f, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        String iconKey = this.iconKey;
        // The static resources field is set on every draw, before drawIcon is called.
        Resources resources = IconRenderer.resources = getResources();
        int iconRes;
        switch (iconKey) {
            case "fog":
                iconRes = R.drawable.weather_fog;
                break;
            case "sun":
                iconRes = R.drawable.weather_sun;
                break;
            case "moon":
                iconRes = R.drawable.weather_moon;
                break;
            case "rain":
                iconRes = R.drawable.weather_rain;
                break;
            case "snow":
                iconRes = R.drawable.weather_snow;
                break;
            case "cloud":
                iconRes = R.drawable.weather_cloud;
                break;
            case "storm":
                iconRes = R.drawable.weather_storm;
                break;
            default:
                iconRes = R.drawable.weather_unknown;
                break;
        }
        // The icon fills a 54 by 52 box in design units.
        IconRenderer.drawIcon(canvas, iconRes, new RectF(165.0f, 8.0f, 219.0f, 60.0f), this.paint);
        String text;
        float y;
        float size;
        // When unavailable, a two-line message stands in for the temperature and status; otherwise
        // the temperature is drawn above the status label.
        if (this.unavailable) {
            this.drawText(canvas, "Clima", 222.0f, 32.0f, 15.0f, 85.0f, -657675, false);
            text = "indisponível";
            y = 49.0f;
            size = 13.0f;
        } else {
            this.drawText(canvas, this.temperatureText, 222.0f, 30.0f, 22.0f, 85.0f, -657675, true);
            text = this.statusText;
            y = 46.0f;
            size = 11.0f;
        }
        this.drawText(canvas, text, 222.0f, y, size, 85.0f, -5784140, false);
        this.drawText(canvas, this.cityText, 166.0f, 68.0f, 12.0f, 140.0f, -657675, false);
        // Restoring undoes the scale so later drawing on this canvas uses real pixels.
        canvas.restore();
    }
}
