package androidx.databinding;

/**
 * The app's data-binding component, which the binding classes take and DataBindingUtil hands on.
 * The app's binding adapters are all static, so it supplies no adapter instances.
 */
public interface DataBindingComponent {
}
