/*
 * Groups static helpers for device classification, soft keyboard control, root detection and a few
 * display and storage readings. getDeviceType is the core of classification: it tests the UI mode,
 * then TV system features, then known TV box model prefixes, and falls back to a tablet resource
 * flag. isPhone, isTablet, isTv and getDeviceTypeName each call it again instead of caching a
 * result. isRooted chains three private probes that stop at the first true one. The keyboard
 * helpers return without acting when given a null activity, context or view.
 */
package tv.molotov.legacycore

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import unnamed.Logger
import tv.molotov.android.R

object HardwareUtils {
    private val TAG = HardwareUtils::class.java.simpleName

    /**
     * Prefixes of Build.MODEL for boxes that report no TV feature; matching is a case-sensitive
     * startsWith, so an entry's trailing space requires a space after it, e.g. a model starting
     * "H96 " matches but "H96Max" does not.
     */
    private val TV_BOX_MODELS = arrayListOf (
        "H96 ",
        "SN6B6BL_EU012 (SN6B6BL_EU012)",
        "AOSP on SN6B5AG_EU012",
        "Beelink GT1",
        "x96 ",
        "X96mini"
    )

    /**
     * Null build tags count as false.
     */
    private fun hasTestKeys(): Boolean {
        val buildTags = Build.TAGS
        return buildTags != null && buildTags.contains("test-keys")
    }

    /**
     * Returns true at the first listed path that exists, checking them in order.
     */
    private fun hasSuBinary(): Boolean {
        val paths = arrayOf(
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su")
        for (path in paths) {
            if (File(path).exists()) return true
        }
        return false
    }

    /**
     * Runs which su and treats any first output line as su being found; empty output or any thrown
     * error gives false, and the process is destroyed in every case.
     */
    private fun canRunSu(): Boolean {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            BufferedReader(InputStreamReader(process!!.inputStream)).readLine() != null
        } catch (t: Throwable) {
            // ignored
            false
        } finally {
            process?.destroy()
        }
    }

    enum class Type {
        PHONE,
        TABLET,
        TV
    }

    /**
     * Order matters: a TV UI mode, TV feature or model match wins even when the tablet resource
     * flag is true, and that flag is read only when no TV check matches.
     */
    @JvmStatic
    fun getDeviceType(context: Context): Type {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            return Type.TV
        }

        val packageManager = context.packageManager
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) ||
            packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            return Type.TV
        }

        // Try to identify TV boxes that are not advertising TV features
        for (tvModel in TV_BOX_MODELS) {
            if (Build.MODEL.startsWith(tvModel)) {
                return Type.TV
            }
        }

        return if (context.resources.getBoolean(R.bool.tablet)) Type.TABLET else Type.PHONE
    }

    /**
     * Recomputes the full classification on each call.
     */
    @JvmStatic
    fun getDeviceTypeName(context: Context): String {
        val type = getDeviceType(context)
        return when (type) {
            Type.PHONE -> "phone"
            Type.TABLET -> "tablet"
            Type.TV -> "tv"
        }
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        if (activity == null) {
            return
        }

        // With no focused view there is no window token to use, so nothing happens.
        val view: View? = activity.currentFocus
        if (view != null) {
            hideKeyboardForView(activity, view)
        }
    }

    @JvmStatic
    fun hideKeyboardForView(context: Context?, view: View?) {
        if (view == null || context == null) {
            return
        }

        val imm: InputMethodManager? = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    val isAmazonDevice: Boolean
        get() = Build.MANUFACTURER.equals("amazon", ignoreCase = true)

    // Rooted if the build is signed with test keys, an su binary is present or su can be located
    @JvmStatic
    fun isRooted(): Boolean {
        // The probes run left to right and stop at the first true; any Exception they throw is
        // logged and treated as not rooted.
        return try {
            hasTestKeys() || hasSuBinary() || canRunSu()
        } catch (e: Exception) {
            Logger.error("Error while checking root access.")
            false
        }
    }

    private val isKnownProduct: Boolean
        get() = Build.PRODUCT == "full_fbx6lc"

    /**
     * True on every device whose Build.PRODUCT differs from the listed value.
     */
    @JvmStatic
    fun getIsNotKnownProduct(): Boolean {
        return !isKnownProduct
    }

    @JvmStatic
    fun isPhone(context: Context): Boolean = Type.PHONE == getDeviceType(context)

    @JvmStatic
    fun isTablet(context: Context): Boolean = Type.TABLET == getDeviceType(context)

    @JvmStatic
    fun isTv(context: Context): Boolean = Type.TV == getDeviceType(context)

    @JvmStatic
    fun toggleKeyboard(context: Context?) {
        if (context == null) {
            return
        }
        val imm: InputMethodManager? = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Toggles visibility, passing SHOW_FORCED for the show case and HIDE_IMPLICIT_ONLY for the
        // hide case.
        imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * A null Resources or configuration gives portrait.
     */
    fun getOrientation(res: Resources?): Int =
        res?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT

    val supportedAbis: Array<String>
        get() = Build.SUPPORTED_ABIS

    /**
     * Fills a fresh Point with the default display's width and height in pixels.
     */
    fun getDisplaySize(activity: Activity): Point {
        val displaySize = Point()
        activity.windowManager.defaultDisplay.getSize(displaySize)
        return displaySize
    }

    /** Opens the soft keyboard when the activity's window gets focus. */
    @JvmStatic
    fun showKeyboard(activity: Activity?) {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    @JvmStatic
    fun requestFocus(activity: Activity?, view: View?) {
        // The activity is only checked for null; focus is requested on the view alone.
        if (activity == null || view == null) return
        view.requestFocus()
    }

    /** Height of the system status bar, 0 when the platform gives none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the dimension does not exist, so a positive id is required
        // before reading its pixel size.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The size in bytes of the device's internal storage, which holds the downloads. */
    @JvmStatic
    fun totalMemory(): Long = StatFs(Environment.getDataDirectory().path).totalBytes

    /** Hardware-accelerated drawing exists from Android 3.0 on. */
    @JvmStatic
    fun isHardwareAccelerated(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
}
