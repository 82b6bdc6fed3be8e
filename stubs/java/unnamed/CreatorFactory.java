// Stands in for the shared Parcelable creator; kind 4, the one used here, rebuilds a BinderHolder around the binder it was written with.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class CreatorFactory implements Parcelable.Creator<BinderHolder> {
    public CreatorFactory(int kind) {
    }

    @Override
    public BinderHolder createFromParcel(Parcel parcel) {
        BinderHolder holder = new BinderHolder();
        IBinder binder = parcel.readStrongBinder();
        if (binder != null) {
            holder.binder = () -> binder;
        }
        return holder;
    }

    @Override
    public BinderHolder[] newArray(int size) {
        return new BinderHolder[size];
    }
}
