/*
 * Birthday step: a date-typed field whose trimmed text goes straight to the form.
 */
package unnamed;

import android.text.InputType;

import androidx.annotation.Nullable;

import tv.molotov.feature.onboarding.signup.SignUpFormBuilder;

/**
 * Sign-up wizard step 3: the birthday, as day/month/year.
 */
public class SignUpThirdStepFragment extends SignUpStepFragment {

    @Override
    protected int getHintRes() {
        return R.string.signup_birthday;
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE;
    }

    @Override
    protected boolean apply(SignUpFormBuilder form, String text, @Nullable String gender) {
        // The form's setBirthday decides; a false result makes the base fragment show the error
        // and stay on this step.
        return form.setBirthday(text);
    }
}
