/*
 * Combines a profile image and a follow button inflated from one layout, and exposes both to
 * callers. The image starts from an optional drawable read from XML attributes, can be replaced
 * with setImageBitmap, and bind passes the person content to FollowButtonHelper to set up the
 * follow button.
 */
package tv.molotov.android.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import tv.molotov.android.layout.CheckableImageButton;
import tv.molotov.android.toolbox.FollowButtonHelper;
import tv.molotov.app.R;
import tv.molotov.model.IContent;

import unnamed.Styleable;

public class PersonImageView extends FrameLayout {

    private ImageView profileImage;
    private CheckableImageButton followButton;

    public PersonImageView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public PersonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public PersonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public PersonImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Shared by every constructor; the layout must be inflated first because the findViewById
     * lookups search this view's newly added children.
     */
    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {

        inflate(context, R.layout.layout_person_image_view, this);

        profileImage = findViewById(R.id.iv_profile);
        followButton = findViewById(R.id.iv_follow);

        // Without an attribute set no default drawable can be read, so the image keeps whatever
        // the layout gives it.
        if (attrs == null) {
            return;
        }

        // Passing the constructor's style arguments lets themes and styles supply the default
        // image, not only the XML tag.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, Styleable.PersonImageView, defStyle, defStyleRes);

        Drawable defaultImage = null;
        // getDrawable returns null when the attribute is absent, which then clears the image;
        // recycling in finally releases the TypedArray even if reading throws.
        try {
            defaultImage = typedArray.getDrawable(1);
        } finally {
            typedArray.recycle();
        }

        profileImage.setImageDrawable(defaultImage);
    }

    public CheckableImageButton getBtnFollow() {
        return followButton;
    }

    public ImageView getImageView() {
        return profileImage;
    }

    public void setImageBitmap(Bitmap bitmap) {
        profileImage.setImageBitmap(bitmap);
    }

    public void bind(IContent person) {
        FollowButtonHelper.bindFollowButton(person, followButton, followButton);
    }

}
