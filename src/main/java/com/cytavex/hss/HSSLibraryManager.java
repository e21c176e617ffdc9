/*
 * Fetches a server-supplied list of native libraries, downloads each in turn, checks each against
 * an MD5 digest and loads one by name with System.load. launchLibs starts a run: without a saved
 * list it requests one and merges the reply into libs, then downloadNextLib takes the first
 * unretrieved entry, asking the service for its URL first unless that URL is fixed. Completion
 * callbacks store the result, mark it retrieved and call downloadNextLib again until none remain.
 * The running flag, request ids, currentLib and the hasLibList and hasAllLibs preferences are
 * shared by these paths. savePrefs persists them through CryptoManager, and notifyLibStatus
 * reports progress to listeners.
 */
package com.cytavex.hss;

import android.content.Context;
import android.text.TextUtils;

import com.cytavex.hss.data.HSSError;
import com.cytavex.hss.data.Lib;
import com.cytavex.hss.listeners.HSSRequestListener;
import com.cytavex.hss.xml.URLHandler;
import com.cytavex.tools.data.utils.FileUtils;
import com.cytavex.tools.data.utils.PrefFile;
import com.cytavex.tools.requests.handlers.RequestErrors;
import com.cytavex.tools.security.CryptoManager;
import com.cytavex.tools.security.utils.CUtils;
import com.cytavex.tools.security.utils.Generator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.Header;

import unnamed.CertificateStore;
import unnamed.FingerprintManager;
import unnamed.LicenseStore;
import unnamed.PlayerListener;
import unnamed.RequestCallback;
import unnamed.RequestManager;
import unnamed.ServiceRequestFactory;

/**
 * Implements both listener interfaces, so one instance receives service replies (onHSSRequest*)
 * and file download results (onRequest*). The incoming id is compared with the stored request ids
 * to tell which step finished, and replies matching none of them are ignored.
 */
public class HSSLibraryManager implements HSSRequestListener, RequestCallback {
	
	/**
	 * Ordered list that downloadNextLib walks front to back; access is guarded by synchronizing on
	 * the list itself, and loadPrefs may replace it with a deserialized list.
	 */
	public List<Lib> libs = new ArrayList<Lib>();
	public Context context = null;
	public PrefFile prefs = null;
	public HSSRequestManager requestManager = null;
	public RequestManager downloader = null;
	public static HSSLibraryManager instance = null;
	public HSSAgent agent = null;
	/**
	 * Id of the pending getLibs service request, matched in onHSSRequestComplete and reset by
	 * stopDownloads.
	 */
	public int libsRequestId = -1;
	/**
	 * Id of the per-lib URL request sent by downloadNextLib, not of a certificate download.
	 */
	public int certRequestId = -1;
	/**
	 * Id of the file download started by downloadCurrentLib; the lib bytes may arrive through
	 * either listener interface under this id.
	 */
	public int libRequestId = -1;
	public Set<PlayerListener> statusListeners = new HashSet<PlayerListener>();
	/**
	 * True while a run is in progress; launchLibs refuses a second run, and finishing the list,
	 * any error and stopDownloads all clear it.
	 */
	public boolean running = false;
	public ServiceRequestFactory requestFactory = null;
	public FingerprintManager logger = null;
	/**
	 * Entry being fetched, set by downloadNextLib; the completion callbacks read it whenever their
	 * id matches.
	 */
	public Lib currentLib = null;
	/**
	 * Set at the end of construction under the instance lock; until then savePrefs writes nothing
	 * and hasAllLibs2 and hasLibList report false.
	 */
	public boolean loaded = false;
	public CertificateStore certStore = null;
	/**
	 * When set before construction, the next manager wipes the stored libs once and clears the
	 * flag again.
	 */
	public static boolean deleteLibsOnLoad = false;

