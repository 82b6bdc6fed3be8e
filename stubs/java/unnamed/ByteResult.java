// Stands in for the media library's subtitle made of cue lists with timing.
package unnamed;

import java.util.List;

public final class ByteResult implements SubtitleResult {
    public final List cueLists;

    public ByteResult(List cueLists) {
        this.cueLists = cueLists;
    }
}
