/*
 * Robolectric tests for BadgePreference. Each test gives the preference a title and may give it a
 * user badge type. It then inflates the preference's own layout and binds it through a test view
 * holder. Finally it reads the title and badge views the preference exposes. The bind helper runs
 * this whole sequence. The third test repeats it by hand so that one holder is bound twice, before
 * and after the type is set. The last test checks the legalLinkTitle extension on LegalLink for a
 * slug with a local title and a slug without one.
 */
package tv.molotov.android.ui.widget

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.preference.PreferenceViewHolder
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.model.business.UserBadgeType
import tv.molotov.model.reference.LegalLink
import unnamed.legalLinkTitle

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BadgePreferenceTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * With a null type, setUserType is skipped, so the row is bound with no badge type at all. The
     * layout comes from layoutResource so that the holder finds the views the preference binds to.
     */
    private fun bind(type: UserBadgeType?): BadgePreference {
        val preference = BadgePreference(context)
        preference.setTitleText("Account")
        type?.let { preference.setUserType(it) }
        val view = LayoutInflater.from(context).inflate(preference.layoutResource, null)
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(view))
        return preference
    }

    @Test
    fun rowShowsTitleAndTheUsersBadge() {
        val preference = bind(UserBadgeType.VIP)

        assertEquals("Account", preference.title.text.toString())
        assertEquals(View.VISIBLE, preference.badge.visibility)
        assertNotNull(preference.badge.background)
    }

    @Test
    fun badgeOfUnknownTypeIsHidden() {
        // A null type never reaches setUserType, and in that case the badge view must be GONE.
        assertEquals(View.GONE, bind(null).badge.visibility)
    }

    @Test
    fun rowFirstBoundUnknownShowsTheBadgeOnceBoundAgainWithAKnownType() {
        val preference = BadgePreference(context)
        preference.setTitleText("Account")
        val holder = PreferenceViewHolder.createInstanceForTests(LayoutInflater.from(context).inflate(preference.layoutResource, null))
        // The first bind happens before any type is set. The second bind, on the same holder, must
        // update the badge on the view that is already bound.
        preference.onBindViewHolder(holder)
        preference.setUserType(UserBadgeType.PREMIUM)
        preference.onBindViewHolder(holder)

        assertEquals(View.VISIBLE, preference.badge.visibility)
    }

    @Test
    fun knownLegalSlugsTakeLocalTitlesOthersTheirOwn() {
        val link = LegalLink("CGU", null, null, null)

        // The "privacy" slug gets a local title even though the link's own title is "CGU". The
        // "cookies" slug falls back to that first constructor argument, "CGU".
        assertEquals("Privacy policy", link.legalLinkTitle("privacy", context))
        assertEquals("CGU", link.legalLinkTitle("cookies", context))
    }
}
