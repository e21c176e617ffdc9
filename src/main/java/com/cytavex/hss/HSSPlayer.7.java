package com.cytavex.hss;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaDrm;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.cytavex.hss.listeners.HSSDownloadListener;
import com.cytavex.hss.listeners.HSSRequestListener;
import com.cytavex.player.LgyPlayer;
import com.cytavex.splayer.SPlayerModuleInitHandler;
import com.cytavex.tools.security.utils.SecurityUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import unnamed.MessageBuilder;
import unnamed.PlayerListener;
import unnamed.DrmLevelManager;
import unnamed.FingerprintManager;
import unnamed.HSSPlayerCallbacks;
import unnamed.PlayerEngine;
import unnamed.PowerHelper;

public class HSSPlayer
		implements HSSDownloadListener, PlayerListener, HSSRequestListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, SPlayerModuleInitHandler, HSSPlayerCallbacks, LgyPlayer.AdaptiveStreamingListener, MediaPlayer.OnBufferingUpdateListener, LgyPlayer.ExtraInfoListener, MediaPlayer.OnVideoSizeChangedListener {

   public int                                          pollIntervalMs                   = 250;

   private static final String                         TAG                              = "HSSPlayer";

   public static boolean                               debugLogging                     = false;

   /* holds context */
   public Context                                      context                          = null;

   public HandlerThread                                handlerThread;
   public Handler                                      handler;

   public PlayerEngine                                 engine                           = null;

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

   /**
    * Logs the key status changes reported by the DRM.
    */
   @TargetApi(23)
   public class DrmKeyStatusListener implements MediaDrm.OnKeyStatusChangeListener
   {
      @Override
      public void onKeyStatusChange(MediaDrm drm, byte[] sessionId, List<MediaDrm.KeyStatus> keyInformation, boolean hasNewUsableKey)
      {
         HSSLog.d(TAG, "onKeyStatusChange, hasNewUsableKey: " + hasNewUsableKey);
         if (keyInformation != null)
         {
            // Failures while logging key ids are printed and ignored, so the callback never
            // throws.
            try
            {
               for (MediaDrm.KeyStatus status : keyInformation)
               {
                  HSSLog.d(TAG, "onKeyStatusChange, one KID is " + SecurityUtils.bytesToString(status.getKeyId()) + ", status is " + status.getStatusCode());
               }
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
         }
      }
   }

   public PlayerState                                  state                            = PlayerState.INITIALIZED;

   public HSSDownload                                  download                         = null;

   /* display held for playback */
   public SurfaceHolder                                surfaceHolder                    = null;
   public Surface                                      surface                          = null;

   public boolean                                      audioSessionActive               = false;

   public MediaPlayer.OnInfoListener                   infoListener                     = null;
   public ArrayList<MediaPlayer.OnInfoListener>        infoListeners                    = new ArrayList<MediaPlayer.OnInfoListener>();
   public MediaPlayer.OnErrorListener                  errorListener                    = null;

   public ArrayList<MediaPlayer.OnPreparedListener>    preparedListeners                = new ArrayList<MediaPlayer.OnPreparedListener>();

   public OnPlayerCreatedListener                      playerCreatedListener            = null;

   public ArrayList<Long>                              bufferOffsets                    = null;

   /**
    * 24 hours in ms (86,400,000), the default grace period after the license end date.
    */
   public long                                         bonusDRMTime                     = (1000 * 60 * 60 * 24);

   // stats
   public long                                         playStartTime                    = 0;
   public long                                         startPosition                    = 0;
   public long                                         endPosition                      = 0;

   public boolean                                      opening                          = false;

   /**
    * -1 means no end date; checkDrmValidity only enforces values above 0.
    */
   public long                                         licenseEndDate                   = -1;
   public String                                       token                            = null;
   public String                                       contentId                        = null;
   public String                                       licenseUrl                       = null;
   public byte[]                                       licenseData                      = null;
   public int                                          moduleHandle                     =  -1;
   public String                                       externalObjectId                 = null;
   public boolean                                      contentReady                     = false;

   public int                                          bufferState                      = 0;

   public long                                         bitrateStartTime                 = 0;
   public long                                         bufferEndTime                    = 0;
   public long                                         bufferingStartPosition           = 0;

   public int                                          drmScheme2                       = -1;
   /**
    * Three-valued: null unknown, true pending, false no DRM. Only read when drmScheme2 is -1.
    */
   public Boolean                                      drmPending                       = null;

   public HashMap<Long, Long>                          bufferingTimes                   = new HashMap<Long, Long>();
   public HashMap<Long, Long>                          bufferTimes                      = new HashMap<Long, Long>();

   public String                                       cdnIp                            = null;

   public int                                          droppedFrames                    = 0;
   public int                                          audioLevelIndex                  = 0;

   public long                                         drmTimestamp                     = 0;

   /**
    * release2 calls notifyAll on this, so threads waiting on it are released.
    */
   public Object                                       drmLock                          = new Object();                // monitor lock

   public HashMap<String, String>                      customStats                      = null;                        // extra stats entries

   public boolean                                      statsDisabled                    = false;

   /**
    * Volatile because other threads read it to stop after release2.
    */
   public volatile boolean                             running                          = true;
   public boolean                                      stopped                          = false;

   public final void release2(final boolean clean)
   {
      HSSLog.d(TAG, "release called");
      // The state changes and listeners are told before anything is torn down, so callbacks see
      // the player as uninitialized.
      this.setState(PlayerState.UNINITIALIZED);
      this.notifyInfo(null, 1285, 0);
      this.running = false;
      this.opening = false;
      this.stopped = true;
      // release any thread waiting on this player or on the drm lock
      synchronized (this)
      {
         this.notify();
      }
      synchronized (this.drmLock)
      {
         this.drmLock.notifyAll();
      }
      if (this.engine == null)
      {
         return;
      }

      HSSLog.i(TAG, "after player release - start");

      HSSLog.i(TAG, "after player release - calling stop");
      // Playback is stopped before the output is detached and the engine released.
      this.stopPlayback();

      if (this.surface != null)
      {
         HSSLog.i(TAG, "after player release - setSurface(null)");
         this.setSurface(null);
      }
      if (this.surfaceHolder != null)
      {
         HSSLog.i(TAG, "after player release - setDisplay(null)");
         this.setDisplay(null, 0, 0, -16777216);
      }
      this.engine.release();
      HSSLog.i(TAG, "after player release");

      // Cleared only after release(), so checks on a null engine (checkDrmValidity, release2) stay
      // valid.
      this.engine = null;

      if (this.audioSessionActive)
      {
         PowerHelper.setMode(0);
         this.audioSessionActive = false;
      }

      this.token = null;
      this.contentId = null;
      this.licenseUrl = null;
      this.licenseData = null;
      this.moduleHandle = -1;
      this.download = null;
      this.bufferOffsets = null;

      if (clean)
      {
            // we clear queue
         this.handler.removeCallbacksAndMessages(null);
         final HandlerThread oldThread = this.handlerThread;
         this.handlerThread = null;

         // quit the old handler thread from the main looper
         new Handler(Looper.getMainLooper()).post(new Runnable()
         {
            @Override
            public void run()
            {
                  // we quit our current handler thread
               if (oldThread != null)
               {
                  oldThread.quit();
               }
            }
         });

         HSSDownloadManager.getInstance().unregisterDownloadListener(this);
         FingerprintManager.instance.listeners.remove(this);
      }
   }

   /**
    * Sets the end date and returns the same value.
    */
   public static long setLicenseEndDate(HSSPlayer player, long licenseEndDate2)
   {
      player.licenseEndDate = licenseEndDate2;
      return licenseEndDate2;
   }

   public static void forwardPlayerEvent(HSSPlayer hssPlayer, MediaPlayer mp, int arg1, int arg2)
   {
      hssPlayer.dispatchError(mp,arg1,arg2);
   }

   public final void flushPlayTime()
   {
      if (this.bufferEndTime > 0)
      {
         // Adds the time since bufferEndTime to the total for bufferingStartPosition. For example,
         // 3000 ms already stored plus 1500 ms elapsed gives 4500.
         long elapsed = System.currentTimeMillis() - this.bufferEndTime;
         if (elapsed < 0) // clamp negative durations (e.g. clock change)
         {
            elapsed = 0;
         }

         long prev = 0;
         if (this.bufferingTimes.containsKey(this.bufferingStartPosition))
         {
            prev = this.bufferingTimes.get(this.bufferingStartPosition);
         }
         prev += elapsed;
         this.bufferingTimes.put(this.bufferingStartPosition, prev);

         // Reset so the same interval is never counted twice.
         this.bufferEndTime = 0;
      }
   }

   public final void reportLicense(boolean success, int code)
   {
      if (this.statsDisabled)
      {
         return;
      }

      // License stats are only sent for streaming; downloads return without a line.
      if (this.download != null)
      {
         return;
      }

      String token = this.token;
      String c = this.externalObjectId;

      HashMap<String, String> entries = MessageBuilder.mapOf("e", "player", "m", "license");
      entries.put("status", success ? "ok" : "ko");
      entries.put("code", String.valueOf(code));
      entries.put("v", "5.0.32(a38f94e)");

      // Maps drmScheme2 to a "drm" label. For -1, drmPending is three-valued: null is UNKNOWN,
      // true is PENDING, false is no DRM.
      switch (this.drmScheme2)
      {
         case -1:
            if (this.drmPending == null)
            {
               entries.put("drm", "UNKNOWN");
            }
            else if (this.drmPending == true)
            {
               entries.put("drm", "PENDING");
            }
            else
            {
               // With clear stats disabled, content without DRM sends no line at all.
               if (HSSAgent.getInstance().isClearStatsDisabled())
               {
                  return;
               }
               else
               {
                  entries.put("drm", "NONE");
               }
            }
            break;

         case 1:
            final int level = this.getPlayreadyLevel();
            if (level == 150)
            {
               entries.put("drm", "PR150");
            }
            else if (level == 2000)
            {
               entries.put("drm", "PR2000");
            }
            else
            {
               entries.put("drm", "PR");
            }
            break;

         // Schemes 3 and 769 share the same labels and device ids.
         case 3:
         case 769:
            if (DrmLevelManager.getInstance().isLevel1())
            {
               entries.put("drm", "WL1");
            }
            else
            {
               entries.put("drm", "WL3");
            }

            final byte[] drmDevUID = DrmLevelManager.getInstance().getDeviceUniqueId();
            if (drmDevUID != null)
            {
               entries.put("widevine_device_uid", SecurityUtils.bytesToString(drmDevUID));
            }

            final byte[] drmProvUID = DrmLevelManager.getInstance().getProvisioningUniqueId();
            if (drmProvUID != null)
            {
               entries.put("widevine_provisioning_uid", SecurityUtils.bytesToString(drmProvUID));
            }

            break;

         case 4:
            entries.put("drm", "MARLIN");
            break;

         default:
            entries.put("drm", "UNKNOWN");
            break;
      }

      if (!TextUtils.isEmpty(token))
      {
         entries.put("t", token);
      }
      else
      {
         entries.put("t", "");
      }
      if (!TextUtils.isEmpty(c))
      {
         entries.put("c", c);
      }
      else
      {
         entries.put("c", "");
      }
      if (this.contentId != null)
      {
         entries.put("url", this.contentId);
      }

      entries.put("play-session", String.valueOf(this.drmTimestamp));

      // Custom entries can overwrite any key set above, including play-session, but not "type",
      // which is set after them.
      if (this.customStats != null)
      {
         entries.putAll(this.customStats);
      }

      entries.put("type", "streaming");

      HSSStatsManager.sInstance.addLineToStats(2, entries);
   }

   public final boolean checkDrmValidity()
   {
      long bonusTime = this.bonusDRMTime;

      // With no engine there is nothing to check, so validity is assumed.
      if (this.engine == null)
      {
         return true;
      }

      HSSLog.d(TAG, "checkDrmValidity");

      // For a download with a known duration, the grace period becomes that duration in ms instead
      // of bonusDRMTime.
      if (this.download != null && this.engine.getDuration() > 0)
      {
         bonusTime = this.engine.getDuration();
      }

      // The fingerprint check only runs once content is ready. On failure, error 8/16 is
      // dispatched, a reset is posted to the handler thread and playback is reported invalid.
      if (this.contentReady)
      {
         if (!FingerprintManager.instance.isValid(null))
         {
            // Errors thrown while dispatching are swallowed so the reset below is still posted.
            try
            {
               this.dispatchError(null, 8, 16);
            }
            catch (Exception e)
            {
            }
            this.handler.post(new Runnable()
            {
               @Override
               public void run()
               {
                  HSSPlayer.this.reset();
               }
            });
            return false;
         }
      }


      long currentTime;

      // Scheme 3 is checked against the device clock; every other scheme uses the trusted clock.
      if (this.drmScheme2 == 3)
      {
         currentTime = System.currentTimeMillis();
      }
      else
      {
         currentTime = HSSClockManager.instance.getTrustedTimeMillis();
      }

      // Expired only when the end date plus the grace period is already past; a non-positive end
      // date means no end date is enforced.
      if (this.getLicenseEndDate() > 0 && this.getLicenseEndDate() + bonusTime < currentTime)
      {
         HSSLog.e(TAG, "rights expired on " + this.getLicenseEndDate() + ", it is " + currentTime + " and we had a grace period of " + bonusTime + " error listener set ? " + (this.errorListener != null));
         try
         {
            // No error is dispatched after release, but the reset is still posted.
            if (!this.stopped)
            {
               this.dispatchError(null, 8, 22);
            }
         }
         catch (Exception e)
         {
         }
         this.handler.post(new Runnable()
         {
            @Override
            public void run()
            {
               HSSPlayer.this.reset();
            }
         });
         HSSLog.e(TAG, "still have error listener ? " + (this.errorListener != null));
         return false;
      }

      if (this.getLicenseEndDate() > 0)
      {
         HSSLog.d(TAG, "bonus time is " + bonusTime + " and must stop at " + this.getLicenseEndDate() + ", current time is " + currentTime);
         this.handler.removeMessages(100);
         // Reschedules the periodic check (message 100), removing any pending one first so only
         // one stays queued. The delay is the time left before expiry plus grace, clamped to
         // 2000..5000 ms: 60,000 ms left gives 5000, 1000 ms left gives 2000.
         this.handler.sendEmptyMessageDelayed(100, Math.min(5000, Math.max(this.getLicenseEndDate() - currentTime + bonusTime, 2000)));
      }
      else if (this.contentReady)
      {
         this.handler.removeMessages(100);
         this.handler.sendEmptyMessageDelayed(100, 5000);
      }

      return true;
   }

   public final void reportPlayError(int error, String errorDetail, String wrapperErrorMessage)
   {
      if (this.statsDisabled)
      {
         return;
      }

      String c = this.externalObjectId;
      String token = this.token;
      String mainUrl = this.contentId;
      // For a download, its own object id, token and URL replace the player's.
      if (this.download != null)
      {
         c = this.download.getExternalObjectId();
         token = this.download.getToken();
         mainUrl = this.download.getMainUrl();
      }

      HashMap<String, String> entries = MessageBuilder.mapOf("e", "player", "m", "play");

      entries.put("status", "ko");
      entries.put("code", String.valueOf(error));
      if (mainUrl != null)
      {
         entries.put("url", mainUrl);
      }
      else
      {
         entries.put("url", "");
      }

      if (this.download != null)
      {
         // Falls back to mainUrl when there is no playlist or no redirected URI.
         if (this.download.getPlaylists() != null && this.download.getPlaylists().size() > 0)
         {
            String redirectedUri = ((HSSDownloadPlaylist) this.download.getPlaylists().get(0)).redirectedUri;
            if (redirectedUri != null)
            {
               entries.put("url_redirected", redirectedUri);
            }
            else
            {
               entries.put("url_redirected", mainUrl);
            }
         }
         else
         {
            entries.put("url_redirected", mainUrl);
         }
      }
      else
      {
         String url = null;

         if (this.engine != null)
         {
            url = this.engine.getRedirectedUrl();
         }

         // An empty redirected URL counts as missing and falls back to mainUrl.
         if (url != null && url.length() > 0)
         {
            entries.put("url_redirected", url);
         }
         else
         {
            entries.put("url_redirected", mainUrl);
         }
      }

      switch (this.drmScheme2)
      {
         case -1:
            if (this.drmPending == null)
            {
               entries.put("drm", "UNKNOWN");
            }
            else if (this.drmPending == true)
            {
               entries.put("drm", "PENDING");
            }
            else
            {
               if (HSSAgent.getInstance().isClearStatsDisabled())
               {
                  return;
               }
               else
               {
                  entries.put("drm", "NONE");
               }
            }
            break;

         case 1:
            final int level = this.getPlayreadyLevel();
            if (level == 150)
            {
               entries.put("drm", "PR150");
            }
            else if (level == 2000)
            {
               entries.put("drm", "PR2000");
            }
            else
            {
               entries.put("drm", "PR");
            }
            break;

         case 3:
         case 769:
            if (DrmLevelManager.getInstance().isLevel1())
            {
               entries.put("drm", "WL1");
            }
            else
            {
               entries.put("drm", "WL3");
            }

            final byte[] drmDevUID = DrmLevelManager.getInstance().getDeviceUniqueId();
            if (drmDevUID != null)
            {
               entries.put("widevine_device_uid", SecurityUtils.bytesToString(drmDevUID));
            }

            final byte[] drmProvUID = DrmLevelManager.getInstance().getProvisioningUniqueId();
            if (drmProvUID != null)
            {
               entries.put("widevine_provisioning_uid", SecurityUtils.bytesToString(drmProvUID));
            }

            break;

         case 4:
            entries.put("drm", "MARLIN");
            break;

         default:
            entries.put("drm", "UNKNOWN");
            break;
      }

      if (!TextUtils.isEmpty(token))
      {
         entries.put("t", token);
      }
      else
      {
         entries.put("t", "");
      }
      if (!TextUtils.isEmpty(errorDetail))
      {
         entries.put("detail", errorDetail);
      }
      else
      {
         entries.put("detail", "");
      }
      if (!TextUtils.isEmpty(wrapperErrorMessage))
      {
         entries.put("message", wrapperErrorMessage);
      }
      else
      {
         entries.put("message", "");
      }
      entries.put("v", "5.0.32(a38f94e)");
      if (!TextUtils.isEmpty(c))
      {
         entries.put("c", c);
      }
      else
      {
         entries.put("c", "");
      }

      // Reported in whole seconds, truncated: 65,400 ms gives "65". Zero means playback never
      // started.
      if (this.playStartTime != 0)
      {
         long duration = System.currentTimeMillis() - this.playStartTime;
         // convert it to seconds
         entries.put("play-duration", String.valueOf(duration / 1000));
      }
      else
      {
         entries.put("play-duration", String.valueOf(0));
      }

      if (this.download != null)
      {
         entries.put("is_download", "1");
      }

      if (this.engine != null)
      {
         // convert it to seconds
         entries.put("content-duration", String.valueOf(this.engine.getDuration() / 1000));
      }
      else
      {
         entries.put("content-duration", "");
      }

      entries.put("play-start-position", String.valueOf(this.startPosition / 1000));
      entries.put("play-end-position", String.valueOf(this.endPosition / 1000));

      this.setBitrate(this.bufferState);
      if (this.bufferTimes.size() > 0)
      {
         StringBuilder sb = new StringBuilder();
         List<Long> keys = new ArrayList<Long>(this.bufferTimes.keySet());
         Collections.sort(keys);

         for (Long position : keys)
         {
            if (sb.length() > 0)
            {
               sb.append(',');
            }

            sb.append(position).append(':').append((long) Math.ceil(this.bufferTimes.get(position) / 1000d));
         }
      }

      if (this.bufferEndTime > 0)
      {
         this.flushPlayTime();
      }
      if (this.bufferingTimes.size() > 0)
      {
         StringBuilder sb = new StringBuilder();
         List<Long> keys = new ArrayList<Long>(this.bufferingTimes.keySet());
         Collections.sort(keys);
         for (Long position : keys)
         {
            if (sb.length() > 0)
            {
               sb.append(',');
            }

            long key = position;
            if (key != -1)
            {
               key /= 1000;
            }
            sb.append(key).append(':').append((long) Math.ceil(this.bufferingTimes.get(position) / 1000d));
         }
      }

      if (this.cdnIp != null)
      {
         entries.put("play-cdn-ip", this.cdnIp);
      }
      else
      {
         entries.put("play-cdn-ip", "");
      }

      // Custom entries may overwrite earlier keys, but not play-session or frameloss, which are
      // set after them.
      if (this.customStats != null)
      {
         entries.putAll(this.customStats);
      }

      entries.put("play-session", String.valueOf(this.drmTimestamp));
      // Frames dropped since the last report. audioLevelIndex keeps the count at that report: 120
      // dropped with 100 stored reports 20, then stores 120.
      entries.put("frameloss", String.valueOf(this.droppedFrames - this.audioLevelIndex));
      this.audioLevelIndex = this.droppedFrames;

      HSSStatsManager.sInstance.addLineToStats(1, entries);

      // Per-session counters are cleared after each report, so the next one starts from zero.
      this.playStartTime = 0;
      this.startPosition = 0;
      this.endPosition = 0;

      this.bufferTimes.clear();
      this.bufferingTimes.clear();
      this.bufferEndTime = 0;
      this.bufferingStartPosition = 0;

      // Starts a new measuring window from now.
      this.bitrateStartTime = System.currentTimeMillis();
   }

   /**
    * Notifies the overall {@link MediaPlayer.OnInfoListener}, if set, then
    * every registered info listener, with the supplied info parameters.
    * Exceptions thrown by listeners are ignored.
    *
    * @param mp
    *           the player
    * @param what
    *           the info type
    * @param extra
    *           extra info
    */
   public final void notifyInfo(MediaPlayer mp, int what, int extra)
   {
      if (this.infoListener != null)
      {
         try
         {
            this.infoListener.onInfo(mp, what, extra);
         }
         catch (Exception e)
         {
         }
      }
      // Iterates a copy so listeners can add or remove themselves during dispatch. Each call is
      // guarded so one failing listener does not stop the rest.
      ArrayList<MediaPlayer.OnInfoListener> listeners2 = new ArrayList<MediaPlayer.OnInfoListener>(this.infoListeners);
      for (MediaPlayer.OnInfoListener listener : listeners2)
      {
         try
         {
            listener.onInfo(mp, what, extra);
         }
         catch (Exception e)
         {
         }
      }
   }

   /**
    * Sets the player state in a thread-safe way.
    * 
    * @param state
    *           the state to set
    */
   public final synchronized void setState(PlayerState state)
   {
      this.state = state;
   }
}
