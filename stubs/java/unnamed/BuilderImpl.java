// Stands in for androidx.core's WindowInsetsCompat.BuilderImpl, used below API 29, where no platform insets can be built: build() gives insets with the default implementation.
package unnamed;

public class BuilderImpl {
    public WindowInsetsCompat build() {
        WindowInsetsCompat compat = new WindowInsetsCompat();
        compat.mImpl = new WindowInsetsCompatImpl(compat);
        return compat;
    }
}
