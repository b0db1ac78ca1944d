/*
 * Unpacks a zip file into a target directory on an AsyncTask background thread and reports the
 * outcome through ZipCallBack. The constructor creates the target directory, and doInBackground
 * runs extractZip. extractZip sums the entry sizes for a first progress report, then copies each
 * file entry into the directory. Along the way it creates parent folders, skips entries whose
 * canonical path would leave the directory, and may skip files that already exist.
 */
package say.whatever.sunflower.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipExtractorTask extends AsyncTask<Void, Integer, Void> {
  private final String tag = "ZipExtractorTask";
  private final File sourceFile;
  private final File targetDir;
  private final Context context;
  /**
   * Decides, together with context, whether existing files are replaced.
   */
  private boolean overwrite;
  /**
   * Package-private; when it is null, results are not reported.
   */
  ZipCallBack callBack;

  public ZipExtractorTask(String in, String out,Context context, boolean overwrite,ZipCallBack callBack) {
    this.callBack = callBack;
    this.sourceFile = new File(in);
    this.targetDir = new File(out);
    if (!targetDir.exists()) {
      // A failed mkdirs is only logged, and extraction still proceeds.
      if (!targetDir.mkdirs()) {
        Log.i(tag, "Failed to make directories:"+targetDir.getAbsolutePath());
      };
    }
    this.context = context;
    this.overwrite = overwrite;
  }

  @Override
  protected Void doInBackground(Void... params) {
      extractZip();
      return null;
  }

  private void extractZip() {
      ZipFile zipFile = null;
      try {

          zipFile = new ZipFile(sourceFile);//循环读取zip中文件
          long uncompressedSize = totalUncompressedSize(zipFile);
          // Sends 0 and the total size. The int cast truncates totals above Integer.MAX_VALUE.
          publishProgress(0, (int) uncompressedSize); //progress
          // The trailing separator keeps the prefix test exact, so a sibling such as "out2" does
          // not pass as inside "out".
          String targetPath = targetDir.getCanonicalPath() + File.separator;
          Enumeration< ? extends ZipEntry> zipEntries = zipFile.entries();
          while(zipEntries.hasMoreElements()) {
              ZipEntry entry = (ZipEntry) zipEntries.nextElement();
              if(!entry.isDirectory()) {
                  // Entry names may include subfolders, which resolve under targetDir.
                  File destination = new File(targetDir, entry.getName());
                  // 跳过解压后会落在目标目录之外的条目
                  if (!destination.getCanonicalPath().startsWith(targetPath)) {
                      continue;
                  }
                  if(!destination.getParentFile().exists()) {
                      Log.i(tag, "make=" + destination.getParentFile().getAbsolutePath());
                      destination.getParentFile().mkdirs();
                  };
                  // Existing files are skipped only when a context was given and overwrite is
                  // false.
                  if (destination.exists() && context != null && !overwrite) {
                      continue;
                  }
                  ZipEntryOutputStream out = new ZipEntryOutputStream(destination);
                  // copyStream closes both the entry stream and out itself. Its read and write
                  // errors are logged there and signalled by a negative result, thrown here.
                  if (copyStream(zipFile.getInputStream(entry), out) < 0) {
                      throw new IOException("Failed to extract " + entry.getName());
                  }
                  out.close();

              }
          }
          // Runs on the background thread, not the UI thread, with the directory path.
          if (callBack!=null){
              callBack.zipCallBackStatus(true,targetDir.getPath());
          }
          Log.i(tag, "解压完成");
      } catch (ZipException e) {
          if (callBack!=null){
              callBack.zipCallBackStatus(false,null);
          }
          e.printStackTrace();
      } catch (IOException e) {
          if (callBack!=null){
              callBack.zipCallBackStatus(false,null);
          }
          e.printStackTrace();
      } finally {
          // Closes the zip whether or not extraction succeeded.
          if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
          }
      }

  }

  private long totalUncompressedSize(ZipFile zipFile) {
    long size = 0;

    Enumeration< ? extends ZipEntry> zipEntries = zipFile.entries();
    while (zipEntries.hasMoreElements()) {

      ZipEntry entry = (ZipEntry) zipEntries.nextElement();
      // Entries of unknown size (-1) are not counted, so the total can be lower than the real
      // amount.
      if (entry.getSize() >= 0) {
        size += entry.getSize();
      }
    }

    return size;
  }


  /**
   * Returns the number of bytes copied, or -1 if reading or writing fails, and always closes both
   * streams.
   */
  private int copyStream(InputStream source, OutputStream target) {
    int release = 0;
    byte[] buffer = new byte[8192];
    int size;
    BufferedInputStream bis = new BufferedInputStream(source, 8192);
    BufferedOutputStream bos = new BufferedOutputStream(target, 8192);
    try {
      // Reads up to 8192 bytes per pass until end of stream, adding each chunk to the returned
      // count.
      while ((size = bis.read(buffer, 0, 8192)) != -1) {
          bos.write(buffer, 0, size);
          release += size;
      }
        bos.flush();
    } catch (IOException e) {
        release = -1;
        e.printStackTrace();
    } finally {
        // Each close has its own try, so a failure closing the output still lets the input close.
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    return release;
  }


  /**
   * Passes writes straight to FileOutputStream without changing them.
   */
  final class ZipEntryOutputStream  extends FileOutputStream {

    public ZipEntryOutputStream(File file) throws FileNotFoundException {
      super(file);
    }

    @Override
    public void write(byte[] buffer, int byteOffset, int byteCount)
        throws IOException {
      super.write(buffer, byteOffset, byteCount);
    }
  }


  public   interface ZipCallBack{
      /**
       * status true comes with the target directory path; false comes with null.
       */
      void zipCallBackStatus(boolean status, String path);
  }

}
