package com.cytavex.hss;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.cytavex.hss.data.HSSError;
import com.cytavex.hss.listeners.HSSRequestListener;
import com.cytavex.hss.xml.IsAuthorizedNetworkHandler;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import unnamed.LicenseStore;
import unnamed.XmlRequestFactory;

/**
 * This class allows to monitor device connections.
 * 
 * It provides functions for wakelock and wifilock.
 * 
 * Finally it is responsible of verifying if a bearer or access point is authorized.
 * 
 */
public class HSSConnectionManager implements HSSRequestListener{

	/**
	 * Verdicts of the isAuthorizedNetwork request. UNKNOWN is also returned when nothing is
	 * cached.
	 */
	public static final int NETWORK_CONFIRMED = 0;
	public static final int NETWORK_UNKNOWN = 1;
	public static final int NETWORK_FORBIDDEN = 2;
	
	/**
	 * Connection=OFF.
	 * 
	 * Device is not connected to the Internet.
	 */
	public static final int CODE_CONNECTION_OFF		= 0;

	/**
	 * Description=GPRS.
	 * 
	 * Device is connected to the Internet using GPRS.
	 */
	public static final int CODE_CONNECTION_GPRS	= 1;

	/**
	 * Description=EDGE.
	 * 
	 * Device is connected to the Internet using EDGE.
	 */
	public static final int CODE_CONNECTION_EDGE	= 2;

	/**
	 * Description=3G.
	 * 
	 * Device is connected to the Internet using 3G.
	 */
	public static final int CODE_CONNECTION_3G		= 3;

	/**
	 * Description=LTE.
	 * 
	 * Device is connected to the Internet using LTE.
	 */
	public static final int CODE_CONNECTION_LTE		= 4;

	/**
	 * Description=CDMA.
	 * 
	 * Device is connected to the Internet using CDMA.
	 */
	public static final int CODE_CONNECTION_CDMA	= 5;

	/**
	 * Description=WIFI.
	 * 
	 * Device is connected to the Internet using WIFI.
	 */
	public static final int CODE_CONNECTION_WIFI	= 6;

	/**
	 * Description=WIMAX.
	 * 
	 * Device is connected to the Internet using WIMAX.
	 */
	public static final int CODE_CONNECTION_WIMAX	= 7;
	
	/**
	 * Description=ETHERNET.
	 * 
	 * Device is connected to the Internet using ETHERNET.
	 */
	public static final int CODE_CONNECTION_ETHERNET = 8;

	/**
	 * Description=BLUETOOTH.
	 * 
	 * Device is connected to the Internet using BLUETOOTH.
	 */
	public static final int CODE_CONNECTION_BLUETOOTH = 9;

	/**
	 * Description=OTHER.
	 * 
	 * Device is connected to the Internet using a different technology than the one described above.
	 */
	public static final int CODE_CONNECTION_OTHER	= 10;

	/**
	 * String Description=OFF.
	 * 
	 * Device is not connected to the Internet.
	 */
	public static final String CONNECTION_OFF = "OFF";

	/**
	 * String Description=GPRS.
	 * 
	 * Device is connected to the Internet using GPRS.
	 */
	public static final String CONNECTION_GPRS = "GPRS";

	/**
	 * String Description=EDGE.
	 * 
	 * Device is connected to the Internet using EDGE.
	 */
	public static final String CONNECTION_EDGE = "EDGE";

	/**
	 * String Description=3G.
	 * 
	 * Device is connected to the Internet using 3G.
	 */
	public static final String CONNECTION_3G = "3G";

	/**
	 * String Description=LTE.
	 * 
	 * Device is connected to the Internet using LTE.
	 */
	public static final String CONNECTION_LTE = "LTE";

	/**
	 * String Description=CDMA.
	 * 
	 * Device is connected to the Internet using CDMA.
	 */
	public static final String CONNECTION_CDMA = "CDMA";


