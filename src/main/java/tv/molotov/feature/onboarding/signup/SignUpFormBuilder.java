package tv.molotov.feature.onboarding.signup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tv.molotov.model.request.RegistrationRequest;

/**
 * What the sign-up wizard's steps collect, turned into the registration request once the last
 * step is passed. The birthday is entered as day/month/year and sent as yyyy-MM-dd; the gender is
 * "M" or "F".
 */
public class SignUpFormBuilder {

    private String email;
    private String password;
    private String birthday;
    private String gender;

    public String getLogin() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Keeps a day/month/year date and returns true, or returns false for any other text.
     */
    public boolean setBirthday(String dayMonthYear) {
        if (!dayMonthYear.matches("\\d{1,2}/\\d{1,2}/\\d{4}")) {
            return false;
        }
        SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        input.setLenient(false);
        try {
            Date date = input.parse(dayMonthYear);
            birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public RegistrationRequest buildRequest() {
        RegistrationRequest request = new RegistrationRequest(email, password);
        request.birthday = birthday;
        request.gender = gender;
        return request;
    }
}
