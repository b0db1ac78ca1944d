package say.whatever.sunflower.MP4CropUtil;

import java.io.File;

/**
 * Cuts a part out of an MP4: the dubbing screen keeps the silent stretches of the clip between
 * the sentences, to put them back between the recordings.
 */
public class MP4Cut {

    /**
     * Writes [start, end) ms of input as outDir/outName; the callback hears of the outcome before
     * this returns.
     */
    public static void cutMp4(int start, int end, String input, String outDir, String outName, VideoClip.ClipResultCallBack callBack) {
        new VideoClip(input, new File(outDir, outName)).clip(start, end, callBack);
    }
}
