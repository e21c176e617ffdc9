package com.cytavex.hss;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;
import com.cytavex.hss.downloads.HSSDownloadState;
import com.cytavex.hss.listeners.HSSDownloadListener;
import com.cytavex.hss.listeners.HSSRequestListener;
import com.cytavex.hss.utils.HSSUtils;
import com.cytavex.player.LgyPlayer;
import com.cytavex.player.LgyTrack;
import com.cytavex.splayer.SPlayerModuleInitHandler;
import com.cytavex.tools.security.CryptoManager;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import unnamed.MessageBuilder;
import unnamed.PlayerListener;
import unnamed.HSSPlayerCallbacks;
import unnamed.PlayerEngine;

public class HSSPlayer implements HSSDownloadListener, PlayerListener, HSSRequestListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
	MediaPlayer.OnInfoListener, SPlayerModuleInitHandler, HSSPlayerCallbacks, LgyPlayer.AdaptiveStreamingListener, MediaPlayer.OnBufferingUpdateListener, LgyPlayer.ExtraInfoListener, MediaPlayer.OnVideoSizeChangedListener
{

	private final static String TAG = "HSSPlayer";

	public static boolean debugLogging;

	public enum PlayerState {
		UNINITIALIZED,
		INITIALIZED,
		ERROR,
		OPENING,
		OPENED,
		COMPLETED,
		PLAYING,
		SEEKING,
		BUFFERING;
	}

	public static UUID widevineUuid = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"); // Widevine Modular Protection System ID

	// player engine
	public PlayerEngine engine = null;

	// player state
	public PlayerState state = PlayerState.INITIALIZED;

	// current playback hss download
	public HSSDownload download = null;

	// player's output surface
	public SurfaceHolder surfaceHolder = null;

	// used to listen to buffering update
	public MediaPlayer.OnBufferingUpdateListener bufferingListener = null;

	// buffer offset list
	public ArrayList<Long> bufferOffsets = null;
	// last buffered position check timestamp
	public long lastBufferCheckTime = 0L;
	// current buffer offset
	public int bufferOffsetIndex = 0;

	// license server url
	public String licenseUrl = null;
	// license server data
	public byte[] licenseData = null;

	public String widevineLicenseUrl = null;
	public String playreadyLicenseUrl = null;
	public String certificateUrl = null;

	public String drmScheme = null;

	// current drm agent selection preference
	public List<Integer> drmPreferences = null;

	// locking object for drm module check
	public Object drmLock = new Object();

	// key IDs by widevine handle
	public HashMap<Long, byte[]> keyCache = new HashMap<Long, byte[]>();

	// key IDs whose key was received
	public HashMap<byte[], Boolean> keyIdCache = new HashMap<byte[], Boolean>();

	// bit mask of the DRM agents supported by the device
	public int pendingCount = 0;

	public int licenseErrorCode = 0;

	public boolean stopped = false;

	// player handler
	public Handler handler;

	// context
	public Context context = null;

	public double getPictureAspectRatio()
	{
		// The field is read once, so the null check and the call use the same engine even if
		// another thread clears the field.
		PlayerEngine engine = this.engine;
		return (engine != null) ? engine.getPictureAspectRatio() : 0.0;
	}

	public synchronized PlayerState getState()
	{
		return this.state;
	}

	public long getPosition()
	{
		PlayerEngine engine = this.engine;
		if(engine == null)
			return 0;
		return engine.getPosition();
	}

	/**
	 * Returns the current maximum position regarding current player download state.
	 * While the attached download is not done and has property 16, the position is estimated
	 * from the downloaded bytes.
	 * Returns 0 if there's no engine, returns the engine's duration if there's no HSSDownload
	 * attached or if no estimate is needed.
	 * @return The current maximum buffered position
	 */
	public synchronized long getMaximumPosition()
	{
		long pos = 0;

		if (this.engine == null)
			return 0;

		if (this.download == null)
			return this.engine.getDuration();

		// Only a download that is not DONE and has property 16 gets a byte-based estimate. Every
		// other download reports the full engine duration.
		if((this.download.getState() != HSSDownloadState.DONE) && (this.download.hasProperty(16L))){

			long currentOffset = this.download.getBytesDownloaded();

			// update the buffer offset index only if delay is elapsed
			if((this.lastBufferCheckTime + 2000) < System.currentTimeMillis()){

				if (this.bufferOffsets != null) {
					// search buffer offset status
					for (int i = this.bufferOffsetIndex; i < this.bufferOffsets.size(); i++) {
						if (this.bufferOffsets.get(i) > currentOffset) {
							this.bufferOffsetIndex = i;
							break;
						}
					}
	
					// Multiplies before dividing to keep precision. For example, a duration of
					// 600000 with 25% of the bytes downloaded gives 150000, which becomes 149990
					// after the safety margin.
					pos = (int)(this.engine.getDuration() * currentOffset / this.download.getSize());
					this.lastBufferCheckTime = System.currentTimeMillis();
					// remove a safe distance
					pos = Math.max(0, pos - 10);
				}
				else {
					pos = (int)(this.engine.getDuration() * currentOffset / this.download.getSize());
					this.lastBufferCheckTime = System.currentTimeMillis();

					// remove a safe distance
					pos = Math.max(0, pos - 10);
				}
			}
			else {
				pos = (int)(this.engine.getDuration() * currentOffset / this.download.getSize());
				this.lastBufferCheckTime = System.currentTimeMillis();

				// remove a safe distance
				pos = Math.max(0, pos - 10);
			}
		}
		else
			pos = this.engine.getDuration();

		return pos;
	}

	/**
	 * Gets the estimated sample aspect ratio of the video we are playing.
	 * @return the estimated sample aspect ratio of the video we are playing, or 0 when there is no engine.
	 */
	public double getSampleAspectRatio()
	{
		PlayerEngine engine = this.engine;
		if(engine != null)
			return engine.getSampleAspectRatio();
		else
			return 0;
	}

	/**
	 * Gets the name of the video codec of the current open media.
	 * @return the name of the video codec or an empty string if there is no engine.
	 */
	public String getVideoCodecName() {
		PlayerEngine engine = this.engine;
		return (engine != null) ? engine.getVideoCodecName() : "";
	}

	/**
	 * Gets the width of the video we are playing
	 * @return The width of the video we are playing or 0 if there is no engine.
	 */
	public int getVideoWidth() {
		PlayerEngine engine = this.engine;
		return (engine != null) ? engine.getVideoWidth() : 0;
	}

	/**
	 * Gets the height of the video we are playing
	 * @return The height of the video we are playing or 0 if there is no engine.
	 */
	public int getVideoHeight() {
		PlayerEngine engine = this.engine;
		return (engine != null) ? engine.getVideoHeight() : 0;
	}

	/**
	 * Gets the available tracks of the media currently opened. If there is no engine,
	 * this will return null.
	 * @return The array of tracks avaiable or {@code null}.
	 */
	public LgyTrack[] getTracks() {
		PlayerEngine engine = this.engine;
		return (engine != null) ? engine.getTracks() : null;
	}

	/**
	 * Gets the index of the selected track of a given type. This will take
	 * the same index value as returned by the getTracks() array methods.
	 * @param type The type of tracks that are tested
	 * @return the corresponding index in LgyTrack[] get from getTracks() or -1 if
	 * there is no engine.
	 */
	public int getSelectedTrackIndex(LgyTrack.TrackType type) {
		PlayerEngine engine = this.engine;
		return (engine != null) ? engine.getSelectedTrackIndex(type) : -1;
	}

	/**
	 * Gets the playready security level read from the device certificate template.
	 * @return the security level, or 0 if it could not be read.
	 */
	public int getPlayreadyLevel() {
		int level = 0;
		if(HSSLibraryManager.getInstance() != null && HSSLibraryManager.getInstance().isInitialized()){
			byte[] data = CryptoManager.getInstance().readFile("devcerttemplate.dat", false);
			if(data != null){
				// The template is read as UTF-16LE text before searching for the tags.
				String cert = new String(data, Charset.forName("UTF-16LE"));
				int startToken = cert.indexOf("<SECURITYLEVEL>");
				int endToken = cert.indexOf("</SECURITYLEVEL>");
				// A tag at index 0 or a missing tag leaves the level at 0.
				if(startToken > 0 && endToken > 0){
					// skip the opening tag
					startToken += "<SECURITYLEVEL>".length();
					String levelStr = cert.substring(startToken, endToken);
					// A non-numeric level throws NumberFormatException to the caller.
					return Integer.valueOf(levelStr);
				}
			}
		}
		return level;
	}

	/**
	 * Gets the redirected url if the input stream url was obtained
	 * after url redirection.
	 * @return the redirected url (if any) or an empty String.
	 */
	public String getRedirectedUrl() {
		PlayerEngine engine = this.engine;
		return (engine != null) ? engine.getRedirectedUrl() : "";
	}

	/**
	 * Used internaly to get drm informations needed by native player.
	 */
	@Override
	public Object getSpecificData(int moduleId, long handle, int tag) {
		// module 3 is widevine
		if(moduleId == 3){
			switch(tag){
			// Tags 4097 and 4098 both return the Widevine session id for this handle.
			case 4097:
				return widevine_get_session_id(handle);
			case 4096:
				// must return UUID
				return widevineUuid;
			case 4098:
				return widevine_get_session_id(handle);
			case 8192:
				// Returns null when no key ID was recorded for this handle.
				byte[] kid = keyCache.get(Long.valueOf(handle));
				if(kid != null){
					HSSLog.d(TAG, "KID found for widevine handle " + handle + "(" + kid.length + "): " + HSSUtils.getHexString(kid));
				}
				else{
					HSSLog.d(TAG, "KID not found for widevine handle " + handle);
				}
				return kid;
			case 8193:
				byte[] keyId = keyCache.get(Long.valueOf(handle));
				if(keyId != null){
					// wait until the key is received, at most 40 times
					int waitCount = 0;
					while (!stopped && surfaceHolder != null) {
						boolean keyFound = false;
						if (waitCount < 40) {
							
							waitCount++;
						}
						else {
							waitCount = 0;
							break;
						}
						// Scans with Arrays.equals because byte[] keys hash by identity, so
						// keyIdCache.get() with an equal but separate array would not find the
						// entry.
						Iterator<byte[]> iterator = keyIdCache.keySet().iterator();
						while (iterator.hasNext()) {
							byte[] kData = iterator.next();
							if (Arrays.equals(kData, keyId)) {
								keyFound = true;
								break;
							}
						}
						if (!keyFound) {
							HSSLog.d(TAG, MessageBuilder.newBuilder("waiting for key to be received for KID: ").append(HSSUtils.getHexString(keyId)).append(", kid status size ").append(keyIdCache.size()).toString());
							try {
								Thread.sleep(100);
							}
							catch (InterruptedException e) {
							}
						}
						else {
							break;
						}
					}
				}
				return null;

			case 65536:
				HSSLog.d(TAG, MessageBuilder.newBuilder("getSpecificData: get Widevine level: ").append(widevine_get_level(handle)).toString());
				return widevine_get_level(handle);
			default:
				break;
			}
		}
		
		return null;
	}

	@Override
	@TargetApi(18)
	public int getPreferedModule(int[] moduleList) {
		HSSLog.d(TAG, "get preferred module - start");

		// Returns -1 before taking the lock or posting anything once stopped.
		if (this.stopped) {
			HSSLog.d(TAG, "get preferred module - stop, player was stopped, return -1");
			return -1;
		}

		// check module availability
		boolean marlin = false;
		// Marlin needs its native library in nativeLibraryDir, and the download must have
		// protection type 4 or fetch its license later. With no download, a license URL or DRM
		// scheme is also needed.
		if((download == null || download.getInstalledProtectionType() == 4 || download.retrieveLicenseLater())
				&& this.marlin_allowed() && new File(context.getApplicationInfo().nativeLibraryDir + "/libWasabiJni.so").exists()
				&& (((this.licenseUrl != null) && !this.licenseUrl.isEmpty() ||
				(this.drmScheme != null && !this.drmScheme.isEmpty()) ||
				(download != null))))
			marlin = true;

		boolean playready = false;
		// PlayReady needs liblgymsdrm.so, and the download must have protection type 2 or fetch
		// its license later. With no download, some license URL, certificate URL or license data
		// must be set.
		if((download == null || download.getInstalledProtectionType() == 2 || download.retrieveLicenseLater())
				&& this.playready_allowed() && new File(context.getApplicationInfo().nativeLibraryDir + "/liblgymsdrm.so").exists()
				&& (((this.licenseUrl != null) && !this.licenseUrl.isEmpty()) || (this.playreadyLicenseUrl != null && !this.playreadyLicenseUrl.isEmpty()) || (certificateUrl != null && !certificateUrl.isEmpty()) || (this.licenseData != null && this.licenseData.length > 0) || download != null))
			playready = true;

		// try get lock
		HSSLog.d(TAG, "get preferred module - get lock");
		// The runnable is posted while drmLock is held, so it only enters its block after wait()
		// releases the lock. This method must not run on the handler's own thread, or the posted
		// runnable could never run while this thread waits.
		synchronized (this.drmLock) {

			HSSLog.d(TAG, "get preferred module - locked");

			final Handler h = this.handler;

			h.post(new Runnable() {

				@Override
				public void run() {
					// the lock is only released once the original thread waits,
					// so notify() cannot be called before wait()

					synchronized (HSSPlayer.this.drmLock) {
						HSSLog.d(TAG, "get preferred module - in handler start");

						// query the drm agents supported by the device
						pendingCount = HSSAgent.getInstance().getSupportedDrmAgents();
						HSSLog.d(TAG, "get preferred module - in handler end");

						// wake up original thread
						drmLock.notify();
					}
				}
			});

			// wait for drm check to be complete
			try {
				// An interrupt ends the wait early, and pendingCount may then still hold its
				// earlier value.
				drmLock.wait();
				HSSLog.d(TAG, "get preferred module - done waiting");
			}
			catch (InterruptedException e) {
				// interrupted !
				e.printStackTrace();
			}
		}

		boolean widevine = false;
		// JELLY_BEAN_MR2 is API 18, matching @TargetApi(18).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// Widevine counts as available when any bit of 0x68 is set in the mask from
			// getSupportedDrmAgents, the download fits and a license source exists.
			if((download == null || download.getInstalledProtectionType() == 5 || download.retrieveLicenseLater()) && (pendingCount & 0x68) != 0
					&& (((this.licenseUrl != null) && !this.licenseUrl.isEmpty()) || (this.widevineLicenseUrl != null && !this.widevineLicenseUrl.isEmpty()) || (download != null))) {
				widevine = true;
			}
			HSSLog.d(TAG, "getPreferedModule: this SDK supports widevine, and this device supports it = " + widevine);

		}

		ArrayList<Integer> keepedAgents = new ArrayList<Integer>();
		int module = -1;

		// module ids: 1 = playready, 4 = marlin, 3 = widevine
		if(moduleList != null){
			for(int mod : moduleList){
				HSSLog.d(TAG, "one module is " + mod);
				// The contains checks drop duplicate ids in moduleList. A null moduleList leaves
				// nothing kept and leads to -1.
				if(mod == 1 && playready && !keepedAgents.contains(mod))
				{
					keepedAgents.add(Integer.valueOf(mod));
					HSSLog.d(TAG, "This is Playready and we support it");
				}
				else if (mod == 4 && marlin && !keepedAgents.contains(mod)) 
				{
					keepedAgents.add(Integer.valueOf(mod));
					HSSLog.d(TAG, "This is Marlin and we support it");
				}
				else if (mod == 3 && widevine && !keepedAgents.contains(mod)) 
				{
					keepedAgents.add(Integer.valueOf(mod));
					HSSLog.d(TAG, "This is Widevine and we support it");
				}
			}
		}

		// if drmPreferences are set, we test this order first.
		if(drmPreferences != null){
			for(Integer mod : drmPreferences){
				// will automaticaly be tested in priority order
				if(keepedAgents.contains(mod)){
					module = mod.intValue();
					HSSLog.d(TAG, "get preferred module - return " + module);
					return module;
				}
			}
		}
		else{
			// or just take the module that we support as the engine wants to
			if(keepedAgents.size() > 0){
				module = keepedAgents.get(0).intValue();
				return module;
			}
			
		}

		int lastErrorCode = this.licenseErrorCode;

		HSSLog.w(TAG, "get preferred module - no module selected");

		return module; // no module selected
	}

}
