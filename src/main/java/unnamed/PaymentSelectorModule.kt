/*
 * Registers the payment selector's dependencies with Koin in four modules (API, repository, use
 * cases and view model) and exposes them as one list. Definitions are built by hand from Koin's
 * internal definition and instance-factory classes, so the file suppresses visibility checks and
 * opts into the internal API. The API, the data source and a named repository factory are
 * singletons. The repository, the use cases and the view model are factories, built anew on each
 * get. A bundle URL passed as parameter 0 when getting the view model travels through the refresh
 * use case and the landing flow down to the repository.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package unnamed

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition as DefinitionSpec
import org.koin.core.definition.Kind as DefinitionKind
import org.koin.core.definition.KoinDefinition as DefinitionHandle
import org.koin.core.instance.FactoryInstanceFactory as FactoryProvider
import org.koin.core.instance.SingleInstanceFactory as SingletonProvider
import org.koin.core.module.Module as DiModule
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry as RootScopeRegistry
import org.koin.core.scope.Scope as DiScope
import org.koin.dsl.module as diModule
import retrofit2.Retrofit
import tv.molotov.android.paymentselector.api.PaymentSelectorApi
import tv.molotov.android.paymentselector.data.datasource.PaymentSelectorDataSource
import tv.molotov.android.paymentselector.domain.repository.PaymentSelectorRepository
import tv.molotov.android.paymentselector.domain.usecase.HandlePurchaseResultUseCase
import tv.molotov.android.paymentselector.domain.usecase.OfferEntityToActionUseCase
import tv.molotov.android.paymentselector.domain.usecase.OpenLegalMentionUseCase
import tv.molotov.android.paymentselector.domain.usecase.PaymentSelectorLandingFlow
import tv.molotov.android.paymentselector.domain.usecase.PreselectPaymentOfferUseCase
import tv.molotov.android.paymentselector.domain.usecase.RefreshPaymentSelectorLandingUseCase
import tv.molotov.android.paymentselector.domain.usecase.openLegalMentionUseCase
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.iap.domain.manager.IapManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.iap.domain.usecase.SetIapResultUseCase

/**
 * Each module gets its definitions from a function reference that takes the module, used as Koin's
 * module lambda; createdAtStart is not passed, so every module keeps Koin's default.
 */
private val apiModule = diModule(
    moduleDeclaration = ::apiDefinitions,
)
private val repositoryModule = diModule(
    moduleDeclaration = ::repositoryDefinitions,
)
private val useCaseModule = diModule(
    moduleDeclaration = ::useCaseDefinitions,
)
private val viewModelModule = diModule(
    moduleDeclaration = ::viewModelDefinitions,
)
/**
 * Adding modules yields a list, so this is a four-element list in the order api, repository, use
 * case, view model.
 */
private val allModules = (apiModule + repositoryModule) + useCaseModule + viewModelModule

val paymentSelectorModules: List<DiModule>
    get() = allModules

