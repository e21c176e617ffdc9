package unnamed

/** The handler that `CallbackHolder` can keep beside the pending sign-up; no caller sets one yet. */
interface CallbackHandler
