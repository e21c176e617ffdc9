package unnamed

/**
 * The app's single queue of update prompts, bound once by the navigator module. Nothing reads from
 * it or adds to it yet.
 */
class UpdatePromptQueue