// Each block registers one definition in the root scope; singletons may be created eagerly.
private fun apiDefinitions(module: DiModule) {
    // A plain two-argument lambda is accepted where Koin expects a definition with a Scope
    // receiver; the scope resolves dependencies and the parameters hold what the caller passed to
    // get.
    val apiDefinition: (DiScope, DefinitionParameters) -> PaymentSelectorApi =
        { scope, parameters -> createPaymentSelectorApi(scope, parameters) }
    val singletonKind = DefinitionKind.Singleton
    // The definition arguments are, in order: the root scope qualifier, the primary type, no
    // qualifier, the creating lambda, the kind and no secondary types, so only a request for
    // PaymentSelectorApi itself finds it. A singleton provider creates the instance on first get
    // and returns that same instance afterwards.
    val apiProvider = SingletonProvider(
        DefinitionSpec(
            RootScopeRegistry.rootScopeQualifier,
            PaymentSelectorApi::class,
            null,
            apiDefinition,
            singletonKind,
            emptyList(),
        ),
    )
    // Indexing stores the provider under a key built from type, qualifier and scope; without it no
    // get could reach this definition.
    module.indexPrimaryType(apiProvider)
    // Only eager when the module was built with createdAtStart; the diModule calls above leave the
    // default, so otherwise creation waits for the first get.
    if (module.createdAtStart) {
        module.prepareForCreationAtStart(apiProvider)
    }
    // The handle is discarded; registration already happened through indexing, and a handle is
    // only needed for chained options such as extra bindings.
    DefinitionHandle(module, apiProvider)

    // Follows the same pattern as the API; the data source depends on the API singleton.
    val dataSourceDefinition: (DiScope, DefinitionParameters) -> PaymentSelectorDataSource =
        { scope, parameters -> createPaymentSelectorDataSource(scope, parameters) }
    val dataSourceProvider = SingletonProvider(
        DefinitionSpec(
            RootScopeRegistry.rootScopeQualifier,
            PaymentSelectorDataSource::class,
            null,
            dataSourceDefinition,
            singletonKind,
            emptyList(),
        ),
    )
    module.indexPrimaryType(dataSourceProvider)
    if (module.createdAtStart) {
        module.prepareForCreationAtStart(dataSourceProvider)
    }
    DefinitionHandle(module, dataSourceProvider)
}

/**
 * Resolves the Retrofit registered under the AUTH_RETROFIT qualifier, which some loaded module
 * must define or this get fails, then lets Retrofit build an implementation of the API interface;
 * as a singleton this runs once.
 */
private fun createPaymentSelectorApi(
    scope: DiScope,
    @Suppress("UNUSED_PARAMETER") parameters: DefinitionParameters,
): PaymentSelectorApi = scope
    .get<Retrofit>(Retrofit::class, named("AUTH_RETROFIT"), null)
    .create(PaymentSelectorApi::class.java)

/**
 * Wraps the singleton API, so every user of the data source goes through that one API instance.
 */
private fun createPaymentSelectorDataSource(
    scope: DiScope,
    @Suppress("UNUSED_PARAMETER") parameters: DefinitionParameters,
): PaymentSelectorDataSource = RetrofitPaymentSelectorDataSource(
    scope.get<PaymentSelectorApi>(PaymentSelectorApi::class, null, null),
)

/**
 * Registers the repository in two steps: a named singleton factory that builds a repository for a
 * given bundle URL, and an unnamed factory definition that reads the URL from the get parameters
 * and delegates to it, so each get yields a fresh repository bound to its URL.
 */
private fun repositoryDefinitions(module: DiModule) {
    // The same string is repeated as a separate literal in createRepository; the two must match or
    // the lookup there finds no factory.
    val factoryQualifier = named("paymentSelectorRepositoryFactory")
    val factoryDefinition: (DiScope, DefinitionParameters) -> BundleOfferRepositoryFactory<PaymentSelectorRepository> =
        { scope, parameters -> createRepositoryFactory(scope, parameters) }
    // Keyed by the raw BundleOfferRepositoryFactory class plus the qualifier, since the type
    // argument is erased at runtime; the qualifier is what sets this binding apart.
    val repositoryFactoryProvider = SingletonProvider(
        DefinitionSpec(
            RootScopeRegistry.rootScopeQualifier,
            BundleOfferRepositoryFactory::class,
            factoryQualifier,
            factoryDefinition,
            DefinitionKind.Singleton,
            emptyList(),
        ),
    )
    module.indexPrimaryType(repositoryFactoryProvider)
    if (module.createdAtStart) {
        module.prepareForCreationAtStart(repositoryFactoryProvider)
    }
    DefinitionHandle(module, repositoryFactoryProvider)

    val repositoryDefinition: (DiScope, DefinitionParameters) -> PaymentSelectorRepository =
        { scope, parameters -> createRepository(scope, parameters) }
    // Factory kind builds a new repository on every get; there is no createdAtStart check, which
    // applies to singletons.
    val repositoryProvider = FactoryProvider(
        DefinitionSpec(
            RootScopeRegistry.rootScopeQualifier,
            PaymentSelectorRepository::class,
            null,
            repositoryDefinition,
            DefinitionKind.Factory,
            emptyList(),
        ),
    )
    module.indexPrimaryType(repositoryProvider)
    DefinitionHandle(module, repositoryProvider)
}

