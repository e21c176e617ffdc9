/*
 * Declares an open, internal BridgeAdapter subclass that adds no members.
 */
package unnamed

internal open class BaseHolderStub : BridgeAdapter()
