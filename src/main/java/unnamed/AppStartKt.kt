package unnamed

import org.koin.core.KoinApplication as AppLauncher
import org.koin.dsl.KoinAppDeclaration as AppDeclaration
import org.koin.mp.KoinPlatformTools as ClassNameResolver

/**
 * Starts the app with the given declaration.
 */
fun startApp(appDeclaration: AppDeclaration): AppLauncher = ClassNameResolver.defaultContext().startKoin(appDeclaration)

/**
 * Stops the app.
 */
fun stopApp() = ClassNameResolver.defaultContext().stopKoin()
