/*
 * Wraps a player, a track type value and a mode in a Runnable so the change can be handed off and
 * applied later. When run, it copies the player's current track selection parameters, changes the
 * settings for that one type and writes the copy back.
 */
package unnamed;

import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Rebuilds the player's track selection parameters for one track type: mode 0 clears its
 * overrides and enables it, any other mode clears them and disables it.
 */
public final class ExoPlayerTrackToggle implements Runnable {
    public final int mode;
    public final ExoPlayer player;
    /**
     * Passed where media3 expects a track type constant, so it selects a whole type, such as all
     * text tracks, rather than a single track.
     */
    public final int trackIndex;

    public ExoPlayerTrackToggle(ExoPlayer exoPlayer, int trackIndex, int mode) {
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
                ExoPlayer exoPlayerImpl = exoPlayer;
                TrackSelectionParameters params = exoPlayerImpl.getTrackSelectionParameters();
                TrackSelectionParameters.Builder builder = params.buildUpon();
                // Clearing overrides first means a track previously forced for this type does not
                // outlive the toggle.
                builder.clearOverridesOfType(trackIndex);
                builder.setTrackTypeDisabled(trackIndex, false);
                // Parameters are immutable, so the rebuilt copy must be set on the player for the
                // change to take effect.
                exoPlayerImpl.setTrackSelectionParameters(builder.build());
                break;
            default:
                ExoPlayer exoPlayerImpl2 = exoPlayer;
                TrackSelectionParameters params2 = exoPlayerImpl2.getTrackSelectionParameters();
                TrackSelectionParameters.Builder builder2 = params2.buildUpon();
                builder2.clearOverridesOfType(trackIndex);
                builder2.setTrackTypeDisabled(trackIndex, true);
                exoPlayerImpl2.setTrackSelectionParameters(builder2.build());
                break;
        }
    }
}
