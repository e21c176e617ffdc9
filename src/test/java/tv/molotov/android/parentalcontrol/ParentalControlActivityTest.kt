package tv.molotov.android.parentalcontrol

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.splash.SplashActivity
import tv.molotov.android.ui.tv.login.LoginSignUpActivity
import tv.molotov.standin.ApiStandIn
import unnamed.IdRes2
import unnamed.R
import unnamed.ResourceIds
import unnamed.UserCache

/** The new parental control activity (TV, flag NEW_PARENTAL_CONTROL): its graph starts on the user's condition. */
@Config(qualifiers = "television")
class ParentalControlActivityTest : StandInScreens(tv = true) {
    @Test
    fun aSignedInUserWithAPasswordIsAskedForIt() {
        open(SplashActivity::class.java)
        settle()
        if (UserCache.getUser() == null) {
            val form = open(LoginSignUpActivity::class.java, Intent(app, LoginSignUpActivity::class.java).putExtra("login", true))
            form.findViewById<View>(ResourceIds.tv_login)!!.requestFocus()
            form.findViewById<EditText>(ResourceIds.et_email)!!.setText(ApiStandIn.EMAIL)
            form.findViewById<EditText>(ResourceIds.et_password)!!.setText(ApiStandIn.PASSWORD)
            form.findViewById<View>(ResourceIds.btn_confirm)!!.performClick()
            settle()
        }

        val activity = open(ParentalControlActivity::class.java, Intent(app, ParentalControlActivity::class.java).putExtra(ParentalControlActivity.EXTRA_SHOULD_MODIFY_PIN, true))
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }

        val host = activity.supportFragmentManager.findFragmentById(IdRes2.navHostContainer) as NavHostFragment
        assertEquals(R.id.nav_pin_dialog, host.navController.currentDestination?.id)
    }
}
