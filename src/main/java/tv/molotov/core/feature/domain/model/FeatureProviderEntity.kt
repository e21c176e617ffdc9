/*
 * Names the sources that FeatureConfigEntity values can come from.
 */
package tv.molotov.core.feature.domain.model

public enum class FeatureProviderEntity {
    FIREBASE,
    MOLOTOV,
}
