/*
 * Adapts View.OnClickListener to a shared Listener: each instance keeps a listener and an integer
 * id, and every click is forwarded as _internalCallbackOnClick(id, view), so one receiver can tell
 * several click sources apart by their id.
 */
package tv.molotov.android.myPrograms.download.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    final int callbackId;
    final Listener listener;

    public interface Listener {
        void _internalCallbackOnClick(int i, View view);
    }

    public OnClickListener(Listener listener2, int sourceId) {
        this.listener = listener2;
        this.callbackId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        this.listener._internalCallbackOnClick(this.callbackId, callbackArg_0);
    }
}
