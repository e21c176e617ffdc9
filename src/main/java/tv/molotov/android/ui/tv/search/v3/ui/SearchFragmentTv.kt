/*
 * Runs a TV search screen that pairs an on-screen keyboard panel with a Leanback rows list of
 * results. Keyboard input arrives through onInput: text starts a network search whose callback
 * clears and refills the shared results adapter, and a voice request runs the speech recognizer,
 * whose first match is written back into the keyboard. Each search response sets showingKeyboard,
 * and that flag decides what focus on the divider does: with no results it sends focus back to the
 * keyboard, otherwise it animates the panel's width shut or open. onViewCreated builds the
 * keyboard, the results and the focus listener in that order, then runs an empty query.
 */
package tv.molotov.android.ui.tv.search.v3.ui

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.RowsSupportFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import retrofit2.Call
import tv.molotov.android.ui.tv.search.v3.ui.keyboards.GoogleSearchKeyboard
import tv.molotov.android.ui.tv.search.v3.ui.keyboards.KeyboardRequest
import tv.molotov.android.ui.tv.search.v3.ui.keyboards.SearchKeyboardListener
import tv.molotov.android.ui.tv.search.v3.ui.keyboards.TextSearchKeyboard
import tv.molotov.app.base.R
import tv.molotov.app.base.databinding.FragmentSearchTvV3Binding
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.tracking.TrackPage
import tv.molotov.model.transform
import tv.molotov.network.api.ApiCalls
import tv.molotov.network.api.MolotovApiConfig
import com.google.gson.JsonObject as ActionParams
import unnamed.ApiCallback
import unnamed.ApiError
import kotlinx.coroutines.Dispatchers
import unnamed.FeedbackMessage
import unnamed.Logger
import unnamed.RowsAdapter as RowsObjectAdapter
import unnamed.SectionRowFactory
import unnamed.TvItemClickListener
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.isAliveFragment
import unnamed.viewBinding

class SearchFragmentTv : Fragment(R.layout.fragment_search_tv_v3), SearchKeyboardListener {
    companion object {
        private val TAG = SearchFragmentTv::class.java.simpleName

        /**
         * End width in pixels for the opening animation, used only when no context is available to
         * read search_keyboard_width.
         */
        private const val FALLBACK_WIDTH = 600
        /**
         * Matched in onRequestPermissionsResult to resume voice recognition after the audio
         * permission is granted.
         */
        private const val PERMISSION_REQUEST_CODE = 1

        private const val ANIMATION_DURATION_MS = 200L
    }

    private var rowsFragment: RowsSupportFragment? = null
    /**
     * Shared by rowsFragment and SearchCallback, which clears and refills it on every successful
     * response.
     */
    private val resultsAdapter = RowsObjectAdapter()

    /**
     * Holds only the newest call, because search cancels the previous one before it assigns a new
     * one.
     */
    private var searchCall: Call<SectionMapResponse>? = null
    private var widthAnimator: ValueAnimator? = null

    private var keyboardContainer: ViewGroup? = null
    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * Starts true, so divider focus before any results arrive goes back to the keyboard. Each
     * response sets it to true only when its catalog is empty.
     */
    private var showingKeyboard = true
    /**
     * True only between the start and end callbacks of a width animation. It is reset in
     * onDestroyView because the listeners are removed there.
     */
    private var animating = false

    /**
     * Filled in setupResults and used as the first section's title for non-empty queries.
     */
    private var sectionTitle = ""

    private val binding: FragmentSearchTvV3Binding by viewBinding(FragmentViewBinder(FragmentSearchTvV3Binding::class.java)::bind)

    private val feedbackManager: FeedbackManager by inject()

    private fun setupKeyboard(view: View) {
        // Only GoogleSearchKeyboard receives voice results and restoreFocus calls, because both
        // are reached through as? casts. TextSearchKeyboard ignores them.
        keyboardContainer = if (HardwareUtils.isAmazonDevice) {
            TextSearchKeyboard(view.context, this)
        } else {
            GoogleSearchKeyboard(view.context, this)
        }
        // Clearing first leaves the new keyboard as the container's only child.
        binding.filterContainer.removeAllViews()
        binding.filterContainer.addView(keyboardContainer)
    }

