/*
 * Declares an open internal subclass of BridgeAdapterBase with no members of its own.
 */
package unnamed

internal open class BridgeAdapter : BridgeAdapterBase()
