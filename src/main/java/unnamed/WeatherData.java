/*
 * Immutable weather reading for one city, with a temperature, a numeric weather code, a day flag
 * and a savedAt time. fromJson reads one set of key names, and toJson writes a different set.
 * getCondition groups the code into one of eight condition names, which the card view uses for
 * icons and labels.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherData {
    public final String city;
    public final String query;
    public final double temperature;
    public final int code;
    public final boolean isDay;
    public final long savedAt;

    public WeatherData(String city, String query, double temperature, int code, boolean isDay, long savedAt) {
        // Rejects a blank city and any temperature that is infinite, NaN, or outside -100 to 70.
        // For example, 71.0 fails.
        if (city.trim().isEmpty() || Double.isInfinite(temperature) || Double.isNaN(temperature) || temperature < -100.0 || temperature > 70.0) {
            Logger.fail("Invalid weather");
            throw null;
        }
        this.city = city;
        this.query = query;
        this.temperature = temperature;
        this.code = code;
        this.isDay = isDay;
        this.savedAt = savedAt;
    }

    public static WeatherData fromJson(String city, String query, JSONObject object, long savedAt) throws JSONException {
        return new WeatherData(city, query, object.getDouble("temperature_2m"), object.getInt("weather_code"), object.getInt("is_day") == 1, savedAt);
    }

    public final String getCondition() {
        int n = this.code;
        // Codes 95, 96 and 99 give storm; 45 and 48 give fog; 71 to 77, 85 and 86 give snow; 51 to
        // 67 and 80 to 82 give rain; 2 and 3 give cloud. Codes 0 and 1 give sun by day and moon by
        // night, and any other code gives unknown.
        if (n != 95 && n != 96 && n != 99) {
            if (n != 45 && n != 48) {
                if (n >= 71 && n <= 77 || n == 85 || n == 86) {
                    return "snow";
                }
                if (n < 51 || n > 67) {
                    if (n >= 80 && n <= 82) {
                        return "rain";
                    }
                    if (n != 2 && n != 3) {
                        if (n != 0 && n != 1) {
                            return "unknown";
                        }
                        if (this.isDay) {
                            return "sun";
                        }
                        return "moon";
                    }
                    return "cloud";
                }
                return "rain";
            }
            return "fog";
        }
        return "storm";
    }

    public final JSONObject toJson() throws JSONException {
        return new JSONObject().put("city", (Object)this.city).put("query", (Object)this.query).put("temperature", this.temperature).put("code", this.code).put("day", this.isDay).put("saved", this.savedAt);
    }
}
