/*
 * Protected means a ProtectedItem with a PIN, still locked.
 */
package unnamed

fun ProtectableItem.isProtected(): Boolean {
    val item = this as? ProtectedItem
    return item != null && item.parentalPin != null && !item.isUnlocked
}
