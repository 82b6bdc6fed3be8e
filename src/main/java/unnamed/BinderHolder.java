/*
 * Parcelable holder that writes a binder stub wrapping itself into the parcel, so the receiver
 * gets a binder reference rather than copied fields.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderHolder implements Parcelable {
    public BinderInterface binder;

    public static final Parcelable.Creator<BinderHolder> CREATOR = new CreatorFactory(4);

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Event callback that does nothing by default; subclasses may override it.
     */
    public void onEvent(int event, Bundle bundle) {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int parcelableFlags) {
        // Locking on this means concurrent writes create the stub at most once and reuse it for
        // every later parcel.
        synchronized (this) {
            if (binder == null) {
                binder = new BinderStub(this);
            }
            parcel.writeStrongBinder(binder.asBinder());
        }
    }
}
