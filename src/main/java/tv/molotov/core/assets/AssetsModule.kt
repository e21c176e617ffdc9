/*
 * Wires the assets feature as a chain. An AssetsApi obtained from the "AUTH_RETROFIT"-qualified
 * i75 instance feeds NetworkAssetsDataSource, which backs DefaultAssetRepository, which is in turn
 * passed to each of four use-case factory functions. The data entries are declared with zs2.Single
 * and the use-case entries with zs2.Factory. getModules exposes both groups as one list.
 */
package tv.molotov.core.assets

import tv.molotov.core.assets.api.model.AssetsApi
import tv.molotov.core.assets.api.model.NetworkAssetsDataSource
import tv.molotov.core.assets.data.datasource.AssetsDataSource
import tv.molotov.core.assets.data.repository.DefaultAssetRepository
import tv.molotov.core.assets.domain.repository.AssetRepository
import tv.molotov.core.assets.domain.usecase.AssetsFlow
import tv.molotov.core.assets.domain.usecase.GetAssetAsyncUseCase
import tv.molotov.core.assets.domain.usecase.GetAssetsUseCase
import tv.molotov.core.assets.domain.usecase.GetDownloadAssetsUseCase
import tv.molotov.core.assets.domain.usecase.createAssetsFlow
import tv.molotov.core.assets.domain.usecase.createGetAssetAsyncUseCase
import tv.molotov.core.assets.domain.usecase.createGetAssetsUseCase
import tv.molotov.core.assets.domain.usecase.createGetDownloadAssetsUseCase

import unnamed.bg3
import unnamed.i75
import unnamed.mg3
import unnamed.ng3
import unnamed.rk4
import unnamed.uv
import unnamed.zs2

// Singletons: the API is created from the "AUTH_RETROFIT"-qualified i75 instance
private val dataModule = mg3.b(false, false) {
    val apiOptions = e(false, false)
    // The lambda passes AssetsApi::class.java to b on the i75 instance. That instance is requested
    // with the "AUTH_RETROFIT" qualifier, while every other lookup in this file passes null as its
    // qualifier.
    val apiDefinition = uv<AssetsApi>(b(), AssetsApi::class, null, { _ ->
        h<i75>(i75::class, rk4.b("AUTH_RETROFIT"), null).b(AssetsApi::class.java)
    }, zs2.Single, emptyList(), apiOptions)
    ng3.a(a(), apiDefinition)

    val dataSourceOptions = e(false, false)
    // The entry is declared under the AssetsDataSource interface rather than
    // NetworkAssetsDataSource, so the repository lambda below asks for AssetsDataSource::class.
    val dataSourceDefinition = uv<AssetsDataSource>(b(), AssetsDataSource::class, null, { _ ->
        NetworkAssetsDataSource(h(AssetsApi::class, null, null))
    }, zs2.Single, emptyList(), dataSourceOptions)
    ng3.a(a(), dataSourceDefinition)

    val repositoryOptions = e(false, false)
    // This entry is exposed as AssetRepository, the type that all four use-case lambdas request.
    val repositoryDefinition = uv<AssetRepository>(b(), AssetRepository::class, null, { _ ->
        DefaultAssetRepository(h(AssetsDataSource::class, null, null))
    }, zs2.Single, emptyList(), repositoryOptions)
    ng3.a(a(), repositoryDefinition)
}

// Factories: a new use case instance on every lookup
private val domainModule = mg3.b(false, false) {
    // The use-case entries call e with a single false, while the data entries pass two.
    val getAssetsOptions = e(false)
    val getAssetsDefinition = uv<GetAssetsUseCase>(b(), GetAssetsUseCase::class, null, { _ ->
        createGetAssetsUseCase(h(AssetRepository::class, null, null))
    }, zs2.Factory, emptyList(), getAssetsOptions)
    ng3.a(a(), getAssetsDefinition)

    val getAssetAsyncOptions = e(false)
    val getAssetAsyncDefinition = uv<GetAssetAsyncUseCase>(b(), GetAssetAsyncUseCase::class, null, { _ ->
        createGetAssetAsyncUseCase(h(AssetRepository::class, null, null))
    }, zs2.Factory, emptyList(), getAssetAsyncOptions)
    ng3.a(a(), getAssetAsyncDefinition)

    val getDownloadAssetsOptions = e(false)
    val getDownloadAssetsDefinition = uv<GetDownloadAssetsUseCase>(b(), GetDownloadAssetsUseCase::class, null, { _ ->
        createGetDownloadAssetsUseCase(h(AssetRepository::class, null, null))
    }, zs2.Factory, emptyList(), getDownloadAssetsOptions)
    ng3.a(a(), getDownloadAssetsDefinition)

    val assetsFlowOptions = e(false)
    val assetsFlowDefinition = uv<AssetsFlow>(b(), AssetsFlow::class, null, { _ ->
        createAssetsFlow(h(AssetRepository::class, null, null))
    }, zs2.Factory, emptyList(), assetsFlowOptions)
    ng3.a(a(), assetsFlowDefinition)
}

/**
 * As a top-level val, this is computed once when the file is initialized, so getModules returns
 * the same list instance on every call.
 */
private val modules: List<bg3> = domainModule.g(dataModule)

fun getModules(): List<bg3> = modules
