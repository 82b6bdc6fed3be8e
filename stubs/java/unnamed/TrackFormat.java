// Stands in for the media library's format: an immutable copy of a TrackFormatBuilder, compared by value.
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class TrackFormat {
    public final String id;
    public final String sampleMimeType;
    public final String codecs;
    public final int channelCount;
    public final int sampleRate;
    public final List<byte[]> initializationData;
    public final String language;
    public final int roleFlags;

    public TrackFormat(TrackFormatBuilder builder) {
        id = builder.id;
        sampleMimeType = builder.sampleMimeType;
        codecs = builder.codecs;
        channelCount = builder.channelCount;
        sampleRate = builder.sampleRate;
        // A null list stays null here, while the media library's format swaps in an empty list, so
        // equals below finds a null list and an empty one unequal.
        initializationData = builder.initializationData;
        language = builder.language;
        roleFlags = builder.roleFlags;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TrackFormat)) {
            return false;
        }
        TrackFormat other = (TrackFormat) obj;
        if (channelCount != other.channelCount || sampleRate != other.sampleRate || roleFlags != other.roleFlags
                || !Objects.equals(id, other.id) || !Objects.equals(sampleMimeType, other.sampleMimeType)
                || !Objects.equals(codecs, other.codecs) || !Objects.equals(language, other.language)) {
            return false;
        }
        List<byte[]> a = initializationData;
        List<byte[]> b = other.initializationData;
        if (a == null || b == null) {
            return a == b;
        }
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!Arrays.equals(a.get(i), b.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, sampleMimeType, codecs, channelCount, sampleRate, language, roleFlags);
    }
}
