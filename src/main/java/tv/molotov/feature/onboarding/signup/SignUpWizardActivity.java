/*
 * Runs a five-step sign-up wizard that shows one step fragment at a time and sends a registration
 * request after the last step. Through SignUpContract, changeStep advances the wizard, builder
 * exposes the shared SignUpFormBuilder that collects the answers, and send submits them.
 * currentStep counts shown steps from 1. It is saved in the instance state and decremented on
 * back. The form builder survives configuration changes as the retained non-configuration
 * instance. A successful registration is handed to loginHelper, which saves the credential, and
 * this activity also acts as loginHelper's LoginCallback.
 */
package tv.molotov.feature.onboarding.signup;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import tv.molotov.android.App;
import tv.molotov.android.utils.LoginCallback;
import tv.molotov.android.utils.ToolbarUtils;
import tv.molotov.legacycore.HardwareUtils;
import tv.molotov.model.request.RegistrationRequest;
import tv.molotov.model.response.LoginResponse;
import tv.molotov.model.tracking.TrackPage;
import tv.molotov.androidcore.AppInfos;
import tv.molotov.network.api.ApiCalls;

import org.koin.java.KoinJavaComponent;

import unnamed.ApiCallback;
import unnamed.ApiError;
import unnamed.GoogleSignInController;
import unnamed.LoginUtils;
import unnamed.R;
import unnamed.SignUpFifthStepFragment;
import unnamed.SignUpFirstStepFragment;
import unnamed.SignUpFourthStepFragment;
import unnamed.SignUpSecondStepFragment;
import unnamed.SignUpThirdStepFragment;
import unnamed.TrackPages;
import unnamed.UserCache;

/**
 * @see SignUpContract
 */
public class SignUpWizardActivity extends AppCompatActivity implements LoginCallback, SignUpContract {

    /**
     * Page identity passed to loginHelper and to the post-login calls in finalizeLogin.
     */
    private static final TrackPage trackPage = TrackPages.SIGN_UP;
    private static final String TAG = SignUpWizardActivity.class.getSimpleName();

    /**
     * Class names of the step fragments in display order. Step n, counted from 1, is built from
     * index n - 1, and the array length is sent to each step as max_step.
     */
    static final String[] stepFragments = new String[]{
            SignUpFirstStepFragment.class.getName(),
            SignUpSecondStepFragment.class.getName(),
            SignUpThirdStepFragment.class.getName(),
            SignUpFourthStepFragment.class.getName(),
            SignUpFifthStepFragment.class.getName()
    };

    /**
     * contentView holds the step fragment and is hidden while progressView shows.
     */
    private View contentView;
    private View progressView;

    /**
     * Number of the step shown, from 1 to stepFragments.length. It is 0 before the first step and
     * after backing out of step 1.
     */
    private int currentStep;
    private Fragment currentFragment;

    /**
     * Collects form answers across steps. It is shared through builder() and kept across
     * configuration changes.
     */
    private SignUpFormBuilder formBuilder;

