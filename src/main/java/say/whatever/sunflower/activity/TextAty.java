/*
 * Shows a layout with one video view. Views are bound in onCreate, and playback starts in onStart.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import say.whatever.R;

public class TextAty extends Activity {

    @BindView(R.id.vv)
    VideoView mVideoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        ButterKnife.bind(this);
        initVideo();
    }

    private void initVideo() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so playback starts again each time the activity becomes
        // visible.
        mVideoView.start();
        mVideoView.setFocusable(true);
        mVideoView.requestFocus();
    }
}
