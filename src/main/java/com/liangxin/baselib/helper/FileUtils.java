package com.liangxin.baselib.helper;

/**
 * File names.
 */
public class FileUtils {

    /** The suffix after the name's last dot, without the dot ("jpg"); "" when there is none. */
    public static String getFileSuffix(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }
}
