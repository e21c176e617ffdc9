/*
 * Runs a five-step sign-up wizard that shows one step fragment at a time in a single container
 * and, once the last step is passed, registers the account through the API. The SignUpBuilder
 * collects form values across the steps and is carried over configuration changes as the retained
 * non-configuration instance, while stepIndex goes into the saved-instance Bundle. changeStep and
 * goTo both go through showStep, which advances stepIndex, instantiates the matching fragment and
 * hands it to replaceFragment; past the last step, showStep calls send instead. Back presses
 * decrement stepIndex before the fragment back stack pops, keeping the index in line with the
 * visible step.
 */
package tv.molotov.onboarding.signup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import tv.molotov.android.App;
import tv.molotov.android.utils.LoginCallback;
import tv.molotov.android.utils.LoginHelper;
import tv.molotov.android.utils.ToolbarUtils;
import tv.molotov.android.ws.model.ApiError;
import tv.molotov.legacycore.HardwareUtils;
import tv.molotov.model.request.RegistrationRequest;
import tv.molotov.model.response.LoginResponse;
import tv.molotov.model.tracking.TrackPage;

import unnamed.ApiCallback;
import unnamed.LoginFinalizer;
import unnamed.SignUpResources;
import unnamed.SignUpStepFiveFragment;
import unnamed.SignUpStepFourFragment;
import unnamed.SignUpStepOneFragment;
import unnamed.SignUpStepThreeFragment;
import unnamed.SignUpStepTwoFragment;
import unnamed.TrackPages;

/**
 * Sign up wizard activity.
 */
public class SignUpWizardActivity extends AppCompatActivity implements LoginCallback, SignUpContract {

    private static final String logTag = SignUpWizardActivity.class.getSimpleName();

    private static final TrackPage trackPage = TrackPages.SIGN_UP;

    /**
     * Step fragments in order: step n (1-based) uses index n-1. The array length is sent to each
     * fragment as max_step and is also the bound at which showStep stops showing fragments and
     * sends the request.
     */
    static final String[] fragmentClasses = {
            SignUpStepOneFragment.class.getName(),
            SignUpStepTwoFragment.class.getName(),
            SignUpStepThreeFragment.class.getName(),
            SignUpStepFourFragment.class.getName(),
            SignUpStepFiveFragment.class.getName(),
    };

    private Fragment currentFragment;

    /**
     * 1-based number of the step on screen, with 0 meaning none yet. showStep increments it before
     * choosing the fragment, so the first changeStep leaves it at 1.
     */
    private int stepIndex;

    public LoginHelper loginHelper;
    private View fragmentContainer;
    private View progressView;

