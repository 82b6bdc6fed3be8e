// Stands in for the media library's WebVTT cue info builder (settings read from a cue's settings line).
package unnamed;

public final class WebvttCueSettings {
    public CharSequence text;
    public String align = "center";
    public float line = Float.NaN;
    public boolean lineIsNumber;
    public float position = Float.NaN;
    public float size = 1.0f;

    /** An unset position follows the alignment: 0 for start/left, 1 for end/right, else 0.5. */
    public SubtitleCueBuilder toCueBuilder() {
        SubtitleCueBuilder builder = new SubtitleCueBuilder();
        builder.text = text;
        builder.align = align;
        builder.line = line;
        builder.lineIsNumber = lineIsNumber;
        // Copied as is; the library caps it by the room left at the resolved position.
        builder.size = size;
        if (!Float.isNaN(position)) {
            builder.position = position;
        } else if (align.equals("start") || align.equals("left")) {
            builder.position = 0.0f;
        } else if (align.equals("end") || align.equals("right")) {
            builder.position = 1.0f;
        } else {
            builder.position = 0.5f;
        }
        return builder;
    }
}
