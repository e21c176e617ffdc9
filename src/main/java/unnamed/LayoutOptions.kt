/*
 * Holds an optional max count and aspect ratio that only the class itself can assign.
 */
package unnamed

class LayoutOptions protected constructor(
) : ParentState() {

    var maxCount: Int? = null
        private set
    var aspectRatio: Float? = null
        private set
}
