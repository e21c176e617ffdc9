/*
 * Adapts a CompoundButton check-state callback into a call on a shared Listener. Each event
 * carries the view id fixed at construction, so one listener can serve several views.
 */
package tv.molotov.android.mychannel.settings.generated.callback;

public final class OnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public interface Listener {
        void _internalCallbackOnCheckedChanged(int viewId, android.widget.CompoundButton view, boolean isChecked);
    }

    final Listener listener;
    final int viewId;

    public OnCheckedChangeListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton view, boolean isChecked) {
        // The stored viewId goes first so the receiver can tell which view fired; the button and
        // its new checked state pass through unchanged.
        this.listener._internalCallbackOnCheckedChanged(this.viewId, view, isChecked);
    }
}
