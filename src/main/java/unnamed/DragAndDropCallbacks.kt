package unnamed

import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropTarget

/**
 * Default implementations of [DragAndDropTarget] callbacks.
 */
object DragAndDropCallbacks {
	/**
	 * Default implementation of the [DragAndDropTarget.onStarted] callback
	 */
	fun onStarted(target: DragAndDropTarget, event: DragAndDropEvent) {
		// Do nothing
	}

	/**
	 * Default implementation of the [DragAndDropTarget.onEntered] callback
	 */
	fun onEntered(target: DragAndDropTarget, event: DragAndDropEvent) {
		// Do nothing
	}

	/**
	 * Default implementation of the [DragAndDropTarget.onMoved] callback
	 */
	fun onMoved(target: DragAndDropTarget, event: DragAndDropEvent) {
		// Do nothing
	}

	/**
	 * Default implementation of the [DragAndDropTarget.onExited] callback
	 */
	fun onExited(target: DragAndDropTarget, event: DragAndDropEvent) {
		// Do nothing
	}

	/**
	 * Default implementation of the [DragAndDropTarget.onDrop] callback
	 */
	fun onDrop(target: DragAndDropTarget, event: DragAndDropEvent) {
		// Do nothing
	}

	/**
	 * Default implementation of the [DragAndDropTarget.onEnded] callback
	 */
	fun onEnded(target: DragAndDropTarget, event: DragAndDropEvent) {
		// Do nothing
	}
}
