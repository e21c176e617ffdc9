package tv.molotov.navigation.navigator.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import unnamed.R

/**
 * The tablet's modal: a dialog whose container holds the destination fragment that
 * [ModalFragmentNavigator] puts in it.
 */
class ModalDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.framelayout_modal_dialog_container }
}
