/*
 * A base activity that sends key presses to registered OnActionListener objects. It also turns the
 * toolbar home button into a back press and sends both search entry points to openSearchHome.
 * onKeyUp maps the key code to an int action with ContentAction.fromKeyCode. When that action is
 * nonzero and at least one listener exists, every listener gets it and the event counts as
 * consumed. Otherwise the framework handles the key as usual.
 */
package tv.molotov.android.ui

import android.view.KeyEvent
import android.view.MenuItem
import android.view.SearchEvent
import androidx.appcompat.app.AppCompatActivity
import java.util.ArrayList
import tv.molotov.android.App
import tv.molotov.android.ui.mobile.ActionDispatcher
import tv.molotov.android.ui.mobile.OnActionListener
import tv.molotov.model.reference.ContentAction

abstract class BaseActivity : AppCompatActivity(), ActionDispatcher {
    /**
     * Listeners are only ever added, never removed. Adding the same listener twice means it is
     * called twice for each action.
     */
    private val actionListeners = ArrayList<OnActionListener>()

    private fun dispatchAction(action: Int): Boolean {
        // An action of 0 means the key has no mapped action, so the key falls through to
        // super.onKeyUp. The same happens when nobody has registered.
        if (action == 0 || actionListeners.isEmpty()) return false

        // The result is true no matter what the listeners do with the action.
        for (listener in actionListeners) listener.onAction(action)

        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        val action = ContentAction.fromKeyCode(keyCode)
        return dispatchAction(action) || super.onKeyUp(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun setActionListener(listener: OnActionListener) {
        actionListeners.add(listener)
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        App.getCrashReporter().openSearchHome(this)
        return true
    }

    override fun onSearchRequested(): Boolean {
        App.getCrashReporter().openSearchHome(this)
        return true
    }
}
