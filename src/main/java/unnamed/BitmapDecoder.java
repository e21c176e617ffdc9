/*
 * Decodes a Bitmap from an InputStream on API 28 and later. The stream is buffered through
 * StreamBuffers.fromStream and wrapped as an ImageDecoder source, and target size and options are
 * delegated to the one ImageSourceDecoder each instance creates.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.InputStream;

@RequiresApi(api = 28)
public final class BitmapDecoder implements SourceDecoder<InputStream, Bitmap>
{
    private final ImageSourceDecoder decoder;
    
    public BitmapDecoder() {
        this.decoder = new ImageSourceDecoder();
    }
    
    @Override
    public boolean canDecode(@NonNull final InputStream inputStream, @NonNull final DecodeOptions options) throws IOException {
        // Accepts every stream without reading it, so an unsupported format only shows up when
        // decode runs.
        return true;
    }
    
    @Override
    @Nullable
    public DecodedResource<Bitmap> decode(@NonNull final InputStream inputStream, final int width, final int height, @NonNull final DecodeOptions options) throws IOException {
        return this.decoder.decode(ImageDecoder.createSource(StreamBuffers.fromStream(inputStream)), width, height, options);
    }
}
