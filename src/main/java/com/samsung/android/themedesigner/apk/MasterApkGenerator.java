/*
 * Builds a theme as one master apk that holds one overlay apk per target package, and reports
 * progress to observers. generate has to run first, because it fixes the random package prefix and
 * the workspace folder that every later step reads. It then renders preview images into the
 * workspace assets and writes an overlay project for each package in the loaded metadata. After
 * that, createMasterThemeApk builds each overlay with ApkGenerator into the master assets, writes
 * themes.json from the overlays map that getOverlayDir fills, and builds the master apk. The
 * result is a FileProvider content Uri, or null when any build fails.
 */
package com.samsung.android.themedesigner.apk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.ThemeVariables;
import com.samsung.android.themedesigner.theme.MetaDataManager;
import com.samsung.android.themedesigner.theme.TemplateManager;
import com.samsung.android.themedesigner.theme.ThemeManager;
import com.samsung.android.themedesigner.util.ImageUtil;
import com.samsung.android.themedesigner.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Random;

public class MasterApkGenerator extends Observable
{
	public static final String WORKSPACE_DIR = "Workspace";
	public static final String MANIFEST_FILENAME = "AndroidManifest.xml";

 	/**
 	 * Both the overlay manifests and the master manifest get these version values.
 	 */
 	public static final String VERSION_CODE = "1";
	public static final String VERSION_NAME = "1.0.0";

	/**
	 * Not final, because generate appends to it; calling generate again on the same instance
	 * stacks another random segment.
	 */
	public String THEME_PACKAGE_PREFIX = "com.samsung.themedesigner.";
	/**
	 * Maps each target package name to its overlay package name; getOverlayDir writes it and
	 * themes.json is made from it.
	 */
	private Map<String,String> overlays = new HashMap<>();

	Activity mActivity;
	private File themesWorkspaceDir;

	Random random = new Random(  );

	/**
	 * getOverlayDir compares target names against these to pick the second overlay manifest
	 * template.
	 */
	String KEY_APPICON = "appicon";
	String KEY_HOME = "home";
	String KEY_WALLPAPER = "wallpaper";


	public Uri generate( Activity activity, String themeName )
	{
		mActivity = activity;
		ThemeVariables.setThemeName( themeName );
		// Example: random.nextInt() of -1 gives "ffffffff", since toHexString reads the int as
		// unsigned, so the prefix becomes "com.samsung.themedesigner.MTffffffff.".
		THEME_PACKAGE_PREFIX += "MT" + Integer.toHexString( random.nextInt() ) + ".";
		Log.debug("Theme Prefix: " + THEME_PACKAGE_PREFIX);

		// The folder name is the prefix plus the theme name, which is also the master package
		// name. It must be set before preview rendering and overlay creation, since both write
		// under it.
		themesWorkspaceDir = new File( activity.getFilesDir(), WORKSPACE_DIR + "/" + THEME_PACKAGE_PREFIX + ThemeVariables.getThemeName());

		updateProgress(activity.getString( R.string.progress_creating_overlays ) );
		makePreviewBimtaps( activity );
		createOverlays(  );

		updateProgress( activity.getString( R.string.progress_creating_master ) );
		return createMasterThemeApk( activity );
	}

	private void updateProgress( String message )
	{
		// Observable delivers to observers only when the changed flag is set first, so without
		// this line the progress message would be dropped.
		setChanged();
		notifyObservers( message );
	}

