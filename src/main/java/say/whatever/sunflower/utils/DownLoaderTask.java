/*
 * Downloads one file over HTTP on an AsyncTask worker thread into a fixed course.zip under an
 * output folder, and can show a progress dialog while it runs. Both constructors set the URL and
 * target folder through initPaths; the Context form also builds the dialog. When the task is
 * executed, onPreExecute shows the dialog, doInBackground runs download, and onPostExecute
 * dismisses the dialog. Progress goes from download through publishProgress into onProgressUpdate.
 * The result is reported to the DownLoadCallBack from the worker thread.
 */
package say.whatever.sunflower.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoaderTask extends AsyncTask<Void, Integer, Long> {
  /**
   * Null when the constructor without a Context is used; every use checks for null, so that form
   * downloads without any progress display.
   */
  private DownLoadDialog progressDialog;
  private final String tag = "DownLoaderTask";

  /**              网络上需要下载文件的URL            **/
  private URL url;
  /**           用户指定下载到的硬盘路径           **/
  private File downloadDir;

  DownLoadCallBack callBack;

  /**
   * Builds a task with no dialog, so download publishes no progress.
   */
  public DownLoaderTask(String urlStr, String output, DownLoadCallBack downLoadCallBack) {
    callBack = downLoadCallBack;
    initPaths(urlStr, output);
  }

  public DownLoaderTask(Context context, String urlStr, String output, DownLoadCallBack downLoadCallBack) {
    callBack = downLoadCallBack;
    initPaths(urlStr, output);
    createDialog(context);
  }
  private void createDialog(Context context) {
    progressDialog = new DownLoadDialog(context);
    progressDialog.initDialog(context);
    progressDialog.setCanceledOnTouchOutside(false);
    // Consuming every key, including back, keeps the dialog open until the task dismisses it.
    progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
      }
    });
  }
  /**
   * Sets url and downloadDir only when urlStr parses. The folder is always named courseZip under
   * output, so output /sdcard/app gives /sdcard/app/courseZip.
   */
  private void initPaths(String urlStr, String output) {
    String fileIs;
    /**                       构造URL                   **/
    try {
        url = new URL(urlStr);
      fileIs = "courseZip";
      Log.i(tag, "fileIs a directoryName=" + fileIs);
      downloadDir = new File(output,  fileIs);
      downloadDir.mkdirs();
      Log.i(tag, "out=" + output + ", name=" + fileIs + ",mUrl.getFile()=" + url.getFile());
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    if (progressDialog != null) {
      progressDialog.show();
    }
  }

  @Override
  protected void onProgressUpdate(Integer... progress) {
    super.onProgressUpdate(progress);
    if (progressDialog != null) {
      // Two values are (0, total length), sent once at the start; a length of -1, which means the
      // server sent no length, leaves the max unchanged. A single value is the running byte count.
      if (progress.length > 1) {
        int max = progress[1];
        if (max != -1) {
          progressDialog.setProgressMax(max);
        }
      } else {
        int step = progress[0];
        progressDialog.setCurProgress(step);
      }
    }
  }

  @Override
  protected void onPostExecute(Long integer) {
    super.onPostExecute(integer);
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  protected Long doInBackground(Void... voids) {
    long download = download();
    return download;
  }

  /**
   * Returns the bytes written. It returns 0 when the response code is not 200, and the callback is
   * not called in that case; it also returns 0 when an exception is thrown. The callback gets true
   * and the file path after a full read, or false on an exception.
   */
  private long download() {
    InputStream input = null;
    FileOutputStream output = null;
    HttpURLConnection connection = null;
    int downloadedSize = 0;
    if (!downloadDir.exists()) {
      downloadDir.mkdir();
    }
    // Every run writes to the same course.zip path, and FileOutputStream replaces any earlier file
    // there.
    File downFile = new File(downloadDir, "course.zip");
    String downPath = downFile.getAbsolutePath();
    /**                           下载前等待一秒                        **/
    try {
      Thread.sleep(1000);
    } catch (InterruptedException e1) {
      e1.printStackTrace();
    }

    try {
      Log.i(tag, " 视频请求的 Url = " + url);
      connection = (HttpURLConnection) url.openConnection();
      connection.connect();
      /**        发送请求,并服务器的回应                    **/
      int fileLength = connection.getContentLength();
      // Sent before the response code is checked, so the max is set even when the reply is not
      // 200.
      if (progressDialog != null) {
        /**            发送回应成功,并通过读取的条目数通知进度条线程                  **/
        publishProgress(0, fileLength);
      }
      /**       返回的错误码                  **/
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        return 0l;
      }
      /**              下载文件                **/
      output = new FileOutputStream(downPath);
      /**            每次的读取条目                 **/
      int count;
      /**              每次下载的大小               **/
      byte data[] = new byte[2 * 1024];
      /**             已下载的大小                   **/
      int total = 0;
      /**          通过连接得到传入的字节流                 **/
      input = connection.getInputStream();

      /**        通过后面的读写来将字节流中的文件下载到硬盘                 **/
      while ((count = input.read(data)) != -1) {
        output.write(data, 0, count);
        /**           边读取,总条目数也进行叠加             **/
        total += count;
        // Published after each read of up to 2048 bytes, so a 10 KB file gives at least five
        // updates.
        if (progressDialog != null) {
          publishProgress(total);
        }
      }
      /**          读取完毕,记录已下载的大小作为返回值           **/
      downloadedSize = total;
      output.flush();
      input.close();
      // 下载完成
      if (callBack != null) {
        callBack.downLoadStatus(true, downFile.getPath());
      }
      Log.i(tag, " down load ok");
    } catch (Exception e) {
      if (callBack != null) {
        callBack.downLoadStatus(false, null);
      }
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      Log.i(tag, " down load failed" + e.getMessage());
      e.printStackTrace();
    } finally {
      try {
        if (output != null) {
          output.close();
        }
        if (connection != null) {
          connection.disconnect();
        }
      } catch (Exception e) {
        if (callBack != null) {
          callBack.downLoadStatus(false, null);
        }
        Log.i(tag, " down load failed2" + e.getMessage());
      }
    }
    return downloadedSize;
  }

  /**
   * Called from download on the background thread, so any UI work in an implementation must be
   * posted to the main thread.
   */
  public interface DownLoadCallBack {
    void downLoadStatus(boolean status, String downPath);
  }
}
