/*
 * Shows an offers web page chosen from the launch intent's extras, with WebParams query parameters
 * appended, under the offers tracking page. getUrl picks one of four address builders; the channel
 * and program builders are static, so other code can build the same addresses without an instance
 * of this activity.
 */
package tv.molotov.android.mobile.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.branoren.android.utils.DeviceUtils;

import tv.molotov.android.utils.UrlUtils;

import unnamed.TrackPages;
import unnamed.WebParams;

public class OfferActivity extends BaseWebViewActivity {

    @Override
    public Toolbar initToolbar() {

        final Toolbar toolbar = super.initToolbar();
        // On tablets the toolbar is hidden rather than removed, and it is still returned to the
        // caller.
        if (DeviceUtils.isTablet(getResources())) {
            toolbar.setVisibility(View.GONE);
        }
        return toolbar;
    }

    @Override
    protected TrackPages getTrackPage() {
        return TrackPages.OFFERS;
    }

    @Override
    protected String getUrl() {
        final Intent intent = getIntent();
        final String channelId = intent.getStringExtra("channel_id");
        final String programId = intent.getStringExtra("program_id");
        final String groupOfferId = intent.getStringExtra("offer_id");
        final boolean isBookMarks = intent.getBooleanExtra("bookmarks", false);

        // Order picks the page: a channel with no program gives channel offers, any program gives
        // program offers, then a group offer id, then the bookmarks flag; with none of these, url
        // stays null. For example, channel_id c1 with offer_id g1 and no program yields the
        // channel page for c1 and ignores g1.
        String url = null;
        if (programId == null && channelId != null) {
            url = getChannelOffersUrl(this, channelId);
        } else if (programId != null) {
            url = getProgramOffersUrl(this, channelId, programId);
        } else if (groupOfferId != null) {
            url = getGroupOffersUrl(this, groupOfferId);
        } else if (isBookMarks) {
            url = getBookmarksUrl(this);
        }

        return url;
    }

    private String getBookmarksUrl(Context context) {

        final String url = "https://www.tvapp.example/offers/bookmarks";
        return UrlUtils.addParams(url, WebParams.from(context));
    }

    private String getGroupOffersUrl(Context context, String groupOfferId) {

        final String urlFormat = "https://www.tvapp.example/group-offers/%s";
        final String url = String.format(urlFormat, groupOfferId);

        return UrlUtils.addParams(url, WebParams.from(context));
    }

    public static String getChannelOffersUrl(Context context, String channelId) {

        final String urlFormat = "https://www.tvapp.example/offers/channel/%s";
        final String url = String.format(urlFormat, channelId);

        return UrlUtils.addParams(url, WebParams.from(context));
    }

    public static String getProgramOffersUrl(Context context, String channelId, String programId) {

        // Both ids fill the placeholders in order, channel first, then program.
        final String urlFormat = "https://www.tvapp.example/offers/channel/%s/program/%s";
        final String url = String.format(urlFormat, channelId, programId);

        return UrlUtils.addParams(url, WebParams.from(context));
    }
}
