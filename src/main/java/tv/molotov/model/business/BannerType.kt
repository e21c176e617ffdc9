/*
 * The two banner kinds, generic or paywall, as plain enum constants.
 */
package tv.molotov.model.business

enum class BannerType {
    GENERIC, PAYWALL;
}
