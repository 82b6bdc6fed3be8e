// Stands in for the media library's cue builder.
package unnamed;

public final class SubtitleCueBuilder {
    public CharSequence text;
    public String align = "center";
    public float line = Float.NaN;
    public boolean lineIsNumber;
    public float position = Float.NaN;
    public float size = 1.0f;

    public SubtitleCue build() {
        return new SubtitleCue(this);
    }
}
