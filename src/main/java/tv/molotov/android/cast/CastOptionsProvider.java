package tv.molotov.android.cast;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.List;

import tv.molotov.android.data.DataPrefs;
import tv.molotov.app.R;

import unnamed.CastImage;

/**
 * An {@link OptionsProvider} implementation is required to configure the cast context.
 */
@Keep
public class CastOptionsProvider implements OptionsProvider {

    /**
     * @param context the context
     * @return cast options.
     */
    @Override
    public CastOptions getCastOptions(Context context) {
        // The receiver application id is read from preferences each time the cast context asks for
        // options.
        final String appId = DataPrefs.prefs.getString(context, "CAST_APP_ID_PLACEHOLDER");

        // Notification area actions customization.
        final List<String> buttonActions = new ArrayList<>();
        // Order matters: the compact-view indices below point into this list, so 0 is stop casting
        // and 1 is toggle playback.
        buttonActions.add("com.google.android.gms.cast.framework.action.STOP_CASTING");
        buttonActions.add("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK");

        // Show stop casting button and toggle play/pause button in the expanded notification area.
        NotificationOptions.Builder builder = new NotificationOptions.Builder();
        // Tapping the media notification opens CastActivity.
        builder.setTargetActivityClassName(CastActivity.class.getName());
        builder.setActions(buttonActions, new int[]{0, 1} /* indices of actions to display in compact view */);
        builder.a(R.drawable.cast_ic_notification_pause);
        builder.c(R.drawable.cast_ic_notification_pause);
        builder.b(R.drawable.ic_notification);
        NotificationOptions mediaOptions = builder.a();

        CastMediaOptions.Builder mediaBuilder = new CastMediaOptions.Builder();
        // Artwork for the cast UI is chosen by ImagePickerImpl, using the rule in its class
        // comment.
        mediaBuilder.setImagePicker(new ImagePickerImpl());
        mediaBuilder.setNotificationOptions(mediaOptions);
        mediaBuilder.a(CastActivity.class.getName());
        CastMediaOptions mediaConfig = mediaBuilder.a();

        CastOptions.Builder optionsBuilder = new CastOptions.Builder();
        optionsBuilder.setReceiverApplicationId(appId);
        optionsBuilder.setCastMediaOptions(mediaConfig);
        return optionsBuilder.a();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Null means no session providers beyond the default one are supplied.
        return null;
    }

    /**
     * Picks the first image of the media metadata when it is the only one or when the hint type is 0,
     * the second image otherwise.
     */
    private static class ImagePickerImpl extends ImagePicker {
        @Override
        public CastImage onPickImage(MediaMetadata mediaMetadata, @NonNull ImageHints type) {
            // Null metadata yields no image.
            if (mediaMetadata == null || !mediaMetadata.i()) {
                return null;
            }

            List<CastImage> images = mediaMetadata.g();
            if (images.size() == 1) {
                return images.get(0);
            }

            if (type.h() == 0) {
                return images.get(0);
            }

            return images.get(1);
        }
    }
}
