/*
 * Turns a binder into an InstallReferrerService. If the binder's local interface for the service
 * descriptor already implements it, that object is returned directly. Otherwise the binder is
 * wrapped in an InstallReferrerProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Implementation stub interface for {@code IGetInstallReferrerService}.
 */
public abstract class InstallReferrerServiceStub extends InstallStub implements InstallReferrerService {

    public static InstallReferrerService asInterface(IBinder iBinder) {
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        if (queryLocalInterface instanceof InstallReferrerService) {
            return (InstallReferrerService) queryLocalInterface;
        }
        return new InstallReferrerProxy(iBinder);
    }

    protected InstallReferrerServiceStub() {
        super(null);
    }
}
