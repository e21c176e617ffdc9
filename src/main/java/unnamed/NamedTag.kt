package unnamed

/**
 * Tag whose string form is its name.
 */
public class NamedTag<T>(private val name: String) {
    /**
     * There is no equals override, so tags with the same name are still compared by identity.
     */
    override fun toString(): String = name
}
