/*
 * Display listener that clears the owner's display by setting it to null on detach and ignores
 * attach.
 */
package unnamed;

public final class DisplayCallback implements DisplayStateListener {
	private final DisplayOwner owner;

	public DisplayCallback(DisplayOwner owner) {
		this.owner = owner;
	}

	@Override
	public final void onDetached() {
		this.owner.setDisplay(null);
	}

	@Override
	public final void onAttached() {
	}
}
