package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Rebuilds the player's track selection parameters for one index; mode 0 passes false to g, and
 * any other mode passes true.
 */
public final class ExoPlayerTrackToggle implements Runnable {
    public final int mode;
    public final ExoPlayer player;
    public final int trackIndex;

    public ExoPlayerTrackToggle(jl exoPlayer, int trackIndex, int mode) {
        this.mode = mode;
        this.player = exoPlayer;
        this.trackIndex = trackIndex;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int trackIndex = this.trackIndex;
        ExoPlayer exoPlayer = this.player;
        switch (mode) {
            case 0:
                // The casts hold because the constructor only accepts a jl.
                jl exoPlayerImpl = (jl) exoPlayer;
                vg params = exoPlayerImpl.t();
                ug builder = new ug(params);
                builder.a(trackIndex);
                builder.g(trackIndex, false);
                exoPlayerImpl.Q(new vg(builder));
                break;
            default:
                jl exoPlayerImpl2 = (jl) exoPlayer;
                vg params2 = exoPlayerImpl2.t();
                ug builder2 = new ug(params2);
                builder2.a(trackIndex);
                builder2.g(trackIndex, true);
                exoPlayerImpl2.Q(new vg(builder2));
                break;
        }
    }
}
