/*
 * Holds the HSS agent's configuration as one serializable object; most fields are public defaults
 * that callers overwrite, and the constructor fills the two that need code.
 */
package com.cytavex.hss;

import android.os.Build;

import java.io.Serializable;
import java.util.ArrayList;

public class HSSParams implements Serializable
{
	/**
	 * A fixed id keeps earlier serialized params readable as long as the fields stay compatible.
	 */
	public static final long serialVersionUID = -7044597415078512928L;
	
	public long networkErrorTolerance;
	public boolean autoDeleteExpired = false;
	public boolean pauseDownloadsWhenPlaying = true;
	public int maxSimultaneousDownloads = 1;
	public int certStoreResource = 0;
	public boolean downloadLibsRightAway = false;
	public boolean autoSelectSaveLocation = false;
	public String forcedSaveLocation = null;
	public int defaultNetworkConstraints = 8;
	public boolean hssLogsEnabled = false;
	public boolean playerLogsEnabled = false;
	public ArrayList<String> modelsForcedWidevineL3;
	public boolean storeVerimatrixKeysForDownloads = false;
	public String verimatrixAddress = null;
	public String verimatrixCompany = null;
	public int downloadThreads = 8;
	public boolean appendKIDToMarlinMS3Url = false;
	public boolean checkFreeSpaceAtStartup = false;
	public int maxPayloadSizeForStats = 300;
	public boolean forceWidevineL3 = false;
	
	/**
	 * Static flags are global and are not part of the serialized state.
	 */
	public static boolean allowProxy = false;
	public static boolean cacheMediaDrm = false;

	public HSSParams()
	{
		networkErrorTolerance = 5000L;
		modelsForcedWidevineL3 = new ArrayList<String>();

		// Below API level 26 one device model is preset in modelsForcedWidevineL3.
		if(Build.VERSION.SDK_INT < 26)
			modelsForcedWidevineL3.add("LG-H850");
	}
}
