// Stands in for the insets builder of API 29: b() wraps empty platform insets from WindowInsets.Builder.
package unnamed;

import android.view.WindowInsets;

public class hr0 extends fr0 {
    @Override
    public qr0 b() {
        return qr0.wrap(new WindowInsets.Builder().build());
    }
}
