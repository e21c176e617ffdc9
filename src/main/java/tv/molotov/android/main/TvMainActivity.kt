/*
 * TV home activity acting as the main router. Program and backend-action requests are mapped to
 * navigation actions and handled, and a log line is written when no mapping exists.
 */
package tv.molotov.android.main

import tv.molotov.android.ui.tv.home.HomeActivity
import tv.molotov.core.navigation.MainRouter
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.model.handle
import tv.molotov.navigation.ActionNavigationMapper

import unnamed.Logger

class TvMainActivity : HomeActivity(), MainRouter {
    override fun navigateTo(destinationId: Int) {

    }

    override fun navigateTo(item: ItemEntity.Program) {
        val type = ActionNavigationMapper.toTile(item)
        // Only the program's first backend action is tried, and its tile type is passed on to
        // handle.
        val action = item.backendActions?.firstOrNull()?.let { ActionNavigationMapper.toAction(backendAction = it) }
        if (action != null) {
            action.handle(type)
        } else {
            Logger.log("can't navigate")
        }
    }

    override fun navigateTo(backendAction: BackendActionEntity) {
        // Unlike the program path, handle gets no tile type here.
        val action = ActionNavigationMapper.toAction(backendAction = backendAction)
        if (action != null) {
            action.handle()
        } else {
            Logger.log("can't navigate")
        }
    }

    override fun navigateTo(template: String, url: String?) {
    }
}
