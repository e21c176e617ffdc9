package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.core.content.res.ResourcesCompat;

/**
 * The app's image getter for HTML text: an image's source is a drawable resource id, drawn at its
 * own size, or scaled to the text's size through imageGetter(textSize).
 */
public class AppSetup implements Html.ImageGetter {
    private final Context context;
    private final Resources.Theme theme;

    public AppSetup(Context context, Resources.Theme theme) {
        this.context = context;
        this.theme = theme;
    }

    @Override
    public Drawable getDrawable(String source) {
        return load(source, 0);
    }

    public Html.ImageGetter imageGetter(int textSize) {
        return source -> load(source, textSize);
    }

    /** Null for a source that is no resource id, or for id 0. */
    private Drawable load(String source, int height) {
        int id;
        try {
            id = Integer.parseInt(source);
        } catch (NumberFormatException e) {
            return null;
        }
        if (id == 0) {
            return null;
        }
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), id, theme);
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int ownHeight = drawable.getIntrinsicHeight();
        if (height > 0 && ownHeight > 0) {
            width = width * height / ownHeight;
            ownHeight = height;
        }
        drawable.setBounds(0, 0, width, ownHeight);
        return drawable;
    }
}
