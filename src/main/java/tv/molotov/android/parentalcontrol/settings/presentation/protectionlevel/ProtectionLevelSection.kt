/*
 * Renders the parental-control protection-level section: a title, a caption that puts the chosen
 * level and security type into words, and a canvas that draws one icon per level along a track.
 * ProtectionLevelSection picks a layout by device type, and the layouts in turn use sliderColors,
 * ProtectionLevelCaption and ProtectionLevelImages. ProtectionLevelImages turns a slider position
 * in 0..1 into a step index. On phone and tablet, moving the focused slider to a new step reports
 * that level back through uim.onProtectionLevelSelected. The canvas then paints circles, level
 * images and security icons in a fixed order, so later shapes cover earlier ones.
 */
package tv.molotov.android.parentalcontrol.settings.presentation.protectionlevel

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SliderColors
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import kotlin.math.floor

import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel.ProtectionLevel
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel.SecurityType
import tv.molotov.androidcore.AppInfos

import unnamed.AppDimens
import unnamed.AppDrawables
import unnamed.AppResources
import unnamed.AppTheme

/**
 * Stacks the section title above the device-specific layout, with sectionPadding as the gap below
 * the title.
 */
@Composable
fun ProtectionLevelSection(
    appInfos: AppInfos,
    uim: ParentalControlUiModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(AppResources.protectionLevelTitle),
            modifier = Modifier.padding(bottom = dimensionResource(AppDimens.sectionPadding)),
            style = MaterialTheme.typography.h2
        )
        ProtectionLevelLayout(appInfos, uim)
    }
}

/**
 * Phones and tablets share PhoneProtectionLevelLayout and TVs get TvProtectionLevelLayout. If the
 * device reports none of the three types, nothing is emitted.
 */
@Composable
fun ProtectionLevelLayout(appInfos: AppInfos, uim: ParentalControlUiModel, modifier: Modifier = Modifier) {
    when {
        appInfos.deviceInfos.isPhone() -> PhoneProtectionLevelLayout(uim, appInfos, modifier)
        appInfos.deviceInfos.isTablet() -> PhoneProtectionLevelLayout(uim, appInfos, modifier)
        appInfos.deviceInfos.isTv() -> TvProtectionLevelLayout(uim, appInfos, modifier)
    }
}

/**
 * The thumb is white, and the active track and active ticks share the sliderActive color. Inactive
 * ticks are transparent, so only the ticks on the filled part of the track show.
 */
@Composable
fun sliderColors(): SliderColors = SliderDefaults.colors(
    thumbColor = Color.White,
    activeTrackColor = AppTheme.colors().sliderActive(),
    inactiveTrackColor = AppTheme.colors().sliderInactive(),
    activeTickColor = AppTheme.colors().sliderActive(),
    inactiveTickColor = Color.Transparent
)

/**
 * The caption comes from protectionLevelStringIds. Every entry but the last is bold and joined by
 * "," with no space, and the last entry is plain. For example, CSA_12 with PIN_CODE gives bold
 * "csa18,csa16", then the connector, then the PIN caption text.
 */
@Composable
fun ProtectionLevelCaption(uim: ParentalControlUiModel, appInfos: AppInfos) {
    val protectionLevelStringIds = protectionLevelStringIds(uim)
    val caption = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
            // In French the connector goes before the bold list. The matching block below puts it
            // after the list for every other language, so exactly one connector is appended.
            if (Locale.current.language == "fr") {
                append(stringResource(AppResources.captionConnector))
            }
        }
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            // The range 0..size-2 drops the last entry, which is appended separately below. With a
            // single entry the range is 0..-1, which is empty, so nothing bold is added.
            append(protectionLevelStringIds.slice(0..protectionLevelStringIds.size - 2).map { stringResource(it) }
                .joinToString(","))
        }
        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
            if (Locale.current.language != "fr") {
                append(stringResource(AppResources.captionConnector))
            }
        }
        // The final entry is the security-type caption added last by protectionLevelStringIds, and
        // it is appended with no extra span style.
        append(stringResource(protectionLevelStringIds[protectionLevelStringIds.size - 1]))
    }
    // Off TV only bottom padding is applied, while on TV sectionPadding is applied on every side.
    Text(
        text = caption,
        modifier = if (!appInfos.deviceInfos.isTv()) Modifier.padding(bottom = dimensionResource(AppDimens.sectionPadding)) else Modifier.padding(
            dimensionResource(AppDimens.sectionPadding)
        ),
        style = MaterialTheme.typography.subtitle1,
    )
}

