package unnamed;

/**
 * String ids (R.string) of the home and navigation screens.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class StringIds {
    private StringIds() {
    }

    public static final int home = R.string.tab_home;
    // The custom dialog templates' guidelines (CardBindings.bindGuideline).
    public static final int guideline_top = R.string.guideline_top;
    public static final int guideline_bottom = R.string.guideline_bottom;
    public static final int live = R.string.tab_live;
    public static final int channels = R.string.tab_channels;
    public static final int myPrograms = R.string.tab_my_programs;
    public static final int store = R.string.tab_store;
    public static final int secondTab = R.string.tab_live;
    public static final int thirdTab = R.string.tab_my_programs;
    public static final int fourthTab = R.string.tab_store;
    public static final int fifthTab = R.string.tab_no_ads;
    // The developer settings.
    public static final int current_environment = R.string.current_environment;
    public static final int dev_settings_title = R.string.dev_settings_title;
    // The parental control password screens.
    public static final int password = R.string.parental_password;
    public static final int hidePassword = R.string.parental_password_hide;
    public static final int showPassword = R.string.parental_password_show;
    public static final int forgottenPassword = R.string.parental_password_forgotten;
    public static final int ok = R.string.ok;
    public static final int rating18 = R.string.parental_control_rating_18;
    public static final int rating16 = R.string.parental_control_rating_16;
    public static final int rating12 = R.string.parental_control_rating_12;
    public static final int rating10 = R.string.parental_control_rating_10;
    public static final int programsLabel = R.string.parental_control_programs_label;
    public static final int protectedByPinCode = R.string.parental_control_protected_by_pin_code;
    public static final int hiddenByMask = R.string.parental_control_hidden_by_mask;
    public static final int parentalControlTitle = R.string.parental_control_protection_level_title;
    public static final int title = R.string.parental_control_title;
}
