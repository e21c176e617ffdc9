/*
 * Builds a themed top app bar with the title in the app's title typography on the surface color,
 * and an optional back-arrow button that passes its clicks to the caller's callback.
 */
@file:JvmName("MobileAppBarKt")

package tv.molotov.designSystem.compose.appbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import unnamed.AppTheme
import unnamed.R

/**
 * Puts the rounded back arrow inside an IconButton and uses the localized back_arrow string as its
 * content description.
 */
@Composable
fun BackArrowIcon(onBackArrowClick: () -> Unit) {
    IconButton(onClick = onBackArrowClick) {
        Icon(Icons.Rounded.ArrowBack, stringResource(id = R.string.back_arrow))
    }
}

@Composable
fun MobileAppBar(
    title: String,
    shouldHaveBackArrow: Boolean = false,
    onBackArrowClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    // Created on every call, but TopAppBar only gets it when shouldHaveBackArrow is true.
    // Otherwise the navigation slot gets null, and onBackArrowClick is never used.
    val navigationIcon: @Composable () -> Unit = {
        BackArrowIcon(onBackArrowClick)
    }
    TopAppBar(
        title = { Text(title, style = AppTheme.typography.title) },
        navigationIcon = if (shouldHaveBackArrow) navigationIcon else null,
        actions = actions,
        backgroundColor = AppTheme.colors.surface,
    )
}

// Sample content: a titled app bar with a back arrow and no actions.
private val mobileAppBarSample: @Composable () -> Unit = {
    MobileAppBar("The title", true) {}
}
