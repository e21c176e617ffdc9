/*
 * Suspending getter and setter pairs for the user's live-channel status and a flag marking an
 * ongoing deletion.
 */
package tv.molotov.component.liveChannel.data.datasource

import tv.molotov.component.liveChannel.domain.model.LiveChannelUserStatus

interface LiveChannelLocaleDataSource {
    suspend fun getUserStatus(): LiveChannelUserStatus
    suspend fun setUserStatus(userStatus: LiveChannelUserStatus)
    suspend fun isDeletionOnGoing(): Boolean
    suspend fun setDeletionOnGoing(deletionOnGoing: Boolean)
}
