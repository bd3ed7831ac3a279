/*
 * Drives ThemeServiceBinder through a connect and a disconnect under Robolectric. From the shadow
 * Application it checks which service was started, which binder reached the listener and which
 * connection was unbound.
 */
package app.ui

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.samsung.android.themedesigner.Host
import com.samsung.android.themedesigner.TestThemeDesignerApplication
import com.samsung.android.themedesigner.customize.CustomizeRun
import com.samsung.android.thememanager.IThemeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The connector of every flow that asks the theme-manager service: it starts and binds the service's component, and its
 * listener gets the connected IThemeManager, whose calls reach the service (here the stand-in that Host.install
 * handed to Robolectric when the test Application started).
 */
@RunWith(RobolectricTestRunner::class)
class ThemeServiceBinderTest {
    @Test
    fun bindsTheServiceAndHandsItsManagerToTheListener() {
        CustomizeRun.fresh()
        val app: TestThemeDesignerApplication = ApplicationProvider.getApplicationContext()
        // This record is seeded before connecting so that the later isComponentExist call has
        // something to find.
        app.themeManager.install("appicon", "pack1")
        val connected = mutableListOf<IThemeManager>()
        val listener = object : ThemeServiceConnection() {
            override fun onConnected(themeService: IThemeManager) { connected += themeService }
        }

        ThemeServiceBinder(app).connect(listener)
        shadowOf(Looper.getMainLooper()).idle() // the connection arrives on the main looper

        assertEquals(Host.themeManagerComponent, shadowOf(app).nextStartedService.component)
        assertEquals(1, connected.size)
        // The listener keeps the manager it was handed, so later flows can read it through
        // themeCenterService.
        assertSame(connected[0], listener.themeCenterService)
        assertTrue(connected[0].isComponentExist("appicon", "pack1")) // answered from the service's record

        ThemeServiceBinder(app).disconnect(listener)
        // The listener itself is the ServiceConnection that gets unbound, so disconnect needs the
        // same object that connect was given.
        assertTrue(listener in shadowOf(app).unboundServiceConnections)
    }
}
