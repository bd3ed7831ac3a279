/*
 * A gate screen: it either forwards at once or hosts PermissionFragment, which reports back
 * through permissionRequestResult. Other screens call showPermissionRequestIfPermissionRevoked to
 * come back here and pass the gate again.
 */
package com.samsung.android.themedesigner

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.samsung.android.themedesigner.databinding.ActivityStartupBinding

/**
 * Start screen of the View screens: asks for the image read permission (PermissionFragment), then
 * opens ContentListActivity.
 */
class StartupActivity : AppCompatActivity(), PermissionFragment.IPermissionGrantListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityStartupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (!isPermissionGranted(this)) {
            // On recreation the restored PermissionFragment is kept rather than replaced by a new
            // instance.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction().replace(binding.contents.id, PermissionFragment()).commit()
            }
        } else {
            // When the permission is already granted, this takes the same path as a grant: it
            // opens ContentListActivity and finishes this screen.
            permissionRequestResult(true)
        }
    }

    override fun permissionRequestResult(granted: Boolean) {
        // A denial does nothing here, so the user stays on this screen.
        if (!granted) return
        startActivity(Intent(this, ContentListActivity::class.java))
        finish()
    }

    companion object {
        private fun isPermissionGranted(activity: Activity) =
            activity.checkSelfPermission(PermissionFragment.requiredPermission) == PackageManager.PERMISSION_GRANTED

        /** When the permission was taken back, opens this screen, finishes [activity] and answers true. */
        @JvmStatic
        fun showPermissionRequestIfPermissionRevoked(activity: Activity): Boolean {
            if (isPermissionGranted(activity)) return false
            // The caller is finished right after this start, so going back does not return to a
            // screen that lacks the permission.
            activity.startActivity(Intent(activity, StartupActivity::class.java))
            activity.finish()
            return true
        }
    }
}
