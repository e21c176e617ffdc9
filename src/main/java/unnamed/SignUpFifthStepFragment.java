package unnamed;

import androidx.annotation.Nullable;

import tv.molotov.feature.onboarding.signup.SignUpFormBuilder;

/**
 * Sign-up wizard step 5: the last one, with nothing to enter: its button sends the form.
 */
public class SignUpFifthStepFragment extends SignUpStepFragment {

    @Override
    protected boolean apply(SignUpFormBuilder form, String text, @Nullable String gender) {
        return true;
    }
}
