/*
 * Arranges visible children in rows, left to right or right to left, starting a new row when the
 * next child would overflow the inner width. onMeasure measures every child, splits them into rows
 * and fills three parallel per-row lists (gap, child count, tallest height); onLayout replays
 * those lists to position children, so it relies on a preceding measure pass. Sentinel spacing
 * values select justified gaps or last-row rules. maxLines limits only the measured height;
 * onLayout still places every recorded row.
 */
package tv.molotov.android.component.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * Layout to wrap elements to the next line if needed.
 * Special spacing values: -65536 justifies, -65537 reuses the previous line's gap (last line only),
 * -65538 uses the horizontal spacing (last line only).
 */
public class FlowLayout extends ViewGroup {
    // Whether or not (default) the layout should wrap its children
    private boolean wrapEnabled = true;

    // Horizontal space(pixels) between each children
    private int horizontalSpacing = 0;

    // Horizontal space(pixels) between each children on the last line
    private int lastLineSpacing = -65538;

    // Vertical space(pixels) between each line
    private float verticalSpacing = 0;

    // Vertical spacing actually applied between lines, adjusted when justified
    private float appliedVerticalSpacing = 0f;

    // Whether or not the items are rendered from right to left
    private boolean rightToLeft = false;

    // The maximum number of lines counted in the measured height
    private int maxLines = Integer.MAX_VALUE;

