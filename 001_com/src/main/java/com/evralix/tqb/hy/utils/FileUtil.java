/*
 * Checks, creates and deletes files and closes streams while swallowing the errors. The existence
 * and mkdir checks first require external storage to be mounted and return false otherwise, even
 * for paths outside it.
 */
package com.evralix.tqb.hy.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class FileUtil {

    /**
     * Computed once when the class is first loaded, so a later change of the storage directory is
     * not picked up.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "tqbDownload";

    public static boolean isFileExit(String path, String name) {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(name)
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return new File(path, name).exists();
        }
        return false;
    }

    /**
     * 判断文件是否存在
     *
     * @param file 文件路径
     * @return true 如果文件存在
     */
    public static boolean isFileExit(String file) {
        if (TextUtils.isEmpty(file)) {
            return false;
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return new File(file).exists();
        }

        return false;
    }

    /**
     * 创建文件夹
     *
     * @param filePath 文件路径
     * @return true 如果文件夹创建成功
     */
    public static boolean isMkdirFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File image = new File(filePath);
            // Returns false when the folder already exists, not only on failure; mkdir creates
            // just the last path segment, so a missing parent also gives false.
            if (!image.exists()) {
                return image.mkdir();
            }
        }

        return false;
    }

    public static boolean deleteFile(String path, String fileName) {
        File file = new File(path, fileName);
        // Directories fail isFile, so only regular files are ever deleted here.
        if (file.isFile() && file.exists())
            return file.delete();
        return false;
    }

    public static void closeIO(Closeable... closeables) {

        if (null == closeables)
            return;

        // The try wraps the whole loop, so the first close that throws ends it; the exception is
        // printed and the entries after it are not reached.
        try {
            for (Closeable closeable : closeables) {
                if (null != closeable) {
                    closeable.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}
