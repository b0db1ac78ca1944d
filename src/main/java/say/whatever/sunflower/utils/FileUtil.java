package say.whatever.sunflower.utils;

import java.io.File;

import say.whatever.sunflower.constant.FileConstant;

/**
 * Files of the dubbing resources under FileConstant's storage folders.
 */
public class FileUtil {

    /**
     * Makes the folders a dubbing resource uses (FileConstant's per-resource paths): original
     * video, background audio, silent video, recordings, combined recording and combined video.
     * A resId that is not a number makes nothing.
     */
    public static void createResIdDir(String resId) {
        int id;
        try {
            id = Integer.parseInt(resId.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return;
        }
        String[] dirs = {
                FileConstant.getoriginMp4Path(id),
                FileConstant.getbgMp3Path(id),
                FileConstant.getnoVoiceMp4PathPath(id),
                FileConstant.getRecordPath(id),
                FileConstant.getcombinedRecord(id),
                FileConstant.getcombinedMp4(id)
        };
        for (String dir : dirs) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Deletes a file, or a folder with everything in it; a missing file or null does nothing.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
