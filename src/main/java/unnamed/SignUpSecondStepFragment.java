/*
 * Password step: a masked text field whose trimmed value is kept in the form when it is not empty.
 */
package unnamed;

import android.text.InputType;

import androidx.annotation.Nullable;

import tv.molotov.feature.onboarding.signup.SignUpFormBuilder;

/**
 * Sign-up wizard step 2: the password.
 */
public class SignUpSecondStepFragment extends SignUpStepFragment {

    @Override
    protected int getHintRes() {
        return R.string.signup_password;
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    @Override
    protected boolean apply(SignUpFormBuilder form, String text, @Nullable String gender) {
        // The text is already trimmed, so whitespace alone counts as empty and is refused with the
        // field's error.
        if (text.isEmpty()) {
            return false;
        }
        form.setPassword(text);
        return true;
    }
}
