package unnamed

/**
 * The choice the user made on the consent notice, which ConsentManager.saveUserConsent applies.
 */
enum class UserConsent {
    Accept,
    Decline,
    Customize,
}