	/**
	 * String Description=WIFI.
	 * 
	 * Device is connected to the Internet using WIFI.
	 */
	public static final String CONNECTION_WIFI = "WIFI";

	/**
	 * String Description=WIMAX.
	 * 
	 * Device is connected to the Internet using WIMAX.
	 */
	public static final String CONNECTION_WIMAX = "WIMAX";

	/**
	 * String Description=ETHERNET.
	 * 
	 * Device is connected to the Internet using ETHERNET.
	 */
	public static final String CONNECTION_ETHERNET = "ETH";
	
	/**
	 * String Description=BLUETOOTH.
	 * 
	 * Device is connected to the Internet using BLUETOOTH.
	 */
	public static final String CONNECTION_BLUETOOTH = "BTH";
 
	/**
	 * String Description=OTHER.
	 * 
	 * Device is connected to the Internet using a different technology than the one described above.
	 */
	public static final String CONNECTION_OTHER = "OTH";
	
	// ** Main variables **
	public Context context								=	null;
	public ConnectivityManager connectivityManager		=	null;
	public WifiManager wifiManager						=	null;
	public TelephonyManager telephonyManager			=	null;
	public PowerManager powerManager					= 	null;
	public WifiManager.WifiLock wifiLock				=	null;
	public PowerManager.WakeLock wakeLock				=	null;
	/**
	 * Cached verdicts keyed by bearer code; Wi-Fi verdicts are keyed by BSSID instead. Entries are
	 * only added and last for the instance's lifetime.
	 */
	public HashMap<Integer, Integer> confirmationByBearer = new HashMap<Integer, Integer>();
	public HashMap<String, Integer> confirmationByWifiAp = new HashMap<String, Integer>();
	
	public XmlRequestFactory requestFactory = null;
	
	public Set<ConnectionManagerListener> listeners = new HashSet<ConnectionManagerListener>();
	/**
	 * -1 means no confirmation request is pending. The bearer and BSSID record the network the
	 * pending request was made for, and they are passed to listeners.
	 */
	public int confirmationRequestId = -1;
	public int confirmationBearerCode = -1;
	public String confirmationBssid = null;
	
	/**
	 * getInstance returns this as-is. HSSClockManager handles null by retrying.
	 */
	public static HSSConnectionManager sInstance = null;

