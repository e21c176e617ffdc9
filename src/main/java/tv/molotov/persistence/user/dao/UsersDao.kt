/*
 * Keeps the stored user in UserTable: reads come as a Flow that Room re-emits on table changes,
 * and writes replace any conflicting row.
 */
package tv.molotov.persistence.user.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import unnamed.UserDbModel as UserEntity

@Dao
interface UsersDao {
    @Query("SELECT * FROM UserTable")
    fun getUsers(): Flow<UserEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addUser(user: UserEntity)

    @Query("DELETE FROM UserTable")
    fun clear()

    @Transaction
    fun clearAndAdd(user: UserEntity) {
        clear()
        addUser(user)
    }
}
