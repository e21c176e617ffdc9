/*
 * Runnable that passes its stored Throwable to the ads error reporter when run, labelled with the
 * topics-signal fetch.
 */
package unnamed;

/** Reports a failure to fetch the topics signal. */
public final class TopicsSignalErrorReporter implements Runnable {

  public final Throwable error;

  public TopicsSignalErrorReporter(Throwable th) {
    this.error = th;
  }

  @Override
  public final void run() {
    // The flag selects unsampled reporting under its own label; otherwise the error goes through
    // the normal report call.
    if (((Boolean) AdsConfig.flags().get(AdsFlags.reportTopicsSignalUnsampled)).booleanValue()) {
      AdsRuntime.errorReporter()
          .reportUnsampled(this.error, "TopicsSignalUnsampled.fetchTopicsSignal");
    } else {
      AdsRuntime.errorReporter()
          .report(this.error, "TopicsSignal.fetchTopicsSignal");
    }
  }
}
