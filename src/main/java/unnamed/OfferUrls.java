/*
 * Builds offer and navigation URLs on AppConfig.baseUrl and refreshes cached user data from the
 * API. The URL methods format paths from content or an API path, and buildUrl appends query
 * parameters, using parseQuery to choose between ? and &. refreshUserData clears the user data
 * store when logged out. When online, it starts two asynchronous fetches whose callbacks write
 * their results into UserCache and UserDataStore.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import tv.molotov.android.App;
import tv.molotov.android.utils.ContextUtils;
import tv.molotov.model.action.UserDataResponse;
import tv.molotov.model.business.DataUsage;
import tv.molotov.model.business.VideoContent;
import tv.molotov.model.business.VideoData;
import tv.molotov.network.api.ApiCalls;

public class OfferUrls {

    public static boolean enabled;
    /**
     * Tag shared by log, callback and analytics calls.
     */
    private static final String TAG = "jx9";

    private static String groupOffersUrl(String programId) {
        return String.format("%s/group-offers/%s", AppConfig.baseUrl, programId);
    }

    @Nullable
    public static String getOfferUrl(Context context, @Nullable VideoContent videoContent) {
        // A logged-out user gets openProfile on the hosting activity and no URL.
        if (!UserCache.isLoggedInSafely()) {
            App.getCrashReporter().openProfile(ContextUtils.getActivity(context));
            return null;
        }
        if (videoContent == null) {
            Logger.i("openOffer - VideoHolder is null");
            return null;
        }
        // Offer items link to their group page by their own id; other items need video data.
        if ("offer".equals(videoContent.getType())) return groupOffersUrl(videoContent.getId());
        VideoData video = videoContent.video;
        if (video == null) return null;

        String offersId = video.channelId;
        String offersPpvId = video.programId;
        // Example: channelId "c1" with no programId gives base/offers/channel/c1; when a programId
        // is present, both ids are placed in the path.
        if (offersPpvId == null && offersId != null) {
            return String.format("%s/offers/channel/%s", AppConfig.baseUrl, offersId);
        } else if (offersPpvId != null) {
            return String.format("%s/offers/channel/%s/program/%s", AppConfig.baseUrl, offersId, offersPpvId);
        }
        return null;
    }


    public static String offerUrl(String apiPath) {
        try {
            Map<String, String> params = new HashMap<>();
            // Example: the API path is UTF-8 encoded first, so a/b becomes apiPath=a%2Fb; buildUrl
            // itself encodes nothing.
            params.put("apiPath", URLEncoder.encode(apiPath, "UTF-8"));
            return buildUrl(String.format("%s/offers/url", AppConfig.baseUrl), params);
        } catch (UnsupportedEncodingException e) {
            Logger.error(e, TAG, "Could not encode URL");
        }
        // An empty string is returned only when encoding fails.
        return "";
    }

    public static String getNavigationUrl(Context context, String action) {
        if (action == null) {
            // action is a format template whose %s receives the base URL; null picks a default by
            // tablet layout.
            action = LocaleHelper.isTablet(context.getResources()) ? "%s/nav" : "%s/account";
        }

        return String.format(action, AppConfig.baseUrl);
    }

    public static String buildUrl(String baseUrl, Map<String, ?> extraParams) {
        StringBuilder builtUrl = new StringBuilder();
        builtUrl.append(baseUrl);
        // Uses & only when the base URL already has query pairs that parseQuery can split.
        builtUrl.append(ArrayUtils.isEmpty(parseQuery(baseUrl)) ? "?" : "&");
        for (Map.Entry<String, ?> entry : extraParams.entrySet()) {
            builtUrl.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // remove last separator
        builtUrl.deleteCharAt(builtUrl.length() - 1);
        // Example: "x" with {a=1} becomes "x?a=1&" and then "x?a=1"; an empty map leaves only "x".
        return builtUrl.toString();
    }

    public static Map<String, String> parseQuery(@NonNull String url) {
        Map<String, String> result = new HashMap<>();
        int index = url.indexOf("?");
        // A URL with no ?, or with ? as its last character, gives an empty map.
        if (index != -1 && index != (url.length() - 1)) {
            String query = url.substring(index + 1);
            for (String param : query.split("&")) {
                String[] pair = param.split("=");
                // Parameters without a value are dropped, "a=b=c" keeps only b, and a repeated key
                // keeps its last value.
                if (pair.length > 1) {
                    result.put(pair[0], pair[1]);
                }
            }
        }
        return result;
    }

    public static <Body> ApiResponse<Body> executeCall(Call<Body> apiCall) {
        // Reports the mapped response to analytics under TAG before returning it.
        ApiResponse<Body> result = ApiErrorMapper.executeForResult(apiCall);
        AnalyticsTracker.trackApiResponse(TAG, result);
        return result;
    }

    private static void fetchDataUsage(final Context context) {
        ApiCalls.getDataUsage2().enqueue(new ApiCallback<DataUsage>(context, TAG) {
            @Override
            protected void onSuccessful(DataUsage apiResponse) {
                super.onSuccessful(apiResponse);
                UserCache.updateDataUsage(context, apiResponse);
            }
        });
    }

    private static void fetchUserData(final Context context) {
        ApiCalls.getUserActions().enqueue(new ApiCallback<UserDataResponse>(context, TAG) {
            @Override
            protected void onSuccessful(UserDataResponse apiResponse) {
                super.onSuccessful(apiResponse);
                UserDataStore.INSTANCE.loadPersonUserData(apiResponse.getPersonUserDataMap());
                UserDataStore.INSTANCE.loadEpisodeUserData(apiResponse.getEpisodeUserDataMap());
                UserDataStore.INSTANCE.loadProgramUserData(apiResponse.getProgramUserDataMap());
            }
        });

    }

    public static void refreshUserData(Context context) {
        if (!UserCache.isLoggedInSafely()) {
            UserDataStore.INSTANCE.clearDatabase();
        } else {

            // When offline, nothing is fetched and existing data stays as it is.
            if (NetworkChecker.Companion.isConnected(context)) {
                if (FeatureFlags.isAlexaEnabled(context)) AlexaManager.INSTANCE.initAlexa(context);
                fetchDataUsage(context);
                fetchUserData(context);
            }
        }
    }
}
