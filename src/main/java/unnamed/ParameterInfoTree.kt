/*
 * Holds parameter info; a named node also builds a nameless copy with every entry erased.
 */
package unnamed

class ParameterInfoTree(
    val parent: ParameterInfo? = null,
    val parametersInfo: List<ParameterInfo?> = emptyList(),
    val name: String? = null,
) {
    /**
     * Null when name is null; the copy has no name, so its own parentInfo is null.
     */
    val parentInfo =
        name?.let {
            ParameterInfoTree(
                parent = parent?.erased(),
                parametersInfo = parametersInfo.map { it?.erased() }
            )
        }
}
