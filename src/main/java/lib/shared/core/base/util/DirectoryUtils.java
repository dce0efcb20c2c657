/*
 * Resolves a named directory in app-specific storage, creating it when it does not exist.
 */
package lib.shared.core.base.util;

import android.content.Context;

import java.io.File;

public class DirectoryUtils {

    /**
     * 应用存储中名为 name 的目录（不存在则创建），返回其绝对路径
     */
    public static String getDirectory(Context context, String name) {
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so internal files
        // storage is used instead.
        if (root == null) {
            root = context.getFilesDir();
        }
        File directory = new File(root, name);
        if (!directory.exists()) {
            // The path is returned whether or not mkdirs succeeded.
            directory.mkdirs();
        }
        return directory.getAbsolutePath();
    }
}
