package tv.molotov.persistence.user.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import tv.molotov.persistence.user.dao.UsersDao
import tv.molotov.persistence.user.dao.UsersRightsDao
import tv.molotov.persistence.user.model.UserEntity
import tv.molotov.persistence.user.model.UserRightsEntity

/**
 * Raise version whenever either entity's schema changes; migrations are set where the database is
 * built.
 */
@Database(entities = [UserEntity::class, UserRightsEntity::class], version = 7)
@TypeConverters(UserTypeConverters::class, Converters::class)
abstract class UserDataBase : RoomDatabase() {
    abstract fun getUsersDao() : UsersDao
    abstract fun getUsersRightsDao() : UsersRightsDao
}
