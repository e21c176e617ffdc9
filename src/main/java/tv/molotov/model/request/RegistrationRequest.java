package tv.molotov.model.request;

/**
 * Body of the sign-up call. Birthday and gender are optional and set after construction.
 */
public class RegistrationRequest {
    public String email;
    public String password;
    public String birthday;
    public String gender;

    public RegistrationRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
