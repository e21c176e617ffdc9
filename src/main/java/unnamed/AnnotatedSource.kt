/*
 * Describes a source with a type, a source element and an argument map keyed by LanguageTag, plus
 * a default type derived from it.
 */
package unnamed

interface AnnotatedSource {
    val defaultType: tj3?
        get() {
            val resolvedClass: ge1? = l(this)
            var result: tj3? = null
            // The default is null unless l(this) yields a class that g23.m does not reject, in
            // which case it is k of that class.
            if (resolvedClass != null) {
                // Error classes have no usable name
                val descriptor
                        = if (g23.m(resolvedClass)) null else resolvedClass
                if (descriptor != null) {
                    result = k(descriptor)
                }
            }
            return result
        }
    val argumentMap: Map<LanguageTag, sq1<*>?>?
    val source: SourceElement2?
    val type: uw4?
}
