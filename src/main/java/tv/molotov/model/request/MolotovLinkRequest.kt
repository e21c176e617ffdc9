/*
 * Wraps one code string as a link request body.
 */
package tv.molotov.model.request

data class MolotovLinkRequest(val code: String)
