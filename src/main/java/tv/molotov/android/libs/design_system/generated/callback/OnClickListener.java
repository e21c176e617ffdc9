/*
 * Forwards View clicks to a Listener together with a fixed integer id, so one binding can handle
 * several clickable views in a single method by switching on that id.
 */
package tv.molotov.android.libs.design_system.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener{
    final Listener mListener;
    final int mListenerId;
    public OnClickListener(Listener listener, int id) {
        mListener = listener;
        mListenerId = id;
    }
    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mListenerId, callbackArg_0);
    }
    public interface Listener {
        public void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
