// Stands in for the binder interface a BinderHolder sends across processes; callers need only its binder.
package unnamed;

import android.os.IInterface;

public interface BinderInterface extends IInterface {
}
