/*
 * Picks the locale the SDK displays in from remote and SDK configuration, and resolves text keys
 * to strings for that locale. The init block runs selectLanguage and then loadTexts, which fills
 * the lateinit maps that every lookup reads. getTranslatedText tries the remote consolidated texts
 * for the current language, then for the default language, then local resources through
 * getTranslation for each language, and finally returns the key itself. replaceMacros substitutes
 * macro placeholders and passes the result through TextTransformer. reload repeats both init
 * steps, while setLanguage changes the locale and reloads only the texts.
 */
package io.didomi.sdk.resources

import java.util.Locale
import unnamed.ConfigurationRepository
import unnamed.LanguageResolver
import unnamed.Logger
import unnamed.ResourcesHelper
import unnamed.TextTransformer
import unnamed.isValid
import unnamed.toLanguageCode

/**
 * Provides access to the language-specific resources.
 *
 */
internal open class LanguagesHelper(
    private val configurationRepository: ConfigurationRepository,
    private val resourcesHelper: ResourcesHelper
) {

    /**
     * The value is taken from remote configuration first, then from SDK configuration, then "en".
     * Being lazy, it is computed once, on first use during init, and later reload calls reuse it.
     */
    private val defaultLanguage: String by lazy {
        configurationRepository.getRemoteConfiguration()?.languages?.defaultLanguage
            ?: configurationRepository.getSdkConfiguration()?.language?.defaultLanguage
            ?: "en"
    }

    private val availableLanguages: Set<String> by lazy {
        val configuredAvailableLanguages =
            configurationRepository.getRemoteConfiguration()?.languages?.availableLanguages
                ?: emptySet()
        val sdkAvailableLanguages =
            configurationRepository.getSdkConfiguration()?.language?.availableLanguages
                ?: emptySet()
        // Keeps only the remote languages that the SDK list also contains. For example, remote
        // {fr, de} and SDK {fr} give {fr}, and an empty list on either side gives an empty set.
        // The set keeps the remote order, which decides what first() returns in selectLanguage.
        val supportedAvailableLanguages =
            configuredAvailableLanguages.filter { currentLanguage: String ->
                LanguageResolver.containsLanguage(sdkAvailableLanguages, currentLanguage)
            }
        supportedAvailableLanguages.toSet()
    }

    // Current language and their translations
    open var currentLocale: Locale = Locale.getDefault()
        /**
         * Within this class, only selectLanguage and setLanguage assign this. Subclasses may also
         * set it.
         */
        protected set

    private lateinit var distributedTexts: Map<String, Map<String, String>> // Texts from the remote preferences and notice configuration
    private lateinit var textsConfiguration: Map<String, Map<String, String>> // texts configuration from remote
    private lateinit var consolidatedTexts: Map<String, Map<String, String>> // sum of distributed texts and texts configuration
    /**
     * Keys are whole placeholder strings, braces included, mapped to their replacement text.
     */
    private lateinit var macros: Map<String, String> // macros with default values (from config)

    open val languageCode: String
        get() = currentLocale.toLanguageCode()

    init {
        // Update all texts
        selectLanguage()
        // Must run here because the lateinit maps are read by every lookup. Reading them earlier
        // throws UninitializedPropertyAccessException.
        loadTexts()
    }

    /**
     * A null input returns null so that callers can fall back to another source. A blank input
     * returns "" and skips both the macros and the transform.
     */
    private fun replaceMacros(
        value: String?,
        macros: Map<String, String>,
        transform: StringTransformation
    ): String? {
        var text = value ?: return null

        if (text.isBlank()) {
            // Value is blank
            return ""
        }

        // Macros with blank replacements are skipped, so their placeholders stay in the text. The
        // "%"-prefixed form is replaced first so that the percent sign is consumed too. For
        // example, with {websiteName} set to "Shop", "%{websiteName} and {websiteName}" becomes
        // "Shop and Shop".
        for ((macro, replacement) in macros) {
            if (replacement.isNotBlank()) {
                text = text
                    .replace("%$macro", replacement)
                    .replace(macro, replacement)
            }
        }

        return TextTransformer.transform(text, transform, currentLocale)
    }

    /**
     * Build the Map of Distributed texts
     */
    private fun buildDistributedTexts(): Map<String, Map<String, String>> {
        // A text group that is missing is stored as an empty map. Its key is still present, but
        // looking up any language in it yields null.
        val myTexts = LinkedHashMap<String, Map<String, String>>()

        configurationRepository.getRemoteConfiguration()?.preferences?.texts?.let { texts ->
            myTexts.putAll(
                mapOf(
                    "preferences.content.agreeToAll" to (texts.agreeToAll ?: mapOf()),
                    "preferences.content.disagreeToAll" to (texts.disagreeToAll ?: mapOf()),
                    "preferences.content.save" to (texts.save ?: mapOf()),
                    "preferences.content.text" to (texts.text ?: mapOf()),
                    "preferences.content.title" to (texts.title ?: mapOf()),
                    "preferences.content.textVendors" to (texts.textVendors ?: mapOf()),
                    "preferences.content.subTextVendors" to (texts.subTextVendors ?: mapOf())
                )
            )
        }

        configurationRepository.getRemoteConfiguration()?.notice?.texts?.let { texts ->
            myTexts.putAll(
                mapOf(
                    "notice.content.notice" to (texts.notice ?: mapOf()),
                    "notice.content.dismiss" to (texts.dismiss ?: mapOf()),
                    "notice.content.learnMore" to (texts.learnMore ?: mapOf())
                )
            )
        }

        return myTexts
    }

    /**
     * Macros from the caller override default macros that have the same key. A null or empty
     * argument yields a copy of the defaults.
     */
    private fun mergeMacros(macros: Map<String, String>?): Map<String, String> {
        val mergedMacros = this.macros.toMutableMap()
        if (macros != null && macros.isNotEmpty()) {
            mergedMacros.putAll(macros)
        }

        return mergedMacros
    }

    /**
     * Create default macros
     */
    private fun createDefaultMacros(): Map<String, String> {
        val privacyPolicy = configurationRepository.getRemoteConfiguration()?.privacyPolicy
        val policyUrl = privacyPolicy?.privacyPolicyUrl
        val websiteName = privacyPolicy?.websiteName
        // Reads the same field as websiteName, so both placeholder spellings get the same value.
        // The quoted key also replaces the surrounding quote characters. Missing values become "",
        // which replaceMacros then skips.
        val privacyWebsite = privacyPolicy?.websiteName

        return mapOf(
            "{privacyPolicyURL}" to (policyUrl ?: ""),
            "{websiteName}" to (websiteName ?: ""),
            "\"{website_name}\"" to (privacyWebsite ?: ""),
        )
    }

    /**
     * Load or reload texts
     */
    private fun loadTexts() {
        // Load distributed texts
        distributedTexts = buildDistributedTexts()

        // Load configuration texts
        textsConfiguration = configurationRepository.getRemoteConfiguration()?.texts ?: emptyMap()

        // Consolidate both text sources
        val myTexts = distributedTexts.toMutableMap()
        // A configuration text replaces a distributed text with the same key as a whole. The two
        // per-language maps are not merged.
        myTexts.putAll(textsConfiguration)
        consolidatedTexts = myTexts

        // Create default macros
        macros = createDefaultMacros()
    }

    /**
     * Selects the user language according to remote/SDK configuration
     */
    private fun selectLanguage() {
        val selectedLanguage: String?

        val languageMappings: Map<String, String>? =
            configurationRepository.getSdkConfiguration()?.language?.languageMappings

        // The fallback order is: the device locale matched against the available languages and
        // mappings, then the default language if it is available, then the first available
        // language, then the SDK default or "en". For example, with available {fr, de}, a device
        // locale of es and a default of en, the result is fr.
        val isDefaultLanguageSupported =
            LanguageResolver.containsLanguage(availableLanguages, defaultLanguage)

        // Try to find user preferred language or its translation
        selectedLanguage = LanguageResolver.findLanguage(
            availableLanguages,
            languageMappings,
            Locale.getDefault()
        )

        // An empty branch lets the found language fall through to the assignment at the end.
        if (selectedLanguage.isValid()) {
            // We have a specific language for the user, and it's valid
        } else if (isDefaultLanguageSupported) {
            // Can't get a specific one, use default, which is valid
            currentLocale = LanguageResolver.toLocale(defaultLanguage)
            return
        } else if (availableLanguages.isNotEmpty()) {
            currentLocale = LanguageResolver.toLocale(availableLanguages.first())
            return
        } else {
            // This uses the SDK default only, not the lazy defaultLanguage, which may have come
            // from remote configuration.
            currentLocale = LanguageResolver.toLocale(
                configurationRepository.getSdkConfiguration()?.language?.defaultLanguage
                    ?: "en"
            )
            return
        }

        currentLocale = LanguageResolver.toLocale(selectedLanguage)

    }

    /**
     * Recomputes the locale and the texts, but not the lazy defaultLanguage and
     * availableLanguages.
     */
    open fun reload() {
        // Update SDK language
        selectLanguage()

        // Reload texts
        loadTexts()
    }

    /**
     * Set user language
     */
    open fun setLanguage(languageCode: String): Boolean {

        if (!languageCode.isValid()) {
            Logger.error("Error, language '$languageCode' doesn't fit the requested format")
            return false
        }

        // Mappings apply here, so the resulting language may differ from the requested code.
        val selectedLanguage =
            LanguageResolver.findLanguage(
                availableLanguages,
                configurationRepository.getSdkConfiguration()?.language?.languageMappings,
                LanguageResolver.toLocale(languageCode)
            )
        if (!selectedLanguage.isValid()) {
            Logger.error("Error, language '$languageCode' is not supported or not enabled.")
            return false
        }

        // If building the locale or loading the texts throws, reload restores the
        // configuration-chosen locale and the texts before false is returned.
        try {
            // Try to set language
            currentLocale = LanguageResolver.toLocale(selectedLanguage)
            loadTexts()
            return true
        } catch (exception: Exception) {
            Logger.error("Error, language '$selectedLanguage' is not supported.")
            reload()
            return false
        }
    }

    @JvmOverloads
    open fun getCustomTranslation(
        translations: Map<String, String>?,
        transform: StringTransformation = StringTransformation.NONE
    ): String? {
        // Looks up the exact current language code only. There is no default-language fallback and
        // no macro substitution.
        val customTranslation = translations?.get(languageCode)
        return TextTransformer.transform(customTranslation, transform, currentLocale)
    }

    @JvmOverloads
    open fun getCustomTranslationWithDefault(
        translations: Map<String, String>?,
        key: String,
        transform: StringTransformation = StringTransformation.NONE
    ): String {
        // Uses the default macros only. If there is no entry for the current language, the result
        // comes from local resources for the key. A blank entry returns "", not the fallback.
        val customTranslation = translations?.get(languageCode)
        return replaceMacros(customTranslation, macros, transform)
            ?: getTranslation(
                key,
                transform
            )
    }

    open fun getConsolidatedText(
        key: String
    ): Map<String, String>? {
        // Returns a map from language code to text for the key, or null if the key is unknown.
        return consolidatedTexts[key]
    }

    @JvmOverloads
    open fun getTranslatedText(
        key: String,
        transform: StringTransformation = StringTransformation.NONE,
        macros: Map<String, String>? = null
    ): String {
        // Try to get text for current language
        var text = replaceMacros(getConsolidatedText(key)?.get(languageCode), mergeMacros(macros), transform)

        if (text.isNullOrBlank()) {
            // Failed, try to get text for default language
            text =
                replaceMacros(getConsolidatedText(key)?.get(defaultLanguage), mergeMacros(macros), transform)

            if (text.isNullOrBlank()) {
                // getTranslation returns the key itself when no local resource exists, which is
                // why the key is compared below.
                text = getTranslation(
                    key,
                    transform,
                    macros,
                    languageCode
                ) // fallback to local resources for current language

                if (text.isBlank() || text == key) {
                    text =
                        getTranslation(
                            key,
                            transform,
                            macros,
                            defaultLanguage
                        ) // fallback to local resources for default language

                    // The default-language result may itself be the key, and in that case it is
                    // returned unchanged.
                    if (text.isBlank()) {
                        text = key // default to key
                    }
                }
            }
        }

        return text
    }
    /**
     * Get translation from local resources for the given language
     */
    @JvmOverloads
    open fun getTranslation(
        key: String?,
        transform: StringTransformation = StringTransformation.NONE,
        macros: Map<String, String>? = null,
        language: String = this.languageCode
    ): String {
        // A null or blank key returns "" without touching the resources.
        if (key.isNullOrBlank()) {
            return ""
        }
        var text: String = key
        val localizedText = resourcesHelper.getLocalizedText(key, language)

        if (localizedText != null) {
            // A blank localized text becomes "" through replaceMacros. A key with no localized
            // text is returned as is, with no macros or transform applied.
            text = replaceMacros(localizedText, mergeMacros(macros), transform) ?: text
        }

        return text
    }

    companion object
}