/**
 * Draws the level icons for a slider of levels. sliderPosition is read as a fraction from 0 to 1,
 * and isFocused decides whether the current step is drawn as a thumb and, off TV, reported as the
 * selection.
 */
@Composable
fun ProtectionLevelImages(
    levels: Array<ProtectionLevel>,
    sliderPosition: Float,
    uim: ParentalControlUiModel,
    appInfos: AppInfos,
    isFocused: Boolean
) {

    // Every dimension is converted to pixels here, outside the Canvas block, because
    // dimensionResource is composable and cannot be called inside the draw lambda.
    val sliderMargin = with(LocalDensity.current) {
        dimensionResource(AppDimens.drawPadding).toPx()
    }
    val csaImageSize = with(LocalDensity.current) {
        dimensionResource(AppDimens.trackIconSize).toPx()
    }
    val selectedThumbImageSize = with(LocalDensity.current) {
        dimensionResource(AppDimens.thumbIconSize).toPx()
    }
    val stepSecurityImageSize = with(LocalDensity.current) {
        dimensionResource(AppDimens.securityTypeIconSize).toPx()
    }
    val tvCircleSize = with(LocalDensity.current) {
        dimensionResource(AppDimens.thumbCircleSize).toPx()
    }
    val selectedThumbCircleSize = with(LocalDensity.current) {
        dimensionResource(AppDimens.thumbSelectedSize).toPx()
    }
    val stepCircleSize = with(LocalDensity.current) {
        dimensionResource(AppDimens.trackCircleSize).toPx()
    }
    val selectedStepCircleSize = with(LocalDensity.current) {
        dimensionResource(AppDimens.trackSelectedSize).toPx()
    }
    val stepSecurityPadding =
        with(LocalDensity.current) { dimensionResource(AppDimens.thumbIconMargin).roundToPx() }

    // One slot per level plus one slot between each pair of levels
    val sliderCount = levels.size + (levels.size - 1)
    val securityTypeColor = AppTheme.colors().securityIcon()
    val primaryColor = MaterialTheme.colors.primary
    val stepSecurityBackgroundColor = AppTheme.colors().csaBackground()
    val protectionLevelImages =
        levels.map { painterResource(protectionLevelImageRes(it)) }

    val securityImage = if (uim.securityType == SecurityType.MASK) rememberVectorPainter(
        Icons.Filled.VisibilityOff
    ) else rememberVectorPainter(
        Icons.Filled.Lock
    )
    // Positions from 0.9 to 1.0 are clamped to the last index, because floor(1.0 * size) would
    // equal size and index past the array. With 5 levels, 0.5 gives floor(2.5) = 2 and 1.0 gives
    // 4.
    val stepPosition = if (sliderPosition in 0.9f..1.0f) {
        levels.size - 1
    } else {
        floor(sliderPosition * levels.size).toInt()
    }
    // On phone and tablet the focused step becomes the selected level.
    if (!appInfos.deviceInfos.isTv() && isFocused) {
        // Keyed on stepPosition, so the selection callback runs once per step change rather than
        // on every recomposition.
        LaunchedEffect(stepPosition) {
            uim.onProtectionLevelSelected(levels[stepPosition])
        }
    }
    Box(modifier = Modifier.fillMaxWidth().height(10.dp), contentAlignment = Alignment.TopStart) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Levels are spread evenly between the two margins. With a width of 1000, a margin of
            // 50 and 5 levels, stepSize is 900 / 4 = 225, which puts level centers at 50, 275,
            // 500, 725 and 950.
            val stepSize = (size.width - 2 * sliderMargin) / (levels.size - 1)
            levels.forEachIndexed { index, _ ->
                val selected = uim.protectionLevel == levels[index]
                // The focused step is drawn as a thumb with its level image at thumb size. Every
                // other step gets a track circle and a level image at track size.
                if (stepPosition == index && isFocused) {
                    if (appInfos.deviceInfos.isTv() && selected) {
                        // This is drawn before the white thumb background, so that circle is
                        // painted on top of the primary-colored one.
                        drawSelectedThumb(primaryColor, index, stepSize, sliderMargin, selectedThumbCircleSize)
                    }
                    drawThumbBackground(index, stepSize, sliderMargin, tvCircleSize)
                    drawSecurityImage(
                        index, stepSize, selectedThumbImageSize, protectionLevelImages, stepSecurityPadding
                    )
                } else {
                    // The background is csaBackground for unselected levels on TV and for the last
                    // level when the security type is MASK. Every other level uses white.
                    val backgroundColor =
                        if ((appInfos.deviceInfos.isTv() && !selected) || (uim.securityType == SecurityType.MASK && index == levels.lastIndex)) stepSecurityBackgroundColor else Color.White
                    if (appInfos.deviceInfos.isTv() && selected) {
                        drawSelectedThumb(primaryColor, index, stepSize, sliderMargin, selectedStepCircleSize)
                    }
                    drawTrackCircle(index, stepSize, sliderMargin, stepCircleSize, backgroundColor)
                    drawCsaImage(sliderMargin, index, stepSize, csaImageSize, protectionLevelImages)
                }
            }
            // Runs after the level loop, so the security icons are painted over anything drawn at
            // the same spot.
            drawTrackIcons(
                sliderCount, stepPosition, csaImageSize, sliderMargin, stepSize, securityImage, stepSecurityImageSize, securityTypeColor
            )
        }
    }
}

