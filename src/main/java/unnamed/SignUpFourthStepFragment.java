/*
 * Gender step: with no hint the text field is hidden, and picksGender shows the radio group, whose
 * checked button becomes "F" or "M".
 */
package unnamed;

import androidx.annotation.Nullable;

import tv.molotov.feature.onboarding.signup.SignUpFormBuilder;

/**
 * Sign-up wizard step 4: the gender.
 */
public class SignUpFourthStepFragment extends SignUpStepFragment {

    @Override
    protected boolean picksGender() {
        return true;
    }

    @Override
    protected boolean apply(SignUpFormBuilder form, String text, @Nullable String gender) {
        // Null means no button is checked; the step stays, with no error text.
        if (gender == null) {
            return false;
        }
        form.setGender(gender);
        return true;
    }
}
