/*
 * Holds the optional drawables, sizes, padding and tint for a text view's compound icons, with
 * each drawable side given either as a resource id or as a Drawable. equals, hashCode and toString
 * are written out by hand over all seventeen constructor properties, so two instances with the
 * same settings compare and hash alike.
 */
package unnamed

import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.Px

class VectorTextViewParams(
    var drawableStartRes: Int? = null,
    var drawableEndRes: Int? = null,
    var drawableBottomRes: Int? = null,
    var drawableTopRes: Int? = null,
    var drawableStart: Drawable? = null,
    var drawableEnd: Drawable? = null,
    var drawableBottom: Drawable? = null,
    var drawableTop: Drawable? = null,
    var isRtlLayout: Boolean = false,
    @Px val compoundDrawablePadding: Int? = null,
    @Px val iconWidth: Int? = null,
    @Px val iconHeight: Int? = null,
    @DimenRes val compoundDrawablePaddingRes: Int? = null,
    @ColorInt val tintColor: Int? = null,
    @DimenRes val widthRes: Int? = null,
    @DimenRes val heightRes: Int? = null,
    @DimenRes val squareSizeRes: Int? = null
) {
    /**
     * A property added to the class needs a check here and a term in hashCode; one that is hashed
     * but not compared would let equal objects hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VectorTextViewParams) return false

        if (drawableStartRes != other.drawableStartRes) return false
        if (drawableEndRes != other.drawableEndRes) return false
        if (drawableBottomRes != other.drawableBottomRes) return false
        if (drawableTopRes != other.drawableTopRes) return false
        // Drawables are compared with their own equals, not by the resources they were built from.
        if (drawableStart != other.drawableStart) return false
        if (drawableEnd != other.drawableEnd) return false
        if (drawableBottom != other.drawableBottom) return false
        if (drawableTop != other.drawableTop) return false
        if (isRtlLayout != other.isRtlLayout) return false
        if (compoundDrawablePadding != other.compoundDrawablePadding) return false
        if (iconWidth != other.iconWidth) return false
        if (iconHeight != other.iconHeight) return false
        if (compoundDrawablePaddingRes != other.compoundDrawablePaddingRes) return false
        if (tintColor != other.tintColor) return false
        if (widthRes != other.widthRes) return false
        if (heightRes != other.heightRes) return false
        if (squareSizeRes != other.squareSizeRes) return false

        return true
    }

    /**
     * Combines each property's hash as result = 31 * result + h, with null and false giving 0;
     * with only heightRes = 2 and squareSizeRes = 7 set, the result is 31 * 2 + 7 = 69. Since
     * several properties are var, changing one after storing the object in a hash-based collection
     * changes its hash.
     */
    override fun hashCode(): Int {
        var result = drawableStartRes?.hashCode() ?: 0
        result = 31 * result + (drawableEndRes?.hashCode() ?: 0)
        result = 31 * result + (drawableBottomRes?.hashCode() ?: 0)
        result = 31 * result + (drawableTopRes?.hashCode() ?: 0)
        result = 31 * result + (drawableStart?.hashCode() ?: 0)
        result = 31 * result + (drawableEnd?.hashCode() ?: 0)
        result = 31 * result + (drawableBottom?.hashCode() ?: 0)
        result = 31 * result + (drawableTop?.hashCode() ?: 0)
        result = 31 * result + (if (isRtlLayout) 1 else 0)
        // An Int hashes to its own value, so null and 0 add the same term here, while equals still
        // tells them apart.
        result = 31 * result + (compoundDrawablePadding ?: 0)
        result = 31 * result + (iconWidth ?: 0)
        result = 31 * result + (iconHeight ?: 0)
        result = 31 * result + (compoundDrawablePaddingRes ?: 0)
        result = 31 * result + (tintColor ?: 0)
        result = 31 * result + (widthRes ?: 0)
        result = 31 * result + (heightRes ?: 0)
        result = 31 * result + (squareSizeRes ?: 0)
        return result
    }

    override fun toString(): String {
        return "VectorTextViewParams(drawableStartRes=$drawableStartRes, drawableEndRes=$drawableEndRes, drawableBottomRes=$drawableBottomRes, drawableTopRes=$drawableTopRes, drawableStart=$drawableStart, drawableEnd=$drawableEnd, drawableBottom=$drawableBottom, drawableTop=$drawableTop, isRtlLayout=$isRtlLayout, compoundDrawablePadding=$compoundDrawablePadding, iconWidth=$iconWidth, iconHeight=$iconHeight, compoundDrawablePaddingRes=$compoundDrawablePaddingRes, tintColor=$tintColor, widthRes=$widthRes, heightRes=$heightRes, squareSizeRes=$squareSizeRes)"
    }
}
