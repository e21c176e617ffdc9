/*
 * Shows a one-step guided welcome screen built from a User.WelcomeScreen that arrives serialized
 * in the fragment arguments under "welcome_screen". onCreate deserializes it first, so the view
 * and action callbacks can read its image url and button texts. The view puts a dark grey
 * background behind the guided content, with an image layer on top of it that is filled once the
 * image loader delivers the bitmap. The screen has one action, and clicking it finishes the host
 * activity.
 */
package tv.molotov.android.tv.ui.welcome;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v17.leanback.app.GuidedStepFragment;
import android.support.v17.leanback.widget.GuidedAction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import tv.molotov.android.tv.R;
import tv.molotov.model.business.User;
import tv.molotov.utils.Serializer;

public class WelcomeFragment extends GuidedStepFragment {
    private static final int ACTION_ID = 0;

    private User.WelcomeScreen welcomeScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String serializedData = getArguments().getString("welcome_screen");
        // This runs before super.onCreate because the base onCreate builds the actions through
        // onCreateActions, which reads welcomeScreen.
        welcomeScreen = Serializer.deserialize(serializedData, User.WelcomeScreen.class);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup bg = (ViewGroup) root.findViewById(R.id.guidedstep_background_view_root);
        bg.setBackground(new ColorDrawable(Color.DKGRAY));

        final ImageView ivBg = new ImageView(container.getContext());
        ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivBg.setAdjustViewBounds(true);

        // -2 and -1 are the WRAP_CONTENT width and MATCH_PARENT height constants, so the image
        // spans the full height and is cropped by CENTER_CROP.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -1);
        ivBg.setLayoutParams(layoutParams);

        // Index 0 puts the image below every other child of the background root.
        bg.addView(ivBg, 0);

        // loadImage is not tied to a view, so the bitmap is set by hand on completion; on failure
        // or cancel the image view stays empty and the dark grey shows.
        ImageLoader.getInstance().loadImage(welcomeScreen.getUrl(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                ivBg.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int onProvideTheme() {
        return R.style.WelcomeWizard;
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        actions.add(new GuidedAction.Builder(this.getActivity()).id(ACTION_ID)
                .title(welcomeScreen.getBtnTitle())
                .editable(false)
                .description(welcomeScreen.getBtnSubtitle())
                .build());
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // The screen has only one action, so this check matches every click that comes from it.
        if (ACTION_ID == action.getId()) {
            this.getActivity().finish();
        }
    }
}
