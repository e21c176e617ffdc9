/*
 * Stores channels in ChannelTable through Room, and clearAndAdd replaces them wholesale in one
 * transaction. getOnBoardings reads every ChannelTable row, not OnBoardingsTable.
 */
package tv.molotov.persistence.references.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import unnamed.ChannelDbModel
import unnamed.FlowSource

@Dao
interface ChannelsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addChannels(onBoardings: List<ChannelDbModel>)

    @Query("DELETE FROM ChannelTable")
    fun clear()

    @Transaction
    fun clearAndAdd(onBoardings: List<ChannelDbModel>) {
        clear()
        addChannels(onBoardings)
    }

    @Query("SELECT * FROM ChannelTable")
    fun getOnBoardings(): FlowSource<List<ChannelDbModel>?>
}
