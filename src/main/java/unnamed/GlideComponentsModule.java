/*
 * Base for modules that register Glide components. The default registerComponents adds nothing, so
 * subclasses override it.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class GlideComponentsModule {

    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
