/*
 * Draws a centered text label over a standard progress bar, with an optional smaller second line
 * beneath it. Every constructor routes through init. It sets defaults, takes the primary text,
 * color and size from XML attributes when they are given, and builds one Paint per line. onDraw
 * measures the text on every pass and computes baselines. A single line sits in the middle; two
 * lines are stacked and centered as a block. The setters update fields and paints, and only
 * setText requests a redraw.
 */
package com.branoren.android.widget.progress;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import tv.molotov.android.core.R;

public class ExtendedTextProgressBar extends ProgressBar {

    private static final String DEFAULT_TEXT = "";
    private static final int DEFAULT_COLOR = Color.BLACK;
    private static final float DEFAULT_TEXT_SIZE = 32;

    private String text;
    private int textColor;
    private float textSize;
    private Paint textPaint;
    private Rect textBounds;

    private String secondaryText;
    private int secondaryTextColor;
    private float secondaryTextSize;
    private Paint secondaryTextPaint;
    private Rect secondaryTextBounds;


    public ExtendedTextProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public ExtendedTextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExtendedTextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExtendedTextProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // default values.
        this.text = DEFAULT_TEXT;
        this.textColor = DEFAULT_COLOR;
        // Without attributes the primary size comes from the text_default dimension. With
        // attributes, an absent textSize falls back to DEFAULT_TEXT_SIZE (32 px) instead.
        this.textSize = context.getResources().getDimension(R.dimen.text_default);

        this.secondaryText = DEFAULT_TEXT;
        // The secondary color and size come only from resources, so XML attributes never change
        // them.
        this.secondaryTextColor = context.getResources().getColor(R.color.text_secondary);
        this.secondaryTextSize = context.getResources().getDimension(R.dimen.text_small);

        if (attrs != null) {
            final TypedArray attrArray = context.getTheme()
                    .obtainStyledAttributes(attrs, com.branoren.android.R.styleable.TextProgressBar, 0, 0);

            try {
                // getString returns null when the attribute is absent, replacing the empty
                // default. onDraw's isEmpty check treats null and empty alike as no text.
                text = attrArray.getString(R.styleable.TextProgressBar_text);
                textColor = attrArray.getColor(R.styleable.TextProgressBar_textColor, DEFAULT_COLOR);
                textSize = attrArray.getDimension(R.styleable.TextProgressBar_textSize, DEFAULT_TEXT_SIZE);
            } finally {
                // Recycling in finally returns the TypedArray to the pool even if reading an
                // attribute throws.
                attrArray.recycle();
            }
        }

        // The paints are built after the attributes are read, so they carry the final color and
        // size.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(this.textSize);
        textBounds = new Rect();

        secondaryTextPaint = new Paint();
        secondaryTextPaint.setAntiAlias(true);
        secondaryTextPaint.setColor(secondaryTextColor);
        secondaryTextPaint.setTextSize(this.secondaryTextSize);
        secondaryTextBounds = new Rect();
    }

    @Override
    protected synchronized void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Draw the text
        if (!TextUtils.isEmpty(text)) {

            // The secondary line is drawn only inside this branch, so it never shows when the
            // primary text is empty.
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // Horizontal centering: with width 200 and bounds spanning 0..80, centerX is 40, so x
            // = 100 - 40 = 60.
            final int x = (getWidth() / 2) - textBounds.centerX();

            int y;

            if (!TextUtils.isEmpty(secondaryText)) {
                secondaryTextPaint.getTextBounds(secondaryText, 0, secondaryText.length(), secondaryTextBounds);

                int padding = (int) getResources().getDimension(R.dimen.spacing_small);
                int paddingAll = textBounds.height() + secondaryTextBounds.height() + padding;
                // Centers both lines plus padding as one block, with y as the primary baseline.
                // For example, with height 100, heights 20 and 10 and padding 8, paddingAll is 38,
                // so y = 50 - 19 + 20 = 51.
                y = (getHeight() / 2) - (paddingAll / 2) + textBounds.height();

                secondaryTextPaint.getTextBounds(secondaryText, 0, secondaryText.length(), secondaryTextBounds);

                int x2 = (getWidth() / 2) - secondaryTextBounds.centerX();
                // The secondary baseline sits below the primary one by its own height plus the
                // padding. In the example above, y2 = 51 + 10 + 8 = 69.
                int y2 = y + secondaryTextBounds.height() + padding;
                canvas.drawText(secondaryText, x2, y2, secondaryTextPaint);

            } else {
                // Bounds are measured from the baseline, so centerY is usually negative. With top
                // -20 and bottom 0, centerY is -10, and the baseline at 100 / 2 + 10 = 60 centers
                // the glyphs vertically.
                y = (getHeight() / 2) - textBounds.centerY();
            }


            canvas.drawText(text, x, y, textPaint);
        }
    }

    public String getText() {
        return text;
    }

    synchronized public void setText(String text) {
        this.text = text;
        // Invalidating schedules onDraw so the new text appears.
        this.invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    synchronized public void setTextColor(int textColor) {
        this.textColor = textColor;
        // The paint is updated directly so the next draw uses the new color.
        this.textPaint.setColor(this.textColor);
    }

    public float getTextSize() {
        return textSize;
    }

    synchronized public void setTextSize(float textSize) {
        this.textSize = textSize;
        this.textPaint.setTextSize(this.textSize);
    }

    synchronized public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }
}
