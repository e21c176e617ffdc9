/*
 * Age-rating levels, declared in order from CSA_ALL to CSA_18.
 */
package tv.molotov.core.assets.domain.model

enum class CsaRatingEntity {
    CSA_ALL,
    CSA_10,
    CSA_12,
    CSA_16,
    CSA_18,
}
