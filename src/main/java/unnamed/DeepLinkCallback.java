package unnamed;

import tv.molotov.android.framework.deeplink.DeepLinkCompletionType;

/** Told how a deep link ended: handled (and how), or failed. */
public interface DeepLinkCallback {
    void onComplete(DeepLinkCompletionType type);

    void onFailure();
}