	/**
	 * loadPrefs runs before loaded is set, so the hasAllLibs2 call made while loading returns
	 * early and savePrefs cannot persist a half-loaded state.
	 */
	public HSSLibraryManager(HSSAgent agent, HSSParams params)
	{
		this.agent = agent;
		requestFactory = new ServiceRequestFactory();
		requestManager = HSSRequestManager.sInstance;
		downloader = RequestManager.getInstance();
		logger = FingerprintManager.sInstance;
		loadPrefs();

		context = this.agent.getContext();
		certStore = new CertificateStore(context, params.certStoreResource);
		
		synchronized (this) {
			loaded = true;
		}
		
		// A pending delete takes priority over the automatic download, which runs only when
		// downloadLibsRightAway is set and hasAllLibs2 reports something missing.
		if(deleteLibsOnLoad)
		{
			HSSLog.e("HSSLibraryManager", "asked to delete libs on load");
			deleteLibsOnLoad = false;
			redownloadLibs();
		}
		else
		if(this.agent.getParams().downloadLibsRightAway)
			if(!hasAllLibs2())
				launchLibs();
	}

	public static HSSLibraryManager getInstance() {
		return instance;
	}

	public void addStatusListener(PlayerListener listener)
	{
		statusListeners.add(listener);
	}
	public void removeStatusListener(PlayerListener listener)
	{
		statusListeners.remove(listener);
	}
	
	/**
	 * Only clears the stored libs and flags and persists that; fetching them again is left to a
	 * later launchLibs call.
	 */
	public void redownloadLibs()
	{
		HSSLog.w("HSSLibraryManager", "will download libs again !");
		deleteLibs();
		savePrefs();
	}
	/**
	 * When no unretrieved entry is left, it records hasAllLibs, broadcasts status 3 and ends the
	 * run. Otherwise it downloads at once if the lib's URL is fixed, or first asks the service for
	 * a URL and MD5, whose reply arrives in onHSSRequestComplete under certRequestId.
	 */
	public void downloadNextLib()
	{
		currentLib = null;
		synchronized (libs) {
			for(Lib l : libs)
			{
				if(!l.isRetrieved())
				{
					currentLib = l;
					break;
				}
			}
		}
		if(currentLib == null)
		{
			prefs.putBoolean("hasAllLibs", true);
			savePrefs();
			HSSLog.i("HSSLibraryManager", "download next lib : has all libs now : " + libs.size());
			notifyLibStatus(3);
			running = false;
		}
		else
		{
			if(currentLib.hasAlwaysSameUrl())
			{
				downloadCurrentLib();
			}
			else
			{
				currentLib.setStartTime(System.currentTimeMillis());

				HashMap<String, String> args = new HashMap<String, String>();
				requestManager.registerListener(this);
				certRequestId = requestManager.addServiceRequest("libUrlReq", "hss-lite/device", requestFactory.createLibUrlRequest(currentLib.getId(), currentLib.getName(), logger.getFingerprint()), args);
			}
		}
	}

	/**
	 * Returns true at once when HSSAgent.local_certificates() holds. Otherwise it needs a loaded
	 * manager, every entry retrieved, the saved hasAllLibs flag and a non-empty list; for example,
	 * zero entries with the flag true passes the loop but fails the size check and gives false.
	 */
	public boolean hasAllLibs2()
	{
		if(HSSAgent.local_certificates())
			return true;

		if(libs == null || !loaded)
			return false;
		synchronized (libs) {
			for (Lib l : libs) {
				if (!l.isRetrieved())
					return false;
			}
		}

		HSSLog.d("HSSLibraryManager", "hasAllLibs() ? " + (prefs.getBoolean("hasAllLibs", false) && libs.size() > 0) + " count: " + libs.size());
		return prefs.getBoolean("hasAllLibs", false) && libs.size() > 0;
	}
	/**
	 * Reads only the saved flag once loaded; the list content itself is not checked.
	 */
	public boolean hasLibList()
	{
		if(libs == null || !loaded)
			return false;
		return prefs.getBoolean("hasLibList", false);
	}
	/**
	 * Needs a non-null currentLib with its URL set. Type 2 libs go through startFileRequest and
	 * are later checked by the MD5 of the returned bytes; other types use startRequest with the
	 * certificate store and are checked by file path. Any exception ends the run with status 4.
	 */
	public final void downloadCurrentLib()
	{
		try{
			HSSLog.d("HSSLibraryManager", "launch download of current lib with name "+currentLib.getName());
			String filename = Generator.randomHex(16);
			savePrefs();

			HashMap<String, String> args = new HashMap<String, String>();
			// Authentication and device id headers are sent with every lib download.
			args.put("X-Lgy-Hss-A", HSSAuthentManager.sInstance.getAuthHeader());
			args.put("X-Lgy-Hss-Device-Id", HSSAuthentManager.sInstance.getDeviceId());

			currentLib.setStartTime(System.currentTimeMillis());

			if(currentLib.getType() == 2)
			{
				downloader.addListener(this);
				libRequestId = downloader.startFileRequest(filename, currentLib.getUrl(), 0, null, 0, args);
				HSSLog.d("HSSLibraryManager", "launched download of current lib with name "+currentLib.getName()+", reqId : " + libRequestId);
			}
			else
			{
				downloader.addListener(this);
				libRequestId = downloader.startRequest(filename, currentLib.getUrl(), 0, null, 0, certStore, true, args);
				HSSLog.d("HSSLibraryManager", "launched download of current lib with name "+currentLib.getName()+", reqId : " + libRequestId);
			}
		}catch (Exception e) {
			e.printStackTrace();
			running = false;
			notifyLibStatus(4);
		}
	}

