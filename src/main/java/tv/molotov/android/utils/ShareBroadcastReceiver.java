/*
 * Receives the broadcast sent after a share target is chosen. It deserializes the shared content
 * and reports it to analytics with the chosen app's package.
 */
package tv.molotov.android.utils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import tv.molotov.model.business.BaseContent;

import unnamed.ActionSerializer;
import unnamed.AnalyticsTracker;
import unnamed.Logger;

public class ShareBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without the content extra nothing is tracked.
        if (!intent.hasExtra("content")) {
            Logger.warn("No content provided in extras");
            return;
        }

        // Any failure is logged here rather than thrown from onReceive, including a missing chosen
        // component or content that fails to deserialize.
        try {
            BaseContent content = ActionSerializer.deserialize(intent.getStringExtra("content"), BaseContent.class);
            final ComponentName component = (ComponentName) intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            // The package name is sent both raw and mapped through SharePackageHelper to an enum
            // constant's name.
            AnalyticsTracker.trackContentShared(
                    content,
                    SharePackageHelper.forPackage(component.getPackageName()).name(),
                    component.getPackageName());
        } catch (Exception e) {
            Logger.error(e, "Error in ShareBroadcastReceiver");
        }
    }
}
