package com.cytavex.hss;
import android.annotation.TargetApi;
import android.media.MediaDrm;
import android.media.MediaPlayer;
import com.cytavex.hss.listeners.HSSDownloadListener;
import com.cytavex.hss.listeners.HSSRequestListener;
import com.cytavex.player.LgyPlayer;
import com.cytavex.splayer.SPlayerModuleInitHandler;
import com.cytavex.tools.security.utils.SecurityUtils;
import java.util.ArrayList;
import java.util.List;

import unnamed.RequestCallback;
import unnamed.PlayerListener;
import unnamed.HSSPlayerCallbacks;

public class HSSPlayer implements HSSDownloadListener, PlayerListener, HSSRequestListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		SPlayerModuleInitHandler, HSSPlayerCallbacks, LgyPlayer.AdaptiveStreamingListener,
		MediaPlayer.OnBufferingUpdateListener, LgyPlayer.ExtraInfoListener, MediaPlayer.OnVideoSizeChangedListener {

	private static final String TAG = "HSSPlayer";

	/**
	 * Static, so the setting applies to every HSSPlayer instance at once.
	 */
	public static boolean debugLogging = false;
	
	public interface OnPlayerCreatedListener {
		public void OnPlayerCreated(Object player, HSSPlayerType type);
	}

	// List of internal player types
	public enum HSSPlayerType {
		TYPE_LGYPLAYER, 
		TYPE_LGYSDRMPLAYER,
		TYPE_NATIVEPLAYER,
		TYPE_EXOPLAYER;
	}

	// List of states the player can be in.
	public enum PlayerState {
		UNINITIALIZED, 
		INITIALIZED, 
		ERROR, 
		OPENING, 
		OPENED, 
		COMPLETED, 
		PLAYING,
		SEEKING,
		BUFFERING
	}

	// List of player event listeners notified on preparation
	public ArrayList<MediaPlayer.OnPreparedListener> preparedListeners = new ArrayList<MediaPlayer.OnPreparedListener>();

	// The adaptive streaming listener
	public LgyPlayer.AdaptiveStreamingListener adaptiveListener = null;

	public String token = null;	

	/**
	 * MediaDrm and its event listener require API 18.
	 */
	@TargetApi(18)
	public class DrmEventListener implements MediaDrm.OnEventListener, RequestCallback {

		@Override
		public void onEvent(MediaDrm md, byte[] sessionId, int eventType, int extra, byte[] data) {
		}

		@Override
		public void onRequestStarted(int requestId, String requestUrl) {
		}

	}

	/**
	 * MediaDrm.OnKeyStatusChangeListener exists only from API 23, so this class must not be loaded
	 * on older devices.
	 */
	@TargetApi(23)
	public class KeyStatusListener implements MediaDrm.OnKeyStatusChangeListener {
		@Override
		public void onKeyStatusChange(MediaDrm md, byte[] sessionId, List<MediaDrm.KeyStatus> keysInfo,
				boolean hasNewUsableKey) {
			HSSLog.d(TAG, "onKeyStatusChange, hasNewUsableKey: "+hasNewUsableKey);
			// A null list logs only the line above, and an empty list adds nothing more.
			if (keysInfo != null) {
				// Any exception while formatting a key ID is caught and printed, so logging never
				// propagates out of the MediaDrm callback.
				try {
					for (MediaDrm.KeyStatus ki : keysInfo) {
						HSSLog.d(TAG, "onKeyStatusChange, one KID is " + SecurityUtils.bytesToString(ki.getKeyId()) + ", status is " + ki.getStatusCode());
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