    private LoginResponse loginResponse;
    private SignUpBuilder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SignUpResources.layout.activity_signup_wizard);

        // Init toolbar
        Toolbar toolbar = (Toolbar) findViewById(SignUpResources.id.toolbar);
        ToolbarUtils.setup(this, toolbar);

        // Init views
        fragmentContainer = findViewById(SignUpResources.id.fragment);
        progressView = findViewById(android.R.id.progress);

        // A builder handed back by onRetainCustomNonConfigurationInstance keeps the values typed
        // in earlier steps across rotation. On a fresh start it is null and an empty builder is
        // created.
        builder = (SignUpBuilder) getLastCustomNonConfigurationInstance();
        if (builder == null)
            builder = new SignUpBuilder();
        // Setup login
        loginHelper = App.getLoginHelper();
        loginHelper.init(this, trackPage);

        // Init first step, unless a recreated wizard restores its step and fragment
        if (savedInstanceState == null) {
            changeStep();
        } else {
            // The key matches the one written in onSaveInstanceState. The fragment manager has
            // already restored the visible fragment, so it is looked up instead of calling
            // changeStep, which would add a second step on top.
            stepIndex = savedInstanceState.getInt("step");
            currentFragment = getSupportFragmentManager().findFragmentById(SignUpResources.id.fragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("step", stepIndex);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The next activity instance reads this value back in onCreate.
        return builder;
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
        // Returns early when the progress view already matches the request, so repeated show or
        // hide calls change nothing. The container becomes INVISIBLE rather than GONE, so it keeps
        // its layout space while the spinner is shown.
        if ((progressView.getVisibility() == View.VISIBLE) == visible) {
            return;
        }

        fragmentContainer.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showStep(Direction direction) {
        // When stepIndex already equals the step count (5), the wizard is complete and the request
        // is sent instead of a sixth fragment. Otherwise stepIndex 2 becomes 3, and
        // fragmentClasses[2] (SignUpStepThreeFragment) is created with current_step 3 and max_step
        // 5.
        if (stepIndex >= fragmentClasses.length) {
            send();
            return;
        }

        stepIndex++;

        Bundle bundle = new Bundle();
        bundle.putInt("current_step", stepIndex);
        bundle.putInt("max_step", fragmentClasses.length);
        currentFragment = Fragment.instantiate(this, fragmentClasses[stepIndex - 1], bundle);

        replaceFragment(direction);
    }

    @Override
    public void changeStep() {
        // RIGHT_TO_LEFT is the forward direction, so the next step slides in with the enter and
        // exit animations.
        showStep(Direction.RIGHT_TO_LEFT);
    }

    @Override
    public SignUpBuilder builder() {
        return builder;
    }

    @Override
    public void send() {

        HardwareUtils.hideKeyboard(this);
        RegistrationRequest signUpParams = builder.buildRequest();

        // On success, the response is stored, saved through loginHelper, and the builder's email
        // and password are saved as credentials. On any error, the progress view is hidden so the
        // step form shows again.
        App.getApi().register(signUpParams).enqueue(new ApiCallback<LoginResponse>(this, logTag) {
            @Override
            protected void onSuccessful(LoginResponse loginResponse) {
                handleLogin(loginResponse);
            }

            protected void handleLogin(LoginResponse loginResponse) {
                super.onSuccessful(loginResponse);
                SignUpWizardActivity.this.loginResponse = loginResponse;
                // After a successful sign up, update the user data
                loginHelper.saveLoginResponse(SignUpWizardActivity.this.loginResponse);
                loginHelper.saveCredentials(SignUpWizardActivity.this, builder.getEmail(), builder.getPassword());
            }

            @Override
            protected void onAnyError(ApiError error) {
                super.onAnyError(error);
                SignUpWizardActivity.this.hideProgress();
            }
        });
    }

    @Override
    public void goTo(int step) {
        // Sets stepIndex one below the target because showStep increments before choosing. For
        // example, goTo(2) sets 1, and showStep raises it to 2 and shows SignUpStepTwoFragment
        // with the backward animation.
        stepIndex = step - 1;
        showStep(Direction.LEFT_TO_RIGHT);
    }

    private void replaceFragment(Direction direction) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Forward uses enter/exit for the change and pop_enter/pop_exit for reversing it from the
        // back stack. Backward swaps the two pairs, so the slide runs the other way.
        if (direction == Direction.RIGHT_TO_LEFT) {
            fragmentTransaction.setCustomAnimations(SignUpResources.anim.enter, SignUpResources.anim.exit, SignUpResources.anim.pop_enter, SignUpResources.anim.pop_exit);
        } else {
            fragmentTransaction.setCustomAnimations(SignUpResources.anim.pop_enter, SignUpResources.anim.pop_exit, SignUpResources.anim.enter, SignUpResources.anim.exit);
        }

        fragmentTransaction.replace(SignUpResources.id.fragment, currentFragment);
        // Step 1 is not put on the back stack, so back from step 1 has nothing to pop and
        // super.onBackPressed finishes the activity. Every later step is added under its
        // fragment's class name.
        if (stepIndex != 1) {
            fragmentTransaction.addToBackStack(currentFragment.getClass().getSimpleName());
        }
        fragmentTransaction.commit();
    }

    @Override
    public void finalizeLogin(LoginResponse loginResponse) {
        LoginFinalizer.finalizeLogin(trackPage, this, loginResponse);
    }

    //==============================================================================================
    //                                          Listeners
    //==============================================================================================

    @Override
    public void onNoCredentialAvailable() {
        // Do nothing
    }

    @Override
    public void onEmailRetrieved(String email) {
        // Do nothing
    }

    //==============================================================================================
    //                                          System events
    //==============================================================================================

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like the back button, including the stepIndex decrement.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Decrements before the pop so stepIndex matches the fragment that becomes visible.
        // Reaching 0 means the wizard is being left from step 1, so the keyboard is hidden first.
        stepIndex--;
        if (stepIndex == 0) {
            HardwareUtils.hideKeyboard(this);
        }

        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // LoginHelper gets the result first; a true return means it consumed the result and the
        // superclass is skipped.
        if (loginHelper.handleActivityResult(requestCode, resultCode, data, this)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