	/**
	 * Constructor
	 * @param context Context
	 */
	public HSSConnectionManager(Context context){
		
		// The application context holds no reference to an Activity.
		this.context		=	context.getApplicationContext();
		
		connectivityManager	=	(ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		telephonyManager	=	(TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
		powerManager		=	(PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wifiManager			=	(WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);

		// init xml request factory
		requestFactory = new XmlRequestFactory();
	}

	public synchronized static HSSConnectionManager getInstance() {
		return sInstance;
	}
	
	// ** Public methods **
	

	/**
	 * Returns the current bearer name
	 * @return String
	 */
	public String getBearer(){
		
		return getBearerName(null);
	}

	/**
	 * A null network means the active one. Codes without a case give "OTH".
	 */
	public String getBearerName(NetworkInfo activeNetwork){
		String bearer = CONNECTION_OTHER;
				
		switch(getBearerCodeFor(activeNetwork)){
			case CODE_CONNECTION_OFF:
				bearer = CONNECTION_OFF;
				break;
			case CODE_CONNECTION_GPRS:
				bearer = CONNECTION_GPRS;
				break;
			case CODE_CONNECTION_EDGE:
				bearer = CONNECTION_EDGE;
				break;
			case CODE_CONNECTION_3G:
				bearer = CONNECTION_3G;
				break;
			case CODE_CONNECTION_LTE:
				bearer = CONNECTION_LTE;
				break;
			case CODE_CONNECTION_CDMA:
				bearer = CONNECTION_CDMA;
				break;
			case CODE_CONNECTION_WIFI:
				bearer = CONNECTION_WIFI;
				break;
			case CODE_CONNECTION_ETHERNET:
				bearer = CONNECTION_ETHERNET;
				break;
			case CODE_CONNECTION_BLUETOOTH:
				bearer = CONNECTION_BLUETOOTH;
				break;
			case CODE_CONNECTION_WIMAX:
				bearer = CONNECTION_WIMAX;
				break;
				
		}
		
		return bearer;
	}
	
	
	/**
	 * Returns the current bearer name ID
	 * @return int
	 */
	public int getBearerCode(){
		return getBearerCodeFor(null);
	}

	/**
	 * On API 23+, reports OFF while the device is in doze and the app is not exempt. isConnected
	 * does not apply this check, so the two can disagree.
	 */
	public int getBearerCodeFor(NetworkInfo activeNetwork){
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			if(pm.isDeviceIdleMode() && !pm.isIgnoringBatteryOptimizations(context.getPackageName())) {
				// we are in doze mode and we are not whitelisted
				// app cannot effectively do anything and will not be able
				// to call the network anyway, so say we have no connection
				HSSLog.d("HSSConnectionManager", "Fake connection OFF as device is in doze mode and we are not whitelisted");
				return CODE_CONNECTION_OFF;
			}
		}
		
		// A connected network of an unmatched type stays OTHER.
		int bearer						=	CODE_CONNECTION_OTHER;
		
		if (activeNetwork == null)
			activeNetwork = connectivityManager.getActiveNetworkInfo();
		
		if(activeNetwork!=null && activeNetwork.isConnected()){
			
			// Return the connection type
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI){
				bearer	=	CODE_CONNECTION_WIFI;
				
			}else if(activeNetwork.getType() == ConnectivityManager.TYPE_WIMAX){
				bearer	=	CODE_CONNECTION_WIMAX;
				
			}else if(activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET){
				bearer =	CODE_CONNECTION_ETHERNET;

			}else if(activeNetwork.getType() == ConnectivityManager.TYPE_BLUETOOTH){
					bearer =	CODE_CONNECTION_BLUETOOTH;
			}else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE){
				
				// Mobiles
				switch(telephonyManager.getNetworkType()){
					case TelephonyManager.NETWORK_TYPE_EDGE:
						bearer	=	CODE_CONNECTION_EDGE;
						break;
					case TelephonyManager.NETWORK_TYPE_GPRS:
						bearer	=	CODE_CONNECTION_GPRS;
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						bearer	=	CODE_CONNECTION_LTE;
						break;
					// HSPA-family and UMTS count as 3G; other subtypes, including IDEN, map to
					// OTHER.
					case TelephonyManager.NETWORK_TYPE_HSDPA: // 3G
					case TelephonyManager.NETWORK_TYPE_HSUPA: // 3G
					case TelephonyManager.NETWORK_TYPE_HSPA: // 3G
					case TelephonyManager.NETWORK_TYPE_HSPAP: // 3G
					case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
						bearer	=	CODE_CONNECTION_3G;
						break;
					case TelephonyManager.NETWORK_TYPE_CDMA:
						bearer	=	CODE_CONNECTION_CDMA;
						break;
					default:
						bearer	=	CODE_CONNECTION_OTHER;
						break;
				}
			}
		}else{
			bearer	=	CODE_CONNECTION_OFF;
		}
			
		return bearer;
	}
	
	/**
	 * Returns whether the device is connected
	 * @return boolean
	 */
	public boolean isConnected(){
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		return(netInfo!=null && netInfo.isConnected());
	}
	
	/**
	 * Returns whether the device is connected through a mobile network
	 * @return boolean
	 */
	public boolean isConnectedInMobile(){
		
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		
		// Any connected non-Wi-Fi network is judged by the telephony network type. IDEN counts as
		// mobile here although getBearerCodeFor maps it to OTHER.
		if(info!=null && info.isConnected()) {
			if(info.getType()==ConnectivityManager.TYPE_WIFI) {
				return false;
			}
			switch(telephonyManager.getNetworkType()){
				
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_IDEN:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_LTE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
					return true;
					
				default:
					return false;
			}
			
		}
		return false;
		
	}
	
