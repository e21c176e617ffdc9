package tv.molotov.android.framework.deeplink;

/**
 * Result of an attempted execution of a deep link.
 * <p>
 * - {@link #REDIRECTION}: a new activity is started to handle the action.
 * <p>
 * - {@link #STANDALONE}: the expected action is executed.
 * <p>
 * - {@link #NOT_HANDLED}: the expected action was either not recognized or not executed.
 */
public enum DeepLinkCompletionType {

    /**
     * REDIRECTION and STANDALONE both mean the link was acted on; only NOT_HANDLED means it was
     * not.
     */
    REDIRECTION, STANDALONE, NOT_HANDLED;

}
