/*
 * Converts a binder into a CastSession. A null binder gives null, and a local object that already
 * implements CastSession is returned as is. Any other binder is wrapped in a CastSessionProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Implementation stub interface for {@code ICastSession}.
 */
public abstract class CastSessionStub extends CastBinderStub implements CastSession {

    public static CastSession asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.ICastSession");
        if (queryLocalInterface instanceof CastSession) {
            return (CastSession) queryLocalInterface;
        }
        return new CastSessionProxy(iBinder);
    }

    protected CastSessionStub() {
        super(null);
    }
}
