/*
 * Builds a UserFlow that relays the repository's user stream to each collector.
 */
@file:JvmName("UserFlowKt")

package tv.molotov.core.user.domain.usecase

import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.core.user.domain.repo.UserRepository
import unnamed.UserEntity

fun createUserFlow(repository: UserRepository): UserFlow =
    object : UserFlow {
        // getUserFlow is called once, when the UserFlow is built, and every collect reuses that
        // flow.
        private val delegate = repository.getUserFlow()

        override suspend fun collect(collector: FlowCollector<UserEntity?>) {
            // The repository flow is non-null, so this delegate never emits null.
            this.delegate.collect(collector)
        }
    }
