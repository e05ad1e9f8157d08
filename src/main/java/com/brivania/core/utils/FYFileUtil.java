/*
 * Reads and writes UTF-8 text files by name in the app's external files directory, with every path
 * built by the private file helper. Neither read nor write lets an IOException escape: read
 * returns an empty string, and write logs the failure and returns false.
 */
package com.brivania.core.utils;

import android.content.Context;

import com.brivania.core.base.FYAPP;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 应用外部存储目录中的文本文件
 */
public class FYFileUtil {
    public static boolean isExist(String name, Context context) {
        return file(context, name).isFile();
    }

    /** 文件不存在或读取失败时返回空字符串 */
    public static String read(String name, Context context) {
        try {
            return new String(Files.readAllBytes(file(context, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Always uses the application context from FYAPP, not a caller's context. Files.write with no
     * options creates the file or replaces its whole content.
     */
    public static boolean writeExteralFile(String name, String content) {
        try {
            Files.write(file(FYAPP.getInstance().getApplication(), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            FYLog.e("write " + name + " failed: " + e);
            return false;
        }
    }

    private static File file(Context context, String name) {
        // getExternalFilesDir(null) is the app-specific external directory. isExist is true only
        // for a regular file there, not for a directory.
        return new File(context.getExternalFilesDir(null), name);
    }
}
