/*
 * Focus listener whose visual feedback is picked by a fixed mode: mode 0 scales the view, mode 1
 * changes its elevation, and mode 2 restyles a rounded background and also changes elevation and
 * scale. Any other mode only redraws.
 */
package unnamed;

import android.view.View;

public final class FocusEffect implements View.OnFocusChangeListener {
    public final int mode;

    public FocusEffect(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            // A focused view scales to 1.025 of its size over 120 ms and returns to 1 when focus
            // is lost.
            case 0: {
                v.animate()
                        .scaleX(hasFocus ? 1.025f : 1f)
                        .scaleY(hasFocus ? 1.025f : 1f)
                        .setDuration(120)
                        .start();

                v.invalidate();
                break;
            }
            case 1: {
                // Elevation is passed here as raw pixels, unlike mode 2, which converts its value
                // through dp.
                v.setElevation(hasFocus ? 2f : 0f);
                v.invalidate();
                break;
            }
            case 2: {
                // Fill and stroke colors switch with focus, and both feed a rounded background
                // built from an 8 dp value.
                int fill = hasFocus ? 0xFF173B2A : 0xDD071C17;
                int stroke = hasFocus ? ColorPalette.primaryColor : 0xFF195344;
                v.setBackground(
                        ColorPalette.roundedBackground(
                                ColorPalette.dp(v.getContext(), 8f),
                                fill,
                                stroke
                        )
                );

                v.setElevation(ColorPalette.dp(v.getContext(), hasFocus ? 8f : 0f));

                v.animate()
                        .scaleX(hasFocus ? 1.025f : 1f)
                        .scaleY(hasFocus ? 1.025f : 1f)
                        .setDuration(130)
                        .start();
                break;
            }
            default: {
                v.invalidate();
                break;
            }
        }
    }
}
