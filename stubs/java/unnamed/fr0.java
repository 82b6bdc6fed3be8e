// Stands in for the insets builder below API 29, where no platform insets can be built: b() gives insets with the default implementation.
package unnamed;

public class fr0 {
    public qr0 b() {
        qr0 compat = new qr0();
        compat.a = new pr0(compat);
        return compat;
    }
}
