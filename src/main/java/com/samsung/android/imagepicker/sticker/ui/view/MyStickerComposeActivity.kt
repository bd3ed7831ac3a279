/*
 * Shows a sticker picker and returns the chosen sticker's file URI to the caller as the activity
 * result. onCreate reads a version number from the launching intent and stores it on the shared
 * StickerPickerViewModel before setting the Compose content. The screen collects that view model's
 * UI state and draws a horizontal pager above a lazy tab row, and helper builders wire the two
 * together. Taps inside the picker go out through the ICallback, through deep links into the store
 * app, or through an activity-result launcher that tells the callback when settings change.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.android.imagepicker.ContentCategoryProductListXmlResponse.AppInfo
import com.samsung.android.imagepicker.StickerCenterWrapper
import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel
import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel.ICallback
import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel.UiState
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.ThemeUtils as Logger
import app.ui.ThemeMaterialScaffold
import app.ui.AnalyticsLogger
import app.ui.dpToSp
import app.ui.ThemeUtils

/**
 * Returns -1 when some entry in list already has index equal to position, otherwise returns
 * position unchanged. For example, with entries for indices 3 to 7, position 5 gives -1 and
 * position 9 gives 9.
 */
internal fun shouldScroll(list: List<LazyListItemInfo>, position: Int): Int {
	val firstItem = list.firstOrNull { it.index == position }
	// The item is already visible, so there is nothing to scroll to
	if (firstItem != null) {
		return -1
	}
	return position
}

class MyStickerComposeActivity : ComponentActivity() {

	/**
	 * Overwritten in onCreate from the "picker_version" extra and forwarded to the settings screen
	 * by stickerSettingIntent.
	 */
	private var pickerVersion: Int = 1 //default version

	/**
	 * Draws a 48dp tappable tab icon that uses drawableOn only when selected equals tabIndex. For
	 * example, selected 2 and tabIndex 2 show drawableOn, and selected 1 shows drawableOff.
	 */
	@Composable
	fun MyTabItem(
		selected: Int,
		tabIndex: Int,
		drawableOn: Int,
		drawableOff: Int,
		click: (() -> Unit)
	) {
		Box(modifier = Modifier
			.size(48.dp)
			.clickable {
				click.invoke()
			}, contentAlignment = Alignment.TopStart) {
			Image(
				painter = painterResource(id = if (selected == tabIndex) drawableOn else drawableOff),
				contentDescription = "",
				modifier = Modifier
					.size(48.dp)
					.padding(horizontal = 12.dp, vertical = 0.dp),
			)
		}
	}

	/**
	 * Bitmap overload of the tab icon, with the same selected-equals-tabIndex rule and the same
	 * 48dp box and 12dp horizontal inset.
	 */
	@Composable
	fun MyTabItem(
		selected: Int,
		tabIndex: Int,
		bitmapOn: ImageBitmap,
		bitmapOff: ImageBitmap,
		click: (() -> Unit)
	) {
		Box(modifier = Modifier
			.size(48.dp)
			.clickable {
				click.invoke()
			}, contentAlignment = Alignment.TopStart) {
			Image(
				bitmap = if (selected == tabIndex) bitmapOn else bitmapOff,
				contentDescription = "",
				modifier = Modifier
					.size(48.dp)
					.padding(horizontal = 12.dp, vertical = 0.dp),
			)
		}
	}