	/**
	 * Returns whether the device is connected through wifi
	 * @return boolean
	 */
	public boolean isConnectedInWifi(){
		// Goes through getBearerCodeFor, so in doze without exemption this returns false.
		return (getBearer().equals(CONNECTION_WIFI));
	}
	
	
	public int isCurrentNetworkConfirmed() {
		return isNetworkConfirmed(getBearerCode());
	}
	
	/**
	 * Without a BSSID there is no key, so the result is UNKNOWN.
	 */
	public int isCurrentWifiAPConfirmed() {
		String currentBss = getCurrentBssid();
		if(currentBss==null) {
			return NETWORK_UNKNOWN;
		}
		Integer apConf = confirmationByWifiAp.get(currentBss);
		return apConf==null?NETWORK_UNKNOWN:apConf.intValue();
	}
	
	/**
	 * Returns the confirmation state of the given bearer.
	 * @return int
	 */
	public int isNetworkConfirmed(int bearer) {
		if(bearer==CODE_CONNECTION_WIFI) {
			return isCurrentWifiAPConfirmed();
		}
		Integer confInt = confirmationByBearer.get(bearer);
		return confInt==null?NETWORK_UNKNOWN:confInt.intValue();
	}
	
	
	/**
	 * One request at a time. A call made while one is pending is dropped; its caller hears only
	 * the pending request's result.
	 */
	public synchronized void confirmCurrentNetwork() {
		
		if (confirmationRequestId > -1) {

			return;
		}
		
		confirmationBearerCode = getBearerCode();
		
		if(confirmationBearerCode == CODE_CONNECTION_WIFI) {
			confirmationBssid = getCurrentBssid();
			// Wi-Fi without a BSSID is reported UNKNOWN at once, and no request is sent.
			if(confirmationBssid == null ){
				// should not happen
				notifyNetworkConfirmation(NETWORK_UNKNOWN);
				return;
			}
		} else {
			confirmationBssid = null;
		}
			
		// HSSRequestManager.sInstance must be set before this is called.
		HSSRequestManager mgr = HSSRequestManager.sInstance;
		mgr.registerListener(this);	
		confirmationRequestId = mgr.addServiceRequest("IsNetworkConfirmed", null, 
				requestFactory.buildRequest("isAuthorizedNetwork", null, null), null);
	}
	@Override
	public void onHSSRequestComplete(int requestId, byte[] data, String encoding) {
		// If the bearer or BSSID changed since the request, the verdict belongs to another network
		// and is not applied.
		if (confirmationRequestId != requestId) {
			// not our request
			return;
		}
		if (confirmationBearerCode != getBearerCode() 
				|| (confirmationBearerCode == CODE_CONNECTION_WIFI && !confirmationBssid.equals(getCurrentBssid()))) {

			// not the network we asked for the identification
			confirmationRequestId = -1;
			HSSRequestManager.sInstance.unregisterListener(this);
			return;
		}

		SAXParserFactory mySAXParserFactory = LicenseStore.newSaxParserFactory();
		
	    try {
	    	SAXParser saxParser = mySAXParserFactory.newSAXParser();
	        
	        IsAuthorizedNetworkHandler handler = new IsAuthorizedNetworkHandler();	        
	        saxParser.parse(new ByteArrayInputStream(data), handler); 

	        // null means the response held no verdict; it is reported as UNKNOWN and not cached.
	        Boolean res = handler.isConfirmed();
	        
	        if (res != null) {
	        	
	        	if (confirmationBearerCode == CODE_CONNECTION_WIFI) {
	        		
	        		confirmationByWifiAp.put(confirmationBssid, res ? NETWORK_CONFIRMED : NETWORK_FORBIDDEN);
	        	} else {
	        		confirmationByBearer.put(confirmationBearerCode, res ? NETWORK_CONFIRMED : NETWORK_FORBIDDEN);
	        	}
	        	
	        	HSSRequestManager.sInstance.unregisterListener(this);
	        	
	        	confirmationRequestId = -1;
	        	
	        	notifyNetworkConfirmation(res ? NETWORK_CONFIRMED : NETWORK_FORBIDDEN);
	        	
	        } else {
	        	// service validity response failed, consider network is unknown for current bearer
	        	HSSRequestManager.sInstance.unregisterListener(this);
	        	confirmationRequestId = -1;
	        	notifyNetworkConfirmation(NETWORK_UNKNOWN);
	        }
	        
	         
	    } catch (Exception e) {
	    	// A parse failure is reported as UNKNOWN and nothing is cached.
	    	e.printStackTrace();
	    	confirmationRequestId = -1;
	    	HSSRequestManager.sInstance.unregisterListener(this);
	    	notifyNetworkConfirmation(NETWORK_UNKNOWN);
	    }
	}

