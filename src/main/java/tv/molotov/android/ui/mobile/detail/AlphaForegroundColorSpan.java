/*
 * Text span that draws its foreground color at an adjustable opacity. setAlpha stores a fraction,
 * and each time the span updates the paint it rebuilds the color from that fraction. When
 * parcelled, the alpha is written after the base color.
 */
package tv.molotov.android.ui.mobile.detail;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

public class AlphaForegroundColorSpan extends ForegroundColorSpan {

    /**
     * Defaults to 0 until setAlpha is called, which makes the text fully transparent.
     */
    private float alpha;

    public AlphaForegroundColorSpan(int color) {
        super(color);
    }

    private int getAlphaColor() {
        int foregroundColor = getForegroundColor();
        // Alpha is read as a fraction of 255, truncated. For example, 0.5 gives (int) 127.5 = 127,
        // while the red, green and blue channels are kept.
        return Color.argb((int) (255 * alpha), Color.red(foregroundColor), Color.green(foregroundColor), Color.blue(foregroundColor));
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        textPaint.setColor(getAlphaColor());
    }

    @Override
    public void writeToParcel(@NonNull Parcel writeTo, int flags) {
        super.writeToParcel(writeTo, flags);
        writeTo.writeFloat(alpha);
    }
}
