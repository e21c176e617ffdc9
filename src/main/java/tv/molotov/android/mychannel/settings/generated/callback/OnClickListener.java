/*
 * Adapts a View click callback into a call on a shared Listener, passing along the view id given
 * at construction so one receiver can tell which view was clicked.
 */
package tv.molotov.android.mychannel.settings.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {

    public interface Listener {
        void _internalCallbackOnClick(int viewId, android.view.View view);
    }

    final Listener listener;
    final int viewId;

    public OnClickListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }

    @Override
    public void onClick(android.view.View view) {
        this.listener._internalCallbackOnClick(this.viewId, view);
    }
}
