/*
 * Joins many module feature lists once, when the object is first used, into one list that
 * getSections returns on every call.
 */
package unnamed

object HomeSectionRegistry {

    /**
     * The order of the + terms sets the order of the result, and duplicates stay because the lists
     * are concatenated, not merged.
     */
    private val sections: List<ModuleFeature> = modules + sessionModule + userModules() +
            phoneModule() + dataModules + configDataModules + personModules +
            parentalControlModule + featureModules + actionsModule + qsModule() +
            databaseModule + requestCallbackActionsModules() + sharedModule() +
            programDetailsModule() + accessibilityActionsModule() + appStartModules +
            preAppStartModule() + iapModules

    fun getSections(): List<ModuleFeature> = sections
}
