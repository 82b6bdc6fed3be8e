package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

/**
 * The base class reports defaults: st.e from f and g, false from h and i, and null from e.
 */
public class pr0 {
    public static final int b;
    public final qr0 a;

    static {
        // b is always 0.
        b = 0;
        int sdk = Build.VERSION.SDK_INT;
        // Builds an empty instance once through the builder matching the SDK level
        (sdk >= 30 ? new ir0() : sdk >= 29 ? new hr0() : new fr0()).b().a.a().a.b().a.c();
    }

    public pr0(qr0 a) {
        this.a = a;
    }

    public qr0 a() {
        return this.a;
    }

    public qr0 b() {
        return this.a;
    }

    public qr0 c() {
        return this.a;
    }

    public void copyRootViewBounds(View view) {
    }

    public bi e() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof pr0)) {
            return false;
        }
        pr0 other = (pr0) obj;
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
        return Objects.hash(Boolean.valueOf(i()), Boolean.valueOf(h()), g(), f(), e());
    }

    public boolean i() {
        return false;
    }

    public void j(st[] insets) {
    }

    public void k(qr0 rootInsets) {
    }

    public void l(st insets) {
    }
}
