/*
 * Models the choices in an environment picker, each with a selected flag, an optional callback run
 * when picked, and a display label. Constant pairs a name with its API URL.
 */
package tv.molotov.android.environment.presentation

import tv.molotov.android.environment.domain.model.EnvKey

sealed class EnvironmentOption(
    open val isSelected: Boolean,
    open val onEnvironmentSelected: (() -> Unit)?
) {
    abstract val label: String

    data class Constant(
        val name: String,
        val apiUrl: String,
        override val isSelected: Boolean,
        override val onEnvironmentSelected: (() -> Unit)?
    ) : EnvironmentOption(isSelected, onEnvironmentSelected) {
        override val label: String
            get() = "${name.format()} ($apiUrl)"
    }

    data class Workspace(
        val envKey: EnvKey,
        private val customWorkspace: String,
        override val isSelected: Boolean,
        override val onEnvironmentSelected: (() -> Unit)?
    ) : EnvironmentOption(isSelected, onEnvironmentSelected) {
        /**
         * Shows the custom workspace between the key's prefix and suffix.
         */
        override val label: String
            get() = "Workspace " +
                "custom (${envKey.prefix}${customWorkspace.ifEmpty { "" }}${envKey.suffix})"
    }
}
