/*
 * Writes the given colour space into the options' outColorSpace field, replacing any earlier
 * value.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class BitmapOptionsUtil {

  public static void setOutColorSpace(BitmapFactory.Options opts, ColorSpace colorSpace) {
      opts.outColorSpace = colorSpace;
  }
}
