/*
 * Used as a menu action: run reads the player's current selection parameters, adds an override for
 * one track and writes them back.
 */
package unnamed;

import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

/** Selects one track of a group for its type; owner is the VodControls (kind 1) or the player. */
public final class TrackChoice implements Runnable {
    public final Object owner;
    public final int type;
    public final Tracks.Group group;
    public final int index;
    public final int kind;

    public TrackChoice(Object owner, int type, Tracks.Group group, int index, int kind) {
        this.owner = owner;
        this.type = type;
        this.group = group;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // For any kind but 1, owner must itself be an ExoPlayer, or the cast fails.
        ExoPlayer player = kind == 1 ? ((VodControls) owner).player : (ExoPlayer) owner;
        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
        // setOverrideForType drops earlier overrides of the same track type, so only this choice
        // stays.
        builder.setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), index));
        // Re-enables the type in case it was switched off, since a disabled type would keep the
        // chosen track from playing.
        builder.setTrackTypeDisabled(type, false);
        player.setTrackSelectionParameters(builder.build());
    }
}
