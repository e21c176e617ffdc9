package unnamed

import java.util.Date
import tv.molotov.core.shared.domain.model.items.ItemEntity

/** The reference data that the server sends and the app keeps: channels, bundles, kinds, legal texts. */
data class References(
    val date: Date,
    val onBoardings: List<OnBoardingEntity>,
    val legal: LegalEntity,
    val channels: List<ItemEntity.Channel>,
    val tvBundles: List<TvBundleEntity>,
    val categoryReferences: List<CategoryReferenceEntity>,
    val kinds: List<KindEntity>,
)
