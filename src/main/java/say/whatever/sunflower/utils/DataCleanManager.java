package say.whatever.sunflower.utils;

import android.content.Context;

import java.io.File;

/**
 * Size and clearing of the app's cache.
 */
public class DataCleanManager {

    /**
     * Deletes everything inside the app's internal cache folder (the folder itself stays).
     */
    public static void cleanInternalCache(Context context) {
        File[] children = context.getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtil.deleteFile(child);
            }
        }
    }

    /**
     * Total size in bytes of a file, or of all files under a folder; 0 for a missing one.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
