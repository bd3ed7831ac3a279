/*
 * Parses one theme metadata XML stream, during construction, into Package entries appended to a
 * list the caller supplies, so several parses can fill one list. Each AppMetaData tag starts a
 * current package unless its PackageIncludeOption leaves out this device's theme version. Property
 * tags then add a Uid to that package, and Include tags copy the UIDs of the first package held by
 * the second MetaData passed in. After a skipped AppMetaData the current package is null, so
 * Property and Include tags are ignored until the next accepted AppMetaData.
 */
package com.samsung.android.themedesigner.apk;

import com.samsung.android.themedesigner.ThemeVariables;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses metadata XML into a list of packages.
 */

public class MetaData
{
	static String TAG_INCLUDE                   = "Include";
	static String TAG_APP_METADATA              = "AppMetaData";
	static String TAG_PROPERTY                  = "Property";
	static String TAG_PUBLIC                    = "public";

	static String ATTR_UID2                     = "uid";
	static String ATTR_TYPE                     = "type";
	static String ATTR_VALUE                    = "value";
	static String ATTR_UID                      = "UID";
	static String ATTR_VALUE_TYPE               = "ValueType";
	static String ATTR_DEST_ATTR_NAME           = "DestAttribName";
	static String ATTR_IMAGE_SIZE               = "ImageSize";
	static String ATTR_DEST_QUALIFIERS          = "DestQualifiers";
	static String ATTR_COMMENT                  = "Comment";
	static String ATTR_DEFAULT_VALUE            = "DefaultValue";
	static String ATTR_P_OPTION                 = "POption";
	static String ATTR_VALUE_REF                = "ValueRef";
	static String ATTR_OPACITY                  = "Opacity";
	static String ATTR_PKG_INCLUDE_OPTION       = "PackageIncludeOption";
	static String ATTR_FORMAT_VERSION           = "FormatVersion";
	static String ATTR_GUIDE_VERSION            = "GuideVersion";
	static String ATTR_NAME                     = "Name";
	static String ATTR_VERSION_NAME             = "VersionName";
	static String ATTR_TARGET_PKG_NAME          = "TargetPackageName";
	static String ATTR_TARGET_API               = "TargetApi";
	static String ATTR_IS_FWK_RES               = "IsFrameworkResource";
	static String ATTR_PKG_NAME_SUFFIX          = "PackageNameSuffix";
	static String ATTR_IS_STANDALONE            = "IsStandAlone";
	static String ATTR_BUILD_TYPE               = "BuildType";


	/**
	 * When TargetPackageName is one of these three, the package is keyed by its PackageNameSuffix
	 * instead.
	 */
	static String TARGET_PKG_APPICON            = "com.sec.android.app.appicon";
	static String TARGET_PKG_WALLPAPER          = "com.sec.theme.wallpaper";
	static String TARGET_PKG_LAUNCHER           = "com.sec.android.app.launcher";

	private final ArrayList<Package> packageList;
	/**
	 * Source for Include tags; the UIDs of its first package are copied.
	 */
	private MetaData sesl;
	/**
	 * End tags do not reset this, so it stays on the last accepted AppMetaData until another
	 * AppMetaData tag arrives.
	 */
	private Package currentPackage = null;

	public MetaData( InputStream res, MetaData seslMataData, ArrayList<Package> list )	throws XmlPullParserException, IOException
	{
		packageList = list;
		sesl = seslMataData;
		// The whole stream is parsed here; XML and IO errors propagate out of the constructor.
		getParserFor( res );
	}

	private void getParserFor( InputStream stream ) throws XmlPullParserException, IOException
	{
		XmlPullParser parser = getParser();
		parser.setInput( new InputStreamReader( stream, StandardCharsets.UTF_8 ) );

		int event = parser.getEventType();

		// Only start tags act; end tags and text are passed over, so no nesting is tracked beyond
		// currentPackage.
		while ( event != XmlPullParser.END_DOCUMENT )
		{
			switch ( event )
			{
				case XmlPullParser.START_TAG:
					parseStartTag( parser );
					break;
				case XmlPullParser.END_TAG:
					break;
			}
			event = parser.next();
		}
	}

