/*
 * Works out the startup screen's state once, while the view model is built, and exposes it as a
 * read-only flow. The init block runs at most one blocking check in a fixed order: non-system
 * user, then a tablet below platform version 30000, then a missing required package. A match sets
 * a message, and later checks are skipped. Package-usage consent lives in the "shared_v0"
 * preferences: callback writes it and isPackageUsageGranted reads it. After construction, only
 * hideStart changes the state.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.content.Context
import android.os.UserManager
import androidx.lifecycle.AndroidViewModel
import app.ui.ThemeUtils
import com.samsung.android.themedesigner.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class StartupViewModel(val context: Application) : AndroidViewModel(context) {

  interface ICallback {
    fun permissionGranted() {}
  }

  data class UiState(
    val messageId: Int = 0,
    val hideStart: Boolean = false,
    val isPackageUsageGranted: Boolean = true,
    val isChina: Boolean = false
  )

  /**
   * A messageId of 0 means no check failed, so no unavailability message is chosen.
   */
  private val _uiState = MutableStateFlow(UiState())
  val uiState: StateFlow<UiState> = _uiState.asStateFlow()

  val callback = object : ICallback {
    override fun permissionGranted() {
      // This only writes the stored flag, so uiState keeps the value init read until a new view
      // model is created.
      context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE)
        .edit().putBoolean(PKG_USG_GRANTED, true).apply()
    }
  }

  private fun isPackageUsageGranted(): Boolean {
    // If the key is absent, the Chinese region reads as not granted and everywhere else reads as
    // granted.
    val default = !ThemeUtils.isChineseRegion()
    return context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE)
      .getBoolean(PKG_USG_GRANTED, default)
  }

  fun hideStart(hide: Boolean) {
    _uiState.update { currentState ->
      currentState.copy(hideStart = hide)
    }
  }

  init {
    val packageNamesToVerify = arrayOf(
      "com.samsung.android.themecenter"
    )

    val appContext = ThemeUtils.appContext

    // Check if user is system user
    val isSystemUser = (context.getSystemService(Context.USER_SERVICE) as UserManager).isSystemUser
    // Because this is an else-if chain, a non-system user on an old tablet gets only the
    // system-user message.
    if (!isSystemUser) {
      _uiState.update { currentState ->
        currentState.copy(
          messageId = R.string.service_not_available_system_user
        )
      }

    } else if (ThemeUtils.isTablet() && ThemeUtils.getPlatformVersion() < 30000) {
      _uiState.update { currentState ->
        currentState.copy(
          messageId = R.string.service_not_available
        )
      }

    } else if (!ThemeUtils.arePackagesInstalled(context, packageNamesToVerify)) {
      _uiState.update { currentState ->
        currentState.copy(
          messageId = R.string.service_not_available
        )
      }
    }
    // This runs whatever the checks above decided, so consent and region are filled in even when a
    // message is set.
    _uiState.update { currentState ->
      currentState.copy(isPackageUsageGranted = isPackageUsageGranted(), isChina = ThemeUtils.isChineseRegion())
    }
  }

  companion object {
    val PKG_USG_GRANTED = "package_usage_granted"
  }
}
