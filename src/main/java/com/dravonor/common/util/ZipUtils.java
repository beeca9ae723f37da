/*
 * Extracts a zip archive into a directory, optionally only the entries whose names contain a
 * filter string, and returns the Files it handled. Each entry name is normalized to forward
 * slashes and skipped if it contains "../". The rest go to extractEntry, which creates directories
 * or copies file contents, and which tells the loop to stop when a directory or file cannot be
 * created. The archive is closed in a finally block, and I/O errors raised while copying propagate
 * to the caller.
 */
package com.dravonor.common.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    /**
     * True only if the path ends up as a directory, either one that already exists or one mkdirs
     * created. An existing plain file at the path gives false, and so does null.
     */
    public static boolean ensureDirectory(File directory) {
        if (directory == null) {
            return false;
        }
        if (directory.exists()) {
            return directory.isDirectory();
        } else {
            return directory.mkdirs();
        }
    }

    /**
     * Counterpart of ensureDirectory for files: parent directories are made first, and an existing
     * directory at the path gives false. An IOException from creating the file is printed and
     * turned into false.
     */
    public static boolean ensureFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        } else {
            // A path with no parent yields null here, which ensureDirectory turns into false.
            File directory = file.getParentFile();
            if (ensureDirectory(directory)) {
                try {
                    return file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Returns true to stop the whole extraction. The File is added to unzipFiles before anything
     * is created, so an entry that failed still appears as the last element of the returned list.
     */
    private static boolean extractEntry(File destDir, List<File> unzipFiles, ZipFile zipFile, ZipEntry zipEntry,
        String entryName) throws IOException {
        File file = new File(destDir, entryName);
        unzipFiles.add(file);
        // 判断是不是个目录
        if (zipEntry.isDirectory()) {
            return !ensureDirectory(file);
        } else {
            if (!ensureFile(file)) {
                return true;
            }
            InputStream is = null;
            OutputStream os = null;
            try {
                is = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                os = new BufferedOutputStream(new FileOutputStream(file));
                int readLen;
                // The bytes are copied in 8 KB chunks until read returns -1 at the end of the
                // entry.
                byte[] buf = new byte[8 * 1024];
                while ((readLen = is.read(buf)) != -1) {
                    os.write(buf, 0, readLen);
                }
            } finally {
                // Both streams are closed even when copying throws, and the exception then
                // propagates out of unzipFiltered.
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
            return false;
        }
    }

    public static List<File> unzip(File zipFile, File destDir) throws IOException {
        return unzipFiltered(zipFile, destDir, null);
    }

    /**
     * Null zipFile or destDir returns null rather than an empty list, and a null or empty
     * filterStr extracts every entry.
     */
    public static List<File> unzipFiltered(File zipFile, File destDir,
        String filterStr) throws IOException {
        if (zipFile == null || destDir == null) {
            return null;
        }

        List<File> unzipFiles = new ArrayList<>();
        ZipFile zip = new ZipFile(zipFile);
        Enumeration<? extends ZipEntry> entrys = zip.entries();

        try {
            if (TextUtils.isEmpty(filterStr)) {
                // 循环对压缩包里的每一个文件进行解压
                while (entrys.hasMoreElements()) {
                    ZipEntry zipEntry = entrys.nextElement();
                    /*
                    跳过含有 ../ 的条目名，防止目录遍历攻击。
                     */
                    String entryName = zipEntry.getName().replace("\\", "/");
                    if (entryName.contains("../")) {
                        Log.e(ZipUtils.class.getSimpleName(), "entryName: " + entryName + " is dangerous!");
                        continue;
                    }

                    boolean needStop = extractEntry(destDir, unzipFiles, zip, zipEntry, entryName);
                    if (needStop) {
                        break;
                    }
                }
            } else {
                // 循环对压缩包里的每一个文件进行解压
                while (entrys.hasMoreElements()) {
                    ZipEntry zipEntry = entrys.nextElement();
                    /*
                    跳过含有 ../ 的条目名，防止目录遍历攻击。
                     */
                    String entryName = zipEntry.getName().replace("\\", "/");
                    if (entryName.contains("../")) {
                        Log.e(ZipUtils.class.getSimpleName(), "entryName: " + entryName + " is dangerous!");
                        continue;
                    }
                    // This is a plain substring test on the normalized path: the filter "res/"
                    // matches "app/res/x.png". Directory entries are filtered the same way.
                    if (entryName.contains(filterStr)) {
                        boolean needStop = extractEntry(destDir, unzipFiles, zip, zipEntry, entryName);
                        if (needStop) {
                            break;
                        }
                    }
                }
            }
        } finally {
            zip.close();
        }
        return unzipFiles;
    }


}
