/*
 * Lists config keys, each with its provider and a fallback string value.
 */
package tv.molotov.core.feature.domain.model

public enum class FeatureConfigEntity(
    public val key: String,
    public val provider: FeatureProviderEntity,
    public val defaultValue: String,
) {
    OPTIONS_EUROPE("options_europe", FeatureProviderEntity.MOLOTOV, ""),
}
