package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A formatter part's accessibility tag shows its own icon; a tag without one shows none. */
class AccessibilityIconTest {
    @Test
    fun aKnownTagHasItsIconAndAnUnknownOneNone() {
        assertEquals(R.drawable.ic_csa_16, iconResId("csa-16"))
        assertEquals(R.drawable.ic_record, iconResId("record"))
        assertNull(iconResId("hd"))
        assertEquals(R.drawable.ic_accessibility_default, null.resourceForAccessibilityTag())
    }
}
