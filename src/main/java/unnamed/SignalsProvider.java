/*
 * Supplies a new SignalEvents on every call to get, holding the will-update, did-update and
 * failed-to-update GMS signal event types; the shared instance comes from SignalsProviderHolder.
 */
package unnamed;

public final class SignalsProvider implements Supplier2
{
    public static SignalsProvider getInstance() {
        return SignalsProviderHolder.get();
    }
    
    @Override
    public final Object get() {
        return zzb();
    }

    public final Object zzb() {
        return new SignalEvents(SignalEventType.REQUEST_WILL_UPDATE_GMS_SIGNALS, SignalEventType.REQUEST_DID_UPDATE_GMS_SIGNALS, SignalEventType.REQUEST_FAILED_TO_UPDATE_GMS_SIGNALS);
    }
}
