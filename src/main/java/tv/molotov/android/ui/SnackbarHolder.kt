/*
 * Gives snackbars somewhere to appear: a required default container and optional top and bottom
 * ones. Animations default to entering UP and leaving DOWN, and implementers may override either,
 * even with null.
 */
package tv.molotov.android.ui

import android.view.ViewGroup
import tv.molotov.android.utils.AnimUtils

interface SnackbarHolder {
    fun getDefaultHolder(): ViewGroup
    fun getTopHolder(): ViewGroup?
    fun getBottomHolder(): ViewGroup?
    fun getAnimEnterDirection(): AnimUtils.Direction? {
        return AnimUtils.Direction.UP
    }

    fun getAnimOutDirection(): AnimUtils.Direction? {
        return AnimUtils.Direction.DOWN
    }
}
