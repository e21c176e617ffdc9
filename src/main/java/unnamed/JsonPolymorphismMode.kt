/*
 * Lists three polymorphism modes: NONE, ALL_JSON_OBJECTS and POLYMORPHIC.
 */
package unnamed

public enum class JsonPolymorphismMode {
    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC
}
