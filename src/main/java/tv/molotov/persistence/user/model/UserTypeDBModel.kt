/*
 * Values a stored user's type can take, UNKNOWN among them.
 */
package tv.molotov.persistence.user.model

enum class UserTypeDBModel {
    UNKNOWN,
    FREE,
    PREMIUM,
    VIP
}
