/*
 * Draws a horizontal bar of parental-control protection levels on a Compose Canvas, shows a
 * subtitle saying which ratings are blocked and how, and picks the control to show for each device
 * type. showProtectionBar reads dimension resources, colors and level icons while composing, then
 * hands them to drawProtectionBar inside the Canvas. drawProtectionBar turns the position value
 * into a level index and calls the small circle, icon and security-icon helpers for each level. On
 * non-TV devices the drawing pass also writes the selected level back into the shared
 * ParentalControlUiModel, and showSubtitle reads that model's level and security type to build its
 * text.
 */
package unnamed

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
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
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
import tv.molotov.android.parentalcontrol.settings.presentation.protectionlevel.SliderColors
import tv.molotov.androidcore.AppInfos

/**
 * Each level centre sits at x = index * layerSize + padding on the vertical centre line. Only the
 * level at layerPosition, and only when isClickable is true, is drawn as the thumb; every other
 * level is drawn as a track circle with its icon. Note the naming of the size parameters:
 * thumbSize is the thumb icon size, thumbSize1 is the white thumb radius, thumbSize2 and
 * thumbSize3 are the selected-ring radii for the thumb and track cases, and circleSize is the
 * track circle radius.
 */
private fun DrawScope.drawProtectionBar(
    padding: Float,
    levelsSize: Int,
    position: Float,
    levels: Array<ProtectionLevel>,
    layersCount: Int,
    iconProtectionSize: Float,
    securityPainter: VectorPainter,
    iconSecuritySize: Float,
    securitySizeId: Color,
    parentalControlUiModel: ParentalControlUiModel,
    isClickable: Boolean,
    appInfos: AppInfos,
    colorPrimary: Color,
    thumbSize: Float,
    thumbSize1: Float,
    thumbSize2: Float,
    painters: List<Painter>,
    intOffset: Int,
    circleSecurityColor: Color,
    circleSize: Float,
    thumbSize3: Float,
) {
    val width = size.width - (padding * 2)
    // Spacing between adjacent level centres, so the first and last levels land exactly on the two
    // padding edges; with 5 levels the track is split into 4 gaps.
    val layerSize = width / (levelsSize - 1)
    // Maps position to a level index by flooring levelsSize * position. For example, with 5 levels
    // 0.5 gives floor(2.5) = 2 and 0.85 gives 4. The 0.90..1.0 range is forced to lastIndex
    // because 1.0 would otherwise give floor(5.0) = 5, one past the end. Values above 1.0 still
    // produce an index that matches no level.
    val layerPosition = when (position) {
        in 0.90f..1.0f -> {
            levels.lastIndex
        }

        else -> {
            floor(levelsSize * position).toInt()
        }
    }
    for ((index, protectionLevel) in levels.withIndex()) {
        // Compares the level against the model's stored level, which can differ from the level
        // under the thumb.
        val isCurrent = parentalControlUiModel.protectionLevel == protectionLevel
        if (layerPosition == index && isClickable) {
            if (appInfos.deviceInfos.isTv && isCurrent) {
                // On TV the current level gets a primary-coloured circle drawn first, so the white
                // thumb and icon paint over it.
                drawSelectedThumb(colorPrimary, index, layerSize, padding, thumbSize2)
            }
            // Order matters: white circle first, then the icon on top of it.
            drawWhiteThumb(index, layerSize, padding, thumbSize1)
            drawThumbIcon(index, layerSize, thumbSize, painters, intOffset)
            if (!appInfos.deviceInfos.isTv) {
                // Writes back the enum constant at this index in ProtectionLevel.values()
                // declaration order, not levels[index]; the two agree only when levels is in that
                // order. This runs on every draw pass while the thumb sits on this level.
                parentalControlUiModel.updateProtectionLevel(ProtectionLevel.values()[index])
            }
        } else {
            // Greys out non-current levels on TV, and the last level whenever the security type is
            // MASK; every other case stays white.
            val circleColor = if ((appInfos.deviceInfos.isTv && !isCurrent) ||
                (parentalControlUiModel.securityType == SecurityType.MASK && index == levels.lastIndex)
            ) {
                circleSecurityColor
            } else {
                Color.White
            }
            if (appInfos.deviceInfos.isTv && isCurrent) {
                // Uses the track-selected radius (thumbSize3) rather than the thumb-selected one,
                // so a current level away from the thumb gets its own ring size.
                drawSelectedThumb(colorPrimary, index, layerSize, padding, thumbSize3)
            }
            drawTrackCircle(index, layerSize, padding, circleSize, circleColor)
            // Icons come from painters[index], so painters must be in the same order as levels.
            drawTrackIcon(padding, index, layerSize, iconProtectionSize, painters)
        }
    }
    // Drawn after the loop so the security icons sit above the circles.
    drawSecurityImages(
        layersCount,
        layerPosition,
        iconProtectionSize,
        padding,
        layerSize,
        securityPainter,
        iconSecuritySize,
        securitySizeId
    )
}

