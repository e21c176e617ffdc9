// Stand-in for the consent SDK, which no registry serves: the user's choice, purpose by purpose
// and vendor by vendor (true when enabled).
package io.didomi.sdk.models

class CurrentUserStatus @JvmOverloads constructor(
    val purposes: Map<String, Boolean> = emptyMap(),
    val vendors: Map<String, Boolean> = emptyMap(),
    private val choiceMade: Boolean = purposes.isNotEmpty() || vendors.isNotEmpty(),
) {
    /** True while the user has made no choice. */
    fun shouldUserStatusBeCollected(): Boolean = !choiceMade
}
