/*
 * Adds a view_hierarchy bundle to a Bundle when the collectViewHierarchy flag is on. It holds the
 * top activity's class name, the ad size's width and height, and the parent list as Parcelables
 * when there are any.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzq;

import java.util.List;

public final class ViewHierarchyCollector implements BundleModifier {
    public final Context context;
    public final zzq adSize;
    public final List parents;

    public ViewHierarchyCollector(Context context, zzq adSize, List parents) {
        this.context = context;
        this.adSize = adSize;
        this.parents = parents;
    }

    @Override
    public final void modify(Object obj) {
        Bundle bundle = (Bundle) obj;
        // With the flag off the incoming bundle is left unchanged.
        if (!(Boolean) FeatureFlags.collectViewHierarchy.getValue()) {
            return;
        }
        Bundle bundle2 = new Bundle();
        AdRuntime.util();
        Context context = this.context;
        String str = null;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager != null) {
                // Asks for one task only, the one at the top.
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                if (runningTasks != null && !runningTasks.isEmpty()) {
                    ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
                    if (!(runningTaskInfo == null || runningTaskInfo.topActivity == null)) {
                        str = runningTaskInfo.topActivity.getClassName();
                    }
                }
            }
        } catch (Exception e) {
            // the top activity stays unknown
        }
        // Stored even when null, which happens when the task list, its first entry or the top
        // activity was missing or the lookup threw.
        bundle2.putString("activity", str);
        Bundle bundle3 = new Bundle();
        zzq zzl = this.adSize;
        bundle3.putInt("width", zzl.e);
        bundle3.putInt("height", zzl.b);
        bundle2.putBundle("size", bundle3);
        List list = this.parents;
        // The parents key is left out entirely for an empty list.
        if (!list.isEmpty()) {
            bundle2.putParcelableArray("parents", (Parcelable[]) list.toArray(new Parcelable[list.size()]));
        }
        bundle.putBundle("view_hierarchy", bundle2);
    }
}
