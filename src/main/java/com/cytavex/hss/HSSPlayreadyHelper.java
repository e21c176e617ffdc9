/*
 * Lets callers wait for the library download run and learn whether it also left
 * devcerttemplate.dat in CryptoManager. individualize answers at once when both are present.
 * Otherwise it queues the handler, attaches one shared LibraryListener to HSSLibraryManager and
 * calls launchLibs. The listener answers every queued handler on status 3 or 4, then detaches
 * itself.
 */
package com.cytavex.hss;

import com.cytavex.tools.security.CryptoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.PlayerListener;

public class HSSPlayreadyHelper
{
	/**
	 * Created on demand and set back to null after each final status, so the next call registers a
	 * fresh listener.
	 */
	public LibraryListener libListener = null;
	public ArrayList<HSSPlayreadyHelperCompletionHandler> completionHandlers = new ArrayList<HSSPlayreadyHelperCompletionHandler>();

	/**
	 * This method will download playready client library, in order to do what is called a 'DRM individualization'.
	 *
	 * @param handler - the completionHandler for the individualization
	 */
	public void individualize(HSSPlayreadyHelperCompletionHandler handler)
	{
		if(isIndividualized())
			handler.onHSSPlayreadyHelperIndividualizationDone(true, null);
		else synchronized (this) {
			if(libListener == null)
				libListener = new LibraryListener();

			// launchLibs returns at once while a run is going, so later handlers simply join the
			// waiting queue.
			completionHandlers.add(handler);
			HSSLibraryManager.getInstance().addStatusListener(libListener);
			HSSLibraryManager.getInstance().launchLibs();
		}
	}
	
	/**
	 * checks if drm individualization is done.
	 *
	 * @return true if the individualisaion is done, false otherwise
	 */
	public boolean isIndividualized()
	{
		return HSSLibraryManager.getInstance().hasAllLibs2() && CryptoManager.getInstance().hasFile("devcerttemplate.dat");
	}

	public class LibraryListener implements PlayerListener
	{
		@Override
		public void onLibraryStatusChanged(int status, Object arg) {
			// Locks the helper so a handler queued by individualize cannot slip in between copying
			// and clearing the queue.
			synchronized (HSSPlayreadyHelper.this) {
				// Only statuses 3 and 4 end the wait; 0 and 2 from the manager leave the handlers
				// queued.
				if(status == 3)
				{
					// The queue is copied and cleared before handlers run, so a handler that calls
					// individualize again is queued for a new run, and the size check below then
					// keeps the listener registered.
					ArrayList<HSSPlayreadyHelperCompletionHandler> handlers = new ArrayList<HSSPlayreadyHelperCompletionHandler>(completionHandlers);
					completionHandlers.clear();
	
					if(CryptoManager.getInstance().hasFile("devcerttemplate.dat"))
						for(HSSPlayreadyHelperCompletionHandler handler : handlers)
							handler.onHSSPlayreadyHelperIndividualizationDone(true, null);
					else
					{
						Map<String, Object> info = new HashMap<String, Object>();
						info.put("details", "missing devcerttemplate.dat");
						for(HSSPlayreadyHelperCompletionHandler handler : handlers)
							handler.onHSSPlayreadyHelperIndividualizationDone(false, info);
					}

					if(completionHandlers.size() == 0)
					{
						libListener = null;
						HSSLibraryManager.getInstance().removeStatusListener(this);
					}
				}
				else if(status == 4)
				{
					ArrayList<HSSPlayreadyHelperCompletionHandler> handlers = new ArrayList<HSSPlayreadyHelperCompletionHandler>(completionHandlers);
					completionHandlers.clear();

					Map<String, Object> info = new HashMap<String, Object>();
					info.put("details", "an unknown error occurred");
					for(HSSPlayreadyHelperCompletionHandler handler : handlers)
						handler.onHSSPlayreadyHelperIndividualizationDone(false, info);
					
					if(completionHandlers.size() == 0)
					{
						libListener = null;
						HSSLibraryManager.getInstance().removeStatusListener(this);
					}
				}
			}
		}
	}

	/**
	 * Completion handler receiving whether playready individualization was performed, and if not, why
	 *
	 */
	public interface HSSPlayreadyHelperCompletionHandler
	{
		void onHSSPlayreadyHelperIndividualizationDone(boolean success, Map<String, Object> info);
	}
}
