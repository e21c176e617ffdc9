/*
 * Defines a callable cancellation handler; the UserSupplied variant forwards each cause, possibly
 * null, to a wrapped lambda.
 */
package unnamed

public sealed interface CancelHandler : CancelHandlerBase {

    public operator fun invoke(cause: Throwable?)

    internal class UserSupplied(
        private val handler: (Throwable?) -> Unit
    ) : CancelHandler {
        override fun invoke(cause: Throwable?) = handler(cause)

        override fun toString(): String = "CancelHandler.UserSupplied[${simpleClassName(handler)}@${hexAddress()}]"
    }

}
