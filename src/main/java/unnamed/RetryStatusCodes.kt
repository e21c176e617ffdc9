/*
 * Provides a fixed list of HTTP status codes flagged for retry.
 */
package unnamed

object RetryStatusCodes {
    private val retryStatusCodes = listOf<Int>(403, 404, 503, 504)
    
    fun getStatusCodes(): List<Int> = retryStatusCodes
}
