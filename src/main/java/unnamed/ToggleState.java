/*
 * Immutable holder of an enabled flag, taken from the constructor's first argument.
 */
package unnamed;

public final class ToggleState {
    public final boolean enabled;

    public ToggleState(boolean enabled, int labelResId, int iconResId, int colorResId) {
        this.enabled = enabled;
    }
}