	/**
	 * Resolves through findLib, so for a type 98 entry a name from its sob list also matches; null
	 * when nothing matches.
	 */
	public String getLibPath(String name) {
		Lib lib = findLib(name);
		if (lib != null) {
			return lib.getPath();
		} else {
			return null;
		}
	}

	/**
	 * Synchronized so two callers cannot both see running as false. A blocked fingerprint manager
	 * ends the attempt with status 4. With a saved list it broadcasts status 2 and goes straight
	 * to downloads; otherwise requestLibList starts the run and onHSSRequestComplete continues it.
	 */
	public synchronized void launchLibs()
	{
		HSSLog.d("HSSLibraryManager", "launchLibs");
		if(running)
		{
			HSSLog.w("HSSLibraryManager", "already running");
			return;
		}
		if(FingerprintManager.sInstance.isBlocked()){
			HSSLog.e("HSSLibraryManager", "cannot launch download of libs");
			notifyLibStatus(4);
			return;
		}
		running = true;
		
		if(!hasLibList())
		{
			HSSLog.d("HSSLibraryManager", "will retrieve lib list");
			requestLibList();
		}
		else
		{
			notifyLibStatus(2);
			downloadNextLib();
		}
	}

	/**
	 * Each file is read first with false, then with true as the second argument, falling back on
	 * an exception for prefs and on null for the list. Unreadable prefs become an empty PrefFile
	 * and are reported. A list that fails to deserialize clears hasLibList, so the next launchLibs
	 * fetches it again. Without a CryptoManager it returns before prefs is set.
	 */
	@SuppressWarnings("unchecked")
	public final void loadPrefs()
	{
		CryptoManager  cm = CryptoManager.getInstance();
		if(cm == null){
			HSSLog.w("HSSLibraryManager", "could not get crypto manager !");
			return;
		}
		try
		{
            if(cm.hasFile("HSSLibraryPrefs"))
	        {
	        	HSSLog.d("HSSLibraryManager", "preferences exist");
	        	try{
	        		prefs = new PrefFile(cm.readFile("HSSLibraryPrefs", false));
	        	}catch (Exception e) {
	        		try{
	        		prefs = new PrefFile(cm.readFile("HSSLibraryPrefs", true));
	        		}
	        		catch (Exception e2) {
	        			prefs = new PrefFile();
	        			FingerprintManager fingerprintManager = FingerprintManager.sInstance;
	                	if(fingerprintManager != null)
		           			fingerprintManager.report(3, "HSSLibraryManager could not load its preferences");
					}
				}

	        	if(prefs.getBoolean("hasLibList", false))
	        	{
	        		HSSLog.d("HSSLibraryManager", "we have the list of libs");
	        		byte[] data = cm.readFile("HSSLibsList", false);
	        		if(data == null)
	        			data = cm.readFile("HSSLibsList", true);
	        		if(data != null)
	        		{
		        		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		        		try {
							ObjectInputStream in = new ObjectInputStream(bais);
							libs = (List<Lib>) in.readObject();
							
							hasAllLibs2();
						} catch (StreamCorruptedException e) {
							e.printStackTrace();
							prefs.putBoolean("hasLibList", false);
						} catch (IOException e) {
							e.printStackTrace();
							prefs.putBoolean("hasLibList", false);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
							prefs.putBoolean("hasLibList", false);
						}
	        		}
	        	}
	        }
	        else
	        	prefs = new PrefFile();
			
		} catch (Exception e) {
			e.printStackTrace();
			prefs = new PrefFile();
		}
	}

