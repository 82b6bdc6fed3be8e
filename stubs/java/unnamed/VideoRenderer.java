// Stands in for a library video renderer that draws on a SurfaceView.
package unnamed;

import android.view.SurfaceView;

public final class VideoRenderer {
    public SurfaceView surfaceView;
    public SurfaceSettings settings;

    public static void attachSurface(VideoRenderer renderer, SurfaceView surfaceView, SurfaceSettings settings) {
        renderer.surfaceView = surfaceView;
        renderer.settings = settings;
    }
}
