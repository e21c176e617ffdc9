/*
 * Base ad tracker that turns ad player events into calls on the plugin's view manager. Callers
 * pass a player to startMonitoring, invoke the handlers as ad events occur, and end with
 * stopMonitoring. Both monitoring calls can send an ad stop. The protected flags decide which
 * event some handlers send; this class reads them but never sets them. Every handler logs
 * exceptions through YBLog instead of throwing, and the getters return fixed defaults for
 * subclasses to override.
 */
package com.npaw.youbora.adnalyzers;

import com.npaw.youbora.plugins.PluginGeneric;
import com.npaw.youbora.youboralib.utils.YBLog;

import java.util.HashMap;
import java.util.Map;

public class AdnalyzerGeneric
{
  // Attributes
  protected PluginGeneric plugin = null ;
  /**
   * Set by the private constructor, which the public one reaches through this().
   */
  protected String adnalyzerVersion = null ;

  protected Object adsPlayer ;

  protected boolean isAdStartSent = false;
  protected boolean isAdJoinSent = false;
  protected boolean isAdPaused = false;
  protected boolean isAdBuffering = false;

  private AdnalyzerGeneric ()
  {
    this.adnalyzerVersion = "1.0.0-GENERIC";
  }

  public AdnalyzerGeneric(PluginGeneric plugin)
  {
    this();
    this.plugin = plugin;
  }

  public final String getAdnalyzerVersion()  {
    return this.adnalyzerVersion;
  }

  public void startMonitoring(Object adsPlayer)
  {
    // Switching to another player first closes the ad tracked for the previous one.
    if(this.adsPlayer != null)
      endedAdHandler();

    this.adsPlayer = adsPlayer;
  }

  public void stopMonitoring()
  {
    endedAdHandler();
    this.adsPlayer = null;
  }

  public void enableBufferMonitor()
  {
    // Turns the ad buffer monitor on only when enableNiceBuffer is true; it never turns it off.
    if ((Boolean) plugin.getOptions().get("enableNiceBuffer"))
      plugin.getViewManager().enableAdBufferMonitor = true;
  }

  public void playAdHandler()
  {
    try {
      // Once isAdStartSent is true, repeated play events send nothing.
      if(!isAdStartSent)
        plugin.getViewManager().sendAdStart();
    }
    catch (Exception e) {
      YBLog.error(e);
    }
  }

  // Use this method to correct joinTime
  public void startJoinAdHandler()
  {
    try {
      if(!isAdStartSent)
      {
        plugin.getViewManager().sendAdStart();

        // If the view manager is already buffering, the join chronometer restarts at the buffer's
        // start time and buffering is cleared. Time spent buffering before the ad start thus
        // counts as join time rather than as a buffer.
        if(plugin.getViewManager().isBuffering)
        {
          plugin.getViewManager().chronoJoinTime.setStartTime(plugin.getViewManager().chronoBuffer.getStartTime());
          plugin.getViewManager().isBuffering = false;
        }
      }
    }
    catch (Exception e) {
      YBLog.error(e);
    }
  }

  public void joinAdHandler()
  {
    try {
      plugin.getViewManager().sendAdJoin();
    }
    catch (Exception e) {
      YBLog.error(e);
    }
  }

  public void pauseAdHandler()
  {
    try {
      plugin.getViewManager().sendAdPause();
    }
    catch (Exception e) {
      YBLog.error(e);
    }
  }

  public void pauseToggleHandler()
  {
    try {
      // The current isAdPaused state picks the opposite event: resume when paused, pause
      // otherwise.
      if(isAdPaused)
        plugin.getViewManager().sendAdResume();
      else
        plugin.getViewManager().sendAdPause();
    }
    catch (Exception e) {
      YBLog.error(e);
    }
  }

  public void resumeAdHandler()
  {
    try {
      plugin.getViewManager().sendAdResume();
    }
    catch (Exception e) {
      YBLog.error(e);
    }
  }

  public void endedAdHandler()
  {
    try {

      plugin.getViewManager().sendAdStop();

    }
    catch (Exception e) {
      YBLog.error(e);
    }
  }

  public void skipAdHandler () {
    try {
      Map<String, Object> skipParams = new HashMap<String, Object>(1);
      // The skipped flag distinguishes a skip from a normal end, which endedAdHandler reports
      // without parameters.
      skipParams.put("skipped", true);

      plugin.getViewManager().sendAdStop(skipParams);
    }
    catch (Exception e) {
      YBLog.error(e);
    }
  }

  public void bufferingAdHandler() {
    try {
      plugin.getViewManager().sendAdBufferStart();
    }
    catch (Exception e) {
      YBLog.error(e);
    }
  }

  public void bufferedAdHandler()
  {
    try {
      if (isAdStartSent) {
        // The first end of buffering after the ad start counts as the join. Later, a buffer end is
        // sent only while isAdBuffering is true, and nothing is sent before a start.
        if (!isAdJoinSent)
          plugin.getViewManager().sendAdJoin();
        else if (isAdBuffering)
          plugin.getViewManager().sendAdBufferEnd();

      }
    }
    catch (Exception e) {
      YBLog.error(e);
    }
  }

  /**
   * This and the getters below return placeholders: empty strings, 0.0, "unknown", and -1.0 for
   * bitrate.
   */
  public String getAdResource()
  {
    return "";
  }

  public Double getMediaPlayhead (){
    // The media playhead comes from the plugin rather than the ad player.
    return plugin.getPlayhead();
  }

  public Double getAdPlayhead()
  {
    return 0.0;
  }

  public String getAdPosition()
  {
    return "unknown";
  }

  public String getAdTitle()
  {
    return "";
  }

  public Double getAdDuration()
  {
    return 0.0;
  }

  public Double getAdBitrate()
  {
    return -1.0;
  }

  public String getAdPlayerVersion()
  {
    return "";
  }

}
