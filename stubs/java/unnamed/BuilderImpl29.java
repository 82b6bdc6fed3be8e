// Stands in for androidx.core's WindowInsetsCompat.BuilderImpl29: build() wraps empty platform insets from WindowInsets.Builder.
package unnamed;

import android.view.WindowInsets;

public class BuilderImpl29 extends BuilderImpl {
    @Override
    public WindowInsetsCompat build() {
        return WindowInsetsCompat.wrap(new WindowInsets.Builder().build());
    }
}
