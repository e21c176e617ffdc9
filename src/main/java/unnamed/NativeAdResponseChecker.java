/*
 * Maps a native ad response to the stored PendingLoad when the response is non-null. A null
 * response becomes an already-failed future carrying zzelj with code 1.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzelj;

public final class NativeAdResponseChecker implements ThrowingFunction {
    public final PendingLoad nonNullResult;

    public NativeAdResponseChecker(PendingLoad nonNullResult) {
        this.nonNullResult = nonNullResult;
    }

    @Override
    public final PendingLoad apply(Object adResponse) {
        if (adResponse != null) {
            // The same stored instance is returned for every non-null response, whatever that
            // response contains.
            return this.nonNullResult;
        } else {
            return FutureUtils.immediateFailedFuture(new zzelj(1, "Retrieve required value in native ad response failed."));
        }
    }
}
