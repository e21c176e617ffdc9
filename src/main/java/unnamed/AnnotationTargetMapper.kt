/*
 * Turns Java-style annotation argument names such as "TYPE" or "RUNTIME" into tw4 target sets and
 * rw4 retentions, then wraps each chosen constant's name into a b03 value. Arguments that are not
 * tc4, or whose name is null or unknown, add nothing.
 */
package unnamed

import java.util.EnumSet

object AnnotationTargetMapper {

    @JvmStatic
    internal fun resolveTargetType(module: vq5): uw4 {
        return yj2.b(tb4.d(), module.j().o(qi8.a.H))?.type
            ?: g23.d(f23.UNMAPPED_ANNOTATION_TARGET_TYPE)
    }

    fun createRetentionValue(pb: pb4): sq1<*>? {
        val tc = pb as? tc4 ?: return null
        // A null name or one not in the table returns null; for example "CLASS" maps to
        // rw4.BINARY.
        val retention = retentions[tc.e()?.b()] ?: return null
        return b03(
            oe1.d.c(qi8.a.K),
            uu5.m(retention.name)
        )
    }

    fun createTargetValue(arguments: List<pb4>): sq1<*> {
        // "METHOD" expands to three targets and "PACKAGE" to none, so the result can be longer or
        // shorter than the arguments, and repeated names stay repeated.
        val values = arguments.mapNotNull { it as? tc4 }
            .flatMap { targetsFor(it.e()?.b()) }

        return js(
            values.map {
                b03(
                    oe1.d.c(qi8.a.J),
                    uu5.m(it.name)
                )
            },
            vb4.a
        )
    }

    /**
     * Returns an empty set for a null or unknown name.
     */
    fun targetsFor(nameValue: String?): Set<tw4> =
        nameValue?.let { allowedTargets[it] } ?: emptySet()

    private val allowedTargets: Map<String, EnumSet<tw4>> =
        mapOf(
            "PACKAGE" to EnumSet.noneOf(tw4::class.java),
            "TYPE" to EnumSet.of(tw4.CLASS, tw4.FILE),
            "ANNOTATION_TYPE" to EnumSet.of(tw4.ANNOTATION_CLASS),
            "TYPE_PARAMETER" to EnumSet.of(tw4.TYPE_PARAMETER),
            "FIELD" to EnumSet.of(tw4.FIELD),
            "LOCAL_VARIABLE" to EnumSet.of(tw4.LOCAL_VARIABLE),
            "PARAMETER" to EnumSet.of(tw4.VALUE_PARAMETER),
            "CONSTRUCTOR" to EnumSet.of(tw4.CONSTRUCTOR),
            "METHOD" to EnumSet.of(tw4.FUNCTION, tw4.PROPERTY_GETTER, tw4.PROPERTY_SETTER),
            "TYPE_USE" to EnumSet.of(tw4.TYPE)
        )

    private val retentions: Map<String, rw4> =
        mapOf(
            "RUNTIME" to rw4.RUNTIME,
            "CLASS" to rw4.BINARY,
            "SOURCE" to rw4.SOURCE
        )
}
