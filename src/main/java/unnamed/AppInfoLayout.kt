/*
 * Lays out a PIN code screen as a top-down constraint chain: the title, an optional subtitle, a
 * PinCodeSection and a trailing spacer, each anchored to the bottom of the item above it. All
 * spacing comes from dimension resources. The tablet check decides two things: whether the texts
 * are also tied to the parent's end, which centers them horizontally, and whether the subtitle
 * text is centered.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout

import tv.molotov.androidcore.AppInfos

@Composable
fun AppInfoLayout(
    appInfos: AppInfos,
    uiModel: PinCodeUiModel,
    modifier: Modifier = Modifier
) {
    val contentHorizontalPadding = dimensionResource(DimenRes2.contentHorizontalPadding)
    val sectionSpacing = dimensionResource(DimenRes2.sectionSpacing)
    val subtitleSectionSpacing = dimensionResource(DimenRes2.subtitleSpacing)
    val pinCodeVerticalSpacing = dimensionResource(DimenRes2.pinCodeSpacing)

    // On tablets, the title and subtitle get both start and end constraints, so ConstraintLayout
    // centers them; on phones they stay start-aligned.
    val isTabletLayout = appInfos.deviceInfos.isTablet()
    ConstraintLayout(
        modifier = modifier
            .padding(horizontal = contentHorizontalPadding)
            .padding(bottom = dimensionResource(DimenRes2.contentBottomPadding))
    ) {
        // The subtitle reference is created even when no subtitle is drawn, so the pin code
        // section must repeat the same null check to pick a drawn element as its anchor.
        val (title, subtitle, pinCodeSection, spacer) = createRefs()

        Text(
            text = uiModel.title(),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(
                    parent.top, margin = sectionSpacing
                )
                start.linkTo(parent.start)
                if (isTabletLayout) {
                    end.linkTo(parent.end)
                }
            },
            style = AppTheme.typography.title,
        )
        // subtitle is a nullable function producing the text, and it is invoked only when present.
        uiModel.subtitle?.let { resolvedSubTitleText ->
            Text(
                text = resolvedSubTitleText(),
                modifier = Modifier.constrainAs(subtitle) {
                    top.linkTo(
                        title.bottom,
                        margin = subtitleSectionSpacing
                    )
                    start.linkTo(parent.start)
                    if (isTabletLayout) {
                        end.linkTo(parent.end)
                    }
                },
                style = AppTheme.typography.body,
                textAlign = if (isTabletLayout) TextAlign.Center else TextAlign.Left
            )
        }

        PinCodeSection(
            modifier = Modifier.constrainAs(pinCodeSection) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Sits below the subtitle when there is one, else below the title
                val above = if (uiModel.subtitle != null) subtitle
                else title
                top.linkTo(
                    above.bottom, margin = pinCodeVerticalSpacing
                )
            },
            uiModel = uiModel,
            appInfos = appInfos,
        )
        // The spacer's only vertical constraint is a top margin of sectionSpacing, giving room
        // below the pin code section that matches the title's top margin.
        Spacer(
            modifier = Modifier.constrainAs(spacer) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(pinCodeSection.bottom, margin = sectionSpacing)
            }
        )
    }
}
