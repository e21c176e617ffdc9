/*
 * Forwards each focus change, with the view and its new focus state, to a Listener together with
 * the source id fixed at construction, so one listener can serve several views and tell them apart
 * by id.
 */
package tv.molotov.android.paymentselector.generated.callback;

public final class OnFocusChangeListener implements android.view.View.OnFocusChangeListener{
    final Listener mListener;
    final int mSourceId;
    public OnFocusChangeListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    public interface Listener {
        void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1);
    }
    @Override
    public void onFocusChange(android.view.View callbackArg_0, boolean callbackArg_1) {
        this.mListener._internalCallbackOnFocusChange(mSourceId, callbackArg_0, callbackArg_1);
    }
}
