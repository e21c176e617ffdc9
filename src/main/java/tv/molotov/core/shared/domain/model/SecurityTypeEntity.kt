/*
 * Two security treatments, HIDE or PIN_CODE, with no third option.
 */
package tv.molotov.core.shared.domain.model

enum class SecurityTypeEntity {
    HIDE,
    PIN_CODE
}
