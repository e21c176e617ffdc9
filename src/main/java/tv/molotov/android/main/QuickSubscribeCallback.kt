/*
 * Reacts to quick-subscribe progress reported by the manager on behalf of the main activity.
 * onSdkResponse stores whether new purchases exist and shows a feedback message when they do;
 * onFinish reads that stored flag, so it only has an effect after onSdkResponse has reported new
 * purchases. On full success it waits, refreshes the main view model, shows a success message and
 * then rebinds the bottom navigation.
 */
package tv.molotov.android.main

import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.molotov.component.iap.domain.manager.QuickSubscribeManager
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.NavIds
import unnamed.R

class QuickSubscribeCallback(private val activity: MainActivity) : QuickSubscribeManager.Callback {
    /**
     * Stays false until onSdkResponse reports new purchases; it is overwritten on each response,
     * so a later false response disables onFinish again.
     */
    private var hasNewPurchases = false

    override fun onFinish(allSucceeded: Boolean) {
        // Without new purchases nothing is announced, whatever allSucceeded says.
        if (!hasNewPurchases) {
            return
        }

        val message = if (allSucceeded) {
            activity.getString(R.string.quick_subscribe_success)
        } else {
            activity.getString(R.string.quick_subscribe_failure)
        }

        if (allSucceeded) {
            // The sequence runs in the activity's lifecycle scope, so it is cancelled if the
            // activity is destroyed during the delays.
            activity.lifecycleScope.launch {
                // Refresh starts 3 seconds after finish, and navigation is rebound 1 second after
                // the feedback, about 4 seconds in total.
                delay(3000L)
                activity.mainViewModel.refresh()
                activity.actionResolver.resolveAction(BackendActionEntity.Feedback("", message))
                delay(1000L)
                // Rebinding uses the bottom navigation view found by NavIds and the refreshed main
                // view model.
                activity.bindMainUiNavigation(
                    activity.appInfos,
                    activity.pageRouter,
                    activity.findViewById<BottomNavigationView>(NavIds.bottomNavigationView),
                    activity.mainViewModel
                )
            }
        }
    }

    override fun onSdkResponse(haveNewPurchases: Boolean) {
        hasNewPurchases = haveNewPurchases
        if (haveNewPurchases) {
            activity.actionResolver.resolveAction(
                BackendActionEntity.Feedback(
                    "",
                    activity.getString(R.string.quick_subscribe_new_purchases)
                )
            )
        }
    }
}
