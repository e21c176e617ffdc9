/*
 * Element constraint carrying a forbidden-elements bitmask, exposed as a plain JVM field.
 */
package unnamed

internal class ForbiddenMaskHolder(@JvmField val forbiddenElementsBitmask: Int) : ElementConstraint()