/**
 * Each painter draws at the origin, so the canvas is shifted to the target corner first and
 * shifted back afterward. Without the reverse inset, every later draw would inherit the offset.
 * The image is centered vertically, and its left edge sits margin/2 to the right of index *
 * stepSize.
 */
private fun DrawScope.drawCsaImage(
    sliderMargin: Float,
    index: Int,
    stepSize: Float,
    csaImageSize: Float,
    levels: List<Painter>,
) {
    val itemCenterY = this.center.y
    val dstOffsetY = itemCenterY - csaImageSize / 2
    val dstOffsetX = index * stepSize + sliderMargin / 2
    drawContext.transform.inset(dstOffsetX, dstOffsetY, 0f, 0f)
    with(levels[index]) {
        draw(size = Size(csaImageSize, csaImageSize))
    }
    drawContext.transform.inset(-dstOffsetX, -dstOffsetY, -0f, -0f)
}

private fun DrawScope.drawSecurityImage(
    stepPosition: Int,
    stepSize: Float,
    securityImageSize: Float,
    levels: List<Painter>,
    margin: Int,
) {
    val dstSleepOffsetY = center.y - securityImageSize / 2
    // The margin here is the thumbIconMargin pixel value, not the track margin, so the thumb
    // image's left edge sits that far to the right of index * stepSize.
    val dstSleepOffsetX = stepPosition * stepSize + margin
    drawContext.transform.inset(dstSleepOffsetX, dstSleepOffsetY, 0f, 0f)
    with(levels[stepPosition]) {
        draw(size = Size(securityImageSize, securityImageSize))
    }
    drawContext.transform.inset(-dstSleepOffsetX, -dstSleepOffsetY, -0f, -0f)
}

/**
 * Draws a primary-colored circle centered on the level's track position, using the given size as
 * the radius.
 */
private fun DrawScope.drawSelectedThumb(
    primary: Color,
    stepPosition: Int,
    stepSize: Float,
    sliderMargin: Float,
    selectedStepCircleSize: Float,
) {
    drawCircle(
        color = primary,
        radius = selectedStepCircleSize,
        center = Offset(stepPosition * stepSize + sliderMargin, center.y)
    )
}

/**
 * Draws the security icon (crossed-out eye for MASK, lock otherwise), tinted with
 * securityTypeColor. The vertical position is centered using the level image size passed in as
 * unSelectedSleepIconSize.
 */