	/**
	 * Lays the recent stickers out in a grid whose cells come from the RecentStickerItems builder,
	 * applied to this grid's scope.
	 */
	@OptIn(ExperimentalFoundationApi::class)
	@Composable
	fun RecentPage(recentList: List<StickerCenterWrapper.Sticker>, callback: ICallback) {
		// Adaptive(100.dp) fits as many columns of at least 100dp as the width allows. For
		// example, 360dp of width minus 10dp of padding leaves 350dp, which gives 3 columns.
		LazyVerticalGrid(
			columns = GridCells.Adaptive(100.dp),
			modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp)
		) {
			RecentStickerItems(recentList, callback, this@MyStickerComposeActivity)(this)
		}
	}

	@OptIn(ExperimentalGlideComposeApi::class)
	@Composable
	fun RecommendPage(popularStickers: List<AppInfo>, networkError: Boolean) {
		Column(
			modifier = Modifier
				.padding(horizontal = 11.5.dp, vertical = 0.dp)
				.fillMaxWidth()
				.verticalScroll(rememberScrollState()),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			// The no-connection message appears only when the error flag is set and there is
			// nothing to show, so items already loaded stay visible during a network error.
			if (networkError && popularStickers.isEmpty()) {
				Box(
					modifier =
					Modifier
						.fillMaxWidth()
						.height(100.dp),
					contentAlignment = Alignment.Center
				) {
					Text(
						stringResource(R.string.network_error_no_connection)
					)
				}
			}

			// Each app opens its store product page when tapped. startStickerDetail does not check
			// for a handler, so a failure from starting the activity is caught and logged here.
			for (appInfo in popularStickers) {
				Column(
					modifier = Modifier
						.padding(10.dp)
						.fillMaxWidth()
						.clickable {
							try {
								startStickerDetail(
									appInfo.appId, appInfo.category
								)
							} catch (e: Exception) {
								Logger.logError(e)
							}
						},
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start,
				) {
					Text(appInfo.productName)
					Row(
						horizontalArrangement = Arrangement.Start,
						verticalAlignment = Alignment.Top
					) {
						// 1 until 5 covers 1 to 4, so four preview images are built per app.
						for (sc in 1 until 5) {
							// The URL keeps all but the last five characters of stickerPreview and
							// appends the index and ".png". For example, "abc_1.png" with sc 3
							// becomes "abc_3.png". A string shorter than five characters makes
							// substring throw, and the error is logged.
							val imgUrl = try {
								appInfo.stickerPreview.substring(
									0,
									appInfo.stickerPreview.length - 5
								) + sc + ".png"
							} catch (e: Exception) {
								Logger.logError(e)
								""
							}
							// weight(1f) gives the four images equal shares of the row, and
							// widthIn keeps each one between 10dp and 100dp.
							GlideImage(
								model = imgUrl,
								contentDescription = "",
								modifier = Modifier
									.weight(1f)
									.widthIn(min = 10.dp, max = 100.dp)
									.padding(12.dp),
							)
						}
					}
				}
			}
		}
	}

	@OptIn(ExperimentalFoundationApi::class)
	@Composable
	fun StickerPage(sp: StickerCenterWrapper.StickerPackage, callback: ICallback) {
		// The sticker list is read from the package on every recomposition of this page.
		val list = sp.stickers(this)
		// The remembered grid state starts at item 0 with offset 0 and keeps the scroll position
		// across recompositions.
		val state = remember { LazyGridState(0,0) }
		LazyVerticalGrid(
			columns = GridCells.Adaptive(80.dp),
			modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp),
			state = state
		) {
			// One grid item per sticker, with its content type from StickerContentTypeByIndex and
			// its cell drawn by StickerGridItem.
			items(list.size, contentType = StickerContentTypeByIndex(NullContentType, list), itemContent = { StickerGridItem(list, callback, this@MyStickerComposeActivity)(this, it) })
		}
	}

	/**
	 * Returns true only when the store app's metadata has a supportedFeature string that contains
	 * "sellerlist". A missing package, a null metadata bundle or a null value throws inside the
	 * try, gets logged, and yields false.
	 */
	private fun isSupportSellerList(): Boolean {
		try {
			val appInfo = this.packageManager.getApplicationInfo(
				"com.sec.android.app.samsungapps", PackageManager.GET_META_DATA
			)
			if (appInfo.metaData.containsKey(
					"com.sec.android.app.samsungapps.supportedFeature"
				)
			) {
				val supportedFeature = appInfo.metaData.getString(
					"com.sec.android.app.samsungapps.supportedFeature"
				)
				return appInfo.metaData.getString(
					"com.sec.android.app.samsungapps.supportedFeature"
				)!!.contains("sellerlist")
			}
		} catch (e: Exception) {
			Logger.logError(e)
		}
		return false
	}

	/**
	 * Only records an analytics event.
	 */
	fun recommendTabSelected() {
		AnalyticsLogger.sendCallerLog()
	}

	/**
	 * Opens the store, choosing the main page when the seller list is unsupported and a fixed
	 * category list when it is supported.
	 */
	private fun startStickerCategory() {
		AnalyticsLogger.sendCallerLog()
		val categoryUri = if (!isSupportSellerList()) {
			Logger.logErrorMessage("isSupportSellerList : false")
			"samsungapps://MainPage/"
		} else {
			"samsungapps://CategoryList/0000005276"
		}
		val intent = Intent(
			Intent.ACTION_VIEW,
			categoryUri.toUri()
		)
		// The flags start the store in its own task and clear any activities above an existing
		// instance of its target.
		intent.addFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_INCLUDE_STOPPED_PACKAGES
		)
		// Checking for a handler before calling startActivity avoids the exception that would come
		// from an unresolvable deep link, and the user gets a toast instead.
		if (intent.resolveActivity(packageManager) != null) {
			startActivity(intent)
		} else {
			Logger.logErrorMessage("No activity found to handle deep link: $categoryUri")
			ThemeUtils.showToast(
				this,
				"Galaxy Store app is required or needs to be updated.",
				Toast.LENGTH_SHORT
			)
		}
	}

	/**
	 * Opens the store's product page for pkgName and logs the type as an analytics dimension. The
	 * RecommendPage click handler catches what this throws.
	 */
	private fun startStickerDetail(pkgName: String, type: String) {
		AnalyticsLogger.sendCallerLogWithDimensions(mapOf("type" to type))
		val intent = Intent(
			Intent.ACTION_VIEW,
			"samsungapps://ProductDetail/$pkgName".toUri()
		)
		intent.addFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_INCLUDE_STOPPED_PACKAGES
		)

		startActivity(intent)
	}

	/**
	 * Completes the picker: after logging the sticker type and caller, it returns the sticker's
	 * file URI with RESULT_OK and finishes. When the activity was not started for a result,
	 * callingPackage is null and the caller dimension is logged as the text "null".
	 */
	fun stickerSelected(item: StickerCenterWrapper.Sticker) {
		AnalyticsLogger.sendCallerLogWithDimensions(
			mapOf(
				"type" to item.type, "caller" to "" + callingPackage
			)
		)
		val returnIntent = Intent()
		returnIntent.data = item.fileUri.toUri()
		setResult(Activity.RESULT_OK, returnIntent)
		finish()
	}

	/**
	 * Builds the settings intent, carrying the same picker_version this activity received.
	 */
	fun stickerSettingIntent(): Intent {
		val frin = Intent(this, StickerSettingComposeActivity::class.java)
		frin.putExtra("picker_version", pickerVersion)
		return frin
	}

	/**
	 * Builds the picker body: pager on top, then a divider, a tab row with a store button, and
	 * another divider.
	 */
	@Composable
	fun Content(uiState: UiState, callback: ICallback) {
		Column(
			modifier = Modifier.fillMaxSize(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			Spacer(modifier = Modifier
				.fillMaxWidth()
				.height(10.dp))

			// Settings opened from the tab row report back here, and only a RESULT_OK result
			// triggers settingChanged.
			val launcher = androidx.activity.compose.rememberLauncherForActivityResult(
				contract = ActivityResultContracts.StartActivityForResult(),
				onResult = { if (it.resultCode == RESULT_OK) callback.settingChanged() }
			)

			val hasRecent = uiState.recentList.isNotEmpty()

			val coroutineScope = rememberCoroutineScope()
			// The page count is the number of packages plus two when there are recent stickers, or
			// plus one otherwise. For example, 3 packages with recents give 5 pages and without
			// recents give 4.
			val pagerState = rememberPagerState {
				uiState.packageList.size + if (hasRecent) 2 else 1
			}
			val lazyListState = rememberLazyListState()

			// Restarts whenever the selected index or the package list changes, so the pager
			// follows selections made through the view model.
			LaunchedEffect(uiState.selectedIndex, uiState.packageList) {

				LaunchPageScroll(coroutineScope, pagerState, uiState)()
			}

			// Keyed on pagerState, so the collection runs once for the life of that state and is
			// not restarted by recomposition.
			LaunchedEffect(pagerState) {
				PageFlowCollection(pagerState, lazyListState, callback, coroutineScope)()
			}

			// Page keys come from PageKey, so pages keep their identity when the package list
			// changes.
			HorizontalPager(
				state = pagerState,
				modifier = Modifier
					.fillMaxWidth()
					.weight(1f),
				verticalAlignment = Alignment.Top,
				key = { index ->
					PageKey(hasRecent, uiState)(index)
				}
			) { index ->

				PageContent(hasRecent, this@MyStickerComposeActivity, uiState, callback)(this, index)
			}

			Spacer(
				modifier = Modifier
					.fillMaxWidth()
					.height(1.dp)
					.background(colorResource(id = R.color.onColorPrimary).copy(alpha = 0.1f))
			)
			Row(
				modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top
			) {
				// The tab row shares lazyListState with PageFlowCollection.
				LazyRow(modifier = Modifier.weight(1f), state = lazyListState) {
					StickerTabRow(hasRecent, uiState, this@MyStickerComposeActivity, callback, launcher)(this)
				}

				Spacer(
					modifier = Modifier
						.width(1.dp)
						.height(24.dp)
						.background(colorResource(id = R.color.onColorPrimary).copy(alpha = 0.1f))
						.align(Alignment.CenterVertically)
				)

				// Opens the store's sticker category through startStickerCategory.
				Box(modifier = Modifier.size(48.dp).clickable {
					startStickerCategory()
				}, contentAlignment = Alignment.TopStart) {
					Image(
						painter = painterResource(id = R.drawable.ic_galaxy_store),
						contentDescription = null,
						modifier = Modifier
							.size(48.dp)
							.padding(horizontal = 12.dp, vertical = 0.dp),
						colorFilter = ColorFilter.tint(colorResource(id = R.color.onColorPrimary))
					)
				}
			}
			Spacer(
				modifier = Modifier
					.fillMaxWidth()
					.height(1.dp)
					.background(colorResource(id = R.color.onColorPrimary).copy(alpha = 0.1f))
			)
		}
	}

	/**
	 * Collects the view model's state only while the lifecycle is active. viewModel() uses the
	 * same activity store and default key as ViewModelProvider(this) in onCreate, so it returns
	 * the instance whose pickerVersion was already set.
	 */
	@Composable
	fun MyStickerScreen(model: StickerPickerViewModel = viewModel()) {
		val uiState by model.uiState.collectAsStateWithLifecycle()
		Skeleton(uiState, model.callback)
	}

	@Preview
	@Composable
	fun MyStickerScreenPreview() {
		val list = Gson().fromJson<List<AppInfo>>(
			"[\n" + "{\n" + "  \"appId\": \"com.samsung.SamsungG_Nusmas.stickerb2\",\n" + "  \"currencyUnit\": \"\",\n" + "  \"iconImgUrl\": \"https://img.samsungapps.com/productNew/000006529941/IconImage_20221107101022293_NEW_WAP_ICON_146_146.png\",\n" + "  \"price\": \"0.0\",\n" + "  \"productId\": \"000006529941\",\n" + "  \"productName\": \"Samsung G·NUSMAS Stickers\",\n" + "  \"stickerPreview\": \"https://img.samsungapps.com/sticker/000006529941/0/20221025111721360/com.samsung.SamsungG_Nusmas.stickerb2_0_type_b_sm_png_1.png\"\n" + "},\n" + "{\n" + "  \"appId\": \"com.ogqcorp.neondeco.stickerb2\",\n" + "  \"currencyUnit\": \"\",\n" + "  \"iconImgUrl\": \"https://img.samsungapps.com/productNew/000006201755/IconImage_20220324102203376_NEW_WAP_ICON_146_146.png\",\n" + "  \"price\": \"0.0\",\n" + "  \"productId\": \"000006201755\",\n" + "  \"productName\": \"네온데코\",\n" + "  \"stickerPreview\": \"https://img.samsungapps.com/sticker/000006201755/1/20220321023218928/com.ogqcorp.neondeco.stickerb2_1_type_b_sm_png_1.png\"\n" + "}]",
			object : TypeToken<List<AppInfo?>?>() {}.type
		)
		Skeleton(
			StickerPickerViewModel.UiState(
				popularStickers = list!!, networkError = true
			),
			object : ICallback {}
		)
	}

	/**
	 * Wraps the sheet content in the sticker theme and a scaffold padded for the navigation bar
	 * and the on-screen keyboard.
	 */
	@Composable
	fun Skeleton(uiState: UiState, callback: ICallback) {
		StickerTheme {
			Scaffold(
				modifier = Modifier
					.fillMaxSize()
					.navigationBarsPadding()
					.imePadding(),
			) { contentPadding ->
				StickerSheetContent(this@MyStickerComposeActivity, uiState, callback)(contentPadding)
			}
		}
	}

	@Composable
	fun StickerTheme(content: @Composable () -> Unit) {
		val typo = TextStyle(
			color = colorResource(id = R.color.onColorPrimary),
			fontSize = dpToSp(12),
			letterSpacing = 0.02.em,
			lineHeight = 1.3f.em,
			fontFamily = FontFamily(Font(DeviceFontFamilyName("sec")))
		)
		// Both branches use the same accent, surface and half-transparent black background, so
		// dark mode changes only the remaining default colors.
		val colorScheme = if (isSystemInDarkTheme()) {
			darkColorScheme(
				primary = colorResource(id = R.color.colorAccent),
				background = Color.Black.copy(alpha = .5f),
				surface = colorResource(id = R.color.surface),
			)
		} else {
			lightColorScheme(
				primary = colorResource(id = R.color.colorAccent),
				background = Color.Black.copy(alpha = .5f),
				surface = colorResource(id = R.color.surface),
			)
		}

		MaterialTheme(colorScheme = colorScheme) {
			ThemeMaterialScaffold(typo, content)()
		}
	}

	/**
	 * Sets up a transparent, edge-to-edge window, then passes the intent's version to the view
	 * model before setting the content that reads it.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		enableEdgeToEdge(
			navigationBarStyle = if (resources.getBoolean(R.bool.nightMode)) SystemBarStyle.dark(
				getColor(R.color.colorPrimary)
			) else SystemBarStyle.light(getColor(R.color.colorPrimary), getColor(R.color.colorPrimary))
		)
		// Along with the transparent window background, this lets the caller's screen show behind
		// the picker.
		setTranslucent(true)
		window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

		val viewModel = ViewModelProvider(this)[StickerPickerViewModel::class.java]
		// The default 1 applies when the launching intent carries no extras or lacks the key.
		pickerVersion = intent.getIntExtra("picker_version", 1)
		// This assignment happens before setContent, so the screen's viewModel() call finds the
		// value already in place.
		viewModel.pickerVersion = pickerVersion
		Logger.logJson(pickerVersion)
		Logger.logInfo(callingPackage)
		setContent {
			MyStickerScreen()
		}
		AnalyticsLogger.sendCallerLogWithDimensions(
			mapOf(
				"picker_version" to "" + pickerVersion, "caller" to "" + callingPackage
			)
		)
	}

	// Logs the size of the saved state bundle
	override fun onSaveInstanceState(outState: Bundle) {
		// The default save runs first, so the measured size includes what the framework wrote into
		// outState.
		super.onSaveInstanceState(outState)
		val appContext = ThemeUtils.appContext

		// The bundle is written into a pooled Parcel only to measure its size. dataSize must be
		// read before recycle returns the parcel to the pool.
		val p = Parcel.obtain()
		p.writeBundle(outState)
		val bundleSizeInBytes = p.dataSize()
		p.recycle()

		Logger.logInfo("Bundle Size: $bundleSizeInBytes")
	}
}
