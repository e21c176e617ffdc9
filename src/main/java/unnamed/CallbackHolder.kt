/*
 * Holds a shared pending action and consent handler, initially null.
 */
package unnamed

object CallbackHolder {
    var pendingAction: (() -> Unit)? = null

    var handler: ConsentAction? = null

}
