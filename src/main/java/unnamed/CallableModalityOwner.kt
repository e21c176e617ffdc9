/*
 * Declares inline, visibility, abstract and final flags on top of sc4.
 */
package unnamed

interface CallableModalityOwner : sc4 {
    val isInline : Boolean
    val visibility : jq9
    val isAbstract : Boolean
    val isFinal : Boolean
}
