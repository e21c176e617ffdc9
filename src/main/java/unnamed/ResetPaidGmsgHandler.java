/*
 * Handles a gmsg by casting its source to WebViewHost and resetting both PaidStateStore and
 * PaidStateCache for that host's context.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

final class ResetPaidGmsgHandler implements EventListener {

    @Override
    public final void handleGmsg(Object object, Map map) {
        WebViewHost host = (WebViewHost) object;
        try {
            // If the store reset throws an IOException, the cache reset is skipped and the error
            // is reported, not rethrown.
            PaidStateStore.getInstance(host.getContext()).reset();
            PaidStateCache.getInstance(host.getContext()).reset();
        } catch (IOException e) {
            AdServices.getErrorReporter().reportException(e, "DefaultGmsgHandlers.ResetPaid");
        }
    }
}
