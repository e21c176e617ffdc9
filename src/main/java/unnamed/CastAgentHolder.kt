/*
 * Wraps a nullable CastAgent so holders compare and hash by that agent; two holders with null
 * agents are equal and both hash to 0.
 */
package unnamed

import tv.molotov.model.cast.CastAgent

class CastAgentHolder(val castAgent: CastAgent?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CastAgentHolder) return false
        if (castAgent != other.castAgent) return false
        return true
    }

    override fun hashCode(): Int {
        return castAgent?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CastAgentHolder(castAgent=$castAgent)"
    }
}