	/**
	 * True only when the matching entry has type 98.
	 */
	public boolean isLibInSob(String name) {
		Lib l = findLib(name);
		if (l != null) {
			return l.getType() == 98;
		} else {
			return false;
		}
	}
	
	/**
	 * The reply is matched by libsRequestId in onHSSRequestComplete, which merges it into libs.
	 */
	public void requestLibList()
	{
		HashMap<String, String> args = new HashMap<String, String>();
		requestManager.registerListener(this);
		libsRequestId = requestManager.addServiceRequest("libsReq", "hss-lite/device", requestFactory.createRequest("getLibs", null, null), args);
	}

	/**
	 * Writes nothing until construction has finished. Prefs are written first, then a
	 * Java-serialized copy of libs under HSSLibsList, which loadPrefs reads back. An empty list is
	 * not written, so an earlier saved list stays in storage. A failed list write is reported,
	 * while a failed prefs write is only printed.
	 */
	public final void savePrefs()
	{
		synchronized (this) {
			if(!loaded){
				HSSLog.e("HSSLibraryManager", "not saving preferences, not loaded yet");
				return;
			}
		}
		try {
			synchronized (prefs) {
				CryptoManager.getInstance().writeFile(prefs.toByteArray(), "HSSLibraryPrefs");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if(libs != null && libs.size() > 0)
		{
			synchronized (libs) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					ObjectOutputStream out = new ObjectOutputStream(baos);
					out.writeObject(libs);
					if(!CryptoManager.getInstance().writeFile(baos.toByteArray(), "HSSLibsList"))
					{
						HSSLog.e("HSSLibraryManager", "Could not save lib list");
						FingerprintManager fingerprintManager = FingerprintManager.sInstance;
		            	if(fingerprintManager != null)
		           			fingerprintManager.report(3, "could not save data");
					}
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns 1 after System.load succeeds and 0 otherwise. It refuses unless every lib is
	 * present, the name resolves, the type is not 98 and the lib is not encrypted. CUtils.nMS of
	 * the file must equal the stored MD5, so a file changed after download is reported and not
	 * loaded.
	 */
	public int loadLibrary(String name)
	{
		if(!hasAllLibs2())
		{
			return 0;
		}
		Lib l = findLib(name);
		if(l == null)
			return 0;

		if(l.getType() == 98)
		{
			HSSLog.e("HSSLibraryManager", "SOB no longer supported!");
			return 0;
		}
		else if (l.isEncrypted()) {
			HSSLog.e("HSSLibraryManager", "encrypted libs are no longer supported!");
			return 0;
		}

		try{
			String md5 = CUtils.nMS(l.getPath());
			if(md5 == null || !md5.equals(l.getMd5())){

				logger.report(3, "wrong md5 for lib "+l.getName());
				return 0;
			}
		}catch (Exception e) {
			e.printStackTrace();

			logger.report(3, "could not load "+l.getName());
			return 0;
		}
		try{
			System.load(l.getPath());
			return 1;
		}catch (Exception e) {
			e.printStackTrace();

			logger.report(3, "could not load "+l.getName());
			return 0;
		}catch (UnsatisfiedLinkError e) {
			e.printStackTrace();

			logger.report(3, "could not load "+l.getName());
			return 0;
		}
	}
	/**
	 * Service replies: the URL reply fills currentLib's URL and MD5 and starts its download. The
	 * list reply is merged into libs, and a reply under libRequestId carries the lib bytes
	 * themselves.
	 */
	@Override
	public void onHSSRequestComplete(int requestId, byte[] data, String realFilename) {
		if(requestId == libsRequestId || requestId == certRequestId)
		{
			SAXParser saxParser = null;
			SAXParserFactory sf = LicenseStore.createParserFactory();

			if(requestId == certRequestId){
				try{
					saxParser = sf.newSAXParser();
					URLHandler handler = new URLHandler();
					saxParser.parse(new ByteArrayInputStream(data), handler);

					if(handler.getResponseStatus() == 0)
					{
							currentLib.setUrl(handler.getUrl());
							currentLib.setMd5(handler.getMD5());

							// A missing or empty URL is thrown as an error so it goes through the
							// same status 4 path as a bad response status.
							if(currentLib.getUrl() != null && !TextUtils.isEmpty(currentLib.getUrl()))
								downloadCurrentLib();
							else
								throw new Exception("url is empty");
					}
					else
						throw new Exception("wrong response status");
				}catch (Exception e) {
					e.printStackTrace();
					running = false;

					notifyLibStatus(4);
				}
			}
			else
			{
				try{
					saxParser = sf.newSAXParser();
					GetLibsHandler handler = new GetLibsHandler();
					saxParser.parse(new ByteArrayInputStream(data), handler);
	
					if(handler.getResponseStatus() == 0)
					{
						// here we merge libs from server into libs we already have
						List<Lib> l = handler.getLibs();
						HSSLog.d("HSSLibraryManager", "got "+l.size()+" libs in the response, looking at how many we need to keep");
						int i;
						// Matching uses Lib.equals through indexOf. For example, a local entry
						// retrieved with MD5 x and a server entry with x is kept, so it is not
						// fetched again. A server entry with y replaces it, and unknown entries
						// are appended.
						for(Lib lib : l)
						{
							synchronized (libs) {
								i = libs.indexOf(lib);
							}
							if(i >= 0)
							{
								Lib current;
								synchronized (libs) {
									current = libs.get(i);
								}
								if(current.getMd5() == null || !current.getMd5().equals(lib.getMd5()) || !current.isRetrieved())
								{
									synchronized (libs) {
										libs.set(i, lib);
									}
								}
							}
							else
							{
								synchronized (libs) {
									libs.add(lib);
								}
							}
						}
						// An empty merged list is treated as a failure; hasLibList is cleared in
						// memory only.
						if(libs != null && !libs.isEmpty())
						{
							HSSLog.d("HSSLibraryManager", "got "+libs.size()+" libs");
							// save list of libs
							prefs.putBoolean("hasLibList", true);
							savePrefs();
							
							notifyLibStatus(2);
							downloadNextLib();
						}
						else
						{
							running = false;
							HSSLog.e("HSSLibraryManager", "No libs to download -> error");
							prefs.putBoolean("hasLibList", false);

							notifyLibStatus(4);
						}
					}
					else
						throw new Exception("wrong response status");
				}catch (Exception e) {
					e.printStackTrace();
					running = false;
					prefs.putBoolean("hasLibList", false);

					notifyLibStatus(4);
				}
			}
		}
		else if(requestId == libRequestId)
		{
			// On an MD5 mismatch the list flag is cleared so the next run fetches the list again;
			// on a match the bytes are stored under the lib name and the next lib starts.
			String md5;

			md5 = CUtils.digest(data, "MD5");
			if(!md5.equals(currentLib.getMd5()))
			{
				running = false;
				prefs.putBoolean("hasLibList", false);

				notifyLibStatus(4);
			}
			else
			{
				CryptoManager.getInstance().writeFile(data, currentLib.getName());
				currentLib.setRetrieved(true);
				savePrefs();
				
				downloadNextLib();
			}
		}
	}

	@Override
	public void onHSSRequestError(int reqId, HSSError e) {
		if(reqId == libsRequestId || reqId == certRequestId || reqId == libRequestId)
		{
			prefs.putBoolean("hasLibList", false);
			running = false;

			notifyLibStatus(4);
		}
	}

	@Override
	public void onRequestStarted(int reqId, String downloadPath) {
	}
	
	@Override
	public void onRequestComplete(int reqId, byte[] data, String path, Header[] headers) {
		
		if(reqId == libRequestId)
		{
			String md5 = null;

			HSSLog.d("HSSLibraryManager", "download of lib " + currentLib.getName() + " completed");
			if(currentLib.getType() == 2)
				md5 = CUtils.digest(data, "MD5");
			else try {
					md5 = CUtils.nMS(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null digest, as when nMS threw, counts as a mismatch, and the downloaded file is
			// deleted.
			if(md5 == null || !md5.equals(currentLib.getMd5()))
			{
				HSSLog.e("HSSLibraryManager", "wront md5 for lib " + currentLib.getName());
				prefs.putBoolean("hasLibList", false);
	        	FileUtils.deleteFile(path);
		        	
				running = false;

				notifyLibStatus(4);
			}
			else
			{
				if(currentLib.getType() == 2)
				{
					HSSLog.d("HSSLibraryManager", "saving lib " + currentLib.getName() + " into crypto manager");
			        CryptoManager.getInstance().writeFile(data, currentLib.getName());
				}
				else
				{
					currentLib.setPath(path);
				}

				currentLib.getType();

				currentLib.setRetrieved(true);

				savePrefs();
				// Removed before downloadNextLib, which adds the listener again through
				// downloadCurrentLib if another lib follows.
				downloader.removeListener(this);
				downloadNextLib();
			}
		}
	}

	@Override
	public void onRequestError(int requestId, RequestErrors error, String message, byte[] body, Header[] headers) {
		if(requestId == libRequestId)
		{
			HSSLog.e("HSSLibraryManager", "error downloading lib "+currentLib.getName()+" because of error "+error.name() + " : " + message);

			if(body != null){
				try{
					// The body is decoded with the platform default charset purely for the log.
					HSSLog.e("HSSLibraryManager", "response from server: " + new String(body));
				}
				catch(Exception e){ }
			}
			prefs.putBoolean("hasLibList", false);
			// we failed downloading the whole library set, so we do not want to have the
			// hasAllLibsFlag to true
			prefs.putBoolean("hasAllLibs", false);
			savePrefs();
			
			running = false;
			notifyLibStatus(4);
		}
	}
	
	/**
	 * Iterates over a copy so listeners may remove themselves during the callback, as
	 * HSSPlayreadyHelper's listener does; one listener's exception does not stop the rest.
	 */
	public final void notifyLibStatus(int status)
	{
		ArrayList<PlayerListener> listeners = new ArrayList<PlayerListener>(statusListeners);
		HSSLog.d("HSSLibraryManager", "broadcast library status change to " + listeners.size() + " listeners");
		for(PlayerListener listener : listeners)
			try {
				listener.onLibraryStatusChanged(status, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

    /**
     * Stops any running download, records a stats line, deletes each lib file that has a path,
     * empties the list and clears both flags before saving.
     */
    public void deleteLibs() {
        if (running) {
            stopDownloads();
        }

        if (libs == null)
            return;

        synchronized (libs) {
            if (libs != null) {
            	HashMap<String, String> args = new HashMap<String, String>();
        		args.put("e", "hsssdk");
        		args.put("m", "drm-certicates-removed");
        		HSSStatsManager.sInstance.addLineToStats(1, args);
        		
                for (Lib l : libs) {
                    try {
                        if (l.getPath() != null)
                        {
                            File file = new File(l.getPath());
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                libs.clear();
            }
        }

        prefs.putBoolean("hasAllLibs", false);
        prefs.putBoolean("hasLibList", false);
		savePrefs();
    }
    

    /**
     * Resets the service request ids so late replies are ignored, then broadcasts status 0. The
     * file download is cancelled only when a lib list is recorded.
     */
    public void stopDownloads()
	{
		if(running)
		{
			certRequestId = libsRequestId = -1;
			running = false;

			notifyLibStatus(0);
			if(hasLibList())
				downloader.cancelRequest(libRequestId, false, true);
		}
	}
    
    /**
     * The exact name is tried first; for type 98 entries any of their sob names also matches, and
     * the first match in list order wins. A null or empty list triggers loadPrefs only when
     * hasAllLibs2 is true, which with no entries happens only through local_certificates().
     */
    public final Lib findLib(String name)
    {
		if(libs == null)
		{
			if(hasAllLibs2())
				loadPrefs();
			return null;
		}
		else if(hasAllLibs2() && libs.isEmpty())
			loadPrefs();

		synchronized (libs) {
			for(Lib l : libs)
        	{
        		// look for the lib by name
        		if(l.getName().equals(name))
        			return l;
        		else if(l.getType() == 98 && l.getSobNames() != null)
        		{
        			for(String sobName : l.getSobNames())
        				if(sobName.equals(name))
        					return l;
        		}
        	}
		}
		return null;
    }


}
