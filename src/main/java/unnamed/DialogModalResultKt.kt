/*
 * Relays a result posted on the dialog's child fragment manager under a fixed request key up to
 * the dialog's own parent manager. The result is re-keyed by the key it carries, and only its
 * boolean value is kept.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult

fun DialogFragment.handleModalResult(): Unit {
    val fragmentManager = this.getChildFragmentManager()
    // The listener is bound to the dialog's lifecycle, so it only receives results while the
    // dialog is started.
    fragmentManager.setFragmentResultListener("DialogModalWrapperRequest", this, FragmentResultListener { _, result ->
        val fragment = this@handleModalResult
        val key = result.getString("resultKey")
        // A result without a key is dropped, since there is no key to forward it under.
        if (key == null) {
            return@FragmentResultListener
        }
        // A missing value defaults to false.
        val booleanResult = result.getBoolean("resultValue", false)
        val bundle = Bundle().apply { putBoolean("resultValue", booleanResult) }

        fragment.setFragmentResult(key, bundle)
    })
}