    /**
     * Parallel lists indexed by row, each getting exactly one entry per row in onMeasure: the
     * horizontal gap, the row's tallest child height including vertical margins, and how many
     * visible children the row holds.
     */
    private List<Float> lineGaps = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();
    private List<Integer> lineCounts = new ArrayList<>();


    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray xmlAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FlowLayout, 0, 0);
        try {
            this.wrapEnabled = xmlAttrs.getBoolean(R.styleable.FlowLayout_wrap_enabled, true);

            // If getInt cannot parse the value as an integer, the fallback reads the same
            // attribute as a dimension in pixels; both branches default to 0.
            try {
                this.horizontalSpacing = xmlAttrs.getInt(R.styleable.FlowLayout_horizontalSpacing, 0);
            } catch (NumberFormatException nfe) {
                this.horizontalSpacing = xmlAttrs.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, (int) dpToPx(0));
            }

            try {
                // Default -65538 means the last row uses the same gap rule as the others.
                this.lastLineSpacing = xmlAttrs.getInt(R.styleable.FlowLayout_lastLineSpacing, -65538);
            } catch (NumberFormatException nfe) {
                this.lastLineSpacing = xmlAttrs.getDimensionPixelSize(R.styleable.FlowLayout_lastLineSpacing, (int) dpToPx(0));
            }

            try {
                this.verticalSpacing = xmlAttrs.getInt(R.styleable.FlowLayout_verticalSpacing, 0);
            } catch (NumberFormatException nfe) {
                this.verticalSpacing = xmlAttrs.getDimension(R.styleable.FlowLayout_verticalSpacing, dpToPx(0));
            }

            // The default Integer.MAX_VALUE means every row's height counts toward the measured
            // height.
            this.maxLines = xmlAttrs.getInt(R.styleable.FlowLayout_maxLines, Integer.MAX_VALUE);
            this.rightToLeft = xmlAttrs.getBoolean(R.styleable.FlowLayout_right_to_left, false);
        } finally {
            // Recycling in finally returns the TypedArray to its pool even when one of the reads
            // throws.
            xmlAttrs.recycle();
        }
    }

    /**
     * Converts density-independent pixels to pixels with the display metrics; the shown callers
     * pass 0, giving 0.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Compute the space to be applied between 2 objects on the same line
     * @param space Wanted space between the 2 objects. Can be the special justify value, -65536.
     * @param maxWidth The maximum width of the line
     * @param lineWidth The computed line width
     * @param lineCount The number of objects on the line
     * @return The computed space.
     */
    private float computeGap(int space, int maxWidth, int lineWidth, int lineCount) {
        // Justify spreads the leftover width over the lineCount-1 gaps with integer division
        // before conversion to float: maxWidth 300, lineWidth 241, 3 children gives 59/2 = 29. A
        // row with one child gets a 0 gap.
        if (space == -65536) {
            return lineCount > 1 ? (maxWidth - lineWidth) / (lineCount - 1) : 0f;
        } else {
            return space;
        }
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Wrapping plain params in MarginLayoutParams lets onMeasure and onLayout read margins for
        // every child added through this path.
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        int paddingTop = this.getPaddingTop();

        // x starts at the inner right edge for right-to-left rows and at the left padding
        // otherwise; it is reset to the same value after each row.
        int xpos = this.rightToLeft ? getWidth() - paddingRight : paddingLeft;
        int ypos = paddingTop;
        int currentLine = 0;
        int linesCount = this.lineCounts.size();
        // The child index i carries over between rows, so each row continues where the previous
        // one stopped; GONE children advance i without counting, matching how onMeasure skips
        // them.
        for (int i = 0; currentLine < linesCount; ++currentLine) {
            int currentLineChildrenCount = this.lineCounts.get(currentLine);
            // Despite the name, this is the row's height (its tallest child plus vertical
            // margins), used to step down to the next row.
            int lineSpacing = this.lineHeights.get(currentLine);
            float horizontalSpacing = this.lineGaps.get(currentLine);
            int lineChildrenCount = 0;

            // The extra i bound stops the loop if fewer children exist than the recorded counts
            // expect.
            while (lineChildrenCount < currentLineChildrenCount && i < this.getChildCount()) {
                View child = this.getChildAt(i++);
                if (child.getVisibility() != GONE) {
                    ++lineChildrenCount;
                    ViewGroup.LayoutParams vl = child.getLayoutParams();
                    int leftMargin;
                    int rightMargin;
                    int topMargin;
                    if (vl instanceof ViewGroup.MarginLayoutParams) {
                        MarginLayoutParams lp = (MarginLayoutParams) vl;
                        leftMargin = lp.leftMargin;
                        rightMargin = lp.rightMargin;
                        topMargin = lp.topMargin;
                    } else {
                        leftMargin = rightMargin = topMargin = 0;
                    }

                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    if (this.rightToLeft) {
                        // Right to left: the child's right edge is xpos minus its right margin,
                        // then xpos moves left by width, both margins and the gap. Width 1000, no
                        // padding, child 100 wide, gap 10: the child spans 900 to 1000 and the
                        // next xpos is 890.
                        int rightPos = xpos - rightMargin;
                        child.layout(rightPos - childWidth, ypos + topMargin, rightPos, ypos + topMargin + childHeight);
                        // The int cast truncates a fractional gap at each step, so the rounding
                        // adds up along the row.
                        xpos = (int) (xpos - (childWidth + horizontalSpacing + leftMargin + rightMargin));
                    } else {
                        int leftPos = xpos + leftMargin;
                        child.layout(leftPos, ypos + topMargin, leftPos + childWidth, ypos + topMargin + childHeight);
                        xpos = (int) (xpos + (childWidth + horizontalSpacing + leftMargin + rightMargin));
                    }
                }
            }

            xpos = this.rightToLeft ? getWidth() - paddingRight : paddingLeft;
            // The compound assignment truncates the float spacing into the int ypos after adding
            // the row height.
            ypos += lineSpacing + this.appliedVerticalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default dimensions set here are replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Clearing the lists makes each pass rebuild the row data from scratch; onLayout reads
        // whatever the latest pass left.
        this.lineGaps.clear();
        this.lineCounts.clear();
        this.lineHeights.clear();

        int childCount = this.getChildCount();
        int linePixelWidth = 0;
        int lineMaxChildWidth = 0;
        int lineMaxChildHeight = 0;
        int pixelHeight = 0;
        // Inner width available to a row; rows break against this value.
        int occupiedWidth = widthSize - this.getPaddingLeft() - this.getPaddingRight();


        //Should we compute the line breaks
        boolean doWrap = widthMode != MeasureSpec.UNSPECIFIED && this.wrapEnabled;
        // Justifying needs a target width, so with an UNSPECIFIED width the justify sentinel falls
        // back to a 0 gap.
        int horizontalSpacing = this.horizontalSpacing;
        if (this.horizontalSpacing == -65536 && widthMode == MeasureSpec.UNSPECIFIED) {
            horizontalSpacing = 0;
        }
        // While rows are being filled, a justify gap counts as 0, so a row's width is the sum of
        // its children's widths; computeGap later turns the leftover space into the gap.
        float internalHorizontalSpacing = horizontalSpacing == -65536 ? 0f : horizontalSpacing;


        int childItemCount = 0;
        for (int idx = 0; idx < childCount; ++idx) {
            View child = this.getChildAt(idx);
            if (child.getVisibility() != GONE) {
                ViewGroup.LayoutParams vl = child.getLayoutParams();
                int horizontalMargin;
                int verticalMargin;
                if (vl instanceof ViewGroup.MarginLayoutParams) {
                    // The height gathered so far is passed as height already used, so later
                    // children are offered less height when the height spec is bounded.
                    this.measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, pixelHeight);
                    MarginLayoutParams lp = (MarginLayoutParams) vl;
                    horizontalMargin = lp.leftMargin + lp.rightMargin;
                    verticalMargin = lp.topMargin + lp.bottomMargin;
                } else {
                    this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
                    horizontalMargin = 0;
                    verticalMargin = 0;
                }

                int childWidth = child.getMeasuredWidth() + horizontalMargin;
                int childHeight = child.getMeasuredHeight() + verticalMargin;

                // The row width already includes a trailing gap after each child: with gap 10, two
                // 100-pixel children give 220, and a third 100-pixel child breaks the row when the
                // inner width is below 320.
                if (doWrap && linePixelWidth + childWidth > occupiedWidth) {
                    // Closing the row records its gap from the accumulated width and count before
                    // the new child starts the next row.
                    this.lineGaps.add(computeGap(horizontalSpacing, occupiedWidth, linePixelWidth, childItemCount));
                    this.lineCounts.add(childItemCount);
                    this.lineHeights.add(lineMaxChildHeight);
                    // If the maxLines has not yet been reached, add the height of the current line
                    if (this.lineGaps.size() > this.maxLines) pixelHeight += 0;
                    else pixelHeight += lineMaxChildHeight;

                    // Tracks the widest completed row, including its trailing gap, for the
                    // measured width.
                    lineMaxChildWidth = Math.max(lineMaxChildWidth, linePixelWidth);
                    linePixelWidth = (int) internalHorizontalSpacing + childWidth;
                    lineMaxChildHeight = childHeight;
                    childItemCount = 1;
                } else {
                    ++childItemCount;
                    linePixelWidth = (int) (linePixelWidth + (childWidth + internalHorizontalSpacing));
                    lineMaxChildHeight = Math.max(lineMaxChildHeight, childHeight);
                }
            }
        }

        // The last row is recorded after the loop, and its gap follows lastLineSpacing: -65537
        // copies the previous row's gap (or, with a single row, computes it as -65538 would);
        // -65538 uses horizontalSpacing; any other value goes through computeGap, so -65536
        // justifies the last row too.
        if (this.lastLineSpacing == -65537) {
            if (this.lineGaps.size() >= 1) {
                this.lineGaps.add(this.lineGaps.get(this.lineGaps.size() - 1));
            } else {
                this.lineGaps.add(computeGap(horizontalSpacing, occupiedWidth, linePixelWidth, childItemCount));
            }
        } else if (this.lastLineSpacing == -65538) {
            this.lineGaps.add(computeGap(horizontalSpacing, occupiedWidth, linePixelWidth, childItemCount));
        } else {
            this.lineGaps.add(computeGap(this.lastLineSpacing, occupiedWidth, linePixelWidth, childItemCount));
        }

        // A last row is always recorded, even when no child is visible, giving a row with count 0
        // and height 0.
        this.lineCounts.add(childItemCount);
        this.lineHeights.add(lineMaxChildHeight);
        // lineGaps already holds the current row, so with maxLines 2 the third and later rows add
        // no height.
        if (this.lineGaps.size() > this.maxLines) pixelHeight += 0;
        else pixelHeight += lineMaxChildHeight;


        // Justified rows take the full spec width; UNSPECIFIED adds padding to the widest row;
        // otherwise the padded width is clamped to the spec size.
        int newWidth = Math.max(lineMaxChildWidth, linePixelWidth);
        if (horizontalSpacing == -65536) newWidth = widthSize;
        else if (widthMode == MeasureSpec.UNSPECIFIED)
            newWidth += this.getPaddingLeft() + this.getPaddingRight();
        else
            newWidth = Math.min(newWidth + this.getPaddingLeft() + this.getPaddingRight(), widthSize);

        int newHeight = pixelHeight + this.getPaddingTop() + this.getPaddingBottom();

        // Only rows within maxLines get vertical spacing between them.
        final int lines = Math.min(this.lineGaps.size(), this.maxLines);
        final float linePadding = this.verticalSpacing;

        // Justified vertical spacing falls back to 0 when the height is unspecified
        final float verticalPadding;
        if (linePadding == -65536 && heightMode == MeasureSpec.UNSPECIFIED) {
            verticalPadding = 0;
        } else {
            verticalPadding = linePadding;
        }

        if (verticalPadding == -65536) {
            // Justified vertical spacing splits the leftover height over lines-1 gaps with integer
            // division: height 500, content 400, 3 rows gives 50 per gap, and the measured height
            // becomes the full spec height.
            this.appliedVerticalSpacing = lines > 1 ? (heightSize - newHeight) / (lines - 1) : 0;
            newHeight = heightSize;
        } else {
            this.appliedVerticalSpacing = verticalPadding;
            // A fixed spacing adds lines-1 gaps, clamped to the spec height unless the height is
            // UNSPECIFIED.
            if (lines > 1) {
                // Aggregate the lines spacing
                if (heightMode == MeasureSpec.UNSPECIFIED)
                    newHeight += verticalPadding * (lines - 1);
                else
                    newHeight = Math.min((int) (newHeight + verticalPadding * (lines - 1)), heightSize);
            }
        }

        // An EXACTLY spec overrides the computed size in either direction.
        if (widthMode == MeasureSpec.EXACTLY) newWidth = widthSize;

        if (heightMode == MeasureSpec.EXACTLY) newHeight = heightSize;

        this.setMeasuredDimension(newWidth, newHeight);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, so their layout margins take part in
        // measuring and placing.
        return new MarginLayoutParams(this.getContext(), attrs);
    }
}
