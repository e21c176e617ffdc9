/*
 * Converts bundle-offer network models for mobile and TV into domain entities. Each mapper returns
 * a Result: either a Success holding the entity or an Error carrying a DefaultErrorEntity. Page
 * mappers run an offer mapper on every carousel item. Offer mappers call the button mapper, and on
 * mobile also the channel-list and content mappers. Channel lists map classifications, which in
 * turn map channels. A nested error is never forwarded: each level builds its own message. A null
 * channel list or a failed button therefore fails the whole page.
 */
package unnamed

import tv.molotov.android.subscription.offers.api.model.common.BundleOfferChannelListNetworkModel
import tv.molotov.android.subscription.offers.api.model.common.BundleOfferClassificationNetworkModel
import tv.molotov.android.subscription.offers.api.model.common.BundleOfferContentNetworkModel
import tv.molotov.android.subscription.offers.api.model.common.ChannelOfferNetworkModel
import tv.molotov.android.subscription.offers.api.model.common.PostRegOfferButtonNetworkModel
import tv.molotov.android.subscription.offers.api.model.mobile.BundleOfferMobileNetworkModel
import tv.molotov.android.subscription.offers.api.model.mobile.BundleOfferPageMobileNetworkModel
import tv.molotov.android.subscription.offers.api.model.tv.BundleOfferPageTvNetworkModel
import tv.molotov.android.subscription.offers.api.model.tv.BundleOfferTvNetworkModel
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.datasource.model.toApiRequest
import tv.molotov.core.shared.datasource.model.unkeyedToBackendAction

/**
 * Fails when the network classifications are absent or when ListHelper.successValuesOrNull returns
 * null for the mapped list. Subtitle and title are copied unchecked.
 */
private fun BundleOfferChannelListNetworkModel.mapChannelList(): Result<DefaultErrorEntity, ChannelList> {
    val classifications = this.classifications?.map(BundleOfferClassificationNetworkModel::mapClassification)?.let(
        ListHelper::successValuesOrNull,
    )
    return if (classifications != null) {
        Result.Success(
            ChannelList(
                classifications = classifications,
                subtitle = this.subtitle,
                title = this.title,
            ),
        )
    } else {
        Result.Error(
            DefaultErrorEntity.Unknown("Classifications are null when mapping offer"),
        )
    }
}

private fun BundleOfferClassificationNetworkModel.mapClassification():
    Result<DefaultErrorEntity, BundleOfferClassification> {
    // Same pattern one level down. A missing channels list, or a null from successValuesOrNull
    // over the mapped channels, yields the Error.
    return this.channels?.map(ChannelOfferNetworkModel::mapChannelOffer)?.let(ListHelper::successValuesOrNull)?.let { channels ->
        Result.Success(
            BundleOfferClassification(
                title = this.title,
                channels = channels,
            ),
        )
    } ?: Result.Error(
        DefaultErrorEntity.Unknown("Channels are null when mapping offer"),
    )
}

private fun BundleOfferContentNetworkModel.mapContent(): Result<DefaultErrorEntity, BundleBenefit> {
    // The picture URL is the only required field here. A null URL turns the whole benefit into an
    // Error, while title and subtitle pass through as they are.
    val pictureUrl = this.picture.url
    return if (pictureUrl != null) {
        Result.Success(
            BundleBenefit(
                picture = pictureUrl,
                title = this.title,
                subtitle = this.subtitle,
            ),
        )
    } else {
        Result.Error(DefaultErrorEntity.ErrorWithMessage("Content offer doesn't have picture url"))
    }
}

private fun ChannelOfferNetworkModel.mapChannelOffer(): Result<DefaultErrorEntity, ChannelOfferEntity> {
    // A null picture URL is the only failure case for a channel; the name is copied unchecked.
    val pictureUrl = this.picture.url
    return if (pictureUrl != null) {
        Result.Success(
            ChannelOfferEntity(
                name = this.name,
                picture = pictureUrl,
            ),
        )
    } else {
        Result.Error(DefaultErrorEntity.ErrorWithMessage("Channel offer doesn't have picture url"))
    }
}

fun PostRegOfferButtonNetworkModel.mapPostRegButton(): Result<DefaultErrorEntity, BundleOfferButton> {
    // A null from unkeyedToBackendAction is the only path to the Error here. The title is not
    // checked.
    return this.action.unkeyedToBackendAction()?.let { action ->
        Result.Success(
            BundleOfferButton(
                title = this.title,
                action = action,
            ),
        )
    } ?: Result.Error(DefaultErrorEntity.ErrorWithMessage("Something went wrong with the offer button parsing"))
}

/**
 * Checks run in this order: picture URL, then the DISPLAY action, then button and channel list
 * together. The first missing piece decides which message comes back.
 */
