/*
 * Base of the inset implementations. Its consume calls hand back the owning WindowInsetsCompat
 * unchanged, its remaining hooks do nothing, and equality compares the five values that subclasses
 * report.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

/**
 * The base class reports defaults: st.e from f and g, false from h and i, and null from e.
 */
public class WindowInsetsCompatImpl {
    public static final int b;
    /**
     * The insets object this instance belongs to, returned by every base consume call.
     */
    public final WindowInsetsCompat a;

    static {
        // b is always 0.
        b = 0;
        int sdk = Build.VERSION.SDK_INT;
        // Builds an empty instance once through the builder matching the SDK level
        (sdk >= 30 ? new BuilderImpl30() : sdk >= 29 ? new BuilderImpl29() : new BuilderImpl()).build().mImpl.consumeDisplayCutout().mImpl.consumeStableInsets().mImpl.consumeSystemWindowInsets();
    }

    public WindowInsetsCompatImpl(WindowInsetsCompat a) {
        this.a = a;
    }

    public WindowInsetsCompat consumeDisplayCutout() {
        return this.a;
    }

    public WindowInsetsCompat consumeStableInsets() {
        return this.a;
    }

    public WindowInsetsCompat consumeSystemWindowInsets() {
        return this.a;
    }

    /**
     * A no-op here, like j, k and l; only subclasses can give these methods an effect.
     */
    public void copyRootViewBounds(View view) {
    }

    public DisplayCutoutCompat e() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses instanceof rather than getClass, so instances of different subclasses compare equal
        // when all five values match.
        if (!(obj instanceof WindowInsetsCompatImpl)) {
            return false;
        }
        WindowInsetsCompatImpl other = (WindowInsetsCompatImpl) obj;
        // equals and hashCode use the same five values and must stay in step.
        return i() == other.i() && h() == other.h() && Objects.equals(g(), other.g()) && Objects.equals(f(), other.f()) && Objects.equals(e(), other.e());
    }

    public st f() {
        return st.e;
    }

    public st g() {
        return st.e;
    }

    public boolean h() {
        return false;
    }

    @Override
    public int hashCode() {
        // The booleans are boxed so that all five values go through one Objects.hash call.
        return Objects.hash(Boolean.valueOf(i()), Boolean.valueOf(h()), g(), f(), e());
    }

    public boolean i() {
        return false;
    }

    public void j(st[] insets) {
    }

    public void k(WindowInsetsCompat rootInsets) {
    }

    public void l(st insets) {
    }
}
