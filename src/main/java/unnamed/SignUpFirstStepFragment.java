/*
 * Email step: the base fragment shows an email-typed field with this hint and hands its trimmed
 * text to apply, which keeps it only if valid.
 */
package unnamed;

import android.text.InputType;
import android.util.Patterns;

import androidx.annotation.Nullable;

import tv.molotov.feature.onboarding.signup.SignUpFormBuilder;

/**
 * Sign-up wizard step 1: the email.
 */
public class SignUpFirstStepFragment extends SignUpStepFragment {

    @Override
    protected int getHintRes() {
        return R.string.signup_email;
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    }

    @Override
    protected boolean apply(SignUpFormBuilder form, String text, @Nullable String gender) {
        // A refused address returns false, so the base fragment shows its error and stays on this
        // step.
        if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            return false;
        }
        form.setEmail(text);
        return true;
    }
}