/**
 * The lambda captures this scope, so each create call resolves the data source from it at call
 * time.
 */
private fun createRepositoryFactory(
    scope: DiScope,
    @Suppress("UNUSED_PARAMETER") parameters: DefinitionParameters,
): BundleOfferRepositoryFactory<PaymentSelectorRepository> = BundleOfferRepositoryFactory { bundleUrl ->
    createPaymentSelectorRepository(scope, bundleUrl)
}

/**
 * Every call builds a new repository for the given URL, all sharing the singleton data source.
 */
private fun createPaymentSelectorRepository(
    scope: DiScope,
    bundleUrl: String,
): PaymentSelectorRepository = DefaultPaymentSelectorRepository(
    url = bundleUrl,
    networkDatasource = scope.get<PaymentSelectorDataSource>(PaymentSelectorDataSource::class, null, null),
)

/**
 * Expects a String at index 0 of the parameters and fails at get time when none is there. For
 * example, a get with parametersOf of a URL reads that URL here, fetches the named singleton
 * factory and calls create with it, giving a new repository for that URL.
 */
private fun createRepository(
    scope: DiScope,
    parameters: DefinitionParameters,
): PaymentSelectorRepository {
    val bundleUrl = parameters.elementAt<String>(0, String::class)
    return scope
        .get<BundleOfferRepositoryFactory<PaymentSelectorRepository>>(
            BundleOfferRepositoryFactory::class,
            named("paymentSelectorRepositoryFactory"),
            null,
        ).create(bundleUrl)
}

/**
 * Every use case is a factory, so each get builds a new instance, and none of these blocks checks
 * createdAtStart.
 */
private fun useCaseDefinitions(module: DiModule) {
    val landingFlowDefinition: (DiScope, DefinitionParameters) -> PaymentSelectorLandingFlow =
        { scope, parameters -> createLandingFlow(scope, parameters) }
    val factoryKind = DefinitionKind.Factory
    val landingFlowProvider = FactoryProvider(
        DefinitionSpec(
            RootScopeRegistry.rootScopeQualifier,
            PaymentSelectorLandingFlow::class,
            null,
            landingFlowDefinition,
            factoryKind,
            emptyList(),
        ),
    )
    module.indexPrimaryType(landingFlowProvider)
    DefinitionHandle(module, landingFlowProvider)

    val refreshDefinition: (DiScope, DefinitionParameters) -> RefreshPaymentSelectorLandingUseCase =
        { scope, parameters -> createRefreshUseCase(scope, parameters) }
    val refreshProvider = FactoryProvider(
        DefinitionSpec(
            RootScopeRegistry.rootScopeQualifier,
            RefreshPaymentSelectorLandingUseCase::class,
            null,
            refreshDefinition,
            factoryKind,
            emptyList(),
        ),
    )
    module.indexPrimaryType(refreshProvider)
    DefinitionHandle(module, refreshProvider)

    val handlePurchaseResultDefinition: (DiScope, DefinitionParameters) -> HandlePurchaseResultUseCase =
        { scope, parameters -> createHandlePurchaseResultUseCase(scope, parameters) }
    val handlePurchaseResultProvider = FactoryProvider(
        DefinitionSpec(
            RootScopeRegistry.rootScopeQualifier,
            HandlePurchaseResultUseCase::class,
            null,
            handlePurchaseResultDefinition,
            factoryKind,
            emptyList(),
        ),
    )
    module.indexPrimaryType(handlePurchaseResultProvider)
    DefinitionHandle(module, handlePurchaseResultProvider)

    val preselectOfferDefinition: (DiScope, DefinitionParameters) -> PreselectPaymentOfferUseCase =
        { scope, parameters -> createPreselectOfferUseCase(scope, parameters) }
    val preselectOfferProvider = FactoryProvider(
        DefinitionSpec(
            RootScopeRegistry.rootScopeQualifier,
            PreselectPaymentOfferUseCase::class,
            null,
            preselectOfferDefinition,
            factoryKind,
            emptyList(),
        ),
    )
    module.indexPrimaryType(preselectOfferProvider)
    DefinitionHandle(module, preselectOfferProvider)

    val offerEntityToActionDefinition: (DiScope, DefinitionParameters) -> OfferEntityToActionUseCase =
        { scope, parameters -> createOfferEntityToActionUseCase(scope, parameters) }
    val offerEntityToActionProvider = FactoryProvider(
        DefinitionSpec(
            RootScopeRegistry.rootScopeQualifier,
            OfferEntityToActionUseCase::class,
            null,
            offerEntityToActionDefinition,
            factoryKind,
            emptyList(),
        ),
    )
    module.indexPrimaryType(offerEntityToActionProvider)
    DefinitionHandle(module, offerEntityToActionProvider)

    val openLegalMentionDefinition: (DiScope, DefinitionParameters) -> OpenLegalMentionUseCase =
        { scope, parameters -> createOpenLegalMentionUseCase(scope, parameters) }
    val openLegalMentionProvider = FactoryProvider(
        DefinitionSpec(
            RootScopeRegistry.rootScopeQualifier,
            OpenLegalMentionUseCase::class,
            null,
            openLegalMentionDefinition,
            factoryKind,
            emptyList(),
        ),
    )
    module.indexPrimaryType(openLegalMentionProvider)
    DefinitionHandle(module, openLegalMentionProvider)
}

