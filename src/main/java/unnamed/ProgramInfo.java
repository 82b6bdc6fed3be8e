/*
 * Picks from a JSON EPG array the programme airing at a given epoch second and the nearest one
 * starting later. It also formats the current programme's times and reports its elapsed share in
 * thousandths. Start and stop are read from the programme objects on every use.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The programme on air at a moment (epoch seconds) and the one after it, out of an EPG listing.
 */
public final class ProgramInfo {
    public final JSONObject current;
    public final JSONObject next;
    public final long now;

    public ProgramInfo(JSONArray programs, long now) {
        this.now = now;
        JSONObject current = null;
        JSONObject next = null;
        // A null array leaves both current and next null.
        for (int i = 0; programs != null && i < programs.length(); i++) {
            JSONObject program = programs.optJSONObject(i);
            if (program == null) continue;
            long start = start(program);
            // A programme covers start up to but not including stop. If several cover now, the
            // last one in the array wins.
            if (start <= now && now < stop(program)) {
                current = program;
            } else if (start > now && (next == null || start < start(next))) {
                next = program;
            }
        }
        this.current = current;
        this.next = next;
    }

    static long start(JSONObject program) {
        // A missing start reads as 0.
        return program.optLong("start_timestamp");
    }

    static long stop(JSONObject program) {
        long stop = program.optLong("stop_timestamp");
        // A missing or zero stop_timestamp falls back to end_timestamp, and to 0 when both are
        // absent.
        return stop != 0 ? stop : program.optLong("end_timestamp");
    }

    /** The current programme's times, such as "20:00 - 21:30", or "" without one. */
    public final String title() {
        if (current == null) return "";
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        // Seconds are turned into milliseconds for Date; the times use the device's default time
        // zone.
        return format.format(new Date(start(current) * 1000L)) + " - " + format.format(new Date(stop(current) * 1000L));
    }

    /** How far the current programme has run, out of 1000. */
    public final int progress() {
        if (current == null) return 0;
        long start = start(current);
        // Example: start 1000, stop 2800 and now 1900 give 900 × 1000 / 1800 = 500. A stop at or
        // before start divides by 1 instead of zero.
        return (int) ((now - start) * 1000L / Math.max(1L, stop(current) - start));
    }
}
