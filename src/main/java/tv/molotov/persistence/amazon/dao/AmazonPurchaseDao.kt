/*
 * Room DAO for locally stored AmazonPurchase rows: it reads every row, deletes rows by receiptId,
 * clears the table and inserts pending purchases.
 */
package tv.molotov.persistence.amazon.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import unnamed.AmazonPurchase

@Dao
interface AmazonPurchaseDao {
    /**
     * Only getAll suspends; Room rejects the blocking methods below on the main thread unless
     * main-thread queries are allowed.
     */
    @Query("SELECT * from AmazonPurchaseTable")
    suspend fun getAll(): List<AmazonPurchase>

    @Query("DELETE FROM AmazonPurchaseTable WHERE receiptId = :receiptId")
    fun delete(receiptId: String)

    @Query("DELETE FROM AmazonPurchaseTable")
    fun clear()

    /**
     * Insert a pending purchase locally.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addPendingPurchase(purchase: AmazonPurchase)
}
