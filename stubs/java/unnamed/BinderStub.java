// Stands in for the local binder of a BinderHolder: transaction 1 carries (event, bundle) to the holder's onEvent.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BinderStub extends Binder implements BinderInterface {
    private final BinderHolder holder;

    public BinderStub(BinderHolder holder) {
        this.holder = holder;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        int event = data.readInt();
        holder.onEvent(event, data.readBundle(BinderHolder.class.getClassLoader()));
        return true;
    }
}
