/*
 * Koin component interface that exposes a Koin Scope as content.
 */
package unnamed

import org.koin.core.component.KoinComponent as BaseComponent
import org.koin.core.scope.Scope

interface ContentHost : BaseComponent {
    val content: Scope
}
