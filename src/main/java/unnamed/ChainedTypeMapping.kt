/*
 * Composes two type substitutions into one that applies the first and then the second. The
 * constructor is private, so combine is the only way to build one. combine returns the other side
 * as-is whenever one side reports itself empty, so a chained instance holds two non-empty parts,
 * which is why isEmpty can return false.
 */
package unnamed

class ChainedTypeMapping private constructor(
    private val first: TypeSubstitution,
    private val second: TypeSubstitution
) : TypeSubstitution() {

    companion object {
        @JvmStatic
        fun combine(first: TypeSubstitution, second: TypeSubstitution): TypeSubstitution {
            return if (first.isEmpty()) {
                second

            } else {
                if (second.isEmpty()) {
                    first

                } else {
                    ChainedTypeMapping(first, second)
                }
            }
        }
    }

    override fun isNullable(): Boolean {
        return this.first.isNullable() || this.second.isNullable()
    }

    override fun isNotNull(): Boolean {
        return this.first.isNotNull() || this.second.isNotNull()
    }

    override fun filterAnnotations(annotations: Annotations): Annotations {
        return this.second.filterAnnotations(this.first.filterAnnotations(annotations))
    }

    /**
     * The first substitution wins, and the second is asked only when the first returns null.
     */
    override fun getQualifier(key: KotlinType): TypeProjection? {
        val qualifier = this.first.getQualifier(key)
        return if (qualifier == null) this.second.getQualifier(key) else qualifier
    }

    override fun isEmpty(): Boolean {
        return false
    }

    /**
     * Order matters: the second substitution sees the type already rewritten by the first.
     */
    override fun applyToTopLevel(topLevelType: KotlinType, position: Variance): KotlinType {
        return this.second.applyToTopLevel(
            this.first.applyToTopLevel(topLevelType, position), position
        )
    }
}
