/*
 * Builds a UserRightsFlow that relays the repository's rights stream, null values included, to
 * each collector.
 */
@file:JvmName("UserRightsFlowKt")

package tv.molotov.core.user.domain.usecase

import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.core.user.domain.repo.UserRightsRepository
import unnamed.UserRights

fun createUserRightsFlow(repository: UserRightsRepository): UserRightsFlow =
    object : UserRightsFlow {
        // getUserRightsFlow is called once, at build time; every collect reuses this flow.
        private val delegate = repository.getUserRightsFlow()

        override suspend fun collect(collector: FlowCollector<UserRights?>) {
            this.delegate.collect(collector)
        }
    }
