package unnamed

/**
 * Exposes its content Scope in addition to the BaseComponent members.
 */
interface ContentHost : BaseComponent {
    val content: Scope
}
