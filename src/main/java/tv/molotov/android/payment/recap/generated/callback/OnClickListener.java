/*
 * Lets several views share one Listener: each instance fixes an integer at construction, and every
 * click reaches _internalCallbackOnClick tagged with it.
 */
package tv.molotov.android.payment.recap.generated.callback;

// Forwards clicks to the listener together with this callback's id
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener; final int callbackId;
    public OnClickListener(Listener listener, int callbackId) { this.listener = listener; this.callbackId = callbackId; }
    @Override
    public void onClick(android.view.View view) { listener._internalCallbackOnClick(callbackId,view); }

    /**
     * Implementers tell clicked views apart by callbackId; view_ is the clicked view.
     */
    public interface Listener { void _internalCallbackOnClick(int callbackId,android.view.View view_); }
}