/**
 * Plain white disc of radius thumbSize centred on the level at index.
 */
private fun DrawScope.drawWhiteThumb(
    index: Int,
    layerSize: Float,
    padding: Float,
    thumbSize: Float,
) {
    drawCircle(
        color = Color.White,
        radius = thumbSize,
        center = Offset(x = (index * layerSize) + padding, y = center.y)
    )
}

/**
 * Layers count both levels and gaps. Odd layer i is the gap between levels (i-1)/2 and (i+1)/2,
 * and its midpoint x is i * layerSize / 2 + padding. With 5 levels, layersCount is 9 and i runs
 * over 1, 3, 5, 7, one icon per gap.
 */
private fun DrawScope.drawSecurityImages(
    layersCount: Int,
    layerPosition: Int,
    iconProtectionSize: Float,
    padding: Float,
    layerSize: Float,
    securityPainter: VectorPainter,
    iconSecuritySize: Float,
    securitySizeId: Color,
) {
    // security icons sit on the odd layers, between two protection levels
    for (i in 1..layersCount - 1 step 2) {
        // Only gaps to the right of the selected level get an icon. With layerPosition = 2, only i
        // = 5 and i = 7 pass i > 4, so gaps 2–3 and 3–4 are drawn.
        if (i > (layerPosition * 2)) {
            // Left edge is the gap midpoint shifted left by padding / 2. Top is set from the track
            // icon size, not the security icon size.
            inset(
                left = ((i * (layerSize / 2)) + (padding / 2)),
                top = (center.y - (iconProtectionSize / 2)),
                right = 0f,
                bottom = 0f
            ) {
                with(securityPainter) {
                    // The vector is tinted with securitySizeId, which is a colour despite its
                    // name.
                    draw(
                        size = Size(width = iconSecuritySize, height = iconSecuritySize),
                        colorFilter = ColorFilter.tint(securitySizeId)
                    )
                }
            }
        }
    }
}

/**
 * Same centre as the thumb; the radius passed in decides how far it shows around the white thumb.
 */
private fun DrawScope.drawSelectedThumb(
    colorPrimary: Color,
    index: Int,
    layerSize: Float,
    padding: Float,
    thumbSize: Float,
) {
    drawCircle(
        color = colorPrimary,
        radius = thumbSize,
        center = Offset(x = (index * layerSize) + padding, y = center.y)
    )
}

/**
 * Track dot for a non-thumb level; its colour is chosen by the caller.
 */
private fun DrawScope.drawTrackCircle(
    index: Int,
    layerSize: Float,
    padding: Float,
    circleSize: Float,
    circleColor: Color,
) {
    drawCircle(
        color = circleColor,
        radius = circleSize,
        center = Offset(x = (index * layerSize) + padding, y = center.y)
    )
}

/**
 * Positions the icon from the integer pixel margin intOffset instead of from padding, so its
 * horizontal placement depends on that dimension resource. Vertically it is centred using
 * iconSize.
 */
private fun DrawScope.drawThumbIcon(
    index: Int,
    layerSize: Float,
    iconSize: Float,
    painters: List<Painter>,
    intOffset: Int,
) {
    inset(
        left = (index * layerSize) + intOffset,
        top = (center.y - (iconSize / 2)),
        right = 0f,
        bottom = 0f
    ) {
        with(painters[index]) {
            draw(Size(iconSize, iconSize))
        }
    }
}

/**
 * Left edge sits padding / 2 right of the level's gap start, and the icon is vertically centred.
 * It is not horizontally centred on the level unless iconSize equals padding.
 */
private fun DrawScope.drawTrackIcon(
    padding: Float,
    index: Int,
    layerSize: Float,
    iconSize: Float,
    painters: List<Painter>,
) {
    inset(
        left = (index * layerSize) + (padding / 2),
        top = (center.y - (iconSize / 2)),
        right = 0f,
        bottom = 0f
    ) {
        with(painters[index]) {
            draw(Size(iconSize, iconSize))
        }
    }
}

/**
 * Builds a one-line summary: blocked ratings in bold, the programs label, then the security
 * description.
 */
