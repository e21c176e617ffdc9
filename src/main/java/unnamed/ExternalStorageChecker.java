/*
 * A Callable that reports, as a Boolean, whether the external storage state is exactly "mounted".
 */
package unnamed;

import android.os.Environment;

import java.util.concurrent.Callable;

public final class ExternalStorageChecker implements Callable {
    @Override
    public final Object call() {
        return "mounted".equals(Environment.getExternalStorageState());
    }
}
