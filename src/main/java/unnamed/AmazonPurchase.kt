package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A purchase made on the Amazon store and kept until the backend has verified it: the receipt
 * (its key, as AmazonPurchaseDao deletes by it) and what the verification sends with it
 * (VerifyAmazonPurchaseInformation's fields).
 */
@Entity(tableName = "AmazonPurchaseTable")
data class AmazonPurchase(
    @PrimaryKey
    val receiptId: String,
    val userId: String,
    val productId: Int,
    val ratePlanId: Int,
    val isSandbox: Boolean,
)
