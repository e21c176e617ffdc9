package tv.molotov.android.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.Styleable;

/**
 * A Layout implementation of the flow layout manager.
 * When arranging its children it treats them as a sequence of words.
 * Each row will have the maximum amount of words which fit in it.
 * It will not split any words between rows. Example:
 * <p/>
 * Consider a FlowLayout with
 * the width to fit 11 letters before wrap ([ and ] are not included)
 * <p/>
 * Now suppose you add children with lengths in letters:
 * <p/>
 * [5 5 2 4 5 3 1]
 * <p/>
 * You would get two rows:
 * <p/>
 * [5 5 2]
 * [4 5 3 1]
 * The first 3 children would fill the first row, the second 4 the second row
 * <p/>
 * It does support margins.
 */

public class FlowLayout extends ViewGroup {

    /**
     * This constant is used to describe a spacing which needs to be computed
     * based on the total available space.
     */
    public static final int SPACING_AUTO = -65536;
    /**
     * Spacing of the last line: reuse the spacing of the previous line.
     */
    public static final int SPACING_UNDEFINED = -65537;
    /**
     * Spacing of the last line: use the regular horizontal spacing.
     */
    public static final int SPACING_WRAP = -65538;
    /**
     * A flag which indicates whether the FlowLayout wraps its children
     * onto new lines when a line is full.
     */
    private boolean wrapEnabled = true;
    private int horizontalSpacing = 0;
    /**
     * Defines the horizontal spacing used for the last line.
     */
    private int horizontalSpacingAlt = SPACING_WRAP;
    /**
     * Stores the vertical spacing specified in the attributes.
     * SPACING_AUTO indicates that the vertical spacing
     * should be computed based on total available space.
     */
    private float verticalSpacingAttr = 0;
    /**
     * Stores the computed amount of vertical spacing between lines
     */
    private float verticalSpacing = 0;
    /**
     * Flag which determines if view layout should start from the right side,
     * of the view
     * instead of the left.
     */
    private boolean rightToLeft = false;
    /**
     * Stores the max lines specified.
     * Lines beyond this count do not add to the measured height.
     */
    private int maxLines = Integer.MAX_VALUE;
    /**
     * Stores the amount of spacing to be added between each pair of elements
     * in each line.
     */
    private List<Float> lineSpacings = new ArrayList<>();
    /**
     * Stores height for each row in order.
     * Used in onLayout to get y position for repositioning children.
     */
    private List<Integer> lineHeights = new ArrayList<>();
    /**
     * Stores the element count for each line.
     * Used for positioning the elements in onLayout
     */
    private List<Integer> lineCounts = new ArrayList<>();

    /**
     * Constructor which takes no XML attributes
     *
     * @param context the context
     */
    public FlowLayout(Context context) {
        // Delegates with null attributes, so every field keeps the default read by that
        // constructor.
        this(context, null);
    }

