package unnamed;

/**
 * Layout ids (R.layout) of the shortcut dialog's lists, under the name the adapters use.
 */
public final class MethodContext {
    private MethodContext() {
    }

    public static final int accessibilityActionItemLayout = R.layout.item_shortcut;
}
