/*
 * Registers the download feature's objects with Koin: the API built from Retrofit, three DAOs
 * taken from DownloadDataBase, a database-backed local data source, a repository over that source,
 * and the use cases. Singles are created once and shared, while each factory builds a new use case
 * on every injection. A Retrofit named "AUTH_RETROFIT" and a DownloadDataBase are not declared
 * here, so they must already be in the container when these are resolved.
 */
package tv.molotov.core.download

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.download.api.DownloadApi
import tv.molotov.core.download.data.DownloadLocalDataSource
import tv.molotov.core.download.data.repository.DefaultDownloadRepository
import tv.molotov.core.download.db.datasource.DBDownloadDataSource
import tv.molotov.core.download.domain.repository.DownloadRepository
import tv.molotov.core.download.domain.usecase.DeleteDownloadItemUseCase
import tv.molotov.core.download.domain.usecase.DownloadItemsFlow
import tv.molotov.core.download.domain.usecase.InsertOrUpdateDownloadItemUseCase
import tv.molotov.core.download.domain.usecase.UpdateDownloadItemPlaybackUseCase
import tv.molotov.core.download.domain.usecase.UpdateDownloadItemStatusUseCase
import tv.molotov.core.download.domain.usecase.UpdateDownloadLicenseUseCase
import tv.molotov.core.download.domain.usecase.createDeleteDownloadItemUseCase
import tv.molotov.core.download.domain.usecase.getDownloadItemFlowFactory as createDownloadItemsFlow
import tv.molotov.core.download.domain.usecase.createInsertOrUpdateDownloadItemUseCase
import tv.molotov.core.download.domain.usecase.createUpdateDownloadItemPlaybackUseCase
import tv.molotov.core.download.domain.usecase.createUpdateDownloadItemStatusUseCase
import tv.molotov.core.download.domain.usecase.createUpdateDownloadLicenseUseCase
import tv.molotov.persistence.download.dao.DownloadItemDao
import tv.molotov.persistence.download.dao.DownloadItemInformationDao
import tv.molotov.persistence.download.dao.DownloadItemMetadataDao
import tv.molotov.persistence.download.db.DownloadDataBase

private val downloadModule = module {

    single<DownloadApi> {
        // Takes the Retrofit with the "AUTH_RETROFIT" qualifier; resolution fails if no Retrofit
        // is registered under that name.
        get<Retrofit>(named("AUTH_RETROFIT")).create(DownloadApi::class.java)
    }

    // Being singles, each DAO is fetched from the database once and reused by everything that
    // injects it.
    single<DownloadItemMetadataDao> {
        get<DownloadDataBase>().getDownloadItemMetadataDao()
    }

    single<DownloadItemInformationDao> {
        get<DownloadDataBase>().getDownloadItemInformationDao()
    }

    single<DownloadItemDao> {
        get<DownloadDataBase>().getDownloadItemDao()
    }

    single<DownloadLocalDataSource> {
        // Each get() is resolved by the type of its constructor parameter, so argument position
        // does not choose the instance.
        DBDownloadDataSource(
            get(),
            get(),
            get()
        )
    }

    single<DownloadRepository> {
        DefaultDownloadRepository(
            get()
        )
    }

    // Built through the aliased getDownloadItemFlowFactory; as a factory, each injection gets its
    // own flow object.
    factory<DownloadItemsFlow> {
        createDownloadItemsFlow(get())
    }

    factory<UpdateDownloadLicenseUseCase> {
        createUpdateDownloadLicenseUseCase(get())
    }

    factory<InsertOrUpdateDownloadItemUseCase> {
        createInsertOrUpdateDownloadItemUseCase(get())
    }

    factory<DeleteDownloadItemUseCase> {
        createDeleteDownloadItemUseCase(get())
    }

    factory<UpdateDownloadItemPlaybackUseCase> {
        createUpdateDownloadItemPlaybackUseCase(get())
    }

    factory<UpdateDownloadItemStatusUseCase> {
        createUpdateDownloadItemStatusUseCase(get())
    }
}

/**
 * Returns the same Module instance on every call, for inclusion when Koin starts.
 */
fun getDownloadModule() = downloadModule
