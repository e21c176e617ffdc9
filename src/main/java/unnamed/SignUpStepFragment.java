package unnamed;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import tv.molotov.feature.onboarding.signup.SignUpContract;
import tv.molotov.feature.onboarding.signup.SignUpFormBuilder;

/**
 * One step of the sign-up wizard: "step N of M" (the arguments current_step and max_step), the
 * step's field, and a button that keeps the value in the wizard's form and moves on (the last
 * step's button sends the form). A value the step refuses shows an error and stays.
 */
public abstract class SignUpStepFragment extends Fragment {

    private EditText input;
    private RadioGroup genderGroup;

    /** The field's hint, or 0 for a step with no text field. */
    protected int getHintRes() {
        return 0;
    }

    protected int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    /** True for the step that picks the gender. */
    protected boolean picksGender() {
        return false;
    }

    /**
     * Keeps the step's value in the form; false when the value is refused.
     */
    protected abstract boolean apply(SignUpFormBuilder form, String text, @Nullable String gender);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_signup_step, container, false);
        final Bundle args = requireArguments();
        final int step = args.getInt("current_step");
        final int maxStep = args.getInt("max_step");
        ((TextView) view.findViewById(R.id.signup_step)).setText(getString(R.string.signup_step, step, maxStep));

        input = view.findViewById(R.id.signup_input);
        if (getHintRes() == 0) {
            input.setVisibility(View.GONE);
        } else {
            input.setHint(getHintRes());
            input.setInputType(getInputType());
        }
        genderGroup = view.findViewById(R.id.signup_gender);
        genderGroup.setVisibility(picksGender() ? View.VISIBLE : View.GONE);

        final Button next = view.findViewById(R.id.signup_next);
        next.setText(step == maxStep ? R.string.signup_send : R.string.signup_next);
        next.setOnClickListener(v -> onNext());
        return view;
    }

    private void onNext() {
        final SignUpContract contract = (SignUpContract) requireActivity();
        final int checked = genderGroup.getCheckedRadioButtonId();
        final String gender = checked == R.id.signup_gender_female ? "F" : checked == R.id.signup_gender_male ? "M" : null;
        if (!apply(contract.builder(), input.getText().toString().trim(), gender)) {
            if (getHintRes() != 0) {
                input.setError(getString(R.string.signup_invalid_value));
            }
            return;
        }
        contract.changeStep();
    }
}
