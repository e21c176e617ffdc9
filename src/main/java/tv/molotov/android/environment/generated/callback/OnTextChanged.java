/*
 * Adapts the data-binding text-change callback to a shared Listener. Each event is forwarded with
 * the localFieldId given at construction, so one listener can tell several bound views apart.
 */
package tv.molotov.android.environment.generated.callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class OnTextChanged implements TextViewBindingAdapter.OnTextChanged {
    final Listener listener;
    /**
     * Passed back unchanged as sourceId on every forwarded text change.
     */
    final int localFieldId;

    public interface Listener {
        void _internalCallbackOnTextChanged(int sourceId, CharSequence text, int start,
                int before, int count);
    }

    public OnTextChanged(Listener listener, int localFieldId) {
        this.listener = listener;
        this.localFieldId = localFieldId;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        listener._internalCallbackOnTextChanged(localFieldId, text, start, before, count);
    }
}
