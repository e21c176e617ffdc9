/*
 * Lets the user type a code across four text inputs and sends it to the API as a link request.
 * onCreate tracks the page, builds the views and opens the keyboard, which is hidden again on back
 * and on destroy. Each input has a watcher that moves focus to the next input once text is entered
 * and hides the error text. The confirm button joins the inputs in order and enqueues the request
 * with a callback that receives this activity.
 */
package tv.molotov.android.ui.mobile.login

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView
import tv.molotov.android.App
import unnamed.TrackPageTracker as Tracker
import tv.molotov.android.ui.BaseActivity
import tv.molotov.android.utils.ToolbarUtils
import tv.molotov.app.R
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.request.MolotovLinkRequest
import unnamed.TrackPages

class MolotovLinkProviderActivity : BaseActivity() {

    private lateinit var vgCode: ViewGroup
    /**
     * Filled once in setupCodeInputs, in on-screen order; the watchers' indexes and submitCode
     * depend on that order.
     */
    private val codeInputs = ArrayList<EditText>()
    private lateinit var tvError: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_molotov_link)
        Tracker.trackPage(PAGE)
        initView()
        HardwareUtils.showKeyboard(this)
    }

    private fun initView() {
        // The title is set only when setupToolbar returns a non-null toolbar.
        ToolbarUtils.setupToolbar(this, findViewById(R.id.toolbar))
                            ?.apply { setTitle(R.string.menu_molotov_link) }
        (findViewById<View>(R.id.tv_molotov_link_title) as TextView).text = Html.fromHtml(getString(R.string.title_molotov_link_provider))
        setupCodeInputs()
        tvError = findViewById(R.id.tv_error)
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            submitCode()
        }
    }

    /**
     * The toolbar's home arrow goes through onBackPressed so that the keyboard is hidden in that
     * case too.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        HardwareUtils.hideKeyboard(this)
        super.onBackPressed()
    }

    override fun onDestroy() {
        HardwareUtils.hideKeyboard(this)
        super.onDestroy()
    }

    private fun setupCodeInputs() {
        vgCode = findViewById(R.id.vg_code)
        val codeFirst = findViewById<EditText>(R.id.etCodeFirst)
        val codeSecond = findViewById<EditText>(R.id.etCodeSecond)
        val codeThird = findViewById<EditText>(R.id.etCodeThird)
        val codeFourth = findViewById<EditText>(R.id.etCodeFourth)
        codeInputs.add(codeFirst)
        codeInputs.add(codeSecond)
        codeInputs.add(codeThird)
        codeInputs.add(codeFourth)
        // Each watcher is given its input's position so it can find the input that follows.
        codeInputs.forEachIndexed { index, editText ->
            editText.addTextChangedListener(CodeTextWatcher(index))
        }
    }

    /**
     * Shakes the code row, empties all four inputs, and returns focus and the keyboard to the
     * first input.
     */
    private fun clearCode() {
        vgCode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_shake))
        codeInputs.forEach {
            it.text.clear()
            it.invalidate()
        }
        codeInputs[0].requestFocus()
        HardwareUtils.showKeyboard(this)
    }

    private fun submitCode() {
        // Inputs are joined without separators, so "1", "2", "3", "4" gives "1234"; empty inputs
        // add nothing.
        val code = StringBuilder()
        codeInputs.forEach {
            code.append(it.text.toString())
        }
        // The request runs asynchronously, and SendCodeCallback handles the result; it is given
        // this activity twice plus the log tag.
        App.api().sendMolotovLinkCode(MolotovLinkRequest(code.toString())).enqueue(SendCodeCallback(this, this, TAG))
    }

    private inner class CodeTextWatcher(var index: Int) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            // Focus moves forward only on non-empty text and never past the last input (index 3);
            // clearing a field does not move focus back.
            if (editable.isNotEmpty() && index < codeInputs.size - 1) {
                val nextEditText = codeInputs[index + 1]
                nextEditText.requestFocus()
            }
            // Any edit hides a visible error message.
            if (tvError.visibility == View.VISIBLE) tvError.visibility = View.GONE
        }

    }

    companion object {
        private val TAG = MolotovLinkProviderActivity::class.java.simpleName
        private val PAGE = TrackPages.MOLOTOV_LINK
    }
}
