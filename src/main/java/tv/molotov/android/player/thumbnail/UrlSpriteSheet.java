package tv.molotov.android.player.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.branoren.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A sprite sheet whose bitmap is downloaded from the stream's thumbnail url. Loading runs on a
 * background thread and sets the bitmap on the main thread; a sheet already loaded or loading is
 * not fetched again, and a failed fetch leaves it unloaded so that a later call retries.
 */
public class UrlSpriteSheet extends SpriteSheet {

    private static final Executor LOADER = Executors.newSingleThreadExecutor();

    private final String url;
    private boolean loading;

    public UrlSpriteSheet(String url, int columnCount, int rowCount) {
        super(columnCount, rowCount);
        this.url = url;
    }

    void asyncImageLoad(Context context) {
        asyncImageLoad();
    }

    void asyncImageLoad() {
        if (loading || isLoaded()) {
            return;
        }
        loading = true;
        final Handler mainThread = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap loaded = null;
            try (InputStream input = new URL(url).openStream()) {
                loaded = BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                Logger.warning("UrlSpriteSheet", "Could not load the sprite sheet " + url, e);
            }
            final Bitmap bitmap = loaded;
            mainThread.post(() -> {
                loading = false;
                if (bitmap != null) {
                    setBitmap(bitmap);
                }
            });
        });
    }
}