    private fun setupFocusListener() {
        // The divider sits between the keyboard and the results and acts as a toggle. Gaining
        // focus either returns to the keyboard or starts a width animation.
        binding.divider.setOnFocusChangeListener { _, hasFocus ->

            if (!hasFocus) return@setOnFocusChangeListener

            if (showingKeyboard) {
                focusKeyboard()
                return@setOnFocusChangeListener
            }

            val startWidth = binding.filterContainer.width
            val endWidth = context?.resources?.getDimensionPixelSize(R.dimen.search_keyboard_width) ?: FALLBACK_WIDTH

            // On a running animator, cancel() also calls onAnimationEnd, so its hide or focus step
            // still runs before the new animation starts.
            widthAnimator?.cancel()

            // A visible panel shrinks from its current width to 0, is set gone, and gives focus to
            // the results. A hidden panel grows to search_keyboard_width and then focuses the
            // keyboard. For example, a visible 600 px panel goes 600 to 0 over 200 ms.
            if (binding.filterContainer.isVisible) {
                widthAnimator = ValueAnimator.ofInt(startWidth, 0).apply {

                    addUpdateListener {
                        val value = it.animatedValue as Int
                        val layoutParams = binding.filterContainer.layoutParams
                        layoutParams.width = value
                        // The params are assigned back because only changing the width field would
                        // not trigger a new layout pass.
                        binding.filterContainer.layoutParams = layoutParams
                    }

                    duration = ANIMATION_DURATION_MS

                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            animating = true
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // The panel is hidden only after its width reaches 0, so the shrink
                            // stays visible.
                            binding.filterContainer.isGone = true
                            binding.resultsLayout.requestFocus()
                            animating = false
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    start()
                }
            } else {
                widthAnimator = ValueAnimator.ofInt(startWidth, endWidth).apply {

                    addUpdateListener {
                        val value = it.animatedValue as Int
                        val layoutParams = binding.filterContainer.layoutParams
                        layoutParams.width = value
                        binding.filterContainer.layoutParams = layoutParams
                    }

                    duration = ANIMATION_DURATION_MS

                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            // The panel is made visible before it widens, otherwise the growing
                            // width would not be drawn.
                            binding.filterContainer.isVisible = true
                            animating = true
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            focusKeyboard()
                            animating = false
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    start()
                }
            }
        }
    }

    private fun setupResults() {
        // The rows fragment is committed through the activity's fragment manager, and the cast
        // throws if the host is not a FragmentActivity.
        rowsFragment = RowsSupportFragment().also {
            (context as FragmentActivity).supportFragmentManager.beginTransaction().replace(R.id.container_list, it).commit()
            it.adapter = resultsAdapter
        }

        activity?.let {
            // The click listener is attached only while an activity is present.
            rowsFragment?.onItemViewClickedListener = TvItemClickListener(it)
        }

        sectionTitle = getString(R.string.search_results_title)
    }

    private fun search(query: String) {
        // Only the search2 path uses these params.
        val params = ActionParams().apply {
            addProperty("query", query)
        }

        searchCall?.cancel()
        // An empty query fetches searchHome2 with no params, and any other query goes to search2
        // at searchUrl.
        searchCall = if (query.isEmpty()) {
            ApiCalls.searchHome2()
        } else {
            ApiCalls.search2(MolotovApiConfig.searchUrl, params)
        }
        // The local copy is captured so the coroutine enqueues this call even if a later search
        // replaces searchCall first.
        val call = searchCall
        lifecycleScope.launch(Dispatchers.Default) {
            call?.enqueue(SearchCallback(this@SearchFragmentTv, query, activity, TAG))
        }
    }

