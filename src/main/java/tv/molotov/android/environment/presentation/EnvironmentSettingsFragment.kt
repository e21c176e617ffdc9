/*
 * Lets the user pick and apply an environment URL. When the view is created, it binds the view
 * model to the layout, sets up the toolbar and calls load. The reset button requests the dynamic
 * URL list, and that request's state stream drives a progress bar, an error message, or a
 * pick-list dialog that fills the URL field. The apply button waits for the view model's switch,
 * then finishes the activity and starts a class found by name in a cleared task.
 */
package tv.molotov.android.environment.presentation

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.R
import tv.molotov.android.environment.databinding.FragmentEnvironmentSettingsBinding
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.navigation.MainRouter
import tv.molotov.android.environment.presentation.DynamicUrlsState as UrlsState
import unnamed.FeedbackMessage
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.Logger
import unnamed.viewBinding

class EnvironmentSettingsFragment : Fragment(R.layout.fragment_environment_settings) {

    private val binding by viewBinding(FragmentViewBinder(FragmentEnvironmentSettingsBinding::class.java)::bind)

    private val viewModel: EnvironmentSettingsViewModel by viewModel()

    private val feedbackManager: FeedbackManager by inject()

    /**
     * Last Loaded state shown as a dialog, compared by identity: the same instance collected again
     * opens nothing, while a fresh load with equal URLs still opens one.
     */
    private var shownUrlsState: UrlsState? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        setupToolbar()
        // Called on every view creation, so it runs again after rotation or a return from the back
        // stack.
        viewModel.load()

        // Tints the whole container while the apply button has focus and restores the background
        // colour when focus leaves.
        binding.applyButton.setOnFocusChangeListener { view, hasFocus ->
            binding.container.setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    if (hasFocus) R.color.environment_selected else R.color.background
                )
            )
        }

        binding.applyButton.setOnClickListener {
            // The switch is launched first; once it ends (its check and switch would be cancelled
            // with the view model), the activity finishes and a new task is started.
            val switch = viewModel.switchEnvironment(it.context)

            // Tied to the view lifecycle: if the view is destroyed before the switch ends, the
            // wait is cancelled and nothing is started.
            viewLifecycleOwner.lifecycleScope.launch {
                // A null job means no switch was started, and the code goes on at once.
                switch?.join()

                // Start KillActivity, looked up by name, in a fresh task
                try {
                    // If the class is missing, the exception is logged and the activity is neither
                    // finished nor replaced.
                    val killClass = Class.forName("tv.molotov.android.main.KillActivity")

                    val intent = Intent(context, killClass)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity?.finish()

                    startActivity(intent)
                } catch (e: ClassNotFoundException) {
                    Logger.error(e)
                }
            }
        }

        // Results arrive through the dynamicUrls stream collected below, not as a return value.
        binding.resetButton.setOnClickListener { viewModel.loadDynamicEnvUrls() }

        // Collection runs only while the lifecycle is at least STARTED. Each new Loaded state
        // opens a dialog once.
        viewModel.dynamicUrls
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                binding.progressBar.visibility =
                    if (state is UrlsState.Loading) View.VISIBLE else View.GONE

                // Error posts the same fixed text each time it is collected; any other state
                // changes only the progress bar.
                when (state) {
                    is UrlsState.Error ->
                        feedbackManager.showFeedback(
                            FeedbackMessage.Text { context ->
                                context.getString(R.string.feedbackMessage)
                            }
                        )

                    is UrlsState.Loaded -> if (state !== shownUrlsState) {
                        shownUrlsState = state
                        showEnvironmentDialog(state.envUrls)
                    }

                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            title = getString(R.string.environmentSettingsTitle)
            navigationIcon =
                ContextCompat.getDrawable(this.context, R.drawable.ic_back)
            // Inside a MainRouter only the navigation icon reacts, navigating up; otherwise any
            // click on the toolbar goes back.
            if (activity is MainRouter) {
                setNavigationOnClickListener {
                    findNavController().navigateUp()
                }
            } else {
                setOnClickListener {
                    activity?.onBackPressed()
                }
            }
        }
    }

    private fun showEnvironmentDialog(envUrls: List<String>) {
        val builder = AlertDialog.Builder(activity)

        builder.setTitle("Workspace urls")
        builder.setIcon(R.drawable.ic_environment)
        // The -1 leaves nothing checked; which is the tapped index, so with URLs [a, b] tapping
        // the second puts b in the field until apply is pressed.
        builder.setSingleChoiceItems(envUrls.toTypedArray(), -1) { dialog, which ->
            binding.urlEditText.setText(envUrls[which])
            dialog.dismiss()
        }

        val alert = builder.create()

        alert.show()
    }
}
