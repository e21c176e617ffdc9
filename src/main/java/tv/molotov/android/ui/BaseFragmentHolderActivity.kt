/*
 * Shows one fragment at a time in android.R.id.content, created from its class name. showFragment
 * replaces the current fragment and records nothing. showFragmentWithBackStack also adds the
 * change to the back stack under the fragment name. Both set "show_toolbar" in the args and point
 * nestedFragment at the new fragment. onBackPressed asks nestedFragment first. On phones, the
 * activity locks to sensor portrait when it is created.
 */
package tv.molotov.android.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.Fragment
import tv.molotov.android.notification.BackPressAware
import tv.molotov.legacycore.HardwareUtils

open class BaseFragmentHolderActivity : BaseActivity() {
    /**
     * Must be assigned before onBackPressed runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var nestedFragment: Fragment

    protected fun showFragment(context: Context, fragmentName: String, args: Bundle) {
        // This changes the caller's Bundle in place, so the bundle passed in keeps the flag
        // afterwards.
        args.putBoolean("show_toolbar", true)
        nestedFragment = Fragment.instantiate(context, fragmentName, args)
        supportFragmentManager
            .beginTransaction()
            .replace(android.R.id.content, nestedFragment)
            .commit()
    }

    protected fun showFragmentWithBackStack(context: Context, fragmentName: String, args: Bundle) {
        args.putBoolean("show_toolbar", true)
        nestedFragment = Fragment.instantiate(context, fragmentName, args)
        supportFragmentManager
            .beginTransaction()
            .replace(android.R.id.content, nestedFragment)
            .addToBackStack(fragmentName)
            .commit()
    }

    override fun onBackPressed() {
        // A fragment that implements BackPressAware and returns true consumes the press. Any other
        // case falls back to the default back handling.
        if (nestedFragment !is BackPressAware || !(nestedFragment as BackPressAware).onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (HardwareUtils.isPhone(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }
}
