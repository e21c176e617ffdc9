/*
 * Room database holding the user and user-rights tables, with converters for custom column types,
 * and exposing one DAO per table.
 */
package tv.molotov.persistence.user.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import tv.molotov.persistence.user.dao.UsersDao
import tv.molotov.persistence.user.dao.UsersRightsDao
import unnamed.StringListConverters
import unnamed.UserDbModel as UserEntity
import unnamed.UserRightsDbModel as UserRightsEntity
import unnamed.UserTypeConverters

/**
 * Room checks the stored schema against this version, so entity column changes need a new number.
 */
@Database(entities = [UserEntity::class, UserRightsEntity::class], version = 7)
@TypeConverters(UserTypeConverters::class, StringListConverters::class)
abstract class UserDataBase : RoomDatabase() {
    abstract fun getUsersDao() : UsersDao
    abstract fun getUsersRightsDao() : UsersRightsDao
}
