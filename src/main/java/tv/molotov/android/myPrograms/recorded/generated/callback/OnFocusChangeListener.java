/*
 * Forwards focus changes from an Android view to one shared Listener. Each call passes the view id
 * fixed at construction, the view and its new focus state, so one receiver can serve several
 * views.
 */
package tv.molotov.android.myPrograms.recorded.generated.callback;

public final class OnFocusChangeListener implements android.view.View.OnFocusChangeListener {
    final Listener listener;
    final int viewId;

    public  OnFocusChangeListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }

    @Override
    public void onFocusChange(android.view.View view, boolean hasFocus) {
        listener._internalCallbackOnFocusChange(viewId, view, hasFocus);
    }

    public interface Listener {
        void _internalCallbackOnFocusChange(int viewId, android.view.View view, boolean hasFocus);
    }
}
