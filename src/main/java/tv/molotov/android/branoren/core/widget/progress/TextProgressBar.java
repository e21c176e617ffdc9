/*
 * Draws a text string centred over a normal progress bar. Both constructors read the text, colour
 * and size from XML attributes and build one Paint and one reusable Rect. onDraw measures the text
 * into that Rect on each draw and places it in the middle. The setters and onDraw are synchronized
 * on the view, so a colour or size change is never applied partway through a draw.
 */
package tv.molotov.android.branoren.core.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import unnamed.R;

/**
 * A {@link android.widget.ProgressBar} that can display a text inside it.
 * It can be configured through xml attributes for its text, text color and text size.
 *
 * You can update the content of the ProgressBar by changing the text via {@link #setText(String)}.
 */
public class TextProgressBar extends ProgressBar {

    private String text;
    private int textColor;
    private float textSize;

    private Paint paint;
    private Rect textBounds;

    public TextProgressBar(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        readStyleAttributes(context, attributeSet);
    }

    public TextProgressBar(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        readStyleAttributes(context, attributeSet);
    }

    private void readStyleAttributes(final Context context, final AttributeSet attributeSet) {
        // Missing attributes fall back to black text 16 pixels high, and the text stays null,
        // which onDraw treats as nothing to draw.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.TextProgressBar, 0, 0);
        try {
            text = typedArray.getString(R.styleable.TextProgressBar_text);
            textColor = typedArray.getColor(R.styleable.TextProgressBar_textColor, Color.BLACK);
            textSize = typedArray.getDimension(R.styleable.TextProgressBar_textSize, 16.0f);
        } finally {
            // The TypedArray must be recycled even when a read throws.
            typedArray.recycle();
        }

        // The Paint mirrors the colour and size fields, so each setter updates both to keep the
        // getters in step with what is drawn.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        textBounds = new Rect();
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    protected synchronized void onDraw(@NonNull final Canvas canvas) {
        super.onDraw(canvas);

        if (text == null || text.isEmpty()) {
            return;
        }

        // Text is measured on every draw so that a new text or size is always centred.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Bounds are relative to the baseline. For a 200x40 view with bounds (0,-12) to (60,0),
        // centerX is 30 and centerY is -6, so x is 70 and y is 26.
        int x = getWidth() / 2 - textBounds.centerX();
        int y = getHeight() / 2 - textBounds.centerY();

        canvas.drawText(text, x, y, paint);
    }

    public synchronized void setText(final String text) {
        this.text = text;
    }

    public synchronized void setTextColor(final int textColor) {
        this.textColor = textColor;
        paint.setColor(textColor);
    }

    public synchronized void setTextSize(final float textSize) {
        this.textSize = textSize;
        paint.setTextSize(textSize);
    }
}
