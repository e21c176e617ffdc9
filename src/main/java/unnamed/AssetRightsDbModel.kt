/*
 * Maps seven boolean rights flags to Room columns; the column names mix styles, so record_program
 * and record_episode are snake case while startOver stays camel case.
 */
package unnamed

import androidx.room.ColumnInfo

data class AssetRightsDbModel(
    @ColumnInfo(name = "cast")
    val cast: Boolean,
    @ColumnInfo(name = "record")
    val record: Boolean,
    @ColumnInfo(name = "record_program")
    val recordProgram: Boolean,
    @ColumnInfo(name = "record_episode")
    val recordEpisode: Boolean,
    @ColumnInfo(name = "seek")
    val seek: Boolean,
    @ColumnInfo(name = "recommend")
    val recommend: Boolean,
    @ColumnInfo(name = "startOver")
    val startOver: Boolean,
)
