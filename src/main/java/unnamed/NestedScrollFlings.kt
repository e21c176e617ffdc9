package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * Fling and scroll default implementations for `NestedScrollConnection`.
 */
internal object NestedScrollFlings {
    /**
     * The default implementation of [NestedScrollConnection.onPostFling].
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun postFlingDefault(connection: NestedScrollConnection, consumed: Long, available: Long): Velocity = Velocity.Zero

    /**
     * The default implementation of [NestedScrollConnection.onPreFling].
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun preFlingDefault(connection: NestedScrollConnection, available: Long): Velocity = Velocity.Zero

    /**
     * Compatibility behavior for [NestedScrollConnection.onPostFling]. See the target's documentation
     * for details.
     */
    suspend fun postFlingCompat(
        connection: NestedScrollConnection,
        consumed: Long,
        available: Long
    ): Velocity = postFling(connection, consumed, available)

    /**
     * Compatibility behavior for [NestedScrollConnection.onPreFling]. See the target's documentation
     * for details.
     */
    suspend fun preFlingCompat(connection: NestedScrollConnection, available: Long): Velocity =
        preFling(connection, available)

    /**
     * Compatibility behavior for [NestedScrollConnection.onPostScroll]. See the target's documentation
     * for details.
     */
    fun postScrollCompat(
        connection: NestedScrollConnection,
        consumed: Long,
        available: Long,
        source: NestedScrollSource
    ): Offset = postScroll(connection, consumed, available, source)

    /**
     * Compatibility behavior for [NestedScrollConnection.onPreScroll]. See the target's documentation
     * for details.
     */
    fun preScrollCompat(connection: NestedScrollConnection, available: Long, source: NestedScrollSource): Offset =
        preScroll(connection, available, source)

    /**
     * The default implementation of [NestedScrollConnection.onPostScroll].
     */
    @Suppress("UNUSED_PARAMETER")
    fun postScroll(
        connection: NestedScrollConnection,
        consumed: Long,
        available: Long,
        source: NestedScrollSource
    ): Offset = Offset.Zero

    /**
     * The default implementation of [NestedScrollConnection.onPreScroll].
     */
    @Suppress("UNUSED_PARAMETER")
    fun preScroll(connection: NestedScrollConnection, available: Long, source: NestedScrollSource): Offset =
        Offset.Zero

    /**
     * The default implementation of [NestedScrollConnection.onPostFling].
     */
    suspend fun postFling(connection: NestedScrollConnection, consumed: Long, available: Long): Velocity =
        postFlingDefault(connection, consumed, available)

    /**
     * The default implementation of [NestedScrollConnection.onPreFling].
     */
    suspend fun preFling(connection: NestedScrollConnection, available: Long): Velocity =
        preFlingDefault(connection, available)
}
