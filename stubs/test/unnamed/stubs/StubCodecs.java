// Stand-in for the device's audio and video decoders: Robolectric's ShadowMediaCodec codecs that
// pass each access unit through, so the player runs its real pipeline on the stub media.
package unnamed.stubs;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

public final class StubCodecs {
	private static final String[][] DECODERS = {
			{"stub.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC},
			{"stub.aac.decoder", MediaFormat.MIMETYPE_AUDIO_AAC},
	};

	private StubCodecs() {
	}

	public static void install() {
		ShadowMediaCodecList.reset();
		for (String[] decoder : DECODERS) {
			boolean video = decoder[1].startsWith("video/");
			MediaFormat format = new MediaFormat();
			format.setString(MediaFormat.KEY_MIME, decoder[1]);
			MediaCodecInfoBuilder.CodecCapabilitiesBuilder caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
					.setMediaFormat(format).setIsEncoder(false);
			if (video) {
				caps.setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh, MediaCodecInfo.CodecProfileLevel.AVCLevel51),
								level(MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline, MediaCodecInfo.CodecProfileLevel.AVCLevel51)})
						.setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
			}
			ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(decoder[0]).setIsEncoder(false)
					.setIsSoftwareOnly(true).setCapabilities(caps.build()).build());
			int size = video ? 1 << 20 : 1 << 16;
			// Audio comes out as 1024 mono 16-bit samples of silence per AAC frame, so the sink gets whole PCM frames.
			ShadowMediaCodec.addDecoder(decoder[0], new ShadowMediaCodec.CodecConfig(size, size, video ? (in, out) -> out.put(in) : (in, out) -> out.put(new byte[2048])));
		}
	}

	private static MediaCodecInfo.CodecProfileLevel level(int profile, int level) {
		MediaCodecInfo.CodecProfileLevel value = new MediaCodecInfo.CodecProfileLevel();
		value.profile = profile;
		value.level = level;
		return value;
	}
}
