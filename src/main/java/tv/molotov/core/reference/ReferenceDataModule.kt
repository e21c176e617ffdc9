/*
 * Wires the reference-data layer into Koin: an API built from the Retrofit instance qualified
 * "NO_AUTH_RETROFIT", a network data source, DAOs taken from ReferencesDataBase, a database-backed
 * local source, and a repository that receives both sources. A Retrofit under that qualifier and a
 * ReferencesDataBase must also be registered in Koin, or the first get() that needs them fails.
 */
package tv.molotov.core.reference

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.reference.api.NetworkReferencesDataSource
import tv.molotov.core.reference.api.ReferencesApi
import tv.molotov.core.reference.data.datasource.ReferencesDataSource
import tv.molotov.core.reference.data.datasource.ReferencesLocalDataSource
import tv.molotov.core.reference.data.repo.ReferencesRepositoryImpl
import tv.molotov.core.reference.db.DbReferenceDataSource
import tv.molotov.core.reference.domain.repo.ReferencesRepository
import tv.molotov.persistence.references.dao.BaseReferencesDao
import tv.molotov.persistence.references.dao.CategoryReferencesDao
import tv.molotov.persistence.references.dao.ChannelsDao
import tv.molotov.persistence.references.dao.KindsDao
import tv.molotov.persistence.references.dao.OnBoardingsDao
import tv.molotov.persistence.references.dao.TvBundlesDao
import tv.molotov.persistence.references.db.ReferencesDataBase

private val referenceDiDataModule : Module = module {

    // As a single, the Retrofit proxy is created once on first request and shared.
    single<ReferencesApi> { get<Retrofit>(named("NO_AUTH_RETROFIT")).create(ReferencesApi::class.java) }

    // A factory gives every injection a new NetworkReferencesDataSource, though each one wraps the
    // same single ReferencesApi.
    factory<ReferencesDataSource> {
        NetworkReferencesDataSource(
                api = get()
        )
    }

    // Each DAO is fetched from the database once, on first request, then reused.
    single<BaseReferencesDao> {
        get<ReferencesDataBase>().getBaseReferencesDao()
    }

    single<CategoryReferencesDao> {
        get<ReferencesDataBase>().getCategoryReferencesDao()
    }

    single<ChannelsDao> {
        get<ReferencesDataBase>().getChannelsDao()
    }

    single<KindsDao> {
        get<ReferencesDataBase>().getKindsDao()
    }

    single<OnBoardingsDao> {
        get<ReferencesDataBase>().getOnBoardingsDao()
    }

    single<TvBundlesDao> {
        get<ReferencesDataBase>().getTvBundlesDao()
    }

    // The DAOs are resolved by parameter type, so each needs exactly one matching definition.
    single<ReferencesLocalDataSource> {
        DbReferenceDataSource(
            baseReferencesDao = get(),
            onBoardingsDao = get(),
            tvBundlesDao = get(),
            kindsDao = get(),
            channelsDao = get(),
            categoryReferencesDao = get()
        )
    }
}

private val referenceDiRepositoryModule: Module = module {
    // Resolves the network source (a fresh factory instance) and the single database-backed local
    // source.
    single<ReferencesRepository> {
        ReferencesRepositoryImpl(
            dataSource = get(),
            localDataSource = get()
        )
    }
}

/**
 * Adding one module to another yields a two-element list.
 */
private val modules = referenceDiDataModule + referenceDiRepositoryModule

fun getModules(): List<Module> = modules