	private void parseStartTag( XmlPullParser parser )
	{
		String name = parser.getName();

		if ( name.equals( TAG_APP_METADATA ) )
		{
			boolean canProcessApp = true;

			String PKG_INCLUDE_OPTION = parser.getAttributeValue( null, ATTR_PKG_INCLUDE_OPTION );
			// With no option present the app is always processed.
			if ( PKG_INCLUDE_OPTION != null ) canProcessApp = setDeviceType( PKG_INCLUDE_OPTION );

			if ( canProcessApp )
			{
				String packageName = parser.getAttributeValue( null, ATTR_TARGET_PKG_NAME );
				String pkgNameSuffix = parser.getAttributeValue( null, ATTR_PKG_NAME_SUFFIX );

				String apkName;
				// Example: with no suffix, TargetPackageName "com.android.systemui" gives apkName
				// "systemui". A name with no dot has lastIndexOf -1, so the whole name is kept.
				if ( pkgNameSuffix != null )
				{
					apkName = pkgNameSuffix;
				}
				else
				{
					int lastIndex = packageName.lastIndexOf( '.' );
					apkName = packageName.substring( lastIndex + 1 );
				}
				/* Here handling of multiple Package is done ( 1 package : multiple apks)
				 * packageList(global ) is passed to not to lose previous package after device check is done.*/

				if ( packageName.equals( TARGET_PKG_APPICON ) || packageName.equals( TARGET_PKG_WALLPAPER ) || packageName.equals( TARGET_PKG_LAUNCHER ) )
				{
					// Example: TargetPackageName "com.sec.android.app.launcher" with suffix "home"
					// makes both the package name and the apk name "home".
					packageName = pkgNameSuffix;
				}

				// A package already in the list with the same name and apk name is reused, so UIDs
				// from repeated entries gather in one Package.
				currentPackage = getPackage( packageName, apkName );
				packageList.add( currentPackage );
			}
			else
			{
				currentPackage = null;
			}
		}
		else if ( currentPackage != null && parser.getName().equals( TAG_PROPERTY ) )
		{
			addUID( parser );
		}
		else if ( currentPackage != null && parser.getName().equals( TAG_INCLUDE ) )
		{
			addMetaData( sesl );
		}
	}

	private Package getPackage( String packageName, String apkName )
	{
		Package packageFromList;

		for ( Package pkg : packageList )
		{
			packageFromList = pkg;

			if ( packageFromList.getPackageName().equals( packageName ) && packageFromList.getApkName().equals( apkName ) )
			{
				return packageFromList;
			}
		}
		packageFromList = new Package( packageName, apkName );
		return packageFromList;
	}

	private void addMetaData( MetaData sesl )
	{
		// Needs a non-null sesl whose list holds at least one package; only that first package's
		// UIDs are copied, after any the current package already has.
		currentPackage.getUidList().addAll( sesl.packageList.get( 0 ).getUidList() );
	}

	private void addUID( XmlPullParser parser )
	{
		// Attributes that are absent come back null and are stored as null in the Uid.
		String UID = parser.getAttributeValue( null, ATTR_UID );
		String VALUE_TYPE = parser.getAttributeValue( null, ATTR_VALUE_TYPE );
		String DEST_ATTR_NAME = parser.getAttributeValue( null, ATTR_DEST_ATTR_NAME );
		String IMAGE_SIZE = parser.getAttributeValue( null, ATTR_IMAGE_SIZE );
		String DEF_VALUE = parser.getAttributeValue( null, ATTR_DEFAULT_VALUE );
		String P_OPTION = parser.getAttributeValue( null, ATTR_P_OPTION );
		String VALUE_REF = parser.getAttributeValue( null, ATTR_VALUE_REF );
		String OPACITY = parser.getAttributeValue( null, ATTR_OPACITY );

		Uid newUID = new Uid( UID, VALUE_TYPE, DEST_ATTR_NAME, DEF_VALUE, VALUE_REF, IMAGE_SIZE, P_OPTION, OPACITY );
		currentPackage.addUid( newUID );
	}

	private boolean setDeviceType( String PKG_INCLUDE_OPTION )
	{
		boolean DEVICE_TYPE_CAN_PROCESS = false;
		String delim = ",";
		// Each comma-separated item must match exactly, with no trimming: for "A,B" the items are
		// "A" and "B", but "A, B" yields " B", which would not match "B".
		String[] packageDetails = PKG_INCLUDE_OPTION.split( delim );

		for ( String deviceType : packageDetails )
		{
			if(ThemeVariables.DEVICE_THEME_VERSION.equals( deviceType ))
			{
				DEVICE_TYPE_CAN_PROCESS = true;
				break;
			}
		}
		return DEVICE_TYPE_CAN_PROCESS;
	}

	private XmlPullParser getParser() throws XmlPullParserException
	{
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware( true );
		XmlPullParser parser = factory.newPullParser();
		return parser;
	}
}
