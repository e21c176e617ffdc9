/*
 * The three nullability modes that can be applied to a Java type.
 */
package unnamed

public enum class JavaTypeNullability {
    FORCE_FLEXIBILITY,
    NULLABLE,
    NOT_NULL;
}
