/*
 * Single shared instance that clears image caches. It evicts the loader's in-memory cache and
 * deletes each file directly inside the customLoaderImages directory.
 */
package lib.shared.core.base.cache;

import image.loader.ImageLoader;
import lib.shared.core.base.util.DirectoryUtils;

import com.valmetix.code.commonlib.base.BaseApplication;

import java.io.File;

/**
 * 图片缓存：内存中的位图和下载到本地的图片文件
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        ImageLoader.memoryCache.evictAll();
        File directory = new File(DirectoryUtils.getDirectory(BaseApplication.getContext(), "customLoaderImages"));
        // listFiles returns null on an I/O error or when the path is not a directory. Only
        // top-level entries are deleted.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
