/*
 * Two stateless view states, idle and loaded, each a singleton object.
 */
package unnamed

sealed class UiState : ViewState() {
    object Idle : UiState()
    object Loaded : UiState()
}
