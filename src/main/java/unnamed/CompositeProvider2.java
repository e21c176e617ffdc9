/*
 * Each get() builds a new ExpiringClientInfo from three values: a ClientInfo from the first
 * provider, ClientSettings from the second, and the Long read from AD_DEVICE_INFO_EXPIRY_FLAG.
 */
package unnamed;

public final class CompositeProvider2 implements Supplier2 {
    private final InstanceProvider firstProvider;
    private final InstanceProvider secondProvider;

    public CompositeProvider2(InstanceProvider firstProvider, InstanceProvider secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        // The first provider must be a ClientProvider, or this cast throws ClassCastException.
        ClientInfo clientInfo = ((ClientProvider) this.firstProvider).get();
        ClientSettings settings = (ClientSettings) this.secondProvider.get();
        return new ExpiringClientInfo(clientInfo, (Long) AdDeviceInfoFlags.AD_DEVICE_INFO_EXPIRY_FLAG.read(), settings);
    }
}
