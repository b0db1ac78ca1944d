/*
 * Dialog that shows a download progress bar. The constructor leaves it empty: initDialog must run
 * first to inflate the layout and find the bar. After that, setProgressMax and setCurProgress
 * update it, and both do nothing while the bar is still null.
 */
package say.whatever.sunflower.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import say.whatever.R;

public class DownLoadDialog extends Dialog implements View.OnClickListener {
    private Window window = null;
    View contentView;
    private ProgressBar progressBar;

    public DownLoadDialog(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    public DownLoadDialog initDialog(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_download_dialog, null);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar);
        setContentView(contentView);
        // Tapping outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);
        return this;
    }

    public void windowDeploy(int x, int y) {
        window = getWindow(); // 得到对话框窗口
        window.setBackgroundDrawableResource(R.color.transparent2); // 设置窗口背景
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Set the max before the progress: ProgressBar clamps progress to the current max, so with the
     * default max of 100, setCurProgress(500) shows as 100.
     */
    public void setProgressMax(int max) {
        if(progressBar != null) {
            progressBar.setMax(max);
        }
    }

    public void setCurProgress(int cur) {
        if(progressBar != null) {
            progressBar.setProgress(cur);
        }
    }
}
