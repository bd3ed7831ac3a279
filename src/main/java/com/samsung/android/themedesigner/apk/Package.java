/*
 * Holds one overlay apk's target package name, its apk name and the UIDs that MetaData adds to it,
 * plus a drawable folder path that is set once the overlay folder is known.
 */
package com.samsung.android.themedesigner.apk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Package class to store information of overlay.apk. One apk can have multiple uid elements.
 */
public class Package implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String apkName;
	private String packageName;
	private List<Uid> uidList;
	private String drawablePath;

	public Package( String packageName, String apkName )
	{
		this.packageName = packageName;
		// getUidList returns this list itself, and MetaData appends to it directly for Include
		// tags.
		uidList = new ArrayList<>();
		this.apkName = apkName;
	}

	public String getApkName() {
		return apkName;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public List<Uid> getUidList()
	{
		return uidList;
	}

	public void setBasePath( String path )
	{
		 String resPath = path + "/res";
		// Example: "/w/Overlays/x" gives "/w/Overlays/x/res/drawable-xxhdpi"; getDrawablePath
		// returns null until this is called.
		drawablePath = resPath + "/drawable-xxhdpi";
	}

	public String getDrawablePath()
	{
		return drawablePath;
	}

	public void addUid( Uid newUID )
	{
		uidList.add( newUID );
	}
}
