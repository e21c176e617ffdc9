/*
 * Value-style UI model whose equals, hashCode and toString all cover its three properties, the
 * click callback included.
 */
package unnamed

import tv.molotov.designSystem.formatter.FormatterUiModel

class ViewMoreUiModel(
    val formatterUiModel: FormatterUiModel,
    val isCollapsed: Boolean,
    val onButtonClick: Function0<Unit>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewMoreUiModel) return false

        if ( this.formatterUiModel != other.formatterUiModel ) return false
        if ( this.isCollapsed != other.isCollapsed ) return false
        // The callback is compared with its own equals, so models with equal text and state but
        // different callback objects can compare unequal.
        if ( this.onButtonClick != other.onButtonClick ) return false

        return true
    }

    override fun hashCode(): Int {
        var result = formatterUiModel.hashCode()
        // A Boolean hashes to 1231 for true and 1237 for false, so a collapsed model hashes to
        // 961*h + 38161 + c, where h is the formatter hash and c the callback hash.
        result = 31 * result + isCollapsed.hashCode()
        result = 31 * result + onButtonClick.hashCode()
        return result
    }

    override fun toString(): String {
        return "ViewMoreUiModel(formatterUiModel=$formatterUiModel, isCollapsed=$isCollapsed, onButtonClick=$onButtonClick)"
    }
}
