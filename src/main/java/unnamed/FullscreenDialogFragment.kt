/*
 * Shows a fixed layout as a dialog and, if its arguments set the fullscreen flag, widens the
 * window to fill the screen.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

class FullscreenDialogFragment : DialogFragment() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		handleModalResult()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.dialog_content, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Missing arguments or a missing flag count as false and leave the default size; a null
		// dialog or window also skips the resize.
		if (arguments?.getBoolean(EXTRA_FULLSCREEN_ARG, false) == true)
			dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
	}

	companion object {
		private const val EXTRA_FULLSCREEN_ARG = "isFullscreen"
	}

}
