package tv.molotov.payment.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.legacy.LegacyAuthManager
import tv.molotov.payment.R
import tv.molotov.payment.databinding.FragmentPaymentWebViewBinding
import unnamed.PaymentUrl
import unnamed.PaymentViewModel
import unnamed.WebViewLifecycleObserver

/**
 * Activity to display payment WebView.
 *
 * This Activity returns the payment result via:
 *  - [OUTPUT_PAYMENT_RESPONSE_IS_SUCCESS]
 *  - [OUTPUT_PAYMENT_RESPONSE_BACKEND_ACTIONS]
 */
class PaymentWebViewActivity : ComponentActivity() {



    private lateinit var binding: FragmentPaymentWebViewBinding

    private val titleExtra: String? by lazy {
        intent.getStringExtra(EXTRA_TITLE)
    }

    private val urlExtra: String by lazy {
        // Required extra: the !! throws when EXTRA_URL is absent. createIntent always sets it.
        intent.getStringExtra(EXTRA_URL)!!
    }

    private val appInfos: AppInfos by inject()

    private val viewModel: PaymentViewModel by viewModel {
        // A null title becomes an empty string, since createIntent accepts a null title.
        val title = titleExtra ?: ""
        val url = PaymentUrl(urlExtra)
        parametersOf(title, url)
    }

    private val legacyAuthManager: LegacyAuthManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Remote WebView debugging follows appInfos.isDebug(). This setting is static and applies
        // to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(appInfos.isDebug)

        /*
            Inflate layout
         */
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.fragment_payment_web_view
        )

        /*
            Configure toolbar
         */
        setupToolbar()

        // Lets LiveData bound in the layout update with this activity's lifecycle.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        /*
            Listen to lifecycle to manage WebView.
         */
        lifecycle.addObserver(WebViewLifecycleObserver(binding.webView))

        /*
            Listen to action to decide when this Activity can be finished.
         */
        viewModel.actions
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // Actions are collected only while at least STARTED. Every action ends the
                // activity with RESULT_OK, so success or failure is carried in the extras, not in
                // the result code.
                val returnIntent = Intent().apply {
                    putExtra(OUTPUT_PAYMENT_RESPONSE_IS_SUCCESS, it.isSuccess)
                    putExtra(OUTPUT_PAYMENT_RESPONSE_BACKEND_ACTIONS, it.backendActions)
                }
                lifecycleScope.launch {
                    setResult(RESULT_OK, returnIntent)
                    // setResult must run before finish, or the caller would not receive these
                    // extras.
                    finish()
                }
            }
            .launchIn(lifecycleScope)
    }



    private fun setupToolbar() {
        with(binding.toolbar) {
            // The toolbar shows no title text; the title goes to the view model instead.
            title = ""
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_back)
            setNavigationOnClickListener { onToolbarNavigationClick(it) }
        }
    }

    private fun onToolbarNavigationClick(view: View) {
        // Leaving through the toolbar reports RESULT_CANCELED with an empty intent, so no output
        // extras are present.
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    companion object {

        /*
            Extras
         */
        /**
         * Input.
         * Expects a String for the title.
         */
        internal const val EXTRA_TITLE = "title"

        /**
         * Input.
         * Expects a String for the URL.
         */
        internal const val EXTRA_URL = "url"

        /**
         * Output.
         * Boolean indicating whether the payment was successful.
         */
        const val OUTPUT_PAYMENT_RESPONSE_IS_SUCCESS = "output_payment_response_isSuccess"

        /**
         * Output.
         * Backend actions of the payment response.
         */
        const val OUTPUT_PAYMENT_RESPONSE_BACKEND_ACTIONS =
            "output_payment_response_backendActions"

        /**
         * Creates an intent for [PaymentWebViewActivity]
         *
         * @param context context
         * @param url full url to open
         * @param title title to display as title
         */
        fun createIntent(context: Context, url: String, title: String?): Intent {
            // title may be null; the activity then uses an empty title.
            return Intent(context, PaymentWebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
            }
        }
    }
}