fun BundleOfferMobileNetworkModel.mapMobileOffer(): Result<DefaultErrorEntity, BundleOfferEntity> {
    val offer = this.offer
    val pictureUrl = offer.picture.url

    if (pictureUrl == null) {
        return Result.Error(DefaultErrorEntity.ErrorWithMessage("Offer doesn't have picture url"))
    }

    // Mapped here but checked only further down, after the action check. A missing action is
    // therefore reported before a bad button.
    val entityButton = this.button.mapPostRegButton()

    // Only the entry under the DISPLAY key is used. A null actions map, a missing key or a null
    // toApiRequest result all end in the same Error.
    val actionApi = this.actions?.get(ActionNetworkModel.Key.DISPLAY.label)?.toApiRequest()
    if (actionApi == null) {
        return Result.Error(DefaultErrorEntity.ErrorWithMessage("The offer doesn't have any actions"))
    }

    // A null channelList leaves this null, which fails the !is Result.Success check below. A
    // mobile offer without a channel list is therefore rejected.
    val entityChannelsList = this.channelList?.mapChannelList()

    // Failed benefits do not fail the offer here. They only reach the entity through
    // successValuesOrNull at the end.
    val entityBenefits: List<Result<DefaultErrorEntity, BundleBenefit>> = this.content.map { content ->
        content.mapContent()
    }

    // Besides rejecting failures, these checks smart-cast both values to Result.Success, which
    // lets .value be read below.
    if (
        (entityButton !is Result.Success) ||
        (entityChannelsList !is Result.Success)
    ) {
        return Result.Error(DefaultErrorEntity.ErrorWithMessage("Something went wrong with the offer parsing"))
    }

    // The item's action comes from offer.action with no null check, so it can be null even when
    // the offer succeeds.
    return Result.Success(
        BundleOfferEntity(
            button = entityButton.value,
            item = BundleOfferItemEntity(
                pictureUrl = pictureUrl,
                action = offer.action.unkeyedToBackendAction(),
            ),
            legalsFormatter = this.legalFormatter?.toFormattedText(),
            action = actionApi,
            channelList = entityChannelsList.value,
            bundleOfferBenefitList = ListHelper.successValuesOrNull(entityBenefits),
        ),
    )
}

/**
 * All-or-nothing: one failed offer fails the page with a generic message and drops the offer's own
 * error. An empty carousel yields a Success with an empty list.
 */
fun BundleOfferPageMobileNetworkModel.mapMobilePage(): Result<DefaultErrorEntity, BundleOfferPageEntity> {
    val entityList: List<Result<DefaultErrorEntity, BundleOfferEntity>> = this.carousel.map { offer ->
        offer.mapMobileOffer()
    }

    if (entityList.any { it !is Result.Success }) {
        return Result.Error(DefaultErrorEntity.ErrorWithMessage("Something went wrong with the offers parsing"))
    }

    val entityOffers = entityList.map {
        // Always true after the any check above. It narrows each element's type so that value can
        // be read.
        require(it is Result.Success)
        it.value
    }

    return Result.Success(
        BundleOfferPageEntity(
            title = this.title,
            carousel = entityOffers,
        ),
    )
}

/**
 * Same steps as mapMobileOffer, but the channel list and benefits are set to null rather than
 * mapped. The TV path therefore cannot fail on them.
 */
fun BundleOfferTvNetworkModel.mapTvOffer(): Result<DefaultErrorEntity, BundleOfferEntity> {
    val offer = this.offer
    val pictureUrl = offer.picture.url

    if (pictureUrl == null) {
        return Result.Error(DefaultErrorEntity.ErrorWithMessage("Offer doesn't have picture url"))
    }

    val entityButton = this.button.mapPostRegButton()

    val actionApi = this.actions?.get(ActionNetworkModel.Key.DISPLAY.label)?.toApiRequest()
    if (actionApi == null) {
        return Result.Error(DefaultErrorEntity.ErrorWithMessage("The offer doesn't have any actions"))
    }

    if (
        (entityButton !is Result.Success)
    ) {
        return Result.Error(DefaultErrorEntity.ErrorWithMessage("Something went wrong with the offer parsing"))
    }

    return Result.Success(
        BundleOfferEntity(
            button = entityButton.value,
            item = BundleOfferItemEntity(
                pictureUrl = pictureUrl,
                action = offer.action.unkeyedToBackendAction(),
            ),
            legalsFormatter = this.legalFormatter?.toFormattedText(),
            action = actionApi,
            channelList = null,
            bundleOfferBenefitList = null,
        ),
    )
}

/**
 * Mirrors mapMobilePage, with mapTvOffer as the per-item mapper.
 */
fun BundleOfferPageTvNetworkModel.mapTvPage(): Result<DefaultErrorEntity, BundleOfferPageEntity> {
    val entityList: List<Result<DefaultErrorEntity, BundleOfferEntity>> = this.carousel.map { offer ->
        offer.mapTvOffer()
    }

    if (entityList.any { it !is Result.Success }) {
        return Result.Error(DefaultErrorEntity.ErrorWithMessage("Something went wrong with the offers parsing"))
    }

    val entityOffers = entityList.map {
        // Cannot fail after the any check; it only narrows the type.
        require(it is Result.Success)
        it.value
    }

    return Result.Success(
        BundleOfferPageEntity(
            title = this.title,
            carousel = entityOffers,
        ),
    )
}
