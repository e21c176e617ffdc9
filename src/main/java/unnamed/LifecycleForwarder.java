/*
 * Forwards pause, resume and destroy callbacks to a WebViewHost that may be null.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

public final class LifecycleForwarder implements LifecycleListener {

    /**
     * When this is null, every callback is a no-op.
     */
    @Nullable
    private final WebViewHost delegate;

    LifecycleForwarder(@Nullable WebViewHost delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onPause(@Nullable Context context) {
        // The Context argument is ignored; only the stored host is used.
        WebViewHost instance = this.delegate;
        if (instance != null) {
            instance.onPause();
        }
    }

    @Override
    public final void onResume(@Nullable Context context) {
        WebViewHost instance = this.delegate;
        if (instance != null) {
            instance.onResume();
        }
    }

    @Override
    public final void onDestroy(@Nullable Context context) {
        WebViewHost instance = this.delegate;
        if (instance != null) {
            this.delegate.destroy();
        }
    }
}
