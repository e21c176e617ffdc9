/*
 * View binding for the player's paywall banner. inflate builds the layout with no parent, and the
 * constructor keeps the MotionLayout root and finds the four child views in it by id.
 */
package tv.molotov.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import unnamed.R;

/**
 * Binding of layout_paywall_banner_player, the paywall banner over the player: its motion layout
 * (large, small and hidden states), the logo, title and condition texts and the buttons' row.
 */
public final class LayoutPaywallBannerPlayerBinding implements ViewBinding {
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final ImageView paywallBannerLogoImageView;
    @NonNull
    public final TextView paywallBannerTitleTextView;
    @NonNull
    public final TextView paywallBannerConditionTextView;
    @NonNull
    public final ViewGroup controlsLayout;

    private LayoutPaywallBannerPlayerBinding(@NonNull MotionLayout root) {
        // The root is stored as MotionLayout so callers can drive its transitions without a cast;
        // getRoot returns it as a plain View.
        motionLayout = root;
        paywallBannerLogoImageView = root.findViewById(R.id.paywallBannerLogoImageView);
        paywallBannerTitleTextView = root.findViewById(R.id.paywallBannerTitleTextView);
        paywallBannerConditionTextView = root.findViewById(R.id.paywallBannerConditionTextView);
        controlsLayout = root.findViewById(R.id.paywallBannerControlsLayout);
    }

    @NonNull
    @Override
    public View getRoot() {
        return motionLayout;
    }

    @NonNull
    public static LayoutPaywallBannerPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes get no params, so whoever adds the
        // banner supplies them. A root that isn't a MotionLayout fails the cast.
        return new LayoutPaywallBannerPlayerBinding(
            (MotionLayout) inflater.inflate(R.layout.layout_paywall_banner_player, null, false));
    }
}
