package say.whatever.sunflower.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import say.whatever.sunflower.dialogutil.ProgressDialog;
import say.whatever.sunflower.managers.CallbackManager;

/**
 * Base of the older fragments, which build their own view in onCreateView. It registers the
 * fragment with CallbackManager from onCreate to onDestroy (so network results passed with this
 * fragment as invoker reach it) and offers a loading dialog, created in onCreate.
 */
public abstract class BaseFragment extends Fragment {

    protected ProgressDialog dialog;

    /**
     * The page's pull-to-refresh layout, filled by the subclass's view binding (public because the
     * bindings live in other packages); null while there is no view.
     */
    public PullToRefreshLayout ptl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CallbackManager.registerNetInvoker(this);
        dialog = new ProgressDialog(getActivity());
    }

    @Override
    public void onDestroyView() {
        // A dialog still showing when the view goes would leak the window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        CallbackManager.unregisterNetInvoker(this);
        super.onDestroy();
    }
}
