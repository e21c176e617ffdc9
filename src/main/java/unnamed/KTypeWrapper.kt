package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Overrides [equals] from [KType] to compare not only the origins but also the classes of both
 * [KClass] classifiers.
 */
internal class KTypeWrapper(private val origin: KType) : KType by origin {
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        // A non-wrapper argument yields a null origin here, so it never equals a wrapper.
        if (origin != (other as? KTypeWrapper)?.origin) return false
        val classifier = classifier
        // Classifiers that are not KClass, such as type parameters, make the wrapper unequal even
        // to itself.
        if (classifier !is KClass<*>) return false
        val otherClassifier = (other as? KType)?.classifier
        return when (otherClassifier) {
            is KClass<*> -> uj4.b(classifier) == uj4.b(otherClassifier)
            else -> false
        }
    }

    /**
     * Hashing only the origin keeps equal wrappers in the same bucket, since equality requires
     * equal origins.
     */
    override fun hashCode() = origin.hashCode()

    override fun toString() = "KTypeWrapper: $origin"
}
