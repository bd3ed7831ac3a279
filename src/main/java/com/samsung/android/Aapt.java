/*
 * Wraps a native aapt-style main entry point behind a Java object bound to one working folder. The
 * first construction in a process loads the native library, and every construction makes sure the
 * stdout and stderr capture files exist in that folder. runAaptMain locks on the instance, passes
 * the command string to the native side, and then reads both capture files.
 */
package com.samsung.android;

import com.samsung.android.themedesigner.theme.ThemeUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

public class Aapt {
    private volatile String PACKAGE_DATA;
    
    private static final String TAG = "Aapt";

    private static boolean bInitialized = false;

    /**
     * Implemented by the loaded native library; its int return value is passed straight back by
     * runAaptMain.
     */
    public native int JNImain(String cmd);

    public Aapt(final String folderPath) {
        PACKAGE_DATA = folderPath;
        // The library must be loaded before JNImain is called, and the static flag keeps later
        // instances from loading it again.
        if (!bInitialized) init();
        createNativeOutputFiles();
    }

    private void createNativeOutputFiles() {
        try {
            File file = new File(PACKAGE_DATA + "/native_stdout.txt");
            if (!file.exists())
                file.createNewFile();
            file = new File(PACKAGE_DATA + "/native_stderr.txt");
            if (!file.exists())
                file.createNewFile();
        } catch (IOException ioException) {
            ThemeUtils.logError(ioException);
        }
    }

    /**
     * Reads each capture file line by line through to its end without keeping any line; an
     * IOException is logged, not thrown.
     */
    private void getNativeOutput() {
        try {
            String line = "", line2 = "";
            LineNumberReader lineNumberReader = new LineNumberReader(new FileReader(PACKAGE_DATA + "/native_stdout.txt"));
            while (line != null)
                line = lineNumberReader.readLine();
            lineNumberReader.close();
            lineNumberReader = new LineNumberReader(new FileReader(PACKAGE_DATA + "/native_stderr.txt"));
            while (line2 != null)
                line2 = lineNumberReader.readLine();
            lineNumberReader.close();
        } catch (IOException ioException) {
            ThemeUtils.logError(ioException);
        }
    }

    private static void init() {
        System.loadLibrary("devlibaapt");
        bInitialized  = true;
    }

    public int runAaptMain(String cmd) {
        // Holding the instance lock keeps the native call and the reading of the capture files
        // together for one command at a time per instance.
        synchronized (this) {
            int result = JNImain(cmd);
            getNativeOutput();
            return result;
        }
    }
}
