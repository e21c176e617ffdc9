package unnamed

/**
 * Decides whether a transition from one declaration owner to another is accepted.
 */
public interface TransitionFilter {
    /**
     * Returns true when moving what away from the from owner is accepted.
     */
    public fun matches(what: DeclarationOwner, from: DeclarationOwner): Boolean

    /**
     * A TransitionFilter that accepts all transitions.
     */
    public object AcceptAll : TransitionFilter {
        /**
         * Ignores both owners, so no transition is ever rejected.
         */
        override fun matches(what: DeclarationOwner, from: DeclarationOwner): Boolean {
            return true
        }
    }
}
