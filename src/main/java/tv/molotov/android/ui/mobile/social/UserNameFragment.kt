/*
 * Shows a title-less dialog that asks for a first and last name and posts them to a URL taken from
 * the fragment's arguments. onCreate reads the page state's first action into a payload map and
 * sendUrl, and dismisses the dialog if that fails. On save, a non-blank first name is added to the
 * payload and the request is enqueued. On success it sends the response actions to the parent
 * fragment manager as a fragment result and closes.
 */
package tv.molotov.android.ui.mobile.social

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.reflect.TypeToken
import tv.molotov.android.App
import tv.molotov.model.response.BaseActionResponse
import tv.molotov.network.api.ApiCalls
import unnamed.ActionPageState
import unnamed.ActionSerializer
import unnamed.ApiCallback
import unnamed.BundleUtils
import unnamed.Logger
import unnamed.R
import unnamed.ResourceIds

@StabilityInferred(parameters = 0)
class UserNameFragment : DialogFragment() {

    private lateinit var payload: HashMap<String, String>
    private lateinit var sendUrl: String
    private var actionArgs: ActionPageState? = null

    private lateinit var etFirstName: TextInputEditText
    private lateinit var etLastName: TextInputEditText
    private lateinit var vgFirstName: TextInputLayout
    private lateinit var lastNameLayout: TextInputLayout
    private lateinit var btnSave: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dismissAllowingStateLoss lets the dismissal go through even if the fragment's state has
        // already been saved.
        if (!handleArguments(arguments)) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // The title bar is removed as the dialog is created, since requestFeature must run
            // before any content is set.
            it.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    /**
     * Returns true only when the page state has a first action with a non-null url. The payload is
     * assigned before the url check, so a false result can still leave it set.
     */
    private fun handleArguments(arguments: Bundle?): Boolean {
        if (arguments == null) {
            Logger.log("Arguments are null")
            return false
        }
        val ic = BundleUtils.getPageState(arguments, App.getAppCache())
        actionArgs = ic
        val actions = ic?.actions
        if (actions != null) {
            val action = actions[0]
            if (action != null) {
                val type = object : TypeToken<HashMap<String?, String?>?>(){}.type
                // The action's payload is turned into text and deserialized into a string map. The
                // names are later added to this same map, so its other entries go out with them.
                payload = ActionSerializer.deserialize("${action.payload}", type) as HashMap<String, String>
                val uri = action.url ?: return false
                sendUrl = uri
                return true
            }
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_user_name, container, false)
        // Each view is required: the layout must contain all five ids, or onCreateView throws.
        etFirstName = view.findViewById(ResourceIds.firstNameInput)!!
        etLastName = view.findViewById(ResourceIds.lastNameInput)!!
        vgFirstName = view.findViewById(ResourceIds.firstNameLayout)!!
        lastNameLayout = view.findViewById(ResourceIds.lastNameLayout)!!

        btnSave = view.findViewById(ResourceIds.saveButton)!!
        btnSave.setOnClickListener { onSaveClicked(it) }
        return view
    }

    private fun onSaveClicked(view: View) {
        val firstName = etFirstName.text?.toString()
        val lastName = etLastName.text?.toString()

        // A blank value such as "  " counts as missing and shows the error on the first-name
        // field. The last name is optional.
        if (!firstName.isNullOrBlank()) {
            vgFirstName.isErrorEnabled = false
            submitName(firstName, lastName)
            return
        }
        vgFirstName.isErrorEnabled = true
        vgFirstName.error = getString(R.string.first_name_required_error)
    }

    private fun submitName(firstName: String, lastName: String?) {
        // put mutates the shared payload, so a second save overwrites the same keys rather than
        // adding new ones.
        payload.put("first_name", firstName)
        // Editable text gives "" rather than null, so an empty last name is still sent as an empty
        // "last_name" value.
        lastName?.let { payload.put("last_name", it) }
        // If no call object is returned, nothing is sent and the dialog stays open.
        ApiCalls.updateSocialName2(sendUrl, payload)?.enqueue(object : ApiCallback<BaseActionResponse>(activity, TAG) {
            override fun onSuccessful(body: BaseActionResponse?) {
                super.onSuccessful(body)
                // Listeners for "rc_user_name_key" receive RESULT_OK under "result" and the
                // serialized response actions under "pending_actions". A null body passes null
                // actions to serialize.
                parentFragmentManager.setFragmentResult("rc_user_name_key", bundleOf().apply {
                    putInt("result", Activity.RESULT_OK)
                    putSerializable("pending_actions", ActionSerializer.serialize(body?.actions))
                })
                dismissAllowingStateLoss()
            }
        })
    }

    companion object {
        private val TAG = UserNameFragment::class.java.simpleName
    }
}
