/*
 * Shows the login screen's authentication results as toasts. A view model resolved through Koin in
 * the activity's scope is bound to the layout with data binding. In onStart the activity observes
 * its authentication state, progress visibility and error LiveData. Each state or error the view
 * model emits goes to a private method that picks a message by the value's type.
 */
package tv.molotov.android.login.presentation.activity

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import tv.molotov.android.login.databinding.ActivityLoginTmpBinding
import tv.molotov.core.authentication.domain.model.AuthenticationStateEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.LoginViewModel as AuthenticationViewModel
import tv.molotov.androidcore.binding.ActivityViewBinder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel as createViewModel
import unnamed.R
import unnamed.viewBinding

class LoginActivity : AppCompatActivity(R.layout.activity_login_tmp) {

    // Resolved from the activity's scope with its default creation extras
    @OptIn(KoinInternalApi::class)
    private val viewModel: AuthenticationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Created on first access only, and NONE skips locking because the first access happens on
        // the main thread, in onStart.
        createViewModel(
            AuthenticationViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }

    // Binds the layout found under the root view id
    private val binding: ActivityLoginTmpBinding by viewBinding(
        (ActivityViewBinder(ActivityLoginTmpBinding::class.java) { _: Activity ->
            ActivityCompat.requireViewById<View>(this, R.id.login_root)
        })::bind
    )

    private fun showAuthenticationState(activity: Activity, authenticationState: AuthenticationStateEntity) {
        // Connected and Disconnected each show a fixed short toast, and any other state shows
        // nothing.
        when (authenticationState) {
            is AuthenticationStateEntity.Connected -> Toast.makeText(activity, "Success, we go to home :)", Toast.LENGTH_SHORT)
                .show()
            is AuthenticationStateEntity.Disconnected -> Toast.makeText(activity, "Disconnected :(", Toast.LENGTH_SHORT)
                .show()
        }

    }

    private fun onIntegerChanged(integer: Int?) {
    }

    private fun showError(activity: Activity, errorEntity: DefaultErrorEntity?) {
        // A null error shows nothing, an ErrorWithMessage shows its own error text, and every
        // other error type shows a generic message.
        errorEntity?.let {
            when (it) {
                is DefaultErrorEntity.ErrorWithMessage -> Toast.makeText(
                    activity,
                    it.error,
                    Toast.LENGTH_SHORT
                ).show()
                else -> Toast.makeText(activity, "Error happened :(", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val currentActivity = this

        // Lets LiveData read by the layout's binding expressions update the views while this
        // activity is started.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        // onStart runs again after every stop, so the old observers are removed first; otherwise
        // each restart would add another observer and show every toast more than once.
        viewModel.authenticationState.removeObservers(this)
        viewModel.progressVisibility.removeObservers(this)
        viewModel.errorLiveData.removeObservers(this)
        viewModel.authenticationState.observe(this, Observer { authenticationState ->
            showAuthenticationState(currentActivity, authenticationState)
        })

        viewModel.progressVisibility.observe(this, Observer {
            onIntegerChanged(it)
        })

        viewModel.errorLiveData.observe(this, Observer {
            showError(currentActivity, it)
        })
    }
}