@Composable
fun showSubtitle(
    uim: ParentalControlUiModel,
    appInfos: AppInfos,
) {
    val subtitleIds = mutableListOf<Int>()
    // Lists every rating above the chosen level, so stricter levels block more. For example,
    // CSA_12 adds the 18 and 16 strings.
    when (uim.protectionLevel) {
        ProtectionLevel.CSA_ALL -> {
            subtitleIds.add(R.string.parental_control_rating_18)
            subtitleIds.add(R.string.parental_control_rating_16)
            subtitleIds.add(R.string.parental_control_rating_12)
            subtitleIds.add(R.string.parental_control_rating_10)
        }

        ProtectionLevel.CSA_10 -> {
            subtitleIds.add(R.string.parental_control_rating_18)
            subtitleIds.add(R.string.parental_control_rating_16)
            subtitleIds.add(R.string.parental_control_rating_12)
        }

        ProtectionLevel.CSA_12 -> {
            subtitleIds.add(R.string.parental_control_rating_18)
            subtitleIds.add(R.string.parental_control_rating_16)
        }

        ProtectionLevel.CSA_16 -> {
            subtitleIds.add(R.string.parental_control_rating_18)
        }

        // At CSA_18 the 18 rating is listed only under PIN_CODE, so under MASK the list holds just
        // the mask text.
        ProtectionLevel.CSA_18 -> {
            if (uim.securityType == SecurityType.PIN_CODE) {
                subtitleIds.add(R.string.parental_control_rating_18)
            }
        }
    }
    // Appended last, because the text below treats the final id as the trailing, non-bold part.
    if (uim.securityType == SecurityType.PIN_CODE) {
        subtitleIds.add(R.string.parental_control_protected_by_pin_code)
    } else if (uim.securityType == SecurityType.MASK) {
        subtitleIds.add(R.string.parental_control_hidden_by_mask)
    }
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                // French puts the programs label before the ratings; other languages put it after
                // them.
                if (Locale.current.language == "fr") {
                    append(stringResource(id = R.string.parental_control_programs_label))
                }
            }
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                // Joins all ids but the last with a bare comma. For CSA_12 with PIN_CODE, [18, 16,
                // pin] becomes bold "18,16". A one-item list slices 0..-1, which is empty, so
                // nothing bold is shown.
                append(
                    subtitleIds.slice(0..subtitleIds.size - 2)
                        .map { stringResource(id = it) }
                        .joinToString(",")
                )
            }
            withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                if (Locale.current.language != "fr") {
                    append(stringResource(id = R.string.parental_control_programs_label))
                }
            }
            // The last id is appended outside any withStyle block, so it takes the Text's base
            // style.
            append(stringResource(id = subtitleIds[subtitleIds.size - 1]))
        },
        modifier = if (appInfos.deviceInfos.isTv) {
            Modifier.padding(dimensionResource(id = R.dimen.parental_control_text_spacing))
        } else {
            Modifier
                .padding(bottom = dimensionResource(id = R.dimen.parental_control_text_spacing))
        },
        style = MaterialTheme.typography.subtitle1,
    )
}

/**
 * Fixed 10.dp tall bar. Its Canvas fills the Box, so every helper's center.y is the middle of
 * those 10.dp. Sizes and colours are resolved here because resources and theme values can only be
 * read while composing, not inside the draw lambda.
 */