	public void makePreviewBimtaps( Activity activity )
	{
		ArrayList<Bitmap> previewBitmaps = new ArrayList<>();
		ArrayList<String> nameList = new ArrayList<>();

		final int DEFAULT_SCREEN_WIDTH = 720;
		final int DEFAULT_SCREEN_HEIGHT = 1280;

		previewBitmaps.add( ImageUtil.getPreviewBitmapFromLayoutId( activity, R.layout.preview_homescreen, DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT ) );
		nameList.add( "theme_homescreen" );

		if (ThemeManager.getInstance().getUseLock())
		{
			previewBitmaps.add( ImageUtil.getPreviewBitmapFromLayoutId( activity, R.layout.preview_lockscreen, DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT ) );
			nameList.add( "theme_lockscreen" );
		}

		previewBitmaps.add( ImageUtil.getPreviewBitmapFromLayoutId( activity, R.layout.preview_dialer, DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT ) );
		nameList.add( "theme_dialer" );

		previewBitmaps.add( ImageUtil.getPreviewBitmapFromLayoutId( activity, R.layout.preview_message, DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT ) );
		nameList.add( "theme_message" );

		previewBitmaps.add( ImageUtil.getPreviewBitmapFromLayoutId( activity, R.layout.preview_notification, DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT ) );
		nameList.add( "theme_notification" );

		// The thumbnail reuses the first (home screen) bitmap
		nameList.add( "thumbnail" );

		// The names list here is one entry longer than the bitmap list, which copyPreviewImages
		// relies on.
		copyPreviewImages( themesWorkspaceDir, previewBitmaps, nameList );
	}

	public void copyPreviewImages( File previewDir, List<Bitmap> previewBitmaps, List<String> names )
	{
		FileOutputStream outputStream;

		File path = new File( previewDir.getAbsolutePath() + "/assets/preview" );
		if ( !path.exists() ) path.mkdirs();

		for ( int index = 0; index < names.size(); ++index )
		{
			String name = names.get( index );
			// The last name takes bitmap 0 and every other name takes its own index. With the lock
			// screen there are 5 bitmaps and 6 names, so "thumbnail" at index 5 gets the home
			// screen bitmap; without it there are 4 bitmaps and 5 names. If the lists were the
			// same length the last bitmap would never be written, and if names were longer by more
			// than one, get would throw.
			int tempIndex = (index == (names.size() - 1)) ? 0 : index;

			File myPath = new File( path, name + ".jpg" );
			try
			{
				outputStream = new FileOutputStream( myPath );
				// Writes <dir>/assets/preview/<name>.jpg at JPEG quality 99; the assets folder is
				// what ApkGenerator passes to aapt with -A for the master build.
				previewBitmaps.get( tempIndex ).compress( Bitmap.CompressFormat.JPEG, 99, outputStream );

				outputStream.flush();
				outputStream.close();
			}
			catch ( IOException e )
			{
				// A failed image is logged and the loop moves on to the next name.
				Log.error( e );
			}
		}
	}

	private void createOverlays( )
	{
		// The packages and uids of the ThemeMetadata.xml assets (apk.MetaData form).
		MetaDataManager metaData = new MetaDataManager();
		// A load failure is only logged, and overlay creation goes on with whatever list the
		// manager then returns.
		try { metaData.loadMetaData( mActivity ); } catch ( Exception e ) { Log.error( e ); }
		ArrayList<Package> pkgList = metaData.getPackageList();

		for ( Package pkg : pkgList )
		{
			createOverlayPackage( pkg );
		}
	}

	public File getOverlayDir( String packageName, String apkName )
	{
		// Example: prefix "com.samsung.themedesigner.MTffffffff.", theme "Blue" and apk "systemui"
		// give "com.samsung.themedesigner.MTffffffff.Blue.systemui", which names both the overlay
		// folder and its package.
		String overlayPackage = THEME_PACKAGE_PREFIX + ThemeVariables.getThemeName() + "." + apkName;

		File overlayDir = new File( themesWorkspaceDir.getAbsolutePath() + "/Overlays", overlayPackage );

		Log.debug( "packageName: " + packageName + ", ApkName: " + apkName + ", path : " + overlayDir.getAbsolutePath() );

		File resFolder = new File( overlayDir, "res" );
		if ( !resFolder.exists() ) resFolder.mkdirs();

		File manifestFile = new File( overlayDir, MANIFEST_FILENAME );
		// An existing manifest is kept, so a rerun into the same folder does not rewrite it.
		if (!manifestFile.exists())
		{
			// For the launcher, wallpaper and app icon targets, MetaData replaces the target
			// package with its PackageNameSuffix. With these suffixes they arrive here as short
			// keys and get the second manifest template.
			if ( KEY_WALLPAPER.equals( packageName ) || KEY_APPICON.equals( packageName ) || KEY_HOME.equals( packageName ) )
			{
				TemplateFiller.createOverlayManifest2( mActivity, manifestFile, overlayPackage, packageName, VERSION_CODE, VERSION_NAME );
			}
			else
			{
				TemplateFiller.createOverlayManifest( mActivity, manifestFile, overlayPackage, packageName, VERSION_CODE, VERSION_NAME );
			}
		}
        
        overlays.put(packageName, overlayPackage); //Override same keys
		return overlayDir;
	}

