/*
 * A closed set of singleton UI states. Because each is an object, `when` checks on the type cover
 * every case.
 */
package unnamed

sealed class ContentState : BaseState() {
    object LoadingState : ContentState()
    object EmptyState : ContentState()
    object ErrorState : ContentState()
    object SuccessState : ContentState()
    object RefreshingState : ContentState()
    object RetryState : ContentState()
    object OfflineState : ContentState()
    object HiddenState : ContentState()
    object DisabledState : ContentState()
}
