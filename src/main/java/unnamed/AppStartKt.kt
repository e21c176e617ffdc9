package unnamed

/**
 * Starts the app with the given declaration.
 */
fun startApp(appDeclaration: AppDeclaration): AppLauncher = ClassNameResolver.currentContext().start(appDeclaration)

/**
 * Stops the app.
 */
fun stopApp() = ClassNameResolver.currentContext().stop()
