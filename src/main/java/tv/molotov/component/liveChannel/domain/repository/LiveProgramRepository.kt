/*
 * Reads, inserts and deletes locally stored programs. Reads and inserts are scoped to a channel
 * id, while deletion takes the program list itself.
 */
package tv.molotov.component.liveChannel.domain.repository

import android.content.Context

interface LiveProgramRepository {
    suspend fun fetchLocalePrograms(context: Context, channelId: Long): List<Any>

    suspend fun insertLocalePrograms(context: Context, channelId: Long, programs: List<Any>)

    suspend fun deleteLocalePrograms(context: Context, programs: List<Any>)
}
