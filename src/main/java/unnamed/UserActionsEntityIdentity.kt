/*
 * Declares an extension that returns its UserActionsEntity receiver unchanged.
 */
package unnamed

fun UserActionsEntity.identity(): UserActionsEntity = this
