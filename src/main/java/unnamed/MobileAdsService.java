/*
 * Declares a Binder interface to a mobile-ads service in another process. It has getters and
 * setters for app volume, mute state, app id, a label and an enabled flag. It also has calls that
 * initialize or load an adapter from a DataSource and that register video, status and
 * adapter-provider listeners. Every method throws RemoteException, so callers must handle failures
 * of the remote side.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzff;

import java.util.List;

public interface MobileAdsService extends IInterface
{
    float getAppVolume() throws RemoteException;
    
    String getVersionString() throws RemoteException;
    
    List getItems() throws RemoteException;
    
    void initializeAdapter(final DataSource source, final String value) throws RemoteException;
    
    boolean isAppMuted() throws RemoteException;
    
    /**
     * Takes the string first and the source second, the reverse of initializeAdapter's order, and
     * allows the string to be null.
     */
    void loadAdapter(@Nullable final String value, final DataSource source) throws RemoteException;
    
    void setAppId(final String appId) throws RemoteException;
    
    void setAppMuted(final boolean muted) throws RemoteException;
    
    void setAppVolume(final float volume) throws RemoteException;
    
    void setEnabled(final boolean enabled) throws RemoteException;
    
    void setLabel(@Nullable final String label) throws RemoteException;
    
    void setVideoListener(final VideoListener listener) throws RemoteException;
    
    void setStatusListener(final StatusListener listener) throws RemoteException;
    
    void setAdapterProvider(final AdapterProvider provider) throws RemoteException;
    
    void updateSettings(final zzff settings) throws RemoteException;
    
    void zzi() throws RemoteException;
    
    void zzk() throws RemoteException;
    
    void zzr(final String value) throws RemoteException;
}
