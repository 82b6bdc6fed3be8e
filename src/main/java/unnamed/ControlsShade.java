/*
 * A flat translucent black view, built in the activity's context, that sits under the on-demand
 * controls.
 */
package unnamed;

import android.view.View;

/** The shade under the on-demand controls, so they stay readable over the picture. */
public final class ControlsShade extends View {
    public ControlsShade(VodControls controls) {
        super(controls.activity);
        // Alpha 0x66 is about 40% opacity over black.
        setBackgroundColor(0x66000000);
    }
}