    private fun startRecognition() {
        // Returns early while detached, so the requireContext calls below cannot throw.
        if (context == null) {
            return
        }
        if (!SpeechRecognizer.isRecognitionAvailable(requireContext())) {
            feedbackManager.showFeedback(FeedbackMessage.Text {
                it.getString(R.string.voice_recognition_unavailable)
            })
        } else {
            val permission = requireContext().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // On API 23 and above, it asks for the permission and stops.
                // onRequestPermissionsResult calls this method again once the permission is
                // granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), PERMISSION_REQUEST_CODE)
                    return
                } else {
                    Logger.logMessage("Voice Recognition needs api >= 23")
                    feedbackManager.showFeedback(FeedbackMessage.Text {
                        it.getString(R.string.voice_recognition_unavailable)
                    })
                }
            }
            val recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                // Partial results are off because only the final match list is used.
                putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false)
            }

            // Stops any earlier listening session before the listener is replaced.
            speechRecognizer?.cancel()
            speechRecognizer?.setRecognitionListener(object : RecognitionListener {
                override fun onBufferReceived(buffer: ByteArray) {
                }

                override fun onEvent(eventType: Int, params: Bundle) {
                }

                override fun onReadyForSpeech(params: Bundle) {
                }

                override fun onBeginningOfSpeech() {
                }

                override fun onRmsChanged(rmsdB: Float) {
                }

                override fun onEndOfSpeech() {
                }

                override fun onError(error: Int) {
                    // Cancelling on error leaves the recognizer idle for the next voice request.
                    speechRecognizer?.cancel()
                }

                override fun onResults(results: Bundle) {
                    // The first entry is taken as the new query. Only a GoogleSearchKeyboard
                    // receives it, and with any other keyboard it is dropped.
                    val matches: ArrayList<String>? = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                    matches?.let { list ->
                        val newQuery = list[0]
                        (keyboardContainer as? GoogleSearchKeyboard)?.setText(newQuery)
                    }
                    speechRecognizer?.cancel()
                }

                override fun onPartialResults(partialResults: Bundle) {
                }
            })
            speechRecognizer?.startListening(recognizerIntent)
        }
    }

    /**
     * A GoogleSearchKeyboard restores its own focus. If the cast fails, or restoreFocus yields
     * null, the container itself requests focus.
     */
    private fun focusKeyboard() {
        (keyboardContainer as? GoogleSearchKeyboard)?.restoreFocus() ?: run {
            keyboardContainer?.requestFocus()
        }
    }

    fun isAnimating(): Boolean {
        return animating
    }

    /**
     * Returns true when the keyboard panel is visible. Otherwise it focuses the divider, which
     * runs the divider listener and so reopens the panel or refocuses the keyboard, and returns
     * false. Any exception is logged and reported as true.
     */
    fun requestResultsFocus(): Boolean {
        return try {
            val shouldRefocusResults = binding.filterContainer.isVisible
            if (shouldRefocusResults) {
                true
            } else {
                binding.divider.requestFocus()
                false
            }
        } catch (e: Exception) {
            Logger.logException(e)
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance, so it outlives individual views and is destroyed
        // only in onDestroy.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are removed before cancel so the end callback cannot touch the binding or
        // request focus after the view is gone.
        widthAnimator?.removeAllListeners()
        widthAnimator?.cancel()
        animating = false
    }

    override fun onDestroy() {
        speechRecognizer?.destroy()
        speechRecognizer = null
        super.onDestroy()
    }

    override fun onInput(newInput: KeyboardRequest) {
        when (newInput) {
            is KeyboardRequest.TextRequest -> search(newInput.text)
            KeyboardRequest.VoiceRequest -> startRecognition()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first permission and result are checked. A grant restarts recognition, and a
        // denial does nothing.
        if (requestCode == PERMISSION_REQUEST_CODE && permissions.isNotEmpty() && permissions[0] == Manifest.permission.RECORD_AUDIO && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecognition()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupKeyboard(view)
        setupResults()
        setupFocusListener()
        // An empty query loads the searchHome2 content shown before anything is typed.
        search("")
    }

    /**
     * Holds the fragment directly and writes its adapter, flag and views. skipResponse drops the
     * response once isAliveFragment reports false.
     */
    private class SearchCallback(
        private val fragment: SearchFragmentTv,
        private val query: String,
        activity: FragmentActivity?,
        tag: String,
    ) : ApiCallback<SectionMapResponse>(activity, tag) {

        override fun onSuccessful(body: SectionMapResponse?) {
            super.onSuccessful(body)

            body?.transform()?.let {
                val sections = it.catalog
                fragment.resultsAdapter.clear()

                // An empty catalog shows the empty state and keeps focus on the keyboard side,
                // because divider focus then calls focusKeyboard.
                fragment.showingKeyboard = sections.isEmpty()

                if (!fragment.showingKeyboard) {
                    fragment.binding.emptyContainer.isVisible = false
                    fragment.binding.resultsLayout.isVisible = true
                    // Each item's detail action has its section cleared and is stored back under
                    // the same key.
                    for (section in sections) {
                        section.items?.forEach { content ->
                            content.actionMap["detail"]?.let { action ->
                                action.section = null
                                content.actionMap["detail"] = action
                            }
                        }
                    }
                    // Home content keeps its own first title, and query results rename only the
                    // first section to sectionTitle.
                    if (query.isNotEmpty()) {
                        sections.getOrNull(0)?.title = fragment.sectionTitle
                    }

                    SectionRowFactory.addSections(fragment.resultsAdapter, sections, TrackPage(body.apiPage))
                } else {
                    fragment.binding.emptyContainer.isVisible = true
                    // Here the results layout is made invisible rather than gone, so it keeps its
                    // space in the layout.
                    fragment.binding.resultsLayout.isInvisible = true
                }
            }

        }

        override fun skipResponse(): Boolean {
            return super.skipResponse() || fragment.isAliveFragment().not()
        }

        /**
         * After the base handling, every error shows the search_error message.
         */
        override fun onAnyError(apiError: ApiError) {
            super.onAnyError(apiError)
            fragment.feedbackManager.showFeedback(FeedbackMessage.Text {
                it.getString(R.string.search_error)
            })
        }
    }
}
