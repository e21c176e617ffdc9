/*
 * Turns a bundle offer into UI models for a list screen and for the details of one offer. The list
 * mapper wraps each offer in a clickable item that hands that offer back to the caller. The
 * details mapper picks one offer by index and builds sections, items and tags through the private
 * mappers below. Resources supply column and spacing resource values and a fallback terms URL, and
 * device info chooses the tablet or phone layout.
 */
package tv.molotov.android.subscription.offers.presentation.list.uim

import android.content.res.Resources
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.designSystem.carousel.LayoutManagerType
import unnamed.BundleItem
import unnamed.BundleOffer
import unnamed.BundleSection
import unnamed.BundleTag
import unnamed.CguAction
import unnamed.DetailsUiModel
import unnamed.DeviceInformations as DeviceInfo
import unnamed.ImageSource
import unnamed.ItemUiModel
import unnamed.ListUiModel
import unnamed.OfferEntity
import unnamed.OfferListItemUiModel
import unnamed.OfferSections
import unnamed.Result as Outcome
import unnamed.R
import unnamed.SectionStyle
import unnamed.SectionUiModel
import unnamed.SectionsStyle
import unnamed.SectionsUiModel
import unnamed.SpacingDecoration
import unnamed.TagUiModel

/**
 * Each item's click lambda captures its own offer, and all items share the same imageLoaded
 * callback.
 */
fun BundleOffer.toListUiModel(
    onClickItem: (item: OfferEntity) -> Unit,
    imageLoaded: (Outcome<ImageSource, Unit>) -> Unit,
) =
    ListUiModel(
        title = title,
        offers = offers.map { offer ->
            OfferListItemUiModel(
                title = offer.body.title,
                onClick = {
                    onClickItem(offer)
                },
                imageLoaded = imageLoaded,
            )
        }
    )

/**
 * index must be within offers, since offers[index] throws IndexOutOfBoundsException otherwise.
 */
fun BundleOffer.toDetailsUiModel(
    index: Int,
    resources: Resources,
    buttonAction: (BackendActionEntity) -> Unit,
    cgvCguAction: (CguAction) -> Unit,
    deviceInfo: DeviceInfo,
) =
    offers[index].let { offer ->
        val cgu = offer.cguUrl

        val layout = if (deviceInfo.isTablet) LayoutManagerType.Grid(R.integer.offer_details_columns) else LayoutManagerType.List()
        // Phones get a null decoration; tablets get one spacing decoration.
        val decoration = if (deviceInfo.isTablet) listOf(SpacingDecoration(resources.getDimensionPixelSize(R.dimen.tablet_section_spacing))) else null
        // An offer with no cguUrl gets CguAction.Default built from the string resource, while
        // cguUrl below stays null.
        val cguAction = cgu?.let { CguAction.Url(it) } ?: CguAction.Default(resources.getString(R.string.offer_cgu_default_url))

        // sections and tags stay null when the offer has none.
        DetailsUiModel(
            title = offer.action.title,
            action = {
                buttonAction(offer.action.backendAction)
            },
            cgu = {
                cgvCguAction(cguAction)
            },
            layout = layout,
            decoration = decoration,
            cguUrl = cgu,
            sections = offer.section?.toSectionsUiModel(resources),
            tags = offer.tags?.map { it.toTagUiModel() },
        )
    }

fun OfferSections.toSectionsUiModel(
    resources: Resources,
) =
    SectionsUiModel(
        name = name,
        title = title,
        sections = sections.map { it.toSectionUiModel(resources) },
        style = SectionsStyle(),
    )

private fun BundleTag.toTagUiModel() =
    TagUiModel(
        label = label,
        icon = icon,
        color = colour,
    )

/**
 * Every section uses a grid layout and spacing decoration, whatever the device.
 */
private fun BundleSection.toSectionUiModel(resources: Resources) =
    SectionUiModel(
        title = title,
        items = items.map { it.toItemUiModel() },
        style = SectionStyle(),
        layout = LayoutManagerType.Grid(R.integer.section_columns),
        decoration = listOf(SpacingDecoration(resources.getDimensionPixelSize(R.dimen.section_spacing))),
    )

private fun BundleItem.toItemUiModel() =
    ItemUiModel(
        title = title,
        subtitle = subtitle,
    )
