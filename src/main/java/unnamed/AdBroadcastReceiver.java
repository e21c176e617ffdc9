/*
 * Receiver that passes every broadcast, with its context and intent, to ReceiverHost.handleReceive
 * together with the host given at construction.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AdBroadcastReceiver extends BroadcastReceiver {
    final ReceiverHost owner;

    AdBroadcastReceiver(ReceiverHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ReceiverHost.handleReceive(owner, context, intent);
    }
}
