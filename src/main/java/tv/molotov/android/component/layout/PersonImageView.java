/*
 * Inflates the person image layout into this FrameLayout, keeps references to its image view and
 * follow button, and hands the button to FollowActions to bind follow toggling for a given
 * content. The constructor runs the inflation, so the getters and bindContent can use the child
 * views right away.
 */
package tv.molotov.android.component.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import tv.molotov.android.component.layout.button.CheckableImageButton;
import tv.molotov.android.toolbox.FollowActions;
import tv.molotov.model.IContent;

import unnamed.R;
import unnamed.ResourceIds;

/**
 * Person image with follow feature
 */
public class PersonImageView extends FrameLayout {

    private ImageView imageView;
    private CheckableImageButton followButton;

    public PersonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0, 0);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inflating with this as root attaches the children directly, which is why findViewById on
        // this view finds them.
        View.inflate(context, R.layout.person_image, this);

        // The casts assume the inflated layout uses these view types for these ids; a mismatch
        // throws ClassCastException during construction.
        imageView = (ImageView) findViewById(ResourceIds.img_person);
        followButton = (CheckableImageButton) findViewById(ResourceIds.btn_follow);
    }

    public void bindContent(IContent content) {
        FollowActions.bindFollowToggle(content, followButton, followButton);
    }

    public CheckableImageButton getBtnFollow() {
        return followButton;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
