/*
 * Builds a UserVideoQualityFlow that relays the repository's settings stream to each collector.
 */
@file:JvmName("UserVideoQualityFlowKt")

package tv.molotov.core.user.domain.usecase

import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.core.user.domain.repo.UserSettingsRepository
import tv.molotov.core.user.domain.model.settings.UserVideoQualitySettings

fun createUserVideoQualityFlow(repository: UserSettingsRepository): UserVideoQualityFlow =
    object : UserVideoQualityFlow {
        // getUserVideoQualityFlow is called once, when this object is built, and is shared by
        // every later collect.
        private val delegate = repository.getUserVideoQualityFlow()

        override suspend fun collect(collector: FlowCollector<UserVideoQualitySettings?>) {
            // Each value, null included, goes to the collector as the repository emits it.
            this.delegate.collect(collector)
        }
    }
