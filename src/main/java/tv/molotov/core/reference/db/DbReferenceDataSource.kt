/*
 * Keeps reference data in six DAO-backed tables and rebuilds it as one References object. Reads go
 * through referencesFlow, which combines the six DAO flows, maps each database model to its entity
 * and emits a References only when every part is present. Writes go through setReferences, which
 * converts each part back to its database model and stores it on the IO dispatcher, one DAO per
 * part.
 */
package tv.molotov.core.reference.db

import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import tv.molotov.core.reference.data.datasource.ReferencesLocalDataSource
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.persistence.references.dao.BaseReferencesDao
import tv.molotov.persistence.references.dao.CategoryReferencesDao
import tv.molotov.persistence.references.dao.ChannelsDao
import tv.molotov.persistence.references.dao.KindsDao
import tv.molotov.persistence.references.dao.OnBoardingsDao
import tv.molotov.persistence.references.dao.TvBundlesDao
import unnamed.BaseReferencesDbModel
import unnamed.CategoryReferenceDbModel
import unnamed.ChannelDbModel
import unnamed.KindEntity as KindDbModel
import unnamed.OnBoardingDbModel
import unnamed.References
import unnamed.TvBundleDbModel
import unnamed.toCategoryReferenceDbModel
import unnamed.toCategoryReferenceEntity
import unnamed.toChannelDbModel
import unnamed.toChannelEntity
import unnamed.toKindDbModel
import unnamed.toKindEntity
import unnamed.toLegalDbModel
import unnamed.toLegalEntity
import unnamed.toOnBoardingDbModel
import unnamed.toOnBoardingEntity
import unnamed.toTvBundleDbModel
import unnamed.toTvBundleEntity

/**
 * Implements ReferencesLocalDataSource; the six DAOs are its only state, and both the read flow
 * and the write method use them.
 */
class DbReferenceDataSource(
    private val baseReferencesDao: BaseReferencesDao,
    private val onBoardingsDao: OnBoardingsDao,
    private val tvBundlesDao: TvBundlesDao,
    private val kindsDao: KindsDao,
    private val channelsDao: ChannelsDao,
    private val categoryReferencesDao: CategoryReferencesDao
) : ReferencesLocalDataSource {

    // Emits null until every reference table holds data.
    @Suppress("UNCHECKED_CAST")
    override val referencesFlow: Flow<References?> =
        combine(
            onBoardingsDao.getOnBoardings(),
            tvBundlesDao.getTvBundles(),
            kindsDao.getKinds(),
            channelsDao.getOnBoardings(),
            categoryReferencesDao.getCategoryReferences(),
            baseReferencesDao.getBaseReferences()
        ) {
            // combine passes the latest values as an array in argument order, so indices 0 to 5
            // must match the six flows above; a safe cast turns a null or mismatched value into
            // null rather than throwing.
            val onBoardings = (it[0] as? List<OnBoardingDbModel>)?.map { item -> item.toOnBoardingEntity() }
            val tvBundles = (it[1] as? List<TvBundleDbModel>)?.map { item -> item.toTvBundleEntity() }
            val kinds = (it[2] as? List<KindDbModel>)?.map { item -> item.toKindEntity() }
            val channels: List<ItemEntity.Channel>? =
                (it[3] as? List<ChannelDbModel>)?.map { item -> item.toChannelEntity() }
            val categoryReferences =
                (it[4] as? List<CategoryReferenceDbModel>)?.map { item -> item.toCategoryReferenceEntity() }
            // Index 5 is the single base row holding the date and legal data, not a list.
            val baseReferences = it[5] as? BaseReferencesDbModel
            // If the base row is absent, legal is also null, so the epoch fallback date never
            // reaches an emitted References; it only avoids building a Date from null.
            val date = Date(baseReferences?.date ?: 0L)
            val legal = baseReferences?.legal?.toLegalEntity()

            // An empty list is not null, so an empty table still counts as present; only a null
            // from a cast, or a missing base row or legal part, yields null.
            if (channels != null && tvBundles != null && legal != null && categoryReferences != null &&
                onBoardings != null && kinds != null
            ) {
                References(
                    date = date,
                    onBoardings = onBoardings,
                    legal = legal,
                    channels = channels,
                    tvBundles = tvBundles,
                    categoryReferences = categoryReferences,
                    kinds = kinds
                )
            } else {
                null
            }
        }

    override suspend fun setReferences(references: References) {
        // The six writes run one after another inside this block, so the caller resumes only after
        // all of them finish.
        withContext(Dispatchers.IO) {
            // The base row is always written under the fixed key "id", so every call targets the
            // same row key.
            baseReferencesDao.addBaseReferences(
                BaseReferencesDbModel("id", references.date.time, references.legal.toLegalDbModel())
            )
            onBoardingsDao.addOnBoardings(references.onBoardings.map { it.toOnBoardingDbModel() })
            tvBundlesDao.addTvBundles(references.tvBundles.map { it.toTvBundleDbModel() })
            kindsDao.addKinds(references.kinds.map { it.toKindDbModel() })
            channelsDao.addChannels(references.channels.map { it.toChannelDbModel() })
            categoryReferencesDao.addCategoryReferences(references.categoryReferences.map { it.toCategoryReferenceDbModel() })
        }
    }
}
