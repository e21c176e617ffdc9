/*
 * Room database whose only entity is AmazonPurchase, at schema version 1.
 */
package tv.molotov.persistence.amazon.db

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.AmazonPurchase

@Database(entities = [AmazonPurchase::class], version = 1)
abstract class AmazonPurchaseDataBase : RoomDatabase()
