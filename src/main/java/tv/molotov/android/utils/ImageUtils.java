/*
 * Builds Universal Image Loader display options and uses them to show or fetch content images:
 * posters, channel logos and overlays, banners, snapshots, backdrops, person pictures and avatars.
 * Most URLs come from an ImageHolder's image bundle, and the private getters return null when the
 * bundle is missing, so the loader falls back to the options' empty-URI placeholder. Visibility is
 * handled either up front, by hiding the view when the holder or URL is absent, or afterwards
 * through InvisibleOnFailureListener. Person and avatar placeholders are CircleInitialsDrawable
 * circles with initials, and getRoundedBitmap crops an already loaded bitmap to a circle.
 */
package tv.molotov.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.branoren.logger.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import tv.molotov.android.App;
import tv.molotov.android.core.R;
import unnamed.ReferenceCache;
import unnamed.UserDataStore;
import tv.molotov.android.layout.PersonImageView;
import tv.molotov.android.toolbox.UiBinder;
import tv.molotov.model.IContent;
import tv.molotov.model.ImageHolder;
import tv.molotov.model.VideoHolder;
import tv.molotov.model.business.Channel;
import tv.molotov.model.business.Image;
import tv.molotov.model.business.ImageAsset;
import tv.molotov.model.business.ImageBundle;
import tv.molotov.model.business.Person;
import tv.molotov.model.business.Tile;
import tv.molotov.model.business.Videos;
import tv.molotov.model.response.PersonDetailsResponse;

public class ImageUtils {

    /**
     * The f suffix forces float division, giving about 1.778; the plain integer 16 / 9 would give
     * 1.
     */
    public static final float LANDSCAPE_RATIO = 16 / 9f;
    /**
     * Width over height of a poster: for example 280 / 368 is about 0.761.
     */
    public static final float POSTER_RATIO = 0.76f;

    public static final String TAG = ImageUtils.class.getSimpleName();

    private static final int DEFAULT_LOADING_COLOR = Color.TRANSPARENT;
    /**
     * One shared transparent drawable is the loading placeholder for both default option sets.
     */
    private static final ColorDrawable DEFAULT_LOADING_DRAWABLE = new ColorDrawable(DEFAULT_LOADING_COLOR);

