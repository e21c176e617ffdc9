package tv.molotov.android.ui.special

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.inject
import tv.molotov.android.tech.navigation.SplashActivityAddress
import tv.molotov.androidcore.AppInfos
import unnamed.ActivityInjector
import unnamed.FeatureFlags
import unnamed.OnboardingTrackPage
import unnamed.R
import unnamed.TrackPageTracker
import unnamed.loadImage
import unnamed.logout

/**
 * An activity used to display a blocking screen (maintenance, blocked user, warning) to the user.
 */
abstract class BaseBlockedActivity : AppCompatActivity() {

    protected lateinit var logoView: ImageView
    protected lateinit var titleView: TextView
    protected lateinit var messageView: TextView
    protected lateinit var appVersionView: TextView
    protected lateinit var extraButton: Button

    private val appInfos: AppInfos by inject()

    /**
     * The resource id of the activity layout.
     */
    protected abstract val layoutResId: Int

    /**
     * Initializes the views.
     */
    protected abstract fun initView()

    /**
     * Setup the extra button feature.
     */
    private fun setupExtraButton() {
        // With the flag off the button stays hidden, so the maintenance screen offers no action.
        if (!FeatureFlags.isOpenAppEnabled()) {
            extraButton.visibility = View.GONE
            return
        }

        extraButton.setText(R.string.maintenance_button)
        extraButton.setOnClickListener { openApp(this) }
        extraButton.visibility = View.VISIBLE
    }

    /**
     * Starts the app.
     *
     * @param activity The base activity.
     */
    private fun openApp(activity: BaseBlockedActivity) {
        activity.startActivity(SplashActivityAddress.intentFrom(activity))
    }

    /**
     * Returns true only for 102 (blocked), 104 (warning) and 105 (maintenance). Any other value
     * returns false, and the caller then falls back to the title and message extras.
     */
    private fun showForInternalCode(internalCode: Int): Boolean {
        when (internalCode) {
            102 -> {
                showBlockedState()
                return true
            }

            104 -> {
                showWarningState()
                return true
            }

            105 -> {
                showMaintenanceState()
                return true
            }
        }

        return false
    }

    /**
     * Only the texts change here. The logo and extraButton keep whatever the layout or an earlier
     * state set.
     */
    private fun showWarningState() {
        with(messageView) {
            setText(R.string.warning_message)
        }

        with(titleView) {
            setText(R.string.warning_title)
        }
    }

    private fun showMaintenanceState() {
        logoView.loadImage(LOGO_URL)

        with(titleView) {
            setText(R.string.maintenance_title)
        }

        with(messageView) {
            setText(R.string.maintenance_message)
        }

        // The logo and texts are set first. The button then depends on
        // FeatureFlags.isOpenAppEnabled().
        setupExtraButton()
    }

    private fun showBlockedState() {
        with(titleView) {
            setText(R.string.blocked_title)
        }

        with(messageView) {
            setText(R.string.blocked_message)
        }

        // Unlike maintenance, the blocked button is always shown. It forces a logout, so the user
        // cannot dismiss this screen in any other way.
        with(extraButton) {
            setText(R.string.blocked_button)
            setOnClickListener { onBlockedButtonClicked(this@BaseBlockedActivity) }
            visibility = View.VISIBLE
        }
    }

    private fun onBlockedButtonClicked(activity: BaseBlockedActivity) {
        activity.logout(forced = true, reason = "User has been blocked")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView() so the subclass can bind the lateinit views.
        // appVersionView is read right after initView() and throws if it is still unassigned.
        setContentView(layoutResId)
        ActivityInjector.inject(this)

        initView()
        TrackPageTracker.trackPage(OnboardingTrackPage.blocked)

        // Set the version
        appVersionView.text = appInfos.versionName

        if (intent == null) {
            return
        }

        // Int.MIN_VALUE is the default when the extra is missing. It matches no handled code, so
        // such intents fall through to the text extras.
        if (showForInternalCode(intent.getIntExtra("internal_code", Int.MIN_VALUE))) {
            // The screen has been configured for the code.
            return
        }

        // Each text is only replaced when its extra is present, otherwise the layout's text stays.
        if (intent.hasExtra("title")) {
            titleView.text = intent.getStringExtra("title")
        }

        if (intent.hasExtra("message")) {
            messageView.text = intent.getStringExtra("message")
        }
    }

    companion object {

        /**
         * Logo url displayed in the maintenance state.
         */
        private const val LOGO_URL =
            "https://lh3.googleusercontent.com/PyLN3iDjn_blnJY7h9VKchvHTbZM3Nx95aCiCW6EsALcjyLxzB9BE3hCZ1Lomm2W5ss=w300-rw"
    }
}
