// Stands in for the media library's WebVTT cue parser: cue settings and cue text markup.
package unnamed;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebvttCueFormat {
    /** One "name:value" cue setting. */
    public static final Pattern PATTERN = Pattern.compile("(\\S+?):(\\S+)");

    private WebvttCueFormat() {
    }

    /** Reads line, position, size and align; other or malformed settings are ignored. */
    public static void parseSettings(String settingsLine, WebvttCueSettings settings) {
        Matcher matcher = PATTERN.matcher(settingsLine);
        while (matcher.find()) {
            String name = matcher.group(1);
            String value = matcher.group(2);
            // The anchor after a comma, as in line:0,end, is dropped here; the library sets the
            // line or position anchor from it.
            int comma = value.indexOf(',');
            if (comma != -1) {
                value = value.substring(0, comma);
            }
            try {
                if (name.equals("line")) {
                    settings.lineIsNumber = !value.endsWith("%");
                    settings.line = settings.lineIsNumber ? Integer.parseInt(value) : percent(value);
                } else if (name.equals("position")) {
                    settings.position = percent(value);
                } else if (name.equals("size")) {
                    settings.size = percent(value);
                } else if (name.equals("align")) {
                    settings.align = value.equals("middle") ? "center" : value;
                }
            } catch (NumberFormatException e) {
                // A malformed value leaves the setting as it was.
            }
        }
    }

    private static float percent(String value) {
        if (!value.endsWith("%")) {
            throw new NumberFormatException(value);
        }
        return Float.parseFloat(value.substring(0, value.length() - 1)) / 100.0f;
    }

    /** Drops the markup tags and decodes the character references of a cue's text. */
    public static CharSequence parseCueText(String id, String markup, List styles) {
        // Styles go unused and tags leave no spans, unlike the library, which styles text in b, i
        // and u tags.
        StringBuilder text = new StringBuilder();
        int i = 0;
        while (i < markup.length()) {
            char c = markup.charAt(i);
            int end;
            if (c == '<' && (end = markup.indexOf('>', i)) != -1) {
                i = end + 1;
            } else if (c == '&' && (end = markup.indexOf(';', i)) != -1) {
                String entity = markup.substring(i + 1, end);
                String decoded = entity.equals("amp") ? "&" : entity.equals("lt") ? "<"
                        : entity.equals("gt") ? ">" : entity.equals("nbsp") ? "\u00a0" : null;
                text.append(decoded != null ? decoded : markup.substring(i, end + 1));
                i = end + 1;
            } else {
                text.append(c);
                i++;
            }
        }
        return text.toString();
    }
}
