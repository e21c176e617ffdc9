// Stand-in for the consent SDK, which no registry serves: the consent that the user has given.
package io.didomi.sdk

/** [consentString] is empty while the user has made no choice. */
class UserStatus(val consentString: String)
