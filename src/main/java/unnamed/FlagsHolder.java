/*
 * Exposes one shared Flags value. A static instance wraps a DefaultFlags supplier through
 * Providers.of and Providers.wrap, and isEnabled returns the boolean zza() of the Flags that
 * supplier gives.
 */
package unnamed;

public final class FlagsHolder implements FlagsSupplier
{
    private static final FlagsHolder INSTANCE;
    private final FlagsSupplier flagSupplier;
    
    static {
        INSTANCE = new FlagsHolder();
    }
    
    public FlagsHolder() {
        this.flagSupplier = Providers.wrap(Providers.of(new DefaultFlags()));
    }
    
    public static boolean isEnabled() {
        return FlagsHolder.INSTANCE.zza().zza();
    }
    
    @Override
    public final Flags zza() {
        return (Flags)this.flagSupplier.zza();
    }
}
