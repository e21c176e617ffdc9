package unnamed;

/**
 * Provides access to a shared instance holding a language name.
 */
public class LanguageProvider
{

    private static final LanguageProvider instance = new LanguageProvider();

    private String language = "Java";

    /**
     * Package-private, so code in this package can create instances besides the shared one.
     */
    LanguageProvider() {
    }

    /**
     * Gets the single instance of this provider
     * @return  returns the single instance of this class
     */
    public static LanguageProvider getInstance()
    {
        return instance;
    }

    /**
     * Gets the language name
     * @return the language name
     */
    public String getLanguage()
    {
        return language;
    }
}
