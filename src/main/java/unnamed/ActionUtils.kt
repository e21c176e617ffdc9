package unnamed

/** Builds the page states and actions that screens start from. */
object ActionUtils {

    /** The state of a page opened with no action behind it: no title, template or metadata. */
    fun defaultPageState() = ActionPageState(title = "", template = "", metadata = HashMap())
}
