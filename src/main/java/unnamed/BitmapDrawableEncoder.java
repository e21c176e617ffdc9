/*
 * Encodes a BitmapDrawable by pulling out its Bitmap and handing that to a Bitmap encoder, which
 * also decides the encode strategy. The pool passed to the constructor wraps each extracted bitmap
 * in a BitmapResource so that the bitmap encoder receives the resource type it expects.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.File;

public class BitmapDrawableEncoder implements ResourceEncoder<BitmapDrawable> {

    private final BitmapPool pool;
    private final ResourceEncoder<Bitmap> bitmapEncoder;

    public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceEncoder<Bitmap> encoder) {
        this.pool = bitmapPool;
        this.bitmapEncoder = encoder;
    }

    @NonNull
    @Override
    public EncodeStrategy getEncodeStrategy(@NonNull EncodeOptions options) {
        return this.bitmapEncoder.getEncodeStrategy(options);
    }

    @Override
    public boolean encode(@NonNull Resource<BitmapDrawable> data, @NonNull File file, @NonNull EncodeOptions options) {
        BitmapDrawable drawable = data.get();
        Bitmap bitmap = drawable.getBitmap();
        // The bitmap is rewrapped, not copied, so the encoder writes the drawable's own pixels to
        // the file.
        BitmapResource resource = new BitmapResource(bitmap, this.pool);
        return this.bitmapEncoder.encode(resource, file, options);
    }
}
