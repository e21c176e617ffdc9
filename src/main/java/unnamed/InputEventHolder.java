/*
 * Holds one InputEvent, null until setEvent stores one; getEvent returns the last stored event.
 */
package unnamed;

import android.view.InputEvent;

import androidx.annotation.VisibleForTesting;

public final class InputEventHolder {
  private InputEvent event;

  /**
   * Public only for tests; other callers are meant to stay within the package.
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
  public InputEventHolder() {
    this.event = null;
  }

  public final InputEvent getEvent() {
    return event;
  }

  public final void setEvent(InputEvent inputEvent) {
    this.event = inputEvent;
  }
}
