/*
 * Five protection levels declared in ascending order, so ordinals and compareTo follow that
 * ranking.
 */
package tv.molotov.core.shared.domain.model

enum class ProtectionLevelEntity {
    CSA_ALL,
    CSA_10,
    CSA_12,
    CSA_16,
    CSA_18
}
