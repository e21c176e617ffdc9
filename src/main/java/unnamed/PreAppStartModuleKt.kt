/*
 * A Koin module that wires the pre-app-start chain: the API is created from the Retrofit instance
 * registered under AUTH_RETROFIT, then wrapped by the network data source, the repository and the
 * use case.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.preAppstart.api.NetworkPreAppStartDataSource
import tv.molotov.core.preAppstart.api.PreAppStartApi
import tv.molotov.core.preAppstart.data.DefaultPreAppStartRepository
import tv.molotov.core.preAppstart.data.PreAppStartDataSource
import tv.molotov.core.preAppstart.domain.GetPreAppStartUseCase
import tv.molotov.core.preAppstart.domain.PreAppStartRepository

val module: Module = module {
	factory {
		val retrofit = get<Retrofit>(named("AUTH_RETROFIT"))
		retrofit.create(PreAppStartApi::class.java)
	}
	factory<PreAppStartDataSource> { NetworkPreAppStartDataSource(get()) }
	// Unlike the factories around it, this is a single, so every use case gets the same repository
	// instance.
	single<PreAppStartRepository> { DefaultPreAppStartRepository(get()) }
	factory<GetPreAppStartUseCase> { GetPreAppStartUseCase(get()) }
}
