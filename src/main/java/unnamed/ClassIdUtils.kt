/*
 * Formats a class id as text, turning nested-name dots into '$'.
 */
package unnamed

fun classIdToString(classId: IntRangePair): String =
    formatClassId(classId)

private fun formatClassId(classId: IntRangePair): String {
    val shortName = classId.relativeName().asString().replace('.', '$')
    // With no package, Outer.Inner gives just Outer$Inner.
    return if (classId.packageName().isEmpty()) shortName else "" + classId.packageName() + '.' + shortName
}
