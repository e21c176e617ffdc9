package com.cytavex.hss;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.cytavex.hss.receivers.ConnectionChangeReceiver;
import com.cytavex.tools.data.utils.PrefFile;
import com.cytavex.tools.requests.handlers.RequestErrors;
import com.cytavex.tools.security.CryptoManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;

import unnamed.RequestCallback;
import unnamed.RequestManager;

/**
 * Keeps a wall-clock estimate that resists user clock changes by comparing
 * System.currentTimeMillis with SystemClock.elapsedRealtime. The user cannot set elapsedRealtime,
 * and it restarts at boot. The estimate is kept in an encrypted prefs file and checked against the
 * Date header of a time server.
 */
public class HSSClockManager implements RequestCallback,
		ConnectionChangeReceiver.ConnectionChangeListener {

	/**
	 * Ordinals are persisted under PREF_CLOCK_STATE, so reordering or inserting values changes the
	 * meaning of saved state.
	 */
	public enum ClockState {
		STATE_OK, STATE_MUST_VALIDATE, STATE_HACKED
	}

	
	/**
	 * Bound to the main looper, so periodic checks and retries run on the main thread whatever
	 * thread built the manager.
	 */
	public static Handler mainHandler = new Handler(Looper.getMainLooper());

	public PrefFile prefs = null;
	public ClockState clockState = ClockState.STATE_MUST_VALIDATE;
	public boolean started = false;


	/**
	 * elapsedRealtime of the last updateClockState or setSecureDate; used to recompute at most
	 * once every 2 s.
	 */
	public long lastSyncRuntime = 0;
	
	public String timeServerUrl = "https://time.server.example/time";

	// check time every week by default
	public long resyncPeriod = 7 * 24 * 3600 * 1000;
	// if we had a connection error, retry every hour
	public long resyncFailedPeriod = 3600 * 1000;

	/**
	 * elapsedRealtime when the last time request was sent; 0 means none was sent in this process.
	 */
	public long requestStartTime = 0;
	
	/**
	 * Parses HTTP Date headers such as "Sun, 06 Nov 1994 08:49:37 GMT". ENGLISH keeps day and
	 * month names parseable under any device locale. It is used only inside synchronized
	 * setSecureDate.
	 */
	public SimpleDateFormat dateFormat =  new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);

	/**
	 * -1 means no time request is in flight; launchTimeRequest adds a request only while it is -1.
	 */
	public int timeRequestId = -1;

	public static HSSClockManager instance = null;

	/**
	 * An unreadable prefs file falls back to a second read mode and then to empty prefs, which
	 * sends the next update down the first-check path.
	 */
	public HSSClockManager() {
		try {
			 if(!CryptoManager.getInstance().hasFile("HSSClockPrefs")) {
				 prefs = new PrefFile();
			 } else {
				 try {
					 prefs = new PrefFile(CryptoManager.getInstance().readFile("HSSClockPrefs", false));
				 } catch(Exception decryptException) {
				     try {
						 prefs = new PrefFile(CryptoManager.getInstance().readFile("HSSClockPrefs", true));
					 } catch(Exception eofexcept) {
					     prefs = new PrefFile();
					 }
				 }
			 }
		} catch (Exception err) {
			err.printStackTrace();
			prefs = new PrefFile();
		}
		// A missing key reads as 0 (STATE_OK); updateClockState below recomputes the state anyway.
		// A stored value outside the enum range throws here.
		clockState = ClockState.values()[prefs.getInt(PREF_CLOCK_STATE, 0)];
		// get time server from HSS Agent, in case it changed via update
		String s = prefs.getValueString(PREF_TIME_URL);
		// A URL saved by setServerConfig wins over the agent's; an empty string counts as unset.
		if (s == null || s.isEmpty()) {
			s = HSSAgent.time_server_url();
		}
		if (s != null && !s.isEmpty())
			timeServerUrl = s;
		HSSLog.d(TAG, "time server url: "+timeServerUrl);
		// Periods are stored in seconds, and values of 0 or less are ignored. 1000L forces long
		// math: 86400 s gives 86,400,000 ms, and large inputs cannot overflow int.
		int newResyncPeriod = prefs.getInt(PREF_RESYNC_PERIOD, 0);
		if (newResyncPeriod <= 0)
			newResyncPeriod = HSSAgent.time_update_frequency();
		if (newResyncPeriod > 0)
			resyncPeriod = newResyncPeriod * 1000L;

		int newResyncFailedPeriod = prefs.getInt(PREF_RESYNC_FAILED_PERIOD,	0);
		if (newResyncFailedPeriod > 0)
			resyncFailedPeriod = newResyncFailedPeriod * 1000L;
		

		// started is still false here, so this first pass cannot trust runtime progression since
		// the last save.
		updateClockState();

		mainHandler.postDelayed(periodicCheckTask, 30 * 1000);
	}

	// system time corrected with the stored offset
	public final long getCorrectedTimeMillis() {
		// correct system time
		long systemTime = System.currentTimeMillis();
		// The offset is trusted minus system time. Example: system 1,000,000 plus offset 5,000
		// gives 1,005,000.
		long corrected = systemTime + prefs.getLong(PREF_OFFSET, 0);
		return corrected;
	}
	
	public synchronized long getTrustedTimeMillis() {
		// make sure clock is up-to-date
		long runtime = SystemClock.elapsedRealtime();
		if(runtime-lastSyncRuntime>2000 ) {
			updateClockState();
		}
		// correct system time
		return getCorrectedTimeMillis();
	}
	
	private static final String TAG = "HSSClockManager";

	// pref keys
	private static final String PREF_LAST_SYSTEM_TIME = "last_system_time";
	private static final String PREF_LAST_TRUSTED_SYSTEM_TIME = "last_trusted_system_time";
	private static final String PREF_LAST_RUNTIME = "last_runtime";
	private static final String PREF_CLOCK_STATE = "clock_state";
	private static final String PREF_LAST_CLOCK_CHECK_TIME = "last_clock_check";
	private static final String PREF_OFFSET = "Offset";

	private static final String PREF_TIME_URL = "url";
	private static final String PREF_RESYNC_PERIOD = "resync_period";
	private static final String PREF_RESYNC_FAILED_PERIOD = "resync_failed_period";
	
	/**
	 * Compares runtime elapsed since the last save with system time elapsed. A gap over 60 s means
	 * the system clock was moved. Runtime that did not grow means a reboot.
	 */
	@SuppressWarnings("deprecation")
	public final synchronized void updateClockState() {
		long systemTime = System.currentTimeMillis();
		long correctedTime = getCorrectedTimeMillis();
		long runtime = SystemClock.elapsedRealtime();
		long lastTrustedSystemTime = prefs.getLong(PREF_LAST_TRUSTED_SYSTEM_TIME, 0);
		// With no record, the default makes deltaSystemTime 0.
		long lastSystemTime = prefs.getLong(PREF_LAST_SYSTEM_TIME, systemTime);
		long lastRuntime = prefs.getLong(PREF_LAST_RUNTIME, 0);
		long deltaSystemTime = systemTime - lastSystemTime;
		long trustedTime = correctedTime;
		if (runtime <= lastRuntime || lastRuntime == 0) {
			// runtime stopped or didn't increase since last run => device
			// restart or user removed battery
			HSSLog.d(TAG, "non increasing runtime, probably after a reboot");
			// No trusted time ever stored: accept system time as-is, giving an offset of 0.
			if (lastTrustedSystemTime <= 0) {
				// first check
				HSSLog.d(TAG, "first check ever, try to validate clock and use system clock at the moment");
				clockState = ClockState.STATE_MUST_VALIDATE;
				trustedTime = systemTime;
				prefs.setLong(PREF_LAST_TRUSTED_SYSTEM_TIME, trustedTime);
				prefs.setLong(PREF_OFFSET, systemTime-trustedTime);
			} else {
				// The system clock is earlier than at the last save, so it was set back; hold
				// trusted time at the last trusted value.
				if (deltaSystemTime < 0) {
					HSSLog.w(TAG, "detected clock rollback change, can't know how much");
					clockState = ClockState.STATE_MUST_VALIDATE;
					trustedTime = lastTrustedSystemTime;
				} else {
					// The trusted time never moves below the stored trusted value.
					clockState = ClockState.STATE_MUST_VALIDATE;
					if (correctedTime <= lastTrustedSystemTime)
						trustedTime = lastTrustedSystemTime;
				}
			}
		} else {
			HSSLog.d(TAG, "increasing runtime");
			// Runtime is added only when started is true. On the first pass in a process the last
			// trusted time is used unchanged.
			long deltaRuntime = runtime - lastRuntime;
			// the runtime progression can only be trusted if the client has started during the current runtime
			long theoreticalTrustedSystemTime = started ? lastTrustedSystemTime
					+ deltaRuntime : lastTrustedSystemTime;
			// Example: runtime +10 min, system +2 min; 10 > 2 + 1, so rollback. A pending
			// MUST_VALIDATE is never downgraded to HACKED.
			if (deltaRuntime > deltaSystemTime + 60
					* 1000) {
				HSSLog.w(TAG,
						"detected clock rollback change, delta_runtime = "
								+ deltaRuntime + " > delta_system = "
								+ deltaSystemTime);
				if (started) {
					HSSLog.d(TAG, "hacked, can guess clock, but will revalidate when possible");
					// guess trusted time if client has started during the current runtime
					if (clockState != ClockState.STATE_MUST_VALIDATE)
						clockState = ClockState.STATE_HACKED;

					// Rebases so corrected time equals lastTrusted + deltaRuntime. Example:
					// lastTrusted 1,000,000, deltaRuntime 600,000, system 900,000 gives offset
					// 700,000.
					prefs.setLong(PREF_OFFSET, theoreticalTrustedSystemTime
							- systemTime);
					// update trusted time to corrected one
					trustedTime = getCorrectedTimeMillis();

					// delete touch file, we cannot trust time
					try {
						CryptoManager.getInstance().deleteFile("lgy_drm_touch");
					} catch (Exception se) {
					}
				} else {
					HSSLog.d(TAG, "can not properly guess clock, must validate");
					// can't trust the theoretical time when the SDK waken up
					clockState = ClockState.STATE_MUST_VALIDATE;
					// Raises the offset by the gap so corrected time equals lastTrusted. Example:
					// corrected 800, lastTrusted 1000, offset 50 gives new offset 250.
					if(correctedTime<lastTrustedSystemTime) {
						prefs.setLong(PREF_OFFSET, lastTrustedSystemTime
								- correctedTime + prefs.getLong(PREF_OFFSET, 0));
						// update trusted time to corrected one
						trustedTime = lastTrustedSystemTime;
					} else {
						// started is false here, so this equals lastTrustedSystemTime.
						trustedTime = theoreticalTrustedSystemTime;
					}
				}
			} else {
				// no rollback detected
				if (Math.abs(deltaRuntime - deltaSystemTime) <= 60
						* 1000) {
					// system time has simply increased normally
					if (correctedTime < lastTrustedSystemTime) {
						// trusted time has been hacked => revalidate as soon as
						// possible
						HSSLog.d(TAG, "hacked, cannot guess clock, will revalidate when possible");
						// Same offset lift as the rollback case, so corrected time is never behind
						// the last trusted value.
						clockState = ClockState.STATE_MUST_VALIDATE;
						prefs.setLong(PREF_OFFSET, lastTrustedSystemTime
								- correctedTime + prefs.getLong(PREF_OFFSET, 0));
						// update trusted time to corrected one
						trustedTime = lastTrustedSystemTime;
					}
				} else {
					// system time moved forward faster than the runtime
					if (started) {
						// System time advanced more than 60 s beyond runtime. Rebasing the offset
						// on runtime cancels the forward jump.
						HSSLog.d(TAG, "detected clock change to the future, delta_runtime = "
										+ deltaRuntime
										+ " != delta_system = "
										+ deltaSystemTime);
						// guess trusted time if client has started during the current runtime
						if (clockState != ClockState.STATE_MUST_VALIDATE)
							clockState = ClockState.STATE_HACKED;

						prefs.setLong(PREF_OFFSET, theoreticalTrustedSystemTime
								- systemTime);
						try {
							CryptoManager.getInstance().deleteFile("lgy_drm_touch");
						} catch (Exception se) {
						}

						// update trusted time to corrected one
						trustedTime = getCorrectedTimeMillis();
					} else {
						HSSLog.d(TAG, "cannot properly guess clock, must validate");
						// can't trust the theoretical time when the SDK waken up
						clockState = ClockState.STATE_MUST_VALIDATE;
						if(correctedTime<lastTrustedSystemTime) {
							prefs.setLong(PREF_OFFSET, lastTrustedSystemTime
									- correctedTime + prefs.getLong(PREF_OFFSET, 0));
							// update trusted time to corrected one
							trustedTime = lastTrustedSystemTime;
						} else {
							// Equals lastTrustedSystemTime, since started is false.
							trustedTime = theoreticalTrustedSystemTime;
						}
					}
				}
			}
		}
		// New baselines; the next call measures its deltas from these values.
		prefs.setLong(PREF_LAST_TRUSTED_SYSTEM_TIME, trustedTime);
		prefs.setLong(PREF_LAST_RUNTIME, runtime);
		prefs.setLong(PREF_LAST_SYSTEM_TIME, systemTime);
		prefs.setInt(PREF_CLOCK_STATE, clockState.ordinal());

		// From here on, runtime progression within this process is trusted.
		started = true;
		lastSyncRuntime = runtime;
		HSSLog.d(TAG, "current date: "+getCurrentDate());
		
		if ((clockState == ClockState.STATE_MUST_VALIDATE || clockState == ClockState.STATE_HACKED)) {
			HSSLog.d(TAG, "should revalidate now, cannot trust time");
			// time is not reliable, retry as soon as possible unless a request
			// was launched less than the failed period ago
			long timeSinceLastRequest = SystemClock.elapsedRealtime() - requestStartTime; 
			// While untrusted, at most one request is made per resyncFailedPeriod. Example: period
			// 3,600,000 ms, last request 1,000,000 ms ago: "will revalidate in 2600 seconds".
			if (requestStartTime==0 || timeSinceLastRequest > resyncFailedPeriod) {
				// no recent request, request it now
				HSSLog.d(TAG, "will revalidate now, cannot trust time");
				launchTimeRequest();
			} else {
				HSSLog.d(TAG,
						"will revalidate in " + ((resyncFailedPeriod - timeSinceLastRequest) / 1000) + " seconds");
			}
		} else {
			// check if we should check clock via time server
			if(clockState == ClockState.STATE_HACKED) {
				long currentTime = getCorrectedTimeMillis();
	    		long lastCheckTime = prefs.getLong(PREF_LAST_CLOCK_CHECK_TIME, 0);
	    		long timeSinceLastCheck = currentTime - lastCheckTime;
				if (timeSinceLastCheck > resyncPeriod) {
					// clock should be validated
					launchTimeRequest();
				} else {
					HSSLog.d(TAG,
							"will revalidate in " + ((resyncPeriod - timeSinceLastCheck) / 1000) + " seconds");
				}
			} else {
	    		// A check time of 0 (never validated) makes the difference exceed resyncPeriod, so
	    		// a request goes out at once.
	    		long lastCheckTime = prefs.getLong(PREF_LAST_CLOCK_CHECK_TIME, 0);
	    		long currentTime = getCorrectedTimeMillis();
	    		long timeSinceLastCheck = currentTime - lastCheckTime;
				if (timeSinceLastCheck > resyncPeriod && (requestStartTime == 0
						|| SystemClock.elapsedRealtime() - requestStartTime > resyncFailedPeriod)) {
					// clock should be validated
					launchTimeRequest();
				} else {
					HSSLog.d(TAG,
							"will revalidate in " + ((resyncPeriod - timeSinceLastCheck) / 1000) + " seconds");
				}
			}
    	}
		// save prefs async
		try {
			// Writing on a daemon thread keeps file I/O off the caller. savePrefs locks this
			// manager, so the write waits until this method returns. Failure to start the thread
			// is ignored; prefs stay in memory until the next save.
			Thread savePrefs = new Thread() {
				@Override
				public void run() {
					savePrefs();
				}
			};
			savePrefs.setDaemon(true);
			savePrefs.start();
		} catch (Exception err) {
		} catch (OutOfMemoryError e) {
		}
	}
	
	/**
	 * Used for delayed retries. Callers remove it before posting, so at most one is pending.
	 */
	public Runnable launchRequestTask = new Runnable() {

		@Override
		public void run() {
			launchTimeRequest();
		}
		
	};

	/**
	 * The connection manager may not exist yet; until it does, poll every 500 ms.
	 */
	public final void launchTimeRequest() {
		try {
			if(HSSConnectionManager.getInstance()==null) {
				mainHandler.removeCallbacks(launchRequestTask);
				mainHandler.postDelayed(launchRequestTask, 500);
				return;
			}
			// When a connection arrives, onNewBearerCode calls back here.
			if (!HSSConnectionManager.getInstance().isConnected()) {
				// no connection, wait for one
				ConnectionChangeReceiver.getInstance().registerListener(this);
			} else {
				// avoid queued checks
				if (timeRequestId == -1) {
					HSSLog.d(TAG, "launchTimeRequest");
					requestStartTime = SystemClock.elapsedRealtime();
					RequestManager.getInstance().registerListener(this);
					// requestStartTime is set before the request so the throttle in
					// updateClockState counts from the attempt.
					timeRequestId = RequestManager.getInstance().addRequest("time", timeServerUrl, 2, null); 
				}
			}
		} catch(Exception se) {
			HSSLog.w(TAG, "launchTimeRequest, exception: "+se.getMessage());
			// schedule retry in case of failure also
			mainHandler.removeCallbacks(launchRequestTask);
			// A failed launch is retried after resyncFailedPeriod.
			mainHandler.postDelayed(launchRequestTask, resyncFailedPeriod);
		}

	}


	/**
	 * synchronized(this) here locks the Runnable, not the manager; updateClockState takes the
	 * manager lock itself. Every 30 s this removes any pending launchRequestTask, so a longer
	 * delayed retry does not survive a tick; the throttle in updateClockState relaunches instead.
	 */
	public Runnable periodicCheckTask = new Runnable() {

		@Override
		public void run() {
			synchronized (this) {
				long runtime = SystemClock.elapsedRealtime();
				// only update the clock state if it was not updated recently
				if(runtime-lastSyncRuntime>2000) {
					updateClockState();
				}
				// cancel a pending request launch and schedule the next periodic check
				mainHandler.removeCallbacks(launchRequestTask);
				mainHandler.postDelayed(periodicCheckTask, 30 * 1000);
			}
		}
	};

	/**
	 * Write failures are only logged; the in-memory prefs stay current.
	 */
	public final synchronized void savePrefs() {
		try {
			CryptoManager.getInstance().writeFile(prefs.toByteArray(),
					"HSSClockPrefs");
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * Server dates from other exchanges are applied only while the clock is not already validated.
	 */
	public synchronized void setSecureDateIfUntrusted(String dateStr) {
		if (clockState != ClockState.STATE_OK) {
			HSSLog.d(TAG,"setSecureDateFromHSS: "+dateStr);
			setSecureDate(dateStr);
		}
	}
	
	public Date getCurrentDate() {
		return new Date(getTrustedTimeMillis());
	}
	
	/**
	 * A parse failure leaves every value unchanged and keeps the touch file. Example: server
	 * 1,700,000,000,000 and system 1,699,999,990,000 give an offset of 10,000.
	 */
	public synchronized void setSecureDate(String dateStr) {
		try {
			HSSLog.d(TAG, "setSecureDate: " +dateStr);
			SimpleDateFormat format = dateFormat;
			long systemTime = System.currentTimeMillis();
			long runtime = SystemClock.elapsedRealtime();
			// update state with server time
			long trustedTime = format.parse(dateStr).getTime();
			clockState = ClockState.STATE_OK;
			prefs.setLong(PREF_OFFSET, trustedTime - systemTime);
			prefs.setLong(PREF_LAST_TRUSTED_SYSTEM_TIME, trustedTime);
			prefs.setLong(PREF_LAST_RUNTIME, runtime);
			prefs.setInt(PREF_CLOCK_STATE, clockState.ordinal());
			// Stored in trusted time, because the resync check compares it with corrected time.
			prefs.setLong(PREF_LAST_CLOCK_CHECK_TIME, trustedTime);

			lastSyncRuntime = runtime;
			
			savePrefs();
		} catch(Exception se) {
			se.printStackTrace();
			return;
		}
		try {
			CryptoManager.getInstance().deleteFile("lgy_drm_touch");
		} catch (Exception se) {
		}
	}

	/**
	 * Periods are in seconds. An empty URL or a period of 0 or less leaves the current value.
	 */
	public synchronized void setServerConfig(String url, int resyncSecondPeriod, int resyncFailedSecondPeriod) {
		if (url != null && !url.isEmpty()) {
			// save url
			timeServerUrl = url;
			prefs.setString(PREF_TIME_URL, url);
		}
		
		if (resyncSecondPeriod > 0) {
			resyncPeriod = resyncSecondPeriod * 1000L;
			prefs.setInt(PREF_RESYNC_PERIOD, resyncSecondPeriod);
		}
		if(resyncFailedSecondPeriod>0) {
			resyncFailedPeriod = resyncFailedSecondPeriod * 1000L;
			prefs.setInt(PREF_RESYNC_FAILED_PERIOD, resyncFailedSecondPeriod);
		}
		
		savePrefs();
	}

	@Override
	public void onNewBearerCode(int code) {
		// Any bearer except OFF counts. The listener is removed, so each wait triggers at most one
		// launch.
		if (code != HSSConnectionManager.CODE_CONNECTION_OFF) {
            // remove consumed event listener
			ConnectionChangeReceiver.getInstance().unregisterListener(this);
			launchTimeRequest();
		}
	}

	@Override
	public void onRequestComplete(int requestId, byte[] data, String encoding, Header[] headers) {
		// Error responses also carry a Date header, so both callbacks try it.
		if (timeRequestId != requestId)
			return;
		boolean setSecureDate = applyDateHeader(headers);
		// Reset before scheduling a retry so the next launch is not blocked.
		timeRequestId = -1;
		if (!setSecureDate)
			mainHandler.postDelayed(launchRequestTask, resyncFailedPeriod);
	}

	@Override
	public void onRequestError(int requestId, RequestErrors error, String errMsg, byte[] data, Header[] headers) {
		if (timeRequestId != requestId)
			return;
		boolean setSecureDate = applyDateHeader(headers);
		timeRequestId = -1;
		if (!setSecureDate)
			mainHandler.postDelayed(launchRequestTask, resyncFailedPeriod);
	}

	@Override
	public void onRequestStarted(int requestId, String serviceReq) {
		
	}

	/**
	 * @return true if date was correctly retrieved and applied, else false
	 */
	public final boolean applyDateHeader(Header[] headers) {
		// The first non-null header named exactly "Date" (case-sensitive) is used. It returns true
		// even if setSecureDate then fails to parse it.
		if (headers == null)
			return false;
		// look for date header in order to apply
		for (Header h : headers) {
			if (h == null)
				continue;
			final String name = h.getName();
			if ("Date".equals(name)) {
				setSecureDate(h.getValue());
				return true;
			}
		}
		return false;
	}


}
