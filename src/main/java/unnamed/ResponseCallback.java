/*
 * Takes a delivered URL string and either sends it at once or queues it as a timestamped ping. The
 * host config's queuePings flag picks the path. Immediate URLs go to the optional URL handler or
 * to the tracker. Queued ones become a PingEvent on the navigator, tagged with the request id and
 * a ping type. Failures passed to a are ignored.
 */
package unnamed;

final class ResponseCallback implements y4g {
    final WebViewHost webViewHost;
    final Handler3 urlHandler;
    final Tracker2 tracker;
    final Navigator2 navigator;

    ResponseCallback(WebViewHost webViewHost, Handler3 urlHandler, Tracker2 tracker, Navigator2 navigator) {
        this.webViewHost = webViewHost;
        this.urlHandler = urlHandler;
        this.tracker = tracker;
        this.navigator = navigator;
    }

    @Override
    public final void a(Throwable th) {
    }

    @Override
    public final void b(Object obj) {
        String str = (String) obj;
        if (!this.webViewHost.getAdConfig().queuePings) {
            Handler3 urlHandler = this.urlHandler;
            // The handler is used only when the flag is on, a handler was given and
            // Handler3.canHandle accepts the URL; otherwise the tracker reports it directly.
            if ((Boolean) FlagStore.getInstance().getValue(Flags.URL_HANDLER_ENABLED) && urlHandler != null && Handler3.canHandle(str)) {
                urlHandler.handle(str, this.tracker, BackgroundExecutors.getDefault());
                return;
            } else {
                this.tracker.report(str, null);
                return;
            }
        }
        long currentTimeMillis = Services.getClock().currentTimeMillis();
        String requestId = this.webViewHost.getRequestInfo().requestId;
        WebViewHost webViewHost = this.webViewHost;
        // Type 2 when the network is connected. Offline, type 2 needs both the retry flag and the
        // config's retryEnabled, otherwise 1; offline with the flag on but retryEnabled false
        // gives 1.
        int pingType = Services.getNetworkMonitor().isConnected(webViewHost.getContext()) ? 2 : ((Boolean) FlagStore.getInstance().getValue(Flags.PING_RETRY_ENABLED) && this.webViewHost.getAdConfig().retryEnabled) ? 2 : 1;
        this.navigator.enqueue(new PingEvent(currentTimeMillis, requestId, str, pingType));
    }
}
