/*
 * Lays out a pin code screen as a vertical stack in a ConstraintLayout: a heading, an optional
 * subtitle, the pin code section and a trailing spacer. Gaps between them come from dimension
 * resources. The heading shows the title when the model has one and falls back to the description
 * otherwise. The description appears as a subtitle only when a title exists, so it is never shown
 * twice.
 */
package tv.molotov.android.parentalcontrol.pincode

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import tv.molotov.androidcore.AppInfos
import unnamed.AppTheme
import unnamed.PinCodeUiModel
import unnamed.subtitleStyle
import unnamed.titleStyle

@Composable
fun PinCodeScreen(
    appInfos: AppInfos,
    uiModel: PinCodeUiModel,
    modifier: Modifier = Modifier
) {
    val titleTopDp = dimensionResource(R.dimen.pin_code_title_top_padding)
    val subtitleTopDp = dimensionResource(R.dimen.pin_code_subtitle_top_padding)
    val pinCodeTopDp = dimensionResource(R.dimen.pin_code_top_padding)
    val horizontalPadding = dimensionResource(R.dimen.pin_code_horizontal_padding)
    // Read once and reused by both text constraints and the subtitle alignment.
    val isTv = appInfos.deviceInfos.isTv

    ConstraintLayout(
        modifier = modifier
            .padding(horizontal = horizontalPadding)
            .padding(bottom = dimensionResource(R.dimen.pin_code_bottom_padding))
    ) {
        val (title, subTitle, pinCodeSection, spacer) = createRefs()

        // Both providers are functions called here; when the title is null, the description
        // becomes the heading.
        Text(
            text = (uiModel.titleProvider ?: uiModel.descriptionProvider)(),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top, titleTopDp)
                start.linkTo(parent.start)
                // Linking both start and end centers the text on TV; elsewhere only start is
                // linked, so the text sits at the left edge.
                if (isTv) {
                    end.linkTo(parent.end)
                }
            },
            style = AppTheme.typography.titleStyle
        )

        // For example, title and description both set gives heading = title and subtitle =
        // description; with title null the heading is the description and no subtitle is drawn.
        val subtitle = if (uiModel.titleProvider != null) uiModel.descriptionProvider else null
        if (subtitle != null) {
            Text(
                text = subtitle(),
                modifier = Modifier.constrainAs(subTitle) {
                    top.linkTo(title.bottom, subtitleTopDp)
                    start.linkTo(parent.start)
                    if (isTv) {
                        end.linkTo(parent.end)
                    }
                },
                textAlign = if (isTv) TextAlign.Center else TextAlign.Left,
                style = AppTheme.typography.subtitleStyle
            )
        }

        PinCodeSection(
            modifier = Modifier.constrainAs(pinCodeSection) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Sits below the subtitle when there is one, otherwise below the title
                top.linkTo(
                    anchor = (if (subtitle != null) subTitle else title).bottom,
                    margin = pinCodeTopDp,
                )
            },
            uiModel = uiModel,
            appInfos = appInfos
        )

        // The empty spacer reuses the title's top padding as its margin, so the layout's content
        // ends that far below the pin code section.
        Spacer(
            modifier = Modifier
                .constrainAs(spacer) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(pinCodeSection.bottom, titleTopDp)
                }
        )
    }
}