@Composable
fun showProtectionBar(
    level: Array<ProtectionLevel>,
    position: Float,
    uim: ParentalControlUiModel,
    appInfos: AppInfos,
    isClickable: Boolean,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Rounded to whole pixels because drawThumbIcon adds it as an Int.
        val intOffset = with(LocalDensity.current) {
            dimensionResource(id = R.dimen.parental_control_thumb_icon_margin).roundToPx()
        }
        val padding = with(LocalDensity.current) {
            dimensionResource(id = R.dimen.parental_control_bar_padding).toPx()
        }
        val iconProtectionSize = with(LocalDensity.current) {
            dimensionResource(id = R.dimen.parental_control_track_icon_size).toPx()
        }
        val iconThumbSize = with(LocalDensity.current) {
            dimensionResource(id = R.dimen.parental_control_thumb_icon_size).toPx()
        }
        val iconSecuritySize = with(LocalDensity.current) {
            dimensionResource(id = R.dimen.parental_control_security_icon_size).toPx()
        }
        val thumbSize = with(LocalDensity.current) {
            dimensionResource(id = R.dimen.parental_control_thumb_circle_size).toPx()
        }
        val thumbSize2 = with(LocalDensity.current) {
            dimensionResource(id = R.dimen.parental_control_thumb_selected_size).toPx()
        }
        val circleSize = with(LocalDensity.current) {
            dimensionResource(id = R.dimen.parental_control_track_circle_size).toPx()
        }
        val thumbSize3 = with(LocalDensity.current) {
            dimensionResource(id = R.dimen.parental_control_track_selected_size).toPx()
        }
        val levelsSize = level.size
        // n levels plus the n - 1 gaps between them hold the security icons.
        val layersCount = (levelsSize * 2) - 1 // adding security layers
        val securitySizeId = AppTheme.colors.securityIcon
        val colorPrimary = MaterialTheme.colors.primary
        val circleSecurityColor = AppTheme.colors.inactiveTrack
        // Built in level order, which keeps painters[index] aligned with levels[index] in the draw
        // helpers.
        val painters = level.map {
            painterResource(id = getLevelIconRes(it))
        }
        // MASK shows a crossed-eye icon; every other security type shows a lock.
        val securityPainter = if (uim.securityType == SecurityType.MASK) {
            rememberVectorPainter(image = Icons.Filled.VisibilityOff)
        } else {
            rememberVectorPainter(image = Icons.Filled.Lock)
        }
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            // The icon size goes into the thumbSize parameter and the thumb circle radius into
            // thumbSize1.
            drawProtectionBar(
                padding = padding,
                levelsSize = levelsSize,
                position = position,
                levels = level,
                layersCount = layersCount,
                iconProtectionSize = iconProtectionSize,
                securityPainter = securityPainter,
                iconSecuritySize = iconSecuritySize,
                securitySizeId = securitySizeId,
                parentalControlUiModel = uim,
                isClickable = isClickable,
                appInfos = appInfos,
                colorPrimary = colorPrimary,
                thumbSize = iconThumbSize,
                thumbSize1 = thumbSize,
                thumbSize2 = thumbSize2,
                painters = painters,
                intOffset = intOffset,
                circleSecurityColor = circleSecurityColor,
                circleSize = circleSize,
                thumbSize3 = thumbSize3,)
        }
    }
}
/**
 * when is an expression here, so it must cover every ProtectionLevel constant; each one maps to
 * its own drawable.
 */
private fun getLevelIconRes(protectionLevel: ProtectionLevel): Int {
    return when (protectionLevel) {
        ProtectionLevel.CSA_ALL -> R.drawable.ic_csa_all
        ProtectionLevel.CSA_10 -> R.drawable.ic_csa_10
        ProtectionLevel.CSA_12 -> R.drawable.ic_csa_12
        ProtectionLevel.CSA_16 -> R.drawable.ic_csa_16
        ProtectionLevel.CSA_18 -> R.drawable.ic_csa_18
    }
}

/**
 * Checks phone, then tablet, then TV, and the first true flag wins. Phone and tablet get the same
 * panel. If none of the flags is set, nothing is composed.
 */
@Composable
fun showControlForDevice(
    appInfos: AppInfos,
    uim: ParentalControlUiModel, modifier: Modifier = Modifier) {
    if (appInfos.deviceInfos.isPhone) {
        ParentalControlPanel(uim, appInfos, modifier = modifier)
    } else if (appInfos.deviceInfos.isTablet) {
        ParentalControlPanel(uim, appInfos, modifier = modifier)
    } else if (appInfos.deviceInfos.isTv) {
        ProtectionLevelScreen(uim, appInfos, modifier = modifier)
    }
}

/**
 * Title in h2 with bottom spacing, then the device control. The caller's modifier goes to the
 * Column only; the inner control gets a default Modifier.
 */
@Composable
fun showTitledControl(appInfos: AppInfos,
                       uim: ParentalControlUiModel, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.parental_control_protection_level_title),
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.parental_control_text_spacing)),
            style = MaterialTheme.typography.h2
        )
        showControlForDevice(appInfos, uim)
    }
}

/**
 * Slider palette: white main thumb, accent border and icon, theme circle colour, and a transparent
 * track.
 */
@Composable
internal fun sliderColors(): SliderColors {
    return SliderColorsFactory.colors(
        mainThumbColor = Color.White, // todo add as variable
        mainThumbBorderColor = AppTheme.colors.sliderAccent,
        mainThumbIconColor = AppTheme.colors.sliderAccent,
        mainThumbCircleColor = AppTheme.colors.sliderCircle,
        trackColor = Color.Transparent,
    )
}
