package tv.molotov.android.deeplink;

/**
 * Describes how a deep link was completed.
 */
public enum DeepLinkCompletionType {

    REDIRECTION,

    STANDALONE,

    NOT_HANDLED
}
