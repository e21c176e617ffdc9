/*
 * Runnable that, when run, loads an interstitial ad for the stored ad unit, builds the request
 * from the stored AdRequestData and hands the outcome to the listener.
 */
package unnamed;

import android.content.Context;

public final class InterstitialLoadTask implements Runnable {
    public final Context context;
    public final String adUnit;
    public final AdRequestData adRequest;
    public final InterstitialLoadListener listener;

    public InterstitialLoadTask(Context context, String adUnit, AdRequestData adRequest, InterstitialLoadListener listener) {
        this.context = context;
        this.adUnit = adUnit;
        this.adRequest = adRequest;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String adUnit = this.adUnit;
        AdRequestData adRequest = this.adRequest;
        InterstitialLoadListener listener = this.listener;
        // Only an IllegalStateException is caught, and it is reported under the
        // InterstitialAd.load label. Any other exception propagates to whatever runs the task.
        try {
            new InterstitialLoader(context, adUnit).load(adRequest.getRequest(), listener);
        } catch (IllegalStateException e) {
            ErrorReporter.getInstance(context).report(e, "InterstitialAd.load");
        }
    }
}
