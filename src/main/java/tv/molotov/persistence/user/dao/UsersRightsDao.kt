/*
 * Keeps the stored user rights in UserRightsTable: the read is a Flow that Room re-emits when the
 * table changes, and clearAndAdd swaps the content.
 */
package tv.molotov.persistence.user.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import unnamed.UserRightsDbModel as UserRightsEntity

@Dao
interface UsersRightsDao {
    @Query("SELECT * FROM UserRightsTable")
    fun getUserRights(): Flow<UserRightsEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addUserRights(user: UserRightsEntity)

    @Query("DELETE FROM UserRightsTable")
    fun clear()

    @Transaction
    fun clearAndAdd(user: UserRightsEntity) {
        clear()
        addUserRights(user)
    }
}
