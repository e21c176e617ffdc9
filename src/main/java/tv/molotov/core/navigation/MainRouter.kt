/*
 * Navigation entry points for a destination id, a template with an optional URL, a backend action,
 * or a program item.
 */
package tv.molotov.core.navigation

import androidx.annotation.IdRes
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

interface MainRouter {

    fun navigateTo(@IdRes destinationId: Int)

    fun navigateTo(template: String, url: String?)

    fun navigateTo(backendAction: BackendActionEntity)

    fun navigateTo(item: ItemEntity.Program)
}
