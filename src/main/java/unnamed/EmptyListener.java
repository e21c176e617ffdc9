/*
 * SimpleListener whose onEvent does nothing.
 */
package unnamed;

public final class EmptyListener implements SimpleListener {
	@Override
	public final void onEvent() {
	}
}
