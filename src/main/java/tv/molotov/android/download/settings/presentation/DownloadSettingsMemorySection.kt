/*
 * Renders a storage-usage section for download settings: a title, a dimmed subtitle taken from the
 * UI model, a horizontal bar filled to the model's used fraction, and two legend entries for used
 * and free space. DownloadSettingsUsedMemory stacks these in a ConstraintLayout, links each child
 * below the previous one, and passes the model's memoryUsedPercent and theme colors into the bar
 * and legend composables. The bar paints two lines on a Canvas, and each legend item pairs a
 * square color marker with a label.
 */
package tv.molotov.android.download.settings.presentation

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import tv.molotov.android.R
import unnamed.AppTheme

/**
 * Passed to the bar as a stroke width, which Canvas drawing reads in pixels, not dp.
 */
const val CHART_HEIGHT = 10f

@Composable
fun DownloadSettingsUsedMemory(
    modifier: Modifier = Modifier,
    uim: DownloadSettingsUiModel
) {
    ConstraintLayout(
        modifier = modifier
    ) {
        // Five references, one per child; the two legend references share the same top link and
        // differ only in which parent edge they pin to.
        val (titleRef, subtitleRef, barRef, legendUsed, legendNotUsed) = createRefs()
        val memoryBarMargin = dimensionResource(id = R.dimen.memory_bar_margin)
        val legendMargin = dimensionResource(id = R.dimen.memory_legend_margin)

        Text(text = stringResource(id = R.string.memory_title),
             modifier = Modifier.constrainAs(titleRef) {
                 top.linkTo(parent.top)
                 start.linkTo(parent.start)
             },
             style = AppTheme.typography.title)

        // Material Text reads LocalContentAlpha when no color is given, so only the subtitle
        // inside this block is dimmed.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
            Text(text = uim.downloadedVideoMetadata,
                 modifier = Modifier.constrainAs(subtitleRef) {
                     top.linkTo(titleRef.bottom)
                     start.linkTo(parent.start)
                 },
                 style = AppTheme.typography.body)
        }

        DownloadSettingsUsedMemoryBar(modifier = Modifier.constrainAs(barRef) {
            top.linkTo(subtitleRef.bottom, margin = memoryBarMargin)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Lets the bar stretch between the parent's start and end, so the canvas width, and
            // with it the used length, follows the section's width.
            width = Dimension.fillToConstraints
        },
                                      usedPercent = uim.memoryUsedPercent,
                                      notUsedColor = AppTheme.colors.memoryNotUsed.copy(alpha = ContentAlpha.disabled),
                                      usedColor = AppTheme.colors.memoryUsed,
                                      height = CHART_HEIGHT)

        DownloadSettingsLegendItem(modifier = Modifier.constrainAs(legendUsed) {
            top.linkTo(barRef.bottom, margin = legendMargin)
            start.linkTo(parent.start)
        },
                                   color = AppTheme.colors.memoryUsed,
                                   text = stringResource(id = R.string.memory_used),
                                   textStyle = AppTheme.typography.body)
        // Pinned to the parent's end, so the two legends sit at opposite sides on one row.
        DownloadSettingsLegendItem(modifier = Modifier.constrainAs(legendNotUsed) {
            top.linkTo(barRef.bottom, margin = legendMargin)
            end.linkTo(parent.end)
        },
                                   color = AppTheme.colors.memoryNotUsed,
                                   text = stringResource(id = R.string.memory_not_used),
                                   textStyle = AppTheme.typography.body)
    }
}

@Composable
fun DownloadSettingsLegendItem(modifier: Modifier = Modifier,
                               color: Color,
                               text: String,
                               textStyle: TextStyle) {
    Row(modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // The color marker is a third of the text's line height
        val dotSize: Dp = with(LocalDensity.current) {
            // For example, a 18sp line height at font scale 1 gives a 6dp marker.
            textStyle.lineHeight.toDp() / 3
        }
        Box(modifier = Modifier
            .size(dotSize)
            .align(Alignment.CenterVertically)
            .clip(RectangleShape)
            .background(color)
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.memory_legend_spacing)),
            style = textStyle)
    }
}

@Composable
fun DownloadSettingsUsedMemoryBar(modifier: Modifier = Modifier,
                                  usedPercent: Float,
                                  notUsedColor: Color,
                                  usedColor: Color,
                                  height: Float
) {
    Canvas(modifier = modifier) {
        // usedPercent is treated as a fraction: on a 300px-wide canvas, 0.4 gives 120px, while a
        // value such as 40 is clamped to 1 and fills the whole width.
        val usedMeasure = size.width * usedPercent.coerceIn(0f, 1f)
        // Full-width track first, then the used part drawn over it
        drawLine(color = notUsedColor,
                 start = Offset(0f, 0f),
                 end = Offset(size.width, 0f),
                 strokeWidth = height)
        // Drawn second so it covers the start of the track; with a fraction of 0 the line has zero
        // length and only the track shows.
        drawLine(color = usedColor,
                 start = Offset(0f, 0f),
                 end = Offset(usedMeasure, 0f),
                 strokeWidth = height)
    }
}