/**
 * Reads the bundle URL from parameter 0 and forwards it to the repository get, so each landing
 * flow gets its own repository; without the parameters block, createRepository would fail.
 */
private fun createLandingFlow(
    scope: DiScope,
    parameters: DefinitionParameters,
): PaymentSelectorLandingFlow {
    val bundleUrl = parameters.elementAt<String>(0, String::class)
    return LandingFlowFactory.createLandingFlow(
        repository = scope.get<PaymentSelectorRepository>(PaymentSelectorRepository::class, null) {
            buildLandingFlowParameters(bundleUrl)
        },
    )
}

/**
 * As with the landing flow, each refresh use case gets a fresh repository for the forwarded URL.
 * The inner call, which takes a repository argument, resolves to a different overload, not back to
 * this function.
 */
private fun createRefreshUseCase(
    scope: DiScope,
    parameters: DefinitionParameters,
): RefreshPaymentSelectorLandingUseCase {
    val bundleUrl = parameters.elementAt<String>(0, String::class)
    return createRefreshUseCase(
        repository = scope.get<PaymentSelectorRepository>(PaymentSelectorRepository::class, null) {
            buildRefreshParameters(bundleUrl)
        },
    )
}

/**
 * Only the IAP result use case comes from the scope; the parameters are ignored.
 */
private fun createHandlePurchaseResultUseCase(
    scope: DiScope,
    @Suppress("UNUSED_PARAMETER") parameters: DefinitionParameters,
): HandlePurchaseResultUseCase = create(
    setIapResultUseCase = scope.get<SetIapResultUseCase>(SetIapResultUseCase::class, null, null),
)

/**
 * Needs nothing from the scope; each get returns what the preselector factory creates.
 */
private fun createPreselectOfferUseCase(
    @Suppress("UNUSED_PARAMETER") scope: DiScope,
    @Suppress("UNUSED_PARAMETER") parameters: DefinitionParameters,
): PreselectPaymentOfferUseCase = PaymentOfferPreselectorFactory.create()

private fun createOfferEntityToActionUseCase(
    @Suppress("UNUSED_PARAMETER") scope: DiScope,
    @Suppress("UNUSED_PARAMETER") parameters: DefinitionParameters,
): OfferEntityToActionUseCase = provide()

