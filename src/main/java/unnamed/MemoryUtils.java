package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/** The device's memory, as the analytics tracker reports it. */
public final class MemoryUtils {
    private MemoryUtils() {
    }

    /** Total RAM in bytes; 0 when the activity manager is not available. */
    public static long getTotalMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem;
    }
}
