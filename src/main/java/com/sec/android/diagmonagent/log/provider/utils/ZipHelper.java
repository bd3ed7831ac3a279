/*
 * Packs a single file or a whole directory tree into one zip archive at compression level 8. zip
 * checks that the source exists, opens the output stream chain and hands the root to zipEntry.
 * zipEntry recurses through directories and writes each regular file as an entry named only by its
 * last path segment. Streams are closed in a finally block whether writing succeeds or fails.
 */
package com.sec.android.diagmonagent.log.provider.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipHelper {

    private static final int COMPRESSION_LEVEL = 8;

    private static final int BUFFER_SIZE = 2048;

    /**
     * Returns zipPath unchanged on success. Throws Exception("not found") when sourcePath is
     * neither a file nor a directory, and lets I/O errors propagate after the streams are closed.
     */
    public static String zip(String sourcePath, String zipPath) throws Exception {
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        OutputStream os = null;

        File target = new File(sourcePath);
        if (!target.isFile()) {
            if (!target.isDirectory()) {
                throw new Exception("not found");
            }
        }

        try {
            // An existing file at zipPath is overwritten, since FileOutputStream opens it without
            // append.
            fos = new FileOutputStream(zipPath);
            os = new BufferedOutputStream(fos);
            zos = new ZipOutputStream(os);
            zos.setLevel(COMPRESSION_LEVEL);

            zipEntry(target, zos);
            zos.finish();

        } finally {
            if (zos != null) {
                zos.close();
            }
            if (os != null) {
                os.close();
            }
            if (fos != null) {
                fos.close();
            }
        }

        return zipPath;
    }

    /**
     * Directories named .metadata, in any letter case, are skipped with everything inside them.
     * Entries keep no folder part, so a/x.txt and b/x.txt both become x.txt, and ZipOutputStream
     * rejects the second with a ZipException.
     */
    private static void zipEntry(File file, ZipOutputStream zos) throws IOException {
        if (file.isDirectory()) {
            /**
             * Skip .metadata folder
             */
            String folderName = file.getName();
            if (folderName.equalsIgnoreCase(".metadata")) {
                return;
            }

            File[] fileList = file.listFiles();

            for (int index = 0; index < fileList.length; index++) {
                File childFile = fileList[index];
                zipEntry(childFile, zos);
            }
        } else {
            String filePath = file.getPath();
            Log.d(DiagMonUtil.TAG, filePath);
            // Steps through every slash-separated token so fileName ends on the last one. For
            // example, /data/logs/app.log gives app.log, and any path with at least one token
            // replaces the initial toString value.
            StringTokenizer st = new StringTokenizer(filePath, "/");
            int count = st.countTokens();
            String fileName = st.toString();
            while (count != 0) {
                fileName = st.nextToken();
                --count;
            }

            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(file));
                ZipEntry zipEntry = new ZipEntry(fileName);
                // Stores the file's modification time in the archive entry.
                zipEntry.setTime(file.lastModified());
                zos.putNextEntry(zipEntry);

                byte[] buffer = new byte[BUFFER_SIZE];
                int cnt = 0;
                // Copies in 2048-byte chunks until read returns -1 at end of file. closeEntry must
                // follow before the next putNextEntry.
                while ((cnt = bis.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    zos.write(buffer, 0, cnt);
                }
                zos.closeEntry();
            } finally {
                if (bis != null) {
                    bis.close();
                }
            }
        }
    }
}