private fun createOpenLegalMentionUseCase(
    scope: DiScope,
    @Suppress("UNUSED_PARAMETER") parameters: DefinitionParameters,
): OpenLegalMentionUseCase = openLegalMentionUseCase(
    appInfos = scope.get<AppInfos>(AppInfos::class, null, null),
)

/**
 * Registered as a plain factory, so every get builds a new view model with fresh per-URL use
 * cases.
 */
private fun viewModelDefinitions(module: DiModule) {
    val viewModelDefinition: (DiScope, DefinitionParameters) -> PaymentSelectorViewModel =
        { scope, parameters -> createPaymentSelectorViewModel(scope, parameters) }
    val viewModelProvider = FactoryProvider(
        DefinitionSpec(
            RootScopeRegistry.rootScopeQualifier,
            PaymentSelectorViewModel::class,
            null,
            viewModelDefinition,
            DefinitionKind.Factory,
            emptyList(),
        ),
    )
    module.indexPrimaryType(viewModelProvider)
    DefinitionHandle(module, viewModelProvider)
}

/**
 * Requires the bundle URL at parameter 0. Trace for a get with parametersOf of one URL: the
 * refresh use case get forwards the URL, createRefreshUseCase reads it and gets a repository with
 * it, and createRepository hands it to the named factory; the landing flow takes the same path.
 * One view model therefore holds two distinct repositories for the same URL, while every other
 * dependency is resolved without parameters.
 */
private fun createPaymentSelectorViewModel(
    scope: DiScope,
    parameters: DefinitionParameters,
): PaymentSelectorViewModel {
    val bundleUrl = parameters.elementAt<String>(0, String::class)
    return PaymentSelectorViewModel(
        actionResolver = scope.get<ActionResolver>(ActionResolver::class, null, null),
        refreshPaymentSelectorLandingUseCase = scope.get<RefreshPaymentSelectorLandingUseCase>(
            RefreshPaymentSelectorLandingUseCase::class,
            null,
        ) {
            buildRefreshUseCaseParameters(bundleUrl)
        },
        paymentSelectorLandingFlow = scope.get<PaymentSelectorLandingFlow>(PaymentSelectorLandingFlow::class, null) {
            buildFlowParameters(bundleUrl)
        },
        iapManager = scope.get<IapManager>(IapManager::class, null, null),
        simpleActionResolver = scope.get<SimpleActionResolver>(SimpleActionResolver::class, null, null),
        handlePurchaseResultUseCase = scope.get<HandlePurchaseResultUseCase>(HandlePurchaseResultUseCase::class, null, null),
        preselectPaymentOfferUseCase = scope.get<PreselectPaymentOfferUseCase>(PreselectPaymentOfferUseCase::class, null, null),
        offerEntityToActionUseCase = scope.get<OfferEntityToActionUseCase>(OfferEntityToActionUseCase::class, null, null),
        openMentionUseCase = scope.get<OpenLegalMentionUseCase>(OpenLegalMentionUseCase::class, null, null),
        appInfos = scope.get<AppInfos>(AppInfos::class, null, null),
    )
}

/**
 * The four builders here are identical: each puts the URL alone at index 0, where the receiving
 * definition reads it with elementAt.
 */
private fun buildRefreshParameters(bundleUrl: String): DefinitionParameters =
    parametersOf(
        bundleUrl,
    )

private fun buildRefreshUseCaseParameters(bundleUrl: String): DefinitionParameters =
    parametersOf(
        bundleUrl,
    )

private fun buildFlowParameters(bundleUrl: String): DefinitionParameters =
    parametersOf(
        bundleUrl,
    )

private fun buildLandingFlowParameters(bundleUrl: String): DefinitionParameters =
    parametersOf(
        bundleUrl,
    )

/**
 * Reads Koin's internal flag holding the createdAtStart value the module was built with; it is
 * reachable only through the file-level suppressions and opt-in.
 */
private val DiModule.createdAtStart: Boolean
    get() = _createdAtStart
