/*
 * Packages a project folder into a signed apk. aapt compiles the folder's manifest, res and assets
 * against the framework resources into <folder name>_unsigned.apk in the output folder. SignApk
 * then signs that file with testkey into <folder name>.apk, and the unsigned file is removed. The
 * result is true only when aapt returns 0 and signing returns 0; an InvalidParameterException from
 * signing is logged and gives false.
 */
package com.samsung.android.themedesigner.apk;

import com.samsung.android.Aapt;
import com.samsung.android.themedesigner.util.Log;

import java.io.File;
import java.security.InvalidParameterException;

public class ApkGenerator
{
	private File projectDir;

	public boolean generateApk( File projectDir, String apkOutputPath )
	{
		// Stored first because createDir resolves every folder against this field.
		this.projectDir = projectDir;

		String args = "";

		String projectFolder = projectDir.getAbsolutePath();
		Aapt aaptExe = new Aapt( projectFolder );
        Log.debug("Project folder path = " + projectDir.getAbsolutePath());

		// Create directories
		createDir("/gen");
		createDir("/obj");
		createDir("/bin");
		createDir("/src");
		createDir("/res");
		createDir("/assets");

		// For a project folder named "Foo", aapt writes <apkOutputPath>/Foo_unsigned.apk, and -f
		// lets it overwrite an existing file of that name.
		args = "\tpackage\t-v\t-f\t-M\t" + projectFolder + "/" + MasterApkGenerator.MANIFEST_FILENAME
				+ "\t-S\t" + projectFolder + "/res" + "\t-I\t/system/framework/framework-res.apk"
				+ "\t-F\t" + apkOutputPath + "/" + projectDir.getName() + "_unsigned.apk"
				+ "\t-A\t" + projectFolder + "/assets";

		Log.debug ( args );

		// Arguments are already tab-separated, so spaces inside the project or output paths are kept.
		String strArgs = args;

		int result = aaptExe.runAaptMain( strArgs );

		if ( 0 == result )
		{
			try
			{
				String[] strArray = { "-M", "testkey", "-I", apkOutputPath + "/" + projectDir.getName() + "_unsigned.apk"
						, "-O", apkOutputPath + "/" + projectDir.getName() + ".apk" };

				int signingJarResult = SignApk.signWithParams( strArray );

				// The unsigned file is deleted whether signing succeeded or not.
				File unsignedApk = new File ( apkOutputPath + "/" + projectDir.getName() + "_unsigned.apk" );
				// Answers true only when signWithParams returned 0.
				if ( unsignedApk.exists() ) delFile( unsignedApk );

				Log.debug( "Signing result " + signingJarResult );

				return 0 == signingJarResult;
			}
			catch ( InvalidParameterException e )
			{
				Log.error( e );
			}
		}
		return false;
	}

	private void createDir( String name )
	{
		File file;
		file = new File( projectDir.getAbsolutePath() + "/" + name );
		if ( !file.exists() ) file.mkdirs();
	}

	public void delFile( File file )
	{
		String fileName = file.getName();

		// A failed delete is only logged; the caller is not told.
		if ( file.delete() == false )
		{
			Log.error( "File deletion failed :" + fileName );
		}
	}

}
