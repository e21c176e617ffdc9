/*
 * Wraps one zzsm value fixed at construction. getResult returns it unchanged and may return null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzsm;

public final class ResultHolder {
    private final zzsm result;

    public ResultHolder(zzsm resultCode) {
        this.result = resultCode;
    }

    @Nullable
    public final zzsm getResult() {
        return this.result;
    }
}
