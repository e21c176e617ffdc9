/*
 * Shows the support site in the shared web-view screen, with query parameters from WebParams for
 * this context appended, under the help tracking page.
 */
package tv.molotov.android.mobile.ui.webview;

import tv.molotov.android.utils.UrlUtils;

import unnamed.TrackPages;
import unnamed.WebParams;

public class HelpActivity extends BaseWebViewActivity {

    @Override
    protected TrackPages getTrackPage() {
        return TrackPages.HELP;
    }

    @Override
    protected String getUrl() {
        final String url = "https://support.tvapp.example/";
        return UrlUtils.addParams(url, WebParams.from(this));
    }
}
