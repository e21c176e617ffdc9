/*
 * Supplies a signal string that may be null, recomputed on each get by parsing a value read from
 * the provider.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class SignalStringProvider implements Supplier2 {
    private final com.google.android.gms.internal.ads.v8 config;
    private final DependencySupplier adProvider;

    public SignalStringProvider(com.google.android.gms.internal.ads.v8 config, DependencySupplier adProvider) {
        this.config = config;
        this.adProvider = adProvider;
    }

    @Override
    @Nullable
    public final String get() {
        return zzb();
    }

    @Nullable
    public final String zzb() {
        // Casts the provider to w8 and parses its a() value with SignalParser; a provider of any
        // other type fails with a ClassCastException.
        return SignalParser.parse(((com.google.android.gms.internal.ads.w8) adProvider).a()).getSignalString();
    }

}
