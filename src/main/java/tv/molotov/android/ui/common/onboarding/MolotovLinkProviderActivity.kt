/*
 * Links a TV by having the user type a code into four text fields and sending it to the backend.
 * onCreate sets the layout, then initView wires the toolbar, the HTML description, the code
 * fields, the error label and the submit button. Typing moves focus from field to field through a
 * watcher that knows each field's position. Submitting joins the field texts in order and enqueues
 * ApiCalls.sendLinkCode. Success closes the screen, while an API error shows a message, shakes the
 * fields and clears them. The shared codeInputs list fixes both the focus order and the order in
 * which the code is built.
 */
package tv.molotov.android.ui.common.onboarding

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import tv.molotov.android.ui.BaseActivity
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.request.MolotovLinkRequest
import tv.molotov.network.api.ApiCalls
import unnamed.ActivityInjector
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.OnboardingTrackPage
import unnamed.R
import tv.molotov.android.toolbox.SimpleTextWatcher
import tv.molotov.android.utils.ToolbarUtils as ToolbarHelper
import unnamed.TrackPageTracker

class MolotovLinkProviderActivity : BaseActivity() {

    private val featureFlagUseCase: IsFeatureFlagEnabledUseCase by inject()
    private val feedbackManager: FeedbackManager by inject()

    companion object {
        private val TAG = MolotovLinkProviderActivity::class.java.simpleName
        private val PAGE = OnboardingTrackPage.connectMyTv
    }

    private val codePrefix = "code="
    /**
     * Filled once by setupCodeInputs. Calling it again would append duplicate fields and change
     * the joined code.
     */
    private val codeInputs = arrayListOf<EditText>()

    private lateinit var vgCode: ViewGroup
    private lateinit var tvError: TextView

    /**
     * 4 digits inputs to fill
     */
    private fun setupCodeInputs() {
        vgCode = findViewById<ViewGroup>(R.id.mec_code_fields)!!
        val code1: EditText = findViewById(R.id.mec_code_1)!!
        val code2: EditText = findViewById(R.id.mec_code_2)!!
        val code3: EditText = findViewById(R.id.mec_code_3)!!
        val code4: EditText = findViewById(R.id.mec_code_4)!!
        code1.requestFocus()

        codeInputs.add(code1)
        codeInputs.add(code2)
        codeInputs.add(code3)
        codeInputs.add(code4)

        // Each watcher keeps its field's position so it knows which field comes next. With four
        // fields, index 0 focuses index 1 and index 3 hides the keyboard.
        for ((index, codeInput) in codeInputs.withIndex()) {
            val textWatcher = CodeTextWatcher(index)
            codeInput.addTextChangedListener(textWatcher)
        }
    }

    /**
     * This inner class help you switching focus between those 4 edit texts automatically when the user is typing its code
     */
    private inner class CodeTextWatcher(private val index: Int) : SimpleTextWatcher() {

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // A count of 0 means nothing was inserted, as on a deletion or the clear in
            // clearInputs, so focus stays where it is.
            if (count == 0) return
            if (index + 1 < codeInputs.size) {
                codeInputs[index + 1].requestFocus()
            } else {
                HardwareUtils.hideKeyboard(this@MolotovLinkProviderActivity)
            }
        }
    }

    private fun clearInputs() {
        // The container shakes before the fields are emptied.
        vgCode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.error_animation))
        for (codeInput in codeInputs) {
            codeInput.text.clear()
            codeInput.invalidate()
        }
        // Focus goes back to the first field so the next attempt starts from the beginning.
        codeInputs[0].requestFocus()
        HardwareUtils.toggleKeyboard(this)
    }

    private fun submitCode(qrCode: String?) {
        // A non-null qrCode is sent as is and the fields are ignored. Otherwise the field texts
        // are joined in list order, so "1", "2", "", "4" becomes "124".
        val builder = StringBuilder()
        if (qrCode != null) {
            builder.append(qrCode)
        } else {
            for (codeInput in codeInputs) {
                builder.append(codeInput.text.toString())
            }
        }
        val code = builder.toString()
        // If sendLinkCode returns null, nothing is enqueued and the user gets no feedback.
        ApiCalls.sendLinkCode(MolotovLinkRequest(code))?.enqueue(object : ApiCallback<Void>(this, TAG) {
            override fun onSuccessful(body: Void?) {
                super.onSuccessful(body)
                finish()
            }

            override fun onApiError(apiError: ApiError) {
                // The error label shows a generic message while the toast carries the API's own
                // text.
                tvError.setText(getString(R.string.generic_error_message))
                tvError.visibility = View.VISIBLE
                Toast.makeText(this@MolotovLinkProviderActivity, apiError.displayMessage(), Toast.LENGTH_SHORT).show()
                clearInputs()
            }
        })
    }

    override fun onDestroy() {
        // Hides the keyboard before the window goes away.
        HardwareUtils.hideKeyboard(this)
        super.onDestroy()
    }

    private fun initView() {
        ToolbarHelper.setupToolbar(this, findViewById<Toolbar>(R.id.a1_toolbar))?.apply {
            setTitle(R.string.molotov_link_activity_title)
        }
        val descriptionView = findViewById<TextView>(R.id.mec_description)!!
        descriptionView.text = Html.fromHtml(getString(R.string.molotov_link_activity_description))
        setupCodeInputs()
        // Must be assigned before any submit, because onApiError writes to this label.
        tvError = findViewById(R.id.mec_code_error_message)!!

        lifecycleScope.launch {
        }

        // Passing null makes submitCode use the typed fields.
        findViewById<View>(R.id.mec_submit_button)!!
                .setOnClickListener { submitCode(null) }
    }

    override fun onBackPressed() {
        HardwareUtils.hideKeyboard(this)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // The toolbar's up arrow goes through onBackPressed so the keyboard is hidden the same
            // way.
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView, whose non-null assertions on findViewById need this layout.
        setContentView(R.layout.molotov_link_activity)
        ActivityInjector.inject(this)
        TrackPageTracker.trackPage(PAGE)

        initView()

        // The first field already has focus from setupCodeInputs, so the keyboard opens on it.
        HardwareUtils.toggleKeyboard(this)
    }
}
