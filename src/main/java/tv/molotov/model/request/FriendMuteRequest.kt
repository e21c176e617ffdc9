/*
 * Request payload carrying a single string identifier.
 */
package tv.molotov.model.request

data class FriendMuteRequest(
    val id: String
)
