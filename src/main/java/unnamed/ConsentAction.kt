package unnamed

/**
 * A consent choice saved before the consent SDK knows the user, applied once the user is set:
 * agree to all, disagree to all, or the purposes and vendors chosen one by one.
 */
sealed class ConsentAction {
    object AgreeToAll : ConsentAction()

    object DisagreeToAll : ConsentAction()

    data class Custom(
        val purposes: Map<String, Boolean>,
        val vendors: Map<String, Boolean>,
    ) : ConsentAction()
}
