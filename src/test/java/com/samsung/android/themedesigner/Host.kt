/*
 * Installs on the Robolectric Application everything the app expects the device to provide:
 * binders for bound services, package entries, a system service, a product-list URL, a device id
 * and a content provider. install builds and binds the ThemeManagerStandIn service and returns it.
 * bindOwnService does the same binding for the app's own services.
 */
package com.samsung.android.themedesigner

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.samsung.android.sepunion.SemEventDelegationManager
import com.samsung.android.themedesigner.gts.GTSService
import com.samsung.android.stickercenter.StickerCenterStandIn
import com.samsung.android.thememanager.ThemeManagerStandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.ProductListServer

/**
 * The device's part that the launcher and the tests play under Robolectric: it makes the stand-ins of stubs/ answer
 * where the app looks for the real ones.
 * - the theme-manager service: a ThemeManagerStandIn bound for the component that app/ui/ThemeServiceBinder binds,
 *   and its package known to the package manager (the start's checks look for it);
 * - getSystemService("semeventdelegator"): a SemEventDelegationManager;
 * - the content store's product-list server: ProductListServer on this machine, the app pointed at it (vas.url);
 * - the sticker center's provider: a StickerCenterStandIn for its authority;
 * - the app's own services of the manifest (DeleteThemeService, GTSService): Android binds the app's callers to them,
 *   Robolectric only where the host sets the binder (bindOwnService).
 * Call install() once a test (or before the Application's onCreate, which registers with the event delegator: a
 * src/test TestThemeDesignerApplication, which Robolectric takes in place of ThemeDesignerApplication, can call it
 * first thing in onCreate).
 */
object Host {
    /**
     * The component that the binding below answers for; tests compare started services with it.
     */
    val themeManagerComponent = ComponentName(ThemeManagerStandIn.PACKAGE, ThemeManagerStandIn.SERVICE)

    /** Returns the theme-manager stand-in, whose record the test reads (and seeds, or puts on trial). */
    fun install(app: Application = ApplicationProvider.getApplicationContext()): ThemeManagerStandIn {
        val intent = Intent().setComponent(themeManagerComponent)
        // create() runs the service's onCreate before its binder is taken.
        val service = Robolectric.buildService(ThemeManagerStandIn::class.java, intent).create().get()
        // After this, a bindService with this intent connects to the binder that the service's own
        // onBind returned.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, themeManagerComponent, service.onBind(intent))
        // Makes the package known, so lookups of it by package name succeed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = ThemeManagerStandIn.PACKAGE
            applicationInfo = ApplicationInfo().apply { packageName = ThemeManagerStandIn.PACKAGE }
        })
        shadowOf(app).setSystemService("semeventdelegator", SemEventDelegationManager(app))
        // start() gives the server's base URL, which the app reads from the vas.url property.
        System.setProperty("vas.url", ProductListServer.start())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef") // a device has one
        // Registers the provider for its authority, so content URIs under that authority resolve
        // to StickerCenterStandIn.
        Robolectric.setupContentProvider(StickerCenterStandIn::class.java, StickerCenterStandIn.AUTHORITY)
        bindOwnService(app, DeleteThemeService::class.java)
        bindOwnService(app, GTSService::class.java)
        // This is the same instance that was bound, so what the test reads from it is what the
        // app's calls changed.
        return service
    }

    /** Android's part for a service of the app's manifest: it creates the service and binds the app's callers to it. */
    fun bindOwnService(app: Application, cls: Class<out Service>) {
        // An explicit intent to cls in the app's package; its component is what the binding
        // matches.
        val intent = Intent(app, cls)
        val service = Robolectric.buildService(cls, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
    }
}
