/*
 * Declares a stateless singleton subtype of SealedBase.
 */
package unnamed

object IdleState : SealedBase()
