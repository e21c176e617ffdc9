/*
 * Stores config in ConfigTable through Room. setConfig deletes every row and then inserts the new
 * model in one transaction, so a failed insert keeps the old config. Both reads yield null on an
 * empty table.
 */
package tv.molotov.persistence.config.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import unnamed.ConfigDbModel
import unnamed.FlowSource

@Dao
interface ConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addConfig(config: ConfigDbModel)

    @Query("DELETE FROM ConfigTable")
    fun clear()

    @Transaction
    fun setConfig(
        config: ConfigDbModel
    ) {
        clear()
        addConfig(config)
    }

    @Query("SELECT * FROM ConfigTable")
    fun getConfigFlow(): FlowSource<ConfigDbModel?>

    @Query("SELECT * FROM ConfigTable")
    suspend fun getConfig(): ConfigDbModel?
}
