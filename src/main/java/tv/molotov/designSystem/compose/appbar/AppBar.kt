package tv.molotov.designSystem.compose.appbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The screens' app bar: a title, with a back arrow when [isBack] is set. With
 * [addHorizontalPadding] (the TV face) the bar keeps clear of the screen's sides.
 */
@Composable
fun AppBar(
    title: String,
    addHorizontalPadding: Boolean = false,
    isBack: Boolean = false,
    onBackArrowClick: () -> Unit = {},
) {
    val modifier = if (addHorizontalPadding) Modifier.padding(horizontal = 48.dp) else Modifier
    Box(modifier) {
        MobileAppBar(title = title, shouldHaveBackArrow = isBack, onBackArrowClick = onBackArrowClick)
    }
}