    /**
     * Last successful registration response, stored before it is handed to loginHelper.
     */
    private LoginResponse loginResponse;
    public GoogleSignInController loginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_wizard);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        ToolbarUtils.setupToolbar(this, toolbar);

        contentView = findViewById(R.id.fragment);
        progressView = findViewById(android.R.id.progress);

        // A builder retained through a configuration change is reused, so answers from earlier
        // steps are kept. A fresh start gets a new one.
        formBuilder = (SignUpFormBuilder) getLastCustomNonConfigurationInstance();
        if (formBuilder == null)
            formBuilder = new SignUpFormBuilder();

        loginHelper = new GoogleSignInController(this, KoinJavaComponent.get(AppInfos.class));
        // Registers this activity, with trackPage, as the controller's LoginCallback.
        loginHelper.setCallback(this, trackPage);
        // currentStep starts at 0, so this first call shows step 1. A recreated wizard keeps its
        // restored step and fragment.
        if (savedInstanceState == null) {
            changeStep();
        } else {
            currentStep = savedInstanceState.getInt("step");
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate. The form data goes through onRetainCustomNonConfigurationInstance
        // instead.
        outState.putInt("step", currentStep);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return formBuilder;
    }

    @Override
    protected void onResume() {
        super.onResume();
        HardwareUtils.hideKeyboard(this);
    }

    @Override
    public void showProgress() {
        setProgressVisible(true);
    }

    @Override
    public void hideProgress() {
        setProgressVisible(false);
    }

    private void setProgressVisible(boolean visible) {

        if (progressView.getVisibility() == View.VISIBLE == visible) {
            // Already in the right state, do nothing.
            return;
        }

        // Content becomes INVISIBLE, so it keeps its layout space, while the progress view is GONE
        // when not shown.
        contentView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Go to next step in sign up wizard.
     */
    private void advanceStep(Direction direction) {

        // Once the last step is shown (currentStep equals the array length, 5), another changeStep
        // submits the form instead of showing a step.
        if (currentStep >= stepFragments.length) {
            send();
            return;
        }

        // Example: from step 2, currentStep becomes 3 and stepFragments[2] is shown with
        // current_step 3 and max_step 5.
        currentStep++;
        final Bundle stepArguments = new Bundle();
        stepArguments.putInt("current_step", currentStep);
        stepArguments.putInt("max_step", stepFragments.length);

        currentFragment = Fragment.instantiate(this, stepFragments[currentStep - 1], stepArguments);
        runFragmentTransaction(direction);
    }

    @Override
    public void changeStep() {
        // Forward moves use RIGHT_TO_LEFT, the only direction passed to advanceStep in this class.
        advanceStep(Direction.RIGHT_TO_LEFT);
    }

    @Override
    public SignUpFormBuilder builder() {
        return formBuilder;
    }

    @Override
    public void send() {
        final SignUpWizardActivity activity = this;

        HardwareUtils.hideKeyboard(this);

        // The request is built from whatever the builder holds when send runs.
        RegistrationRequest registrationRequest = formBuilder.buildRequest();
        // Tracking params from the application's analytics manager are sent along with the
        // registration.
        ApiCalls.register2(registrationRequest, ((App) getApplication()).analyticsManager.getTrackingParams()).enqueue(new ApiCallback<LoginResponse>(this, TAG) {

            @Override
            protected void onSuccessful(LoginResponse response) {
                // Success goes through onLoginResponse, so the base success handling runs before
                // the response is stored.
                onLoginResponse(response);
            }

            protected void onLoginResponse(LoginResponse response) {
                super.onSuccessful(response);
                SignUpWizardActivity.this.loginResponse = response;

                // loginHelper receives the response first, then is asked to save the login and
                // password entered in the form.
                loginHelper.setLoginResponse(loginResponse);

                loginHelper.saveCredential(activity, formBuilder.getLogin(), formBuilder.getPassword());
            }

            @Override
            protected void onAnyError(ApiError error) {
                super.onAnyError(error);

                // On any error the progress view is hidden and the step content is shown again.
                hideProgress();
            }
        });
    }

    private void runFragmentTransaction(Direction direction) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // RIGHT_TO_LEFT plays enter/exit when moving forward and pop_enter/pop_exit when popped.
        // The other direction swaps the two pairs.
        if (direction == Direction.RIGHT_TO_LEFT) {

            fragmentTransaction.setCustomAnimations(
                    R.animator.enter,
                    R.animator.exit,
                    R.animator.pop_enter,
                    R.animator.pop_exit
            );

        } else {

            fragmentTransaction.setCustomAnimations(
                    R.animator.pop_enter,
                    R.animator.pop_exit,
                    R.animator.enter,
                    R.animator.exit
            );
        }

        fragmentTransaction.replace(R.id.fragment, currentFragment);
        // current step 1 is the entry point : no need to go back
        if (currentStep != 1) {
            // Each later step is tagged with its fragment's class name, so back pops to the
            // previous step.
            fragmentTransaction.addToBackStack(currentFragment.getClass().getSimpleName());
        }
        fragmentTransaction.commit();
    }

    @Override
    public void finalizeLogin(LoginResponse loginResponse) {
        // The result of UserCache.login is passed to LoginUtils.doAfterLogin together with the
        // response and the page.
        LoginUtils.doAfterLogin(this, loginResponse, UserCache.login(trackPage, this, loginResponse), trackPage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home button behaves like the back key, including the step decrement.
            // super still runs and its result is returned.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Decremented before popping so it matches the step that will show. From step 1 it drops
        // to 0, the count before any step was shown.
        currentStep--;

        if (currentStep == 0) {
            HardwareUtils.hideKeyboard(this);
        }

        super.onBackPressed();
    }

    /**
     * Neither this credential callback nor onEmailRetrieved is handled by the wizard, so both are
     * left empty.
     */
    @Override
    public void onNoCredentialAvailable() {
    }

    @Override
    public void onEmailRetrieved(String s) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // loginHelper gets the first look at results. When it returns true, the activity's default
        // handling is skipped.
        if (loginHelper.onActivityResult(requestCode, resultCode, data, this)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
