package tv.molotov.android.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import gradient.GradientFactory;
import tv.molotov.android.image.ImageLoader;
import tv.molotov.app.R;
import tv.molotov.model.business.Channel;
import tv.molotov.model.business.Channels;

/**
 * View with a channel background (Logo or editorial).
 */
public class ChannelBackgroundView extends FrameLayout {

    /**
     * Hidden until a setup method runs; layout previews skip hiding so the view stays visible in
     * the editor.
     */
    public ChannelBackgroundView(Context context) {
        super(context);

        if (!isInEditMode()) {
            hide();
        }
    }

    public ChannelBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            hide();
        }
    }

    public ChannelBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            hide();
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Sets the channel background.
     * Applies the channel colors, the editorial image if the channel has one, and the logo.
     */
    public void setupBackground(@Nullable Channel channel) {

        // A null channel leaves the view in its current state, hidden unless it was set up before.
        if (channel == null) {
            return;
        }

        // With this view as root, inflate attaches the layout and returns this view, so the views
        // below are looked up inside it.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_channel_background, this);

        final ImageView logoView = view.findViewById(R.id.iv_logo);
        final ImageView headerBackgroundView = view.findViewById(R.id.iv_header_background);

        // The whole view gets the channel background color; the header image view gets its own
        // background next.
        view.setBackgroundColor(Channels.getBackgroundColor(channel));
        applyBackground(channel, headerBackgroundView);

        // Channels without an editorial header keep only the color background behind the logo.
        if (Channels.hasEditorialHeader(channel)) {
            ImageLoader.loadEditorialHeader(headerBackgroundView, channel);
        }

        ImageLoader.loadLogo(logoView, channel);
        setVisibility(View.VISIBLE);
    }

    /**
     * Sets the channel header.
     * Shows the editorial image if the channel has one, and the logo.
     * Without an editorial image, the header uses the small header height.
     *
     * @param channel The channel to display.
     */
    public void setupHeader(Channel channel) {
        final Context context = getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_channel_header, this);

        final ImageView logoView = view.findViewById(R.id.iv_logo);
        final ImageView headerBackgroundView = view.findViewById(R.id.iv_header_background);

        // The editorial image needs the full header height; without it the header shrinks to the
        // small height so only the logo shows.
        if (Channels.hasEditorialHeader(channel)) {
            ImageLoader.loadEditorialHeader(headerBackgroundView, channel);
            view.getLayoutParams().height = context.getResources().getDimensionPixelOffset(R.dimen.header_logo_height);
        } else {
            view.getLayoutParams().height = context.getResources().getDimensionPixelOffset(R.dimen.header_logo_height_small);
        }

        ImageLoader.loadHeaderLogo(logoView, channel);
        setVisibility(View.VISIBLE);
    }

    /**
     * Equal primary and secondary colors need no gradient, so one plain color is used.
     */
    private void applyBackground(@NonNull Channel channel, View layoutChannelBackground) {
        int primaryColor = Channels.getPrimaryColor(channel);
        int secondaryColor = Channels.getSecondaryColor(channel);

        Drawable drawable;

        // Check if we need to set a color or a gradient
        if (primaryColor == secondaryColor) {
            drawable = new ColorDrawable(primaryColor);
        } else {
            drawable = GradientFactory.create(primaryColor, secondaryColor);
        }

        layoutChannelBackground.setBackground(drawable);
    }
}
