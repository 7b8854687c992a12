/*
 * Checks that each generated view binding inflates under the app theme and that every view field
 * it exposes lies inside its own inflated tree. It then checks the starting visibilities of the
 * main layout. A second test starts WebPlayerActivity with a URL and expects it to finish at once
 * behind a long toast carrying the tamper message.
 */
package com.star.plus

import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.star.plus.databinding.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    @Test
    fun everyBindingInflatesItsLayoutWithAllItsViews() {
        // The theme wrapper lets theme attributes used by the layouts resolve during inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val bindings = listOf(
            ActivityMainBinding::class.java, ActivityPlayerBinding::class.java, ActivityWebPlayerBinding::class.java,
            DialogDeviceSelectorBinding::class.java, DialogIos27SelectionBinding::class.java,
            DialogNewsDetailBinding::class.java, DialogServerSelectBinding::class.java,
            DialogTelegramJoinBinding::class.java, DialogTrackSelectionBinding::class.java,
            ItemCategoryBinding::class.java, ItemCategoryHeaderBinding::class.java, ItemChannelBinding::class.java,
            ItemIos27SelectionBinding::class.java, ItemMatchBinding::class.java, ItemSummaryBinding::class.java,
            PageCertWarningBinding::class.java, PageMaintenanceBinding::class.java, PageUpdateBinding::class.java
        )
        for (type in bindings) {
            // bind() throws for any bound view the layout lacks or holds under another type.
            val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            // Only public View-typed fields are checked. A view passes if it is the root itself or
            // if its topmost ancestor is the root, which holds because nothing here is attached to
            // a window.
            for (field in type.fields.filter { View::class.java.isAssignableFrom(it.type) }) {
                val view = field.get(binding) as View
                assertTrue("${type.simpleName}.${field.name}", view === binding.root || view.rootView === binding.root)
            }
        }
        // A fresh inflation shows the layout's own defaults: splash and security block hidden,
        // matches container shown.
        val main = ActivityMainBinding.inflate(inflater)
        assertEquals(View.GONE, main.layoutSplash.visibility)
        assertEquals(View.GONE, main.layoutSecurityBlock.visibility)
        assertEquals(View.VISIBLE, main.layoutMatchesContainer.visibility)
        assertNotNull(main.rvMatches)
    }

    @Test
    fun webPlayerShowsTheIntegrityGuardMessageAndFinishes() {
        // A loopback address on port 1; the test looks only at the toast and the finishing state.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), WebPlayerActivity::class.java)
            .putExtra("url", "http://127.0.0.1:1/page.html")
        val activity = Robolectric.buildActivity(WebPlayerActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("MT Manager / APK Tampered"))
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
    }
}
