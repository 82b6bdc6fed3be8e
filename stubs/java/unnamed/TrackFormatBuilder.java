// Stands in for the media library's format builder (the fields LatmPayloadReader fills).
package unnamed;

import java.util.List;

public final class TrackFormatBuilder {
    public String id;
    public String sampleMimeType;
    public String codecs;
    public int channelCount = -1;
    public int sampleRate = -1;
    public List<byte[]> initializationData;
    public String language;
    public int roleFlags;
}
