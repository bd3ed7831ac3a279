/*
 * Handles two kinds of incoming intent and then finishes without showing a normal screen. onCreate
 * sends a VIEW intent carrying one of the two reset URIs to ContentListComposeActivity, with
 * content type 0 or 3. It sends an ACTION_APPLY intent to handleApply, which checks the URI and
 * the currently set package. handleApply then starts an IO coroutine that waits on the shared
 * companion lock and latch for any earlier request, checks preconditions, asks the theme provider
 * to apply the uid, waits for unlock and finishes. While that coroutine runs, setContent shows a
 * progress dialog that cannot be dismissed.
 */
package com.samsung.android.themedesigner

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.net.toUri
import com.samsung.android.themedesigner.gts.ThemeListTask
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeUtils.logError
import com.samsung.android.themedesigner.theme.ThemeUtils.logErrorMessage
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo
import com.samsung.android.themedesigner.ui.view.ContentListComposeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.DimensionTokens
import app.ui.ThemeMaterial
import app.ui.ThemePackageUtil
import app.ui.ThemeUtils
import app.ui.DimensionTokens.largeSpacing
import app.ui.AnalyticsLogger.sendCallerLogWithDimensions
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class DeepLinkActivity : AppCompatActivity() {

    /**
     * lock and latch live in the companion, so every instance of this activity in the process
     * shares them; that is how a second apply request sees that the first is still running.
     */
    companion object {
        /**
         * handleDeepLink compares the whole URI string to these constants exactly, so an added
         * query or a trailing slash makes the URI unknown.
         */
        const val URI_RESET_ICON = "themepark://reset_items/appicon"
        const val URI_RESET_THEME = "themepark://reset_items/themes"

        const val ACTION_APPLY = "com.samsung.android.themedesigner.ACTION_APPLY"

        /**
         * Builds a URI in the form handleApply accepts; the uid must begin with "frro/" and a type
         * segment for the request to go on.
         */
        fun toApplyUri(uid: String): Uri = "themepark://apply/$uid".toUri()

        /** 동시 실행을 막기 위한 Lock 객체 */
        val lock = Any()
        /**
         * Stays null until the first apply request; after that each request installs a new
         * one-count latch and counts it down at the end, and nothing sets it back to null.
         */
        var latch: CountDownLatch? = null
    }

    /**
     * 현재 설정된 테마 패키지를 확인하여 적용 가능 여부를 판단합니다.
     *
     * @param type 테마 타입 (THEME_MAIN, THEME_APPICON 등)
     * @return 적용 가능하면 true, 그렇지 않으면 false
     */
    private fun checkCurrentPackage(type: String) : Boolean {
        // For the main type, any non-empty active theme package blocks the request; for the app
        // icon type, only a package outside this app's package prefix blocks it.
        if ( type == ThemeProviderHelper.THEME_MAIN ) {
            val current = ThemePackageUtil.getActiveThemePackage(this)
            if ( !current.isNullOrEmpty() ) {
                logErrorMessage("current theme package : $current. SKIP maintheme.")
                ThemeUtils.showToast(this, getString(R.string.unable_to_perform), 0)
                return false
            }
        }
        else if ( type == ThemeProviderHelper.THEME_APPICON ) {
            val current = ThemePackageUtil.getAppIconThemePackage(this)
            if ( !current.isNullOrEmpty() && !current.startsWith("com.samsung.android.themedesigner")) {
                logErrorMessage("current appicon package : $current. SKIP appicon.")
                ThemeUtils.showToast(this, getString(R.string.unable_to_perform), 0)
                return false
            }
        }

        // Types other than the two checked above always pass.
        return true
    }

    /**
     * 테마 적용 실행 전 필수 조건을 확인합니다.
     *
     * 수행 항목:
     * 1. 테마 데이터 파일이 정상적으로 존재하는지 검증
     * 2. ThemeManager 가 unlock 상태인지 대기
     *
     * @param uid 테마 UID 문자열
     * @return 모든 조건이 충족되면 true
     */
    private fun checkPreCondition(uid: String) : Boolean {
        // Called from handleApply's IO coroutine, so the blocking wait below stays off the main
        // thread; the file is checked first so a missing theme fails without waiting.
        val dataFile = ThemeListTask.createFileFromUid(uid)
        if ( !dataFile.exists() ) {
            logErrorMessage("error: data file not existed. : ${dataFile.absolutePath}")
            ThemeUtils.showToast(this, getString(R.string.theme_not_found), 0)
            return false
        }

        // A false result from the wait is reported as theme park being in use.
        if ( !ThemeConfig.waitUntilUnlocked() ) {
            logErrorMessage("error: theme park is used. : ${dataFile.absolutePath}")
            ThemeUtils.showToast(this, getString(R.string.unable_to_perform_close_themepark), 0)
            return false
        }

        return true
    }

    /**
     * ContentListComposeActivity를 실행합니다.
     *
     * @param type 콘텐츠 타입
     *             - 0: 테마
     *             - 3: 앱 아이콘
     */
    private fun contentList( type : Int ) {
        Intent(this, ContentListComposeActivity::class.java).apply {
            // With SINGLE_TOP, a list activity already on top receives this intent in onNewIntent
            // instead of a new instance being created.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("content_type", type)
        }.also(::startActivity)
    }

    private fun handleDeepLink(uri: Uri) {
        logInfo( uri.toString() )

        // An unknown URI throws here, and the exception reaches the catch block in onCreate.
        when( uri.toString() ) {
            URI_RESET_THEME -> contentList(0)
            URI_RESET_ICON -> contentList(3)
            else -> throw IllegalArgumentException("unknown uri : $uri")
        }
    }

    @Composable
    fun ProgressDialog(text: String) {

        ThemeMaterial {
            // The empty onDismissRequest means back and outside touches do nothing; the dialog
            // goes away only when the activity finishes.
            Dialog(
                onDismissRequest = {}, // 백키 막기
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                )
            ) {

                Box(
                    modifier = Modifier.fillMaxSize()
                        .windowInsetsPadding(WindowInsets.navigationBars),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A vertical bias of 0.6666667 puts the card's top at about 83% of the free
                    // height, since (1 + 0.667) / 2 ≈ 0.83. widthIn runs before fillMaxWidth, so a
                    // 400dp screen gives 380dp and a 1000dp screen gives 600 × 0.95 = 570dp.
                    Box(
                        modifier = Modifier
                            .align(BiasAlignment(0f, 0.6666667f))
                            .widthIn(max = 600.dp)
                            .fillMaxWidth(0.95f) // 폭의 95%
                            .background(MaterialTheme.colorScheme.surface,
                                RoundedCornerShape(DimensionTokens.largeSpacing))
                            .padding(largeSpacing),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
                                )

                                // 전체 메시지
                                Text(
                                    text = text,
                                    modifier = Modifier.padding(start = 20.dp),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * com.samsung.android.themedesigner.ACTION_APPLY 액션 처리
     * themepark://apply/ 요청을 받아 테마를 적용합니다.
     * @param data 전달받은 Uri
     * @return 테마 적용 요청이면 true, 아니면 false
     */
    fun handleApply(data: Uri?): Boolean {
        // Every false return leads onCreate to finish the activity without showing the dialog.
        if ( data == null ) { return false }

        // "themepark://" 스키마 체크
        if ( data.scheme != "themepark" ) { return false }

        // key 추출
        val host = data.toString()
        if ( !host.startsWith("themepark://apply/") ) { return false }

        val uid = data.toString().removePrefix("themepark://apply/")

        logInfo("Applying theme with uid: $uid")
        val ids = uid.split("/")
        if ( ids[0] != "frro" ) {
            return false
        }

        val type = ids[1]
        // The analytics event is sent before the package check, so refused requests are counted as
        // well.
        sendCallerLogWithDimensions( mapOf("theme_type" to type) )

        if (!checkCurrentPackage(type)) {
            logErrorMessage("Current package check failed for type: $type")
            return false
        }

        // This scope is not tied to the activity lifecycle; handleApply returns true at once so
        // onCreate can show the dialog while the work goes on.
        CoroutineScope(Dispatchers.IO).launch {
            // 이전 요청을 기다림
            synchronized(lock) {
                // The wait happens inside synchronized, so other requests queue on the lock. After
                // at most 10 seconds a new latch replaces the old one whether or not the earlier
                // request has finished.
                if (latch != null) {
                    logInfo("Another apply request is in progress. Waiting...")

                    // 10초만 기다림.
                    latch!!.await(10000, TimeUnit.MILLISECONDS)

                    logInfo("Another apply request finished. Proceeding...")
                }
                latch = CountDownLatch(1)
            }

            // 데이터 파일과 themepark 체크
            val isPreFlightOk = checkPreCondition(uid)

            // The provider method receives the uid as its argument; a failed precondition skips
            // the call and leaves result null.
            val result = if (isPreFlightOk) {
                // Provider를 통한 테마 적용
                contentResolver.call(
                    "content://${ThemeProviderHelper.AUTHORITY}".toUri(),
                    ThemeProviderHelper.METHOD_APPLY,
                    uid,
                    null
                )
            } else {
                logErrorMessage("Pre-condition check failed for uid: $uid")
                null
            }

            result?.let { bundle ->
                bundle.getBoolean("result", true)
                bundle.getString("message")
            }

            // 잠시 대기
            delay(500)

            // ThemeManager가 살아 있을 때까지 기다림
            var waitCount = 5
            // waitCount is decremented before each test, so this makes at most 4 wait calls (at
            // counts 4, 3, 2 and 1). It reaches 0 only if all four return false; success on the
            // fourth call leaves it at 1.
            while ( --waitCount > 0 && !ThemeConfig.waitUntilUnlocked() ) {}
            if ( waitCount == 0 ) {
                logErrorMessage("ThemeManager wait timeout - finishing activity anyway")
            }

            // activity가 finish되는 시점에 countDown
            latch!!.countDown()

            // DeepLink는 즉시 finish만..
            finish()

            // Zero animations remove the close transition, matching the open override in onCreate.
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
        }

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // 슬라이드 애니메이션 제거
        overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)

        super.onCreate(savedInstanceState)

        // 재생성된 경우 즉시 종료
        if (savedInstanceState != null) {
            // A recreated instance would otherwise run the intent a second time.
            finish()
            return
        }

        try {
            val action = intent?.action
            val data = intent?.data

            logInfo(action)
            logInfo(data.toString())

            // After a deep link is handled, the action is not ACTION_APPLY, so the else branch
            // below calls finish again.
            if ( action == Intent.ACTION_VIEW && data != null ) {
                // 딥링크 처리
                handleDeepLink(data)
                finish()
            }

            // 테마 적용 요청 처리
            // com.samsung.android.themedesigner.ACTION_APPLY 액션 처리
            if ( action == ACTION_APPLY && handleApply(data) ) {
                // 테마 적용 중 ProgressDialog 표시
                setContent {
                    ProgressDialog(getString(R.string.applying_theme))
                }
            }
            else {
                finish()
            }
        }
        catch ( e: Exception ) {
            // Exceptions from handleDeepLink or handleApply are only logged here.
            logError(e)
        }
    }

    override fun onDestroy() {
        // Only logs; the apply coroutine is not cancelled when the activity is destroyed.
        logInfo("ondestory")

        super.onDestroy()
    }

}
