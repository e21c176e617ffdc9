/*
 * Adapts a ViewGroupSource to Supplier2 by forwarding each read to the delegate's get();
 * getViewGroup, get and getContent all return that same value, which may be null.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * A {@link Supplier2} that simply wraps a {@code ViewGroup}.
 */
public final class ViewGroupWrapper implements Supplier2 {

    private final ViewGroupSource delegate;

    public ViewGroupWrapper(ViewGroupSource delegate) {
        this.delegate = delegate;
    }

    @Nullable
    public final ViewGroup getViewGroup() {
        return delegate.get();
    }

    @Nullable
    @Override
    public final Object get() {
        return getContent();
    }

    @Nullable
    public final Object getContent() {
        return delegate.get();
    }
}