	@Override
	public void onHSSRequestError(int requestId, HSSError error) {
		if (confirmationRequestId != requestId) {
			// not our request
			return;
		}
		// consider that when we get an error network is unknown
		confirmationRequestId = -1;
		HSSRequestManager.sInstance.unregisterListener(this);
		notifyNetworkConfirmation(NETWORK_UNKNOWN);
	}

	public static interface	ConnectionManagerListener {

		void onNetworkConfirmationUpdate(int bearer, String apBssid, int authorized);
	}
	
	/**
	 * A Set, so registering twice still gives one callback; guarded by the set's own monitor.
	 */
	public void registerListener(ConnectionManagerListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void unregisterListener(ConnectionManagerListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}
	
	
	public String	getCurrentBssid() {
		if(wifiManager.getConnectionInfo()!=null && wifiManager.getConnectionInfo().getBSSID()!=null)
			return String.valueOf(wifiManager.getConnectionInfo().getBSSID());
		else
			return null;
	}
	
	/**
	 * Copies under the lock and calls outside it, so listeners may register or unregister during
	 * the callback.
	 */
	public final void notifyNetworkConfirmation(int confirmation) {

		ArrayList<ConnectionManagerListener> listenersList = null;
		
		synchronized (listeners) {
			listenersList = new ArrayList<HSSConnectionManager.ConnectionManagerListener>(listeners);
		}
		
		for (final ConnectionManagerListener l : listenersList) {
			l.onNetworkConfirmationUpdate(confirmationBearerCode,
				confirmationBssid, confirmation);
		}
	}
	
	/**
	 * Locks wifi and device ressources
	 */
	public void	acquireLocks(){
		
		// Both locks are created together, once, so wakeLock is non-null whenever wifiLock is. API
		// 12+ uses the high-performance Wi-Fi mode.
		if(wifiLock==null){
			if (android.os.Build.VERSION.SDK_INT >= 12) { 
				wifiLock	=	wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, context.getPackageName());
			}
			else{
				wifiLock	=	wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, context.getPackageName());
			}
			
			wakeLock		=	powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, context.getPackageName());
		}

		// Acquired only when not held, so repeated calls add no extra reference counts.
		if(!wifiLock.isHeld()){
			wifiLock.acquire();
		}

		if(!wakeLock.isHeld()){
			wakeLock.acquire();
		}
	}
	
	/**
	 * Release wifi and device locks
	 */
	public  void releaseLocks(){
		
		// Releases until no longer held, dropping every count. Nulling the lock makes the next
		// acquire build a fresh one.
		if(wifiLock!=null){
			
			while(wifiLock.isHeld()){
				wifiLock.release();
			}
			
			wifiLock = null;
		}
		
		if(wakeLock!=null){
			
			while(wakeLock.isHeld()){
				wakeLock.release();
			}
			wakeLock=null;
		}
	}

}
