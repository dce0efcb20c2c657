/*
 * One static helper that creates a directory, along with its parents, when it is absent.
 */
package lib.shared.core.common.util;

import java.io.File;

public class FileUtils {

    // 目录不存在时创建，返回目录是否可用
    public static boolean makeDirs(File dir) {
        return dir.exists() || dir.mkdirs();
    }
}