private fun DrawScope.drawTrackIcons(
    sliderCount: Int,
    stepPosition: Int,
    unSelectedSleepIconSize: Float,
    sliderPadding: Float,
    stepSize: Float,
    securityImage: VectorPainter,
    securityIconSize: Float,
    securityTypeColor: Color,
) {
    // Odd slots lie between two levels; only those past the current position get the security icon
    for (stepIndex in 1..sliderCount - 1 step 2) {
        // Slot k lies between levels (k-1)/2 and (k+1)/2. With 5 levels there are 9 slots, so k
        // takes the values 1, 3, 5 and 7. At stepPosition 2 only slots 5 and 7 pass, meaning the
        // gaps after level 2 get icons.
        if (stepIndex > stepPosition * 2) {
            val dstStepOffsetY = center.y - unSelectedSleepIconSize / 2f
            // A slot index times half a step gives its position along the track. For slot 5 with
            // stepSize 225 and padding 50, the left edge is at 25 + 562.5 = 587.5.
            val dstStepOffsetX = sliderPadding / 2f + stepIndex * (stepSize / 2f)
            drawContext.transform.inset(dstStepOffsetX, dstStepOffsetY, 0f, 0f)
            with(securityImage) {
                draw(
                    size = Size(securityIconSize, securityIconSize),
                    colorFilter = ColorFilter.tint(securityTypeColor)
                )
            }
            drawContext.transform.inset(-dstStepOffsetX, -dstStepOffsetY, -0f, -0f)
        }
    }
}

/**
 * Draws a white circle at the step's center with tvCircleSize as its radius, as the background
 * behind the thumb image.
 */
private fun DrawScope.drawThumbBackground(
    stepPosition: Int,
    stepSize: Float,
    sliderMargin: Float,
    tvCircleSize: Float,
) {
    drawCircle(
        color = Color.White,
        radius = tvCircleSize,
        center = Offset(stepPosition * stepSize + sliderMargin, center.y)
    )
}

/**
 * Draws the resting circle for an unfocused step, centered at index * stepSize + sliderMargin.
 */
private fun DrawScope.drawTrackCircle(
    stepPosition: Int,
    stepSize: Float,
    sliderMargin: Float,
    circleRadius: Float,
    circleColor: Color,
) {
    drawCircle(
        color = circleColor,
        radius = circleRadius,
        center = Offset(stepPosition * stepSize + sliderMargin, center.y)
    )
}

/**
 * Returns the string ids the caption joins: labels for the levels stricter than the chosen one,
 * followed by the caption for the security type. For example, CSA_16 with MASK gives [csa18Label,
 * maskCaption].
 */
private fun protectionLevelStringIds(model: ParentalControlUiModel): List<Int> {
    val strings = mutableListOf<Int>()
    // CSA_18 is the strictest level, so it lists its own label, and only under PIN_CODE. Under
    // MASK the list holds only the mask caption.
    when (model.protectionLevel) {
        ProtectionLevel.CSA_18 -> {
            if (model.securityType == SecurityType.PIN_CODE) {
                strings.add(AppResources.csa18Label)
            }
        }
        ProtectionLevel.CSA_16 -> {
            strings.add(AppResources.csa18Label)
        }
        ProtectionLevel.CSA_12 -> {
            strings.add(AppResources.csa18Label)
            strings.add(AppResources.csa16Label)
        }
        ProtectionLevel.CSA_10 -> {
            strings.add(AppResources.csa18Label)
            strings.add(AppResources.csa16Label)
            strings.add(AppResources.csa12Label)
        }
        ProtectionLevel.CSA_ALL -> {
            strings.add(AppResources.csa18Label)
            strings.add(AppResources.csa16Label)
            strings.add(AppResources.csa12Label)
            strings.add(AppResources.csa10Label)
        }
    }
    // The security-type caption is added last, because ProtectionLevelCaption takes the final
    // entry as the plain-text tail after the connector.
    if (model.securityType == SecurityType.PIN_CODE) {
        strings.add(AppResources.pinCodeCaption)
    } else if (model.securityType == SecurityType.MASK) {
        strings.add(AppResources.maskCaption)
    }
    return strings
}

/**
 * Maps each level to the drawable that ProtectionLevelImages paints for it, in the same order as
 * the levels array.
 */
private fun protectionLevelImageRes(level: ProtectionLevel): Int = when (level) {
    ProtectionLevel.CSA_ALL -> AppDrawables.csaAll
    ProtectionLevel.CSA_10 -> AppDrawables.csa10
    ProtectionLevel.CSA_12 -> AppDrawables.csa12
    ProtectionLevel.CSA_16 -> AppDrawables.csa16
    ProtectionLevel.CSA_18 -> AppDrawables.csa18
}
