package unnamed

/**
 * Four fixed result constants, with no data attached to any of them.
 */
enum class SelectionResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED;
}
