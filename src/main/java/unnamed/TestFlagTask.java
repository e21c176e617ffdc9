/*
 * Remote task that asks the owner's service for the test flag numbered flag, with the answer
 * delivered to callback. If the task is cancelled, callback receives null instead.
 */
package unnamed;

import android.os.RemoteException;

final class TestFlagTask extends RemoteTask {
    final FlagClient owner;
    final FlagCallback callback;
    final int flag;

    TestFlagTask(FlagClient owner, FlagCallback callback, int flag) {
        super(owner, true);
        this.owner = owner;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    final void runRemote() throws RemoteException {
        Checks.checkNotNull(FlagClient.getService(owner)).getTestFlag(callback, flag);
    }

    @Override
    protected final void onCancel() {
        callback.onResult(null);
    }
}
