package say.whatever.sunflower.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import say.whatever.R;

/**
 * Plain loading dialog: a spinning wheel on a dark rounded box, not closed by a touch outside.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, R.style.dialog_progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_layout);
        setCanceledOnTouchOutside(false);
    }
}
