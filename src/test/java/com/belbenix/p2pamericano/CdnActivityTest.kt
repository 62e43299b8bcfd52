/*
 * Robolectric tests of the consent screen that the launcher intent opens, run against the panel
 * that Host starts.
 */
package com.belbenix.p2pamericano

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.belbenix.p2pamericano.Host.settle
import com.belbenix.p2pamericano.ui.cdn.CdnActivity
import com.belbenix.p2pamericano.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CdnActivityTest {
    @Before
    fun setUp() = Host.fresh()

    private fun launch(): CdnActivity =
        Host.launch(Host.app.packageManager.getLaunchIntentForPackage(Host.app.packageName)!!)

    @Test
    fun firstLaunchShowsConsentOverTheConfigWallpaperAndTheChoiceOpensLogin() {
        val consent = launch()
        // The image arrives asynchronously, so the looper runs until the view holds a bitmap
        // before the stored config values are checked.
        assertTrue(settle { consent.findViewById<ImageView>(R.id.iv_cdn_bg).drawable is BitmapDrawable })
        assertEquals("${Host.panelUrl}images/wallpaper.png", Host.prefs.getString("server_wallpaper", null))
        assertEquals("p2p-panel", Host.prefs.getString("dynamic_password", null))

        consent.findViewById<View>(R.id.btn_decline_cdn).performClick()
        // Declining is stored too, as false; the default of true makes an absent key fail this
        // check.
        assertFalse(Host.prefs.getBoolean("cdn_accepted", true))
        assertEquals(LoginActivity::class.java.name, shadowOf(consent).nextStartedActivity.component!!.className)
        assertTrue(consent.isFinishing)

        // Once a choice is stored, a second launch skips the consent screen: the activity finishes
        // at once and starts login.
        val again = launch()
        assertTrue(again.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun acceptStoresTheChoice() {
        val consent = launch()
        consent.findViewById<View>(R.id.btn_accept_cdn).performClick()
        assertTrue(Host.prefs.getBoolean("cdn_accepted", false))
        // Only checks that some activity starts after accepting, not which one.
        assertNotNull(shadowOf(consent).nextStartedActivity)
    }
}
