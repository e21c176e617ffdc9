package unnamed;

/** The data-binding variable ids that the phone login screen's binding reads (see BR). */
public final class LoginBR {
    private LoginBR() {
    }

    public static final int all = BR._all;
    public static final int viewModel = BR.viewModel;
}
