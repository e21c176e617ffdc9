/*
 * Fragment that shows a web page for a payment URL and reports the outcome to its host activity.
 * The view model receives the title and the URL. onViewCreated binds the view model to the layout,
 * then collects its sharedEvents while the view is at least STARTED. Each event may log a
 * subscription to the tracker, then puts the success flag and backend actions into a result intent
 * and finishes the activity with RESULT_OK.
 */
package tv.molotov.android.webview.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

import tv.molotov.android.webview.R
import tv.molotov.android.webview.databinding.FragmentWebViewBinding
import tv.molotov.androidcore.AppInfos

import unnamed.AdjustTracker
import unnamed.PaymentUrl
import tv.molotov.payment.client.WebViewLifecycleObserver
import unnamed.WebViewViewModel
import org.koin.core.parameter.parametersOf

class WebViewFragment : Fragment() {

    private lateinit var binding: FragmentWebViewBinding

    private val title by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        arguments?.getString(EXTRA_TITLE)
    }
    private val url by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Throws when the arguments lack a URL, so create this fragment through newInstance.
        arguments?.getString(EXTRA_URL)!!
    }

    private val appInfos: AppInfos by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    private val tracker: AdjustTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    /**
     * A missing title reaches the view model as an empty string.
     */
    private val viewModel: WebViewViewModel by viewModel {
        parametersOf(title ?: "", PaymentUrl(url))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Remote debugging of web contents follows the build's debug flag; the setting applies to
        // every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(appInfos.isDebug)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        with(binding) {
            // Ties data binding updates to the view lifecycle, not to the fragment's.
            lifecycleOwner = this@WebViewFragment.viewLifecycleOwner
            setViewModel(this@WebViewFragment.viewModel)
            lifecycle.addObserver(WebViewLifecycleObserver(binding.webView))
        }.also {
            // Collection stops below STARTED and restarts when the view returns to it. The job
            // ends with the view's lifecycle scope, so no events are handled after the view is
            // destroyed.
            viewModel.sharedEvents.flowWithLifecycle(
                lifecycle = viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.STARTED
            )
                .onEach {
                    val resultIntent = Intent()
                    // This is null when there is no user or no user id; the tracker then receives
                    // null parameters.
                    val buildMap: Map<String, String>? = viewModel.getUserUseCase()
                        ?.userId
                        ?.let { userId -> mapOf("user_id" to userId) }
                    // Tracked only for successful payment results.
                    if (it.isSuccess) tracker.trackEvent(appInfos.environment.adjust.tokenOfferSubscribed, buildMap)
                    resultIntent.putExtra("output_payment_response_isSuccess", it.isSuccess)
                    resultIntent.putExtra(
                        "output_payment_response_backendActions",
                        it.backendActions
                    )
                    activity?.apply {
                        // The result is always RESULT_OK, and success is carried by the extra.
                        // Nothing is set when the fragment is detached from its activity.
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                }

                .launchIn(scope = viewLifecycleOwner.lifecycleScope)
        }

        with(binding.webView) {
            isVerticalScrollBarEnabled = true
            isHorizontalScrollBarEnabled = true

            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
            }
        }
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setTitle("")
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_back)
            // Back navigation goes through the activity's back handling rather than popping this
            // fragment directly.
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
    }

    companion object {

        /**
         * The title may be null. The url is required, since the url delegate fails without it.
         */
        fun newInstance(title: String?, url: String): WebViewFragment {
            val fragment = WebViewFragment()
            val bundle = bundleOf().apply {
                putString(EXTRA_TITLE, title)
                putString(EXTRA_URL, url)
            }
            fragment.arguments = bundle
            return fragment
        }

        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
    }
}
