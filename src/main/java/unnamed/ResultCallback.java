/*
 * Relays an outcome to the ConsentHolder's listener: a failure sets false, a delivered value sets
 * true. The value is cast but its contents are not read, so any successful delivery counts as
 * true.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbxu;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class ResultCallback implements y4g {
    final ConsentHolder consentHolder;

    ResultCallback(ConsentHolder consentHolder) {
        this.consentHolder = consentHolder;
    }

    @Override
    public final void a(Throwable th) {
        ConsentHolder.getListener(this.consentHolder).setResult(false);
    }

    @Override
    public final void b(@NullableDecl Object obj) {
        zzbxu result = (zzbxu) obj;
        ConsentHolder.getListener(this.consentHolder).setResult(true);
    }
}
