/*
 * Declares the Room database for downloads, which registers two entity tables and hands out three
 * DAOs through which callers read and write download data; Room generates the concrete subclass.
 */
package tv.molotov.persistence.download.db

import androidx.room.Database
import androidx.room.RoomDatabase

import tv.molotov.persistence.download.dao.DownloadItemDao
import tv.molotov.persistence.download.dao.DownloadItemInformationDao
import tv.molotov.persistence.download.dao.DownloadItemMetadataDao

import unnamed.DownloadItemEntity
import unnamed.DownloadItemInformationEntity

/**
 * Any change to either entity's schema needs a higher version and a migration, or Room rejects the
 * existing database when it opens.
 */
@Database(
    entities = [DownloadItemEntity::class, DownloadItemInformationEntity::class],
    version = 1,
)
abstract class DownloadDataBase : RoomDatabase() {
    abstract fun getDownloadItemDao(): DownloadItemDao
    abstract fun getDownloadItemMetadataDao(): DownloadItemMetadataDao
    abstract fun getDownloadItemInformationDao(): DownloadItemInformationDao
}