    /**
     * Every options method starts from a fresh builder with memory and disk caching and 4-byte
     * ARGB_8888 pixels, which keep alpha. Each caller then adds its own placeholders, so the
     * option sets share no builder state.
     */
    private static DisplayImageOptions.Builder getImageOptionBase() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888);
    }

    /**
     * Transparent while loading and light grey on failure or empty URI, so the grey appears only
     * when no image will come.
     */
    public static DisplayImageOptions getDefaultOptions() {
        final ColorDrawable drawable = new ColorDrawable(Color.LTGRAY);
        return getImageOptionBase()
                .showImageOnLoading(DEFAULT_LOADING_DRAWABLE)
                .showImageOnFail(drawable)
                .showImageForEmptyUri(drawable)
                .build();
    }

    public static DisplayImageOptions getDefaultOptions(@NonNull ImageAsset asset) {
        final ColorDrawable drawable = new ColorDrawable(Color.LTGRAY);
        // The grey fallback takes the asset's width and height as its bounds, which banner loads
        // use through displayBanner.
        drawable.setBounds(0, 0, asset.getWidth(), asset.getHeight());
        return getImageOptionBase()
                .showImageOnLoading(DEFAULT_LOADING_DRAWABLE)
                .showImageOnFail(drawable)
                .showImageForEmptyUri(drawable)
                .build();
    }

    /**
     * The poster placeholder resource covers loading, failure and empty URI alike.
     */
    public static DisplayImageOptions getPosterOption() {
        return getImageOptionBase()
                .showImageOnLoading(R.drawable.ic_placeholder_poster)
                .showImageOnFail(R.drawable.ic_placeholder_poster)
                .showImageForEmptyUri(R.drawable.ic_placeholder_poster)
                .build();
    }

    public static DisplayImageOptions getRoundedPosterOption(int radius) {
        // RoundedBitmapDisplayer rounds the corners of the loaded bitmap by the given radius.
        return getImageOptionBase()
                .displayer(new RoundedBitmapDisplayer(radius))
                .showImageOnLoading(R.drawable.ic_placeholder_poster)
                .showImageOnFail(R.drawable.ic_placeholder_poster)
                .showImageForEmptyUri(R.drawable.ic_placeholder_poster)
                .build();
    }

    /**
     * Loading shows the square placeholder resource; failure and empty URI fall back to plain
     * light grey.
     */
    public static DisplayImageOptions getSquareOption() {
        final ColorDrawable squareDrawable = new ColorDrawable(Color.LTGRAY);
        return getImageOptionBase()
                .showImageOnLoading(R.drawable.placeholder_square)
                .showImageOnFail(squareDrawable)
                .showImageForEmptyUri(squareDrawable)
                .build();
    }

    // --------------------------------------------------------
    // Person images
    // --------------------------------------------------------

    private static DisplayImageOptions getRoundedOptions(Resources res, String initials, boolean isFollowed) {

        // Each call builds a new initials drawable, with a ring when isFollowed is true. The same
        // instance covers loading, failure and empty URI, and the loaded bitmap is shown as a
        // circle by CircleBitmapDisplayer.
        final CircleInitialsDrawable drawable = new CircleInitialsDrawable(res, initials, isFollowed);
        final CircleBitmapDisplayer displayer = new CircleBitmapDisplayer();

        return getImageOptionBase()
                .showImageOnLoading(drawable)
                .showImageOnFail(drawable)
                .showImageForEmptyUri(drawable)
                .displayer(displayer)
                .build();
    }

    private static DisplayImageOptions getAvatarOptions(Resources res, String initials) {

        // White circle, black initials and highlighting off, so the white ring colour is never
        // drawn.
        final CircleInitialsDrawable drawable = new CircleInitialsDrawable(res, initials, Color.WHITE, Color.BLACK, Color.WHITE, false);
        final CircleBitmapDisplayer displayer = new CircleBitmapDisplayer();

        return getImageOptionBase()
                .showImageOnLoading(drawable)
                .showImageOnFail(drawable)
                .showImageForEmptyUri(drawable)
                .displayer(displayer)
                .build();
    }

    // --------------------------------------------------------
    // Snapshot / Backdrop
    // --------------------------------------------------------

    public static DisplayImageOptions getBackdropOption() {
        // Unlike the default options, light grey also shows while loading, so backdrops never
        // appear blank.
        final ColorDrawable drawable = new ColorDrawable(Color.LTGRAY);
        return getImageOptionBase()
                .showImageOnLoading(drawable)
                .showImageOnFail(drawable)
                .showImageForEmptyUri(drawable)
                .build();
    }

    // --------------------------------------------------------
    // Display image on view
    // --------------------------------------------------------

    /**
     * Display image with default placeholder.
     */
    public static void displayImage(String url, @NonNull ImageView imageView) {
        // A null or empty url shows the light grey empty-URI drawable from the default options.
        ImageLoader.getInstance().displayImage(url, imageView, getDefaultOptions());
    }

    /**
     * Display poster with default placeholder.
     */
    public static void displayImage(ImageHolder content, @NonNull ImageView imageView) {
        displayImage(content, imageView, null);
    }

    /**
     * Display poster with default placeholder.
     */
    public static void displayImage(ImageHolder content, @NonNull ImageView imageView, ImageLoadingListener listener) {
        // INVISIBLE keeps the view's layout space. A non-null holder sets the view back to VISIBLE.
        if (content == null) {
            imageView.setVisibility(View.INVISIBLE);
            return;
        }

        imageView.setVisibility(View.VISIBLE);
        // getPoster returns null when the holder has no image bundle, and then the poster
        // placeholder is shown.
        ImageLoader.getInstance().displayImage(getPoster(content), imageView, getPosterOption(), listener);
    }

    public static void displayLogo(ImageHolder content, @NonNull ImageView imageView) {
        // Null when the holder or its image bundle is null, or when the bundle has no dark logo
        // url.
        String url = getLogoUrl(content);

        if (url == null) {
            imageView.setVisibility(View.INVISIBLE);
            return;
        }

        // The view is not made visible here: InvisibleOnFailureListener shows it on success and
        // hides it on failure or cancel.
        ImageLoader.getInstance().displayImage(url, imageView, getSquareOption(), new InvisibleOnFailureListener());
    }

    public static void displayLogo(String channelId, @NonNull ImageView imageView) {
        // The channel comes from ReferenceCache; if the lookup gives null, getLogoUrl returns null
        // and the view is hidden.
        displayLogo(ReferenceCache.getChannel(channelId), imageView);
    }

    private static void loadImage(String url, int width, int height, DisplayImageOptions displayOptions, ImageLoadingListener listener) {
        ImageSize imageSize = new ImageSize(width, height);
        // NonViewAware lets the loader decode to fit within width by height without a target view,
        // so the bitmap reaches the caller only through the listener.
        NonViewAware imageAware = new NonViewAware(imageSize, ViewScaleType.FIT_INSIDE);
        ImageLoader.getInstance().displayImage(url, imageAware, displayOptions, listener);
    }

    public static void loadImage(String url, int width, int height, ImageLoadingListener listener) {
        loadImage(url, width, height, getDefaultOptions(), listener);
    }

    public static void loadChannelLogo(VideoHolder videoHolder, ImageLoadingListener imageLoadingListener) {
        // The channel comes from the video holder, and a null channel or bundle gives the loader a
        // null url.
        ImageLoader.getInstance().loadImage(getLogoUrl(Videos.getChannel(videoHolder)), imageLoadingListener);
    }

    /**
     * Load image at original size.
     */
    public static void loadImage(String url, ImageLoadingListener imageLoadingListener) {
        // With no target size or view, the loader decodes the image at its full size.
        ImageLoader.getInstance().loadImage(url, imageLoadingListener);
    }

    /**
     * Display channel overlay if any.
     */
    public static void displayLogoOverlay(String channelId, @NonNull ImageView imageView) {

        // Any exception is logged and the view is set to GONE, which frees its layout space,
        // unlike the INVISIBLE used on the other paths.
        try {
            Channel channel = ReferenceCache.getChannel(channelId);
            if (channel == null) {
                imageView.setVisibility(View.INVISIBLE);
                return;
            }

            String url = null;
            if (channel.getImageBundle() != null) {
                url = channel.getImageBundle().getOverlayUrl();
            }

            // With no bundle or no overlay url, any pending load is cancelled and the view is
            // hidden.
            if (url != null) {
                // Poster options show the poster placeholder while the overlay loads; the listener
                // then shows or hides the view.
                ImageLoader.getInstance().displayImage(url, imageView, getPosterOption(), new InvisibleOnFailureListener());
            } else {
                ImageLoader.getInstance().cancelDisplayTask(imageView);
                imageView.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            Logger.error(TAG, "displayLogoOverlay - Error while displaying channel overlay");
            imageView.setVisibility(View.GONE);
        }
    }

    public static String getPlayerShutterUrl(String channelId) {
        // The channel id is pasted in as it is, so a null id becomes the text "null" in the file
        // name.
        return "http://images.example/data/mobile/channels-splash-4/poster-" + channelId + ".png";
    }

    public static void displayBanner(ImageHolder imageHolder, ImageView imageView) {
        // The banner variant depends on the configured device type. With no banner the method does
        // nothing and the view keeps whatever it showed before.
        ImageAsset banner = getBannerAsset(imageView.getContext(), imageHolder);

        if (banner != null) {
            ImageLoader.getInstance().displayImage(banner.getUrl(), imageView, getDefaultOptions(banner));
        }
    }

    private static String getLogoUrl(@Nullable ImageHolder holder) {
        // Only the dark logo variant is used.
        return holder != null && holder.getImageBundle() != null
                ? holder.getImageBundle().getLogoDarkUrl()
                : null;
    }

    /**
     * Load person image at original size.
     */
    public static void loadPerson(IContent person, ImageLoadingListener listener) {
        // A null person returns at once, and the listener is never called.
        if (person == null) {
            return;
        }
        ImageLoader.getInstance().loadImage(getProfile(person), listener);
    }

    public static void displayPerson(IContent person, String initials, @NonNull ImageView imageView,
                                     @NonNull ProgressBar progressFollow, ImageLoadingListener listener) {

        if (person == null) {
            imageView.setVisibility(View.INVISIBLE);
            return;
        }

        Resources res = imageView.getResources();
        // The follow state is read once and drives both the progress bar's checked state and the
        // ring on the initials placeholder.
        final boolean isFollowed = UserDataStore.INSTANCE.isFollowed2(person);
        UiBinder.setCheckedState(progressFollow, isFollowed, false);

        imageView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(getProfile(person), imageView,
                getRoundedOptions(res, initials, isFollowed), listener);
    }

    /**
     * Display person with default placeholder.
     */
    public static void displayPerson(Tile person, @NonNull PersonImageView personView) {
        // The tile must be non-null, because getInitials runs before the null check in the method
        // it delegates to.
        displayPerson(person, person.getInitials(), personView.getImageView(), personView.getProgressBar(), null);
    }

    /**
     * Display person with custom image loading listener.
     */
    public static void displayPerson(IContent person, String initials,
                                     @NonNull PersonImageView personView, ImageLoadingListener listener) {

        displayPerson(person, initials, personView.getImageView(), personView.getProgressBar(), listener);
    }

    /**
     * Display avatar with the first letter of the email as placeholder.
     */
    public static void displayAvatar(ImageView imageView, String url, String email) {

        // Only the first character is kept, with its case unchanged: "x@y" gives "x". A null or
        // empty email gives "", and the placeholder then draws a circle with no text.
        final String initial = TextUtils.isEmpty(email) ? "" : email.substring(0, 1);
        ImageLoader.getInstance().displayImage(url, imageView, getAvatarOptions(imageView.getResources(), initial));
    }

    /**
     * Prefers the backdrop and falls back to the profile url; the result is null when there is no
     * person or image bundle. The response itself must be non-null.
     */
    public static String getPersonBackdropUrl(PersonDetailsResponse response) {

        String backdropUrl = null;

        Person person = response.getPerson();
        if (person != null) {
            ImageBundle imageBundle = person.getImageBundle();
            if (imageBundle != null) {
                backdropUrl = imageBundle.hasBackdrop()
                        ? imageBundle.getBackdropUrl()
                        : imageBundle.getProfileUrl();
            }
        }

        return backdropUrl;
    }

    public static void displaySnapshot(@NonNull ImageHolder holder, @NonNull ImageView imageView) {
        // A missing bundle gives a null url, and the light grey backdrop placeholder is shown.
        String url = holder.getImageBundle() != null ? holder.getImageBundle().getSnapshotUrl() : null;
        ImageLoader.getInstance().displayImage(url, imageView, getBackdropOption());
    }

    // --------------------------------------------------------
    // Bounds display
    // --------------------------------------------------------

    public static void loadImage(@NonNull ImageHolder holder, int width, int height, ImageLoadingListener listener) {
        // Poster url decoded to fit the given bounds, with the default transparent and grey
        // placeholders.
        loadImage(getPoster(holder), width, height, getDefaultOptions(), listener);
    }

    public static void loadBackdrop(@NonNull ImageHolder holder, int width, int height, ImageLoadingListener listener) {
        loadImage(getBackdrop(holder), width, height, getBackdropOption(), listener);
    }

    // --------------------------------------------------------
    // ImageHolder Helpers
    // --------------------------------------------------------

    private static String getPoster(@NonNull ImageHolder holder) {
        return holder.getImageBundle() != null ? holder.getImageBundle().getPosterUrl() : null;
    }

    private static ImageAsset getBannerAsset(Context context, @NonNull ImageHolder holder) {
        ImageAsset bannerAsset = null;
        ImageBundle imageBundle = holder.getImageBundle();
        if (imageBundle != null) {
            Image banner = null;
            // "tv" and "tablet" choose their own banner keys, and any other value, such as
            // "phone", uses the phone key. A null device type throws NullPointerException in the
            // switch.
            switch (App.getConfig(context).deviceType) {
                case "tv":
                    banner = imageBundle.get("banner_1_tv");
                    break;

                case "tablet":
                    banner = imageBundle.get("banner_1_tablet");
                    break;

                default:
                    banner = imageBundle.get("banner_1_phone");
                    break;
            }

            if (banner != null) {
                // The banner's source asset carries the url and size that displayBanner uses.
                bannerAsset = banner.getSource();
            }
        }

        return bannerAsset;
    }

    private static String getBackdrop(@NonNull ImageHolder holder) {
        return holder.getImageBundle() != null ? holder.getImageBundle().getBackdropUrl() : null;
    }

    private static String getProfile(@NonNull ImageHolder holder) {
        return holder.getImageBundle() != null ? holder.getImageBundle().getProfileUrl() : null;
    }


    // --------------------------------------------------------
    // Internal helpers
    // --------------------------------------------------------

    private static class InvisibleOnFailureListener implements ImageLoadingListener {
        @Override
        public void onLoadingStarted(String s, View view) {
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            // The loader can report a null view, and this check keeps those calls from throwing.
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            // VISIBLE undoes an INVISIBLE left by an earlier failed load on the same view.
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
            // A cancelled load hides the view, as a failure does.
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    // --------------------------------------------------------
    // Others
    // --------------------------------------------------------

    public static class CircleInitialsDrawable extends Drawable {

        /**
         * Starts as half the dummy size and is replaced on each bounds change with half the
         * shorter side of the bounds.
         */
        protected float radius;
        /**
         * Bounds of the dummy bitmap.
         */
        protected final RectF bitmapRect;
        /**
         * Rect of the view we're drawing onto
         */
        protected final RectF rect;

        /**
         * Pixels of ring showing around the inner circle when highlighted.
         */
        private static final int STROKE_WIDTH = 5;

        protected final Paint paint;
        protected final Paint textPaint;
        protected final Paint highlightPaint;

        protected final String initials;
        protected float textSize;

        protected final Rect textBounds;
        protected final boolean highlighted;

        public CircleInitialsDrawable(Resources res, String initials,
                                      int backgroundColor, int textColor, int ringColor, boolean highlighted) {

            // Dummy bitmap only used for its size
            int size = (int) res.getDimension(R.dimen.person_width);
            // A third of the person_width dimension: for example, 90 px gives text size 30.
            textSize = size / 3f;

            Bitmap dummyBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            // Integer division: a 91 px size gives radius 45, not 45.5.
            radius = Math.min(dummyBitmap.getWidth(), dummyBitmap.getHeight()) / 2;
            this.initials = initials;

            rect = new RectF();
            textBounds = new Rect();
            bitmapRect = new RectF(0, 0, dummyBitmap.getWidth(), dummyBitmap.getHeight());

            // Color of the circle
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(backgroundColor);

            // Color and size of the text
            if (this.initials != null) {
                textPaint = new Paint();
                textPaint.setAntiAlias(true);
                textPaint.setColor(textColor);
                textPaint.setTextSize(textSize);
            } else {
                textPaint = null;
            }

            // Draw a circle ring if highlighted
            this.highlighted = highlighted;
            // highlightPaint is created only when highlighted, and draw touches it only in that
            // case.
            if (highlighted) {
                highlightPaint = new Paint();
                highlightPaint.setAntiAlias(true);
                highlightPaint.setColor(ringColor);
            } else {
                highlightPaint = null;
            }
        }

        public CircleInitialsDrawable(Resources res, String initials, boolean highlighted) {
            // Default colours: translucent grey circle, light text and accent ring.
            this(res, initials, res.getColor(R.color.bg_translucent_grey), res.getColor(R.color.text_light),
                    res.getColor(R.color.accent), highlighted);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Drawing uses local coordinates from (0, 0). The circle is centred at (radius,
            // radius), so 200 by 100 bounds give radius 50 centred at (50, 50), against the left
            // edge.
            rect.set(0, 0, bounds.width(), bounds.height());

            radius = Math.min(bounds.width(), bounds.height()) / 2f;

            // Matrix mapping the dummy bitmap to the new bounds; not applied
            Matrix shaderMatrix = new Matrix();
            shaderMatrix.setRectToRect(bitmapRect, rect, Matrix.ScaleToFit.FILL);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (highlighted) {
                // The ring is a full circle in the ring colour, then the background circle 5 px
                // smaller on top of it: radius 45 leaves an inner radius of 40.
                canvas.drawCircle(radius, radius, radius, highlightPaint);
                canvas.drawCircle(radius, radius, radius - STROKE_WIDTH, paint);
            } else {
                canvas.drawCircle(radius, radius, radius, paint);
            }

            if (!TextUtils.isEmpty(initials)) {
                // Text bounds are measured from the baseline origin. Subtracting their centre from
                // the radius puts the glyphs' centre on the circle's centre: radius 45 with a
                // bounds centre of (10, -11) draws at (35, 56).
                textPaint.getTextBounds(initials, 0, initials.length(), textBounds);
                final int x = (int) (radius - textBounds.centerX());
                final int y = (int) (radius - textBounds.centerY());

                canvas.drawText(initials, x, y, textPaint);
            }
        }

        @Override
        public int getOpacity() {
            // The area outside the circle is transparent, so the drawable can never be opaque.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha goes to every paint that exists, so the ring and text fade along with the
            // circle.
            paint.setAlpha(alpha);
            if (textPaint != null) {
                textPaint.setAlpha(alpha);
            }
            if (highlightPaint != null) {
                highlightPaint.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
            if (textPaint != null) {
                textPaint.setColorFilter(cf);
            }
            if (highlightPaint != null) {
                highlightPaint.setColorFilter(cf);
            }
        }
    }

    /**
     * Crops the given bitmap to a circle.
     *
     * @param bitmap The source bitmap.
     * @return A circular bitmap, or null if the source is null or the crop fails.
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap) {

        if (bitmap == null) {
            return null;
        }

        Bitmap rounded;

        try {
            // ARGB_8888 keeps the area outside the circle transparent.
            rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(rounded);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

            paint.setAntiAlias(true);

            // Clears the canvas to fully transparent before the mask is drawn.
            canvas.drawARGB(0, 0, 0, 0);

            // Only this colour's full alpha matters, because the circle acts purely as a mask.
            paint.setColor(0xff424242);

            // The radius is half the smaller side. For example, 100 x 80 gives radius 40 centred at
            // (50, 40), so the circle fits inside the bitmap.
            canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                    Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2, paint);
            // With SRC_IN, the next drawing keeps source pixels only where the circle was drawn.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            // Same source and destination rect, so the bitmap is copied without scaling.
            canvas.drawBitmap(bitmap, rect, rect, paint);
        } catch (Exception | OutOfMemoryError e) {
            // Running out of memory is caught too, so callers must handle a null result.
            rounded = null;
        }

        return rounded;
    }

}
