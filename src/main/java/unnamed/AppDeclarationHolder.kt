/*
 * Contract to initialize, configure a DependencyApplication through a receiver lambda, and obtain
 * a KoinScope.
 */
package unnamed

interface AppDeclarationHolder {

    fun initialize()

    fun configure(appDeclaration: DependencyApplication.() -> Unit): DependencyApplication

    fun get(): KoinScope
}
