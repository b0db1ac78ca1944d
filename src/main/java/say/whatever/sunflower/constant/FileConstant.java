/*
 * Builds path strings under the external storage root by plain concatenation with File.separator;
 * nothing here creates directories, and only isExist touches the filesystem. The static fields are
 * computed once when the class loads and share a fixed resIdPath segment, while the static methods
 * recompute the root on every call and put a caller-supplied id in that place instead. Two layouts
 * appear: baseDir/<id>/<kind> for the id-based getters, and baseDir/course/... or
 * baseDir/words/... for the course and word getters.
 */
package say.whatever.sunflower.constant;

import android.os.Environment;

import java.io.File;

public class FileConstant {
    public static final String baseDir = "testSunflower";
    public static final String recordDir = "Record";
    public static final String originMp4 = "originMp4";
    public static final String record = "record";
    public static final String combinedRecord = "combinedRecord";
    public static final String combinedMp4 = "combinedMp4";
    public static final String bgMp3 = "bgMp3";
    public static final String noVoiceMp4 = "noVoiceMp4";


    /**
     * Read from Environment once at class initialisation, so a later change of the storage root is
     * not reflected here, unlike in the methods below.
     */
    public static final String storagePath = Environment.getExternalStorageDirectory().getPath();

    public static final String basePath = Environment.getExternalStorageDirectory().getPath() + File.separator
            + baseDir;

    /**
     * Every field below is built on this path, so they all sit under the fixed "19940915" folder
     * rather than under a per-resource id.
     */
    public static final String resIdPath = Environment.getExternalStorageDirectory().getPath() + File.separator
            + baseDir + File.separator + "19940915";

    //原mp4文件目录
    public static final String originMp4Path = resIdPath + File.separator + originMp4;

    //录音文件保存目录
    public static final String recordPath = resIdPath + File.separator + record;



    //合并后录音文件保存目录
    public static final String combinedRecordPath = resIdPath + File.separator + combinedRecord;

    //合并后mp4文件保存目录
    public static final String combinedMp4Path = resIdPath + File.separator + combinedMp4;
    //MP3文件保存目录
    public static final String bgMp3Path = resIdPath + File.separator + bgMp3;
    //无声mp4提取保存目录
    public static final String noVoiceMp4Path = resIdPath + File.separator + noVoiceMp4;

    //原mp4文件目录
    public static String getoriginMp4Path(int res_id){
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + baseDir + File.separator + res_id + File.separator + originMp4;
    }

    //其他文件目录
    public static String getOthers(){
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + "others";
    }

    //MP3文件保存目录
    public static String getbgMp3Path(int res_id){
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + baseDir + File.separator + res_id + File.separator + bgMp3;
    }

    //无声mp4提取保存目录
    public static String getnoVoiceMp4PathPath(int res_id){
        // The last segment is the literal "noVoiceMp4Path", not the noVoiceMp4 field, so this
        // folder's name differs from the one the noVoiceMp4Path field ends in.
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + baseDir + File.separator + res_id + File.separator + "noVoiceMp4Path";
    }

    //合并后录音文件保存目录
    public static String getcombinedRecordPath(int res_id){
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + baseDir + File.separator + res_id + File.separator + combinedRecord;
    }

    //合并后mp4文件保存目录
    public static String getcombinedMp4(int res_id){
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + baseDir + File.separator + res_id + File.separator + combinedMp4;
    }

    //课程句子配音
    public static String getCoursePath(int type, int courseID){
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + baseDir + File.separator + "course" + File.separator + type + File.separator + courseID;
    }

    //录音目录
    //课程句子配音
    public static String getCourseRecordPath(int type, int courseID){
        // Same prefix as getCoursePath with a trailing record folder, e.g. type 2 and course 5
        // give <root>/testSunflower/course/2/5/record.
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + baseDir + File.separator + "course" + File.separator + type + File.separator + courseID+ File.separator + "record";
    }
    //词汇配音
    public static String getWordsRecordPath(int wordID){
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + baseDir + File.separator + "words" + File.separator + wordID + File.separator + "record";
    }
    //课程句子配音
    public static String getCourseDetailPath(int courseID){
        // Unlike getCoursePath there is no type segment here; the course id sits directly under
        // course and is followed by courseAll.
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + baseDir + File.separator + "course" + File.separator + courseID + File.separator + "courseAll" ;
    }
    //获得存储目录
    public static String getRecordPath(int courseId){
        // The course id takes the same directory level as res_id in the getters above, so a course
        // id and a resource id with equal values share one folder.
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + baseDir + File.separator + courseId + File.separator + "record";
    }

    //获得合并音频输出目录
    public static String getcombinedRecord(int courseId){
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + baseDir + File.separator + courseId + File.separator + combinedRecord;
    }


    //判断文件是否存在
    public static Boolean isExist(int courseId,int sentenceId){

        // Example: course 7 and sentence 3 check <root>/testSunflower/7/record/3.mp4; a "/" is
        // used here, which matches File.separator on Android.
        String path = FileConstant.getRecordPath(courseId)+"/"+sentenceId+".mp4";

        File outFile = new File(path);

        // exists() returns a primitive that is boxed, so the result is never null and is false for
        // a missing file.
        return outFile.exists();

    }
}