    /**
     * With SPACING_AUTO, the free width is split evenly between the gaps. For example, width 300,
     * line width 250 and 3 elements give (300 - 250) / 2 = 25. The division is on integers, so the
     * result is whole pixels. A single element gets 0 because there is no gap. Any other value is
     * used as a pixel spacing.
     */
    private float computeSpacing(int spacingValue, int widthSize, int lineWidth, int lineCount) {
        if (spacingValue == SPACING_AUTO) {
            if (lineCount > 1) {
                return (float) ((widthSize - lineWidth) / (lineCount - 1));
            } else {
                return 0;
            }
        } else {
            //defined spacing
            return spacingValue;
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        // Margin params are needed because measure and layout only read margins when the params
        // are MarginLayoutParams.
        return new ViewGroup.MarginLayoutParams(params);
    }

    /**
     * Places its children according to the horizontal and vertical spacings.
     *
     * @param changed whether the size or position of the view changed
     * @param left    left position, relative to parent
     * @param top     top position, relative to parent
     * @param right   right position, relative to parent
     * @param bottom  bottom position, relative to parent
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int bodyLeft;
        int bodyRight;
        int bodyWidth = getWidth();

        //top position of the current row
        int bodyTopPos = paddingTop;
        //position of the next child edge (right edge when laying out right to left)
        int viewLeftPos;

        //setup bodyLeft and bodyRight variables
        if (rightToLeft) {
            bodyLeft = paddingLeft;
            bodyRight = bodyWidth - paddingRight;
            viewLeftPos = bodyRight;
        } else {
            bodyLeft = paddingLeft;
            bodyRight = bodyWidth - paddingRight;
            viewLeftPos = bodyLeft;
        }
        // Children are consumed in order across rows, so row i starts right after the elements of
        // rows 0 to i-1.
        int consumed = 0; //represents the next index to be processed
        //each row
        for (int i = 0; i < lineCounts.size(); i++) {
            int rowElements = lineCounts.get(i);
            int rowHeight = lineHeights.get(i);
            float spacing = lineSpacings.get(i);

            //each element in row
            for (int j = 0; j < rowElements && consumed < getChildCount(); consumed++) {
                View child = getChildAt(consumed);
                if (child.getVisibility() != View.GONE) {
                    LayoutParams layoutParams = child.getLayoutParams();
                    int lm; //left margin
                    int rm; //right margin
                    int tm; //top margin
                    int width;
                    int height;
                    if (layoutParams instanceof MarginLayoutParams) {
                        MarginLayoutParams marginParams = (MarginLayoutParams) layoutParams;
                        lm = marginParams.leftMargin;
                        rm = marginParams.rightMargin;
                        tm = marginParams.topMargin;
                    } else {
                        lm = 0;
                        rm = 0;
                        tm = 0;
                    }
                    width = child.getMeasuredWidth();
                    height = child.getMeasuredHeight();
                    if (rightToLeft) {
                        child.layout(viewLeftPos - rm - width,
                                bodyTopPos + tm,
                                viewLeftPos - rm,
                                bodyTopPos + tm + height);
                        // Right to left, the cursor moves leftwards past the child, its margins
                        // and the row spacing.
                        viewLeftPos = (int) (viewLeftPos - (width + spacing + lm + rm));
                    } else {
                        child.layout(viewLeftPos + lm,
                                bodyTopPos + tm,
                                viewLeftPos + lm + width,
                                bodyTopPos + tm + height);
                        viewLeftPos = (int) (viewLeftPos + (width + spacing + lm + rm));
                    }
                    j++;//consumed an element
                }
            }
            //since this is a new line reset the viewLeftPos
            if (rightToLeft) {
                viewLeftPos = bodyWidth - paddingRight;
            } else {
                viewLeftPos = paddingLeft;
            }
            // Rows past maxLines are still placed here; they only fall outside the measured
            // height.
            bodyTopPos += rowHeight + verticalSpacing;
        }
    } //end onLayout

    /**
     * Sets the width and height of the FlowLayout
     *
     * @param widthMeasureSpec  horizontal space requirements imposed by the parent
     * @param heightMeasureSpec vertical space requirements imposed by the parent
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set here is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The per-row lists are rebuilt on every measure pass, so onLayout always reads the latest
        // pass.
        lineSpacings.clear();
        lineCounts.clear();
        lineHeights.clear();

        int viewCount = getChildCount();
        int widthUsed = 0; //the widest line width
        int heightUsed = 0; //current height for the layout
        int lineWidthUsed = 0; //width for the current line
        int elementsPerLine = 0;
        int horizontalSpacingInteger = horizontalSpacing;
        //If on Auto and unconstrained, set spacing to zero
        if (horizontalSpacingInteger == SPACING_AUTO && widthMode == MeasureSpec.UNSPECIFIED) {
            horizontalSpacingInteger = 0;
        }
        //Auto spacing is not counted while filling lines
        float horizontalSpacing = horizontalSpacingInteger == SPACING_AUTO ? 0 : horizontalSpacingInteger;
        int maxLineWidth = 0;
        int maxLineHeight = 0;

        int effectiveContentWidth = widthSize - getPaddingLeft() - getPaddingRight();
        //wrapLayout is whether this layout should wrap its children
        boolean wrapLayout = widthMode != MeasureSpec.UNSPECIFIED && wrapEnabled;

        for (int i = 0; i < viewCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != View.GONE) {
                LayoutParams layoutParams = view.getLayoutParams();
                int horizontalMargins = 0;
                int verticalMargins = 0;

                if (layoutParams instanceof MarginLayoutParams) {
                    // measure with margins
                    measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, heightUsed);
                    MarginLayoutParams params = (MarginLayoutParams) layoutParams;
                    horizontalMargins = params.leftMargin + params.rightMargin;
                    verticalMargins = params.topMargin + params.bottomMargin;
                } else {
                    //measure without margins
                    measureChild(view, widthMeasureSpec, heightMeasureSpec);
                }

                int childWidth = view.getMeasuredWidth() + horizontalMargins;
                int childHeight = view.getMeasuredHeight() + verticalMargins;

                // lineWidthUsed already holds the spacing after the previous child. For example,
                // content width 100, spacing 10 and two children of 40: after the first child it
                // is 50, and 50 + 40 = 90 fits.
                if (!wrapLayout || lineWidthUsed + childWidth <= effectiveContentWidth) {
                    //enough horizontal space
                    elementsPerLine++;
                    lineWidthUsed += childWidth + horizontalSpacing;
                    maxLineHeight = Math.max(maxLineHeight, childHeight);

                } else {
                    //no more room
                    lineSpacings.add(computeSpacing(horizontalSpacingInteger, effectiveContentWidth, lineWidthUsed, elementsPerLine));
                    lineCounts.add(elementsPerLine);
                    lineHeights.add(maxLineHeight);

                    // Only the first maxLines finished lines add to the height.
                    if (lineSpacings.size() <= maxLines) {
                        heightUsed += maxLineHeight;
                    }
                    //new line
                    maxLineWidth = Math.max(maxLineWidth, lineWidthUsed);
                    // The child that did not fit starts the new line.
                    lineWidthUsed = (int) (childWidth + horizontalSpacing);
                    elementsPerLine = 1;
                    maxLineHeight = childHeight;
                }
            }
        } //all views measured
        // The last line is still open here and gets its spacing from horizontalSpacingAlt.
        // UNDEFINED reuses the previous line's spacing, or the regular spacing when there is only
        // one line. WRAP uses the regular spacing, and any other value is computed on its own.
        if (horizontalSpacingAlt == SPACING_UNDEFINED) {
            if (lineSpacings.size() >= 1) {
                //get last spacing
                lineSpacings.add(lineSpacings.get(lineSpacings.size() - 1));
            } else {
                //just wrap
                lineSpacings.add(computeSpacing(horizontalSpacingInteger, effectiveContentWidth, lineWidthUsed, elementsPerLine));
            }
        } else if (horizontalSpacingAlt != SPACING_WRAP) {
            lineSpacings.add(computeSpacing(horizontalSpacingAlt, effectiveContentWidth, lineWidthUsed, elementsPerLine));
        } else {
            lineSpacings.add(computeSpacing(horizontalSpacingInteger, effectiveContentWidth, lineWidthUsed, elementsPerLine));
        }

        // One last line is always added, even with no visible children; it then has 0 elements and
        // 0 height.
        lineCounts.add(elementsPerLine);
        lineHeights.add(maxLineHeight);
        //do not add height for excess lines
        if (lineSpacings.size() <= maxLines) {
            heightUsed += maxLineHeight;
        }
        widthUsed = Math.max(maxLineWidth, lineWidthUsed);

        // width in pixels
        int width;
        // Auto spacing stretches lines across the space, so the full given width is taken.
        if (horizontalSpacingInteger == SPACING_AUTO) {
            width = widthSize;
        } else {
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                width = widthUsed + getPaddingLeft() + getPaddingRight();
            } else {
                //when the width is less than required for spacing
                width = Math.min(widthUsed + getPaddingLeft() + getPaddingRight(), widthSize);
            }
        }

        // height in pixels
        int height = heightUsed + (getPaddingTop() + getPaddingBottom());
        //Spacing between lines

        int lineCount = Math.min(lineSpacings.size(), maxLines);
        // In case the vertical spacing is auto and we are on unconstrained height,
        // set the vertical spacing to zero.
        float verticalSpacingAttrFallback;
        if (verticalSpacingAttr == SPACING_AUTO && heightMode == MeasureSpec.UNSPECIFIED) {
            verticalSpacingAttrFallback = 0;
        } else {
            verticalSpacingAttrFallback = verticalSpacingAttr;
        }

        if (verticalSpacingAttrFallback == SPACING_AUTO) {
            //amount of space between the bottom of one line and top of another
            if (lineCount > 1) {
                // height already includes the padding, so the remaining space is shared by the
                // gaps. For example, heightSize 500, height 300 and 3 lines give 100 per gap.
                int usedSpaceNoSpacing = height;
                verticalSpacing = (heightSize - usedSpaceNoSpacing) / (lineCount - 1);
            } else {
                verticalSpacing = 0;
            }
            height = heightSize;
        } else {
            verticalSpacing = verticalSpacingAttrFallback;
            if (lineCount > 1) {
                if (heightMode == MeasureSpec.UNSPECIFIED) {
                    //constant spacing between lines
                    height += verticalSpacing * (lineCount - 1);
                } else {
                    //spacing, but with a max height set by the parent
                    height = Math.min((int) (height + verticalSpacing * (lineCount - 1)), heightSize);
                }
            }
        }
        // EXACTLY specs override the computed size in both directions.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    } //end onMeasure.

    /**
     * Constructor which takes an attribute set
     *
     * @param context the context
     * @param attrs   the XML attributes
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The styleable is read by index: 0 horizontal spacing, 1 last-line spacing, 2 wrap, 3 max
        // lines, 4 vertical spacing, 5 right to left.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, Styleable.FlowLayout, 0, 0);
        try {
            wrapEnabled = typedArray.getBoolean(2, true);
            try {
                // Spacing may be an integer constant such as SPACING_AUTO or a dimension. When
                // getInt throws, the value is read as a dimension instead, with a fallback of zero
                // pixels.
                horizontalSpacing = typedArray.getInt(0, 0);
            } catch (NumberFormatException e) {
                horizontalSpacing = typedArray.getDimensionPixelSize(0, (int) dpToPx(0));
            }
            try {
                horizontalSpacingAlt = typedArray.getInt(1, SPACING_WRAP);
            } catch (NumberFormatException e) {
                horizontalSpacingAlt = typedArray.getDimensionPixelSize(1, (int) dpToPx(0));
            }
            try {
                verticalSpacingAttr = typedArray.getInt(4, 0);
            } catch (NumberFormatException e) {
                verticalSpacingAttr = typedArray.getDimension(4, dpToPx(0));
            }
            maxLines = typedArray.getInt(3, Integer.MAX_VALUE);
            rightToLeft = typedArray.getBoolean(5, false);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            typedArray.recycle();
        }

    } //end FlowLayout constructor

    //helper for converting dp values
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
