// Stands in for the media library's cue: text and its placement (fractions of the viewport, NaN = unset).
package unnamed;

public final class SubtitleCue {
    public final CharSequence text;
    public final String align;
    public final float line;
    public final boolean lineIsNumber;
    public final float position;
    public final float size;

    SubtitleCue(SubtitleCueBuilder builder) {
        text = builder.text;
        align = builder.align;
        line = builder.line;
        lineIsNumber = builder.lineIsNumber;
        position = builder.position;
        size = builder.size;
    }
}
