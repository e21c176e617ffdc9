package unnamed

/**
 * A source whose setting can be on or off, as reported by isEnabled.
 */
interface ToggleableSetting: AnnotatedSource {

    /**
     * @return whether the setting is enabled or not
     */
    fun isEnabled() : Boolean
}
