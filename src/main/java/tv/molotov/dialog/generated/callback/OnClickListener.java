/*
 * Forwards a view click to a shared Listener along with the fixed index given at construction, so
 * one listener can serve many click sources and tell them apart.
 */
package tv.molotov.dialog.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int index;

    public OnClickListener(Listener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(android.view.View view) {
        this.listener._internalCallbackOnClick(this.index, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int index, android.view.View view);
    }
}
