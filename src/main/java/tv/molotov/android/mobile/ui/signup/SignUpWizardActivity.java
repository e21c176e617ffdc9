/*
 * Hosts a five-step sign-up wizard, swapping one fragment per step into a container. Entries are
 * collected in a SignUpBuilder that is retained across configuration changes. The step field is
 * the 1-based number of the shown fragment. changeStep advances it, goTo jumps to a given step,
 * and back decrements it alongside the fragment back stack. Advancing past the last step sends the
 * built registration request. On success, the login helper receives the response and saves the
 * credentials; on error, the progress view is hidden. finalizeLogin passes the login response to
 * SessionHelper.
 */
package tv.molotov.android.mobile.ui.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import tv.molotov.android.ServiceLocator;
import tv.molotov.android.data.SessionHelper;
import tv.molotov.android.utils.LoginCallback;
import tv.molotov.android.utils.SocialLoginHelper;
import tv.molotov.android.utils.ToolbarUtils;
import tv.molotov.android.ws.model.ApiError;
import tv.molotov.legacycore.HardwareUtils;
import tv.molotov.model.request.RegistrationRequest;
import tv.molotov.model.response.LoginResponse;
import tv.molotov.model.tracking.TrackPage;

import unnamed.ApiCallback;
import unnamed.R;
import unnamed.SignUpFifthStepFragment;
import unnamed.SignUpFirstStepFragment;
import unnamed.SignUpFourthStepFragment;
import unnamed.SignUpSecondStepFragment;
import unnamed.SignUpThirdStepFragment;
import unnamed.TrackPages;

public class SignUpWizardActivity extends AppCompatActivity implements SignUpContract, LoginCallback {

    private static final TrackPage trackPage = TrackPages.SIGN_UP;
    private static final String logTag = SignUpWizardActivity.class.getSimpleName();

    /**
     * Obtained and initialised in onCreate; it is also given first chance at activity results.
     */
    public SocialLoginHelper loginManager;

    private SignUpBuilder signUpBuilder;
    private LoginResponse loginResponse;
    /**
     * Fragment class names, where index step - 1 holds the fragment for step; the length is passed
     * to each fragment as max_step.
     */
    static final String[] steps = {
            SignUpFirstStepFragment.class.getName(),
            SignUpSecondStepFragment.class.getName(),
            SignUpThirdStepFragment.class.getName(),
            SignUpFourthStepFragment.class.getName(),
            SignUpFifthStepFragment.class.getName()
    };
    private View progressView;
    /**
     * 0 before the first changeStep; saved under "step" so a recreated activity keeps its
     * position.
     */
    private int step;
    private Fragment currentFragment;
    private View fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_wizard);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarUtils.setUp(this, toolbar);

        fragmentContainer = findViewById(R.id.fragment);
        progressView = findViewById(android.R.id.progress);

        // Non-null only when the activity is recreated after a configuration change, returning the
        // builder from onRetainCustomNonConfigurationInstance; otherwise a fresh, empty builder is
        // used.
        signUpBuilder = (SignUpBuilder) getLastCustomNonConfigurationInstance();
        if (signUpBuilder == null)
            signUpBuilder = new SignUpBuilder();
        loginManager = ServiceLocator.getLoginHelper();
        loginManager.init(this, trackPage);
        // On a fresh start step 1 is shown; on recreation the fragment manager restores the
        // fragment itself, so only step and the fragment reference are recovered.
        if (savedInstanceState == null) {
            changeStep();
        } else {
            step = savedInstanceState.getInt("step");
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("step", step);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return signUpBuilder;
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
        // Acts only when the requested state differs; the container becomes INVISIBLE, so it keeps
        // its layout space while the progress view shows.
        if ((progressView.getVisibility() == View.VISIBLE) != visible) {
            fragmentContainer.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
            progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void goToStep(Direction direction) {
        // Example with 5 steps: from step 2, step becomes 3 and steps[2] is instantiated; from
        // step 5 the request is sent instead.
        if (step >= steps.length) {
            send();
            return;
        } else {
            step++;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("current_step", step);
        bundle.putInt("max_step", steps.length);

        currentFragment = Fragment.instantiate(this, steps[step - 1], bundle);
        commitStep(direction);
    }

    @Override
    public void changeStep() {
        // Forward moves use the RIGHT_TO_LEFT animation set.
        goToStep(Direction.RIGHT_TO_LEFT);
    }

    @Override
    public SignUpBuilder builder() {
        return signUpBuilder;
    }

    @Override
    public void send() {
        HardwareUtils.hideKeyboard(this);
        // The request is built from whatever the step fragments stored in the builder.
        RegistrationRequest request = signUpBuilder.build();

        final SignUpWizardActivity activity = this;
        ServiceLocator.getApi().register(request).enqueue(new ApiCallback(this, logTag) {
            @Override
            protected void onSuccessful(Object result) {
                LoginResponse response = (LoginResponse) result;
                super.onSuccessful(response);

                SignUpWizardActivity.this.loginResponse = response;
                // The helper gets the response before credentials are saved with the builder's
                // email and password.
                SignUpWizardActivity.this.loginManager.setLoginResponse(SignUpWizardActivity.this.loginResponse);

                SignUpWizardActivity.this.loginManager.saveCredentials((Activity) activity,
                        SignUpWizardActivity.this.signUpBuilder.getEmail(),
                        SignUpWizardActivity.this.signUpBuilder.getPassword());
            }

            @Override
            protected void onAnyError(ApiError error) {
                super.onAnyError(error);
                // Restores the form after a failed registration.
                SignUpWizardActivity.this.hideProgress();
            }
        });
    }

    @Override
    public void goTo(int position) {
        // Set to one below the target because goToStep increments first: goTo(3) gives step 2,
        // then 3, showing steps[2]; goTo(6) reaches 5 and sends.
        step = position - 1;
        goToStep(Direction.LEFT_TO_RIGHT);
    }

    private void commitStep(Direction direction) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Forward and backward moves swap the enter/exit pairs so the slide direction mirrors.
        if (direction == Direction.RIGHT_TO_LEFT) {
            transaction.setCustomAnimations(
                    R.anim.enter,
                    R.anim.exit,
                    R.anim.pop_enter,
                    R.anim.pop_exit
            );
        } else {
            transaction.setCustomAnimations(
                    R.anim.pop_enter,
                    R.anim.pop_exit,
                    R.anim.enter,
                    R.anim.exit
            );
        }

        transaction.replace(R.id.fragment, currentFragment);

        // Step 1 is not added to the back stack, so pressing back there leaves the wizard through
        // the default handling.
        if (step != 1)
            transaction.addToBackStack(currentFragment.getClass().getSimpleName());

        transaction.commit();
    }

    @Override
    public void finalizeLogin(LoginResponse response) {
        SessionHelper.finalizeLogin(trackPage, this, response);
    }

    @Override
    public void onNoCredentialAvailable() {
        // do nothing
    }

    @Override
    public void onEmailRetrieved(String email) {
        // do nothing
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Toolbar home follows the same path as back, so step is decremented in one place.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Tracks the back-stack pop; reaching 0 means leaving from step 1, so the keyboard is
        // hidden first.
        step--;
        if (step == 0)
            HardwareUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results the login helper does not handle reach the default handling.
        if (!loginManager.handleActivityResult(requestCode, resultCode, data, this)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