	private void createOverlayPackage( Package pkg )
	{
		File mFile = getOverlayDir( pkg.getPackageName(), pkg.getApkName() );

		ThemeResourcesWriter resourceWriter = new ThemeResourcesWriter( mActivity, pkg );
		resourceWriter.setFile( mFile );
		// Points the package's drawable path at <overlay folder>/res/drawable-xxhdpi before its
		// resources are written.
		pkg.setBasePath( mFile.getAbsolutePath() );
		resourceWriter.writeResources();
	}

	public Uri createMasterThemeApk( Activity activity )
	{

		String masterPackge = THEME_PACKAGE_PREFIX + ThemeVariables.getThemeName();
		String masterDir = themesWorkspaceDir.getAbsolutePath();
		String masterAssetsDir = themesWorkspaceDir.getAbsolutePath() + "/assets";

		Log.debug( "createMasterThemeApk() called with: mMasterPackage=" + masterPackge
				+ "mMasterDir=" +  masterDir + ", mMasterAssetsDir=" + masterAssetsDir );

		// Create manifest
		File manifestFile = new File( masterDir, MANIFEST_FILENAME );
		// As with the overlays, an existing master manifest is reused.
		if ( !manifestFile.exists() )
			TemplateFiller.createMasterManifest( activity, manifestFile, masterPackge, VERSION_CODE,
					VERSION_NAME, ThemeVariables.getThemeName() );

		File overlayWorkspace = new File( themesWorkspaceDir, "/Overlays" );

		// Build each overlay apk into the master's assets
		File[] files = overlayWorkspace.listFiles();
		// listFiles gives null when the Overlays folder is missing or unreadable; the empty array
		// then builds no overlays.
		if ( files == null ) files = new File[0];
		Log.debug( "createMasterThemeApk: files length = " + files.length );

		for ( File file : files )
		{
			if ( file.isDirectory() )
			{
				// Each overlay apk goes into the master assets folder, so the master build below
				// packs it through aapt's -A option. The first failure stops everything and
				// returns null.
				if ( !new ApkGenerator().generateApk( file, masterAssetsDir ) ) return null;
			}
		}

		// Create ThemeJson file - copy over keys and values from overlayPackages
		File jsonFile = new File( masterAssetsDir, "themes.json" );
		Map<String,String> soundMap = new HashMap<>(  );
		// The sound map is always empty here; the json lists the overlays map of target package to
		// overlay package.
		TemplateFiller.createJson( jsonFile, ThemeVariables.getThemeName(), "Theme", overlays, soundMap );

		// The master build below has to follow the overlays and themes.json, because aapt takes
		// the assets folder as it stands at that moment. ApkGenerator names the apk after the
		// workspace folder, whose name equals masterPackge, so the returned Uri points at that
		// file.
		String temp = themesWorkspaceDir.getName();
		String str[] = temp.split( "\\." );

		// generate a master apk (signed); a failed build or signing answers null
		if ( !new ApkGenerator().generateApk(themesWorkspaceDir, masterDir ) ) return null;

		// Content uri for the generated master apk
		return FileProvider.getUriForFile( activity, "com.samsung.android.themedesigner.provider", new File( masterDir,
				masterPackge + ".apk" ) );
	}
}
