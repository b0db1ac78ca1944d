package say.whatever.sunflower.utils;

import com.squareup.picasso.Callback;

/**
 * Counts the Picasso loads that a share capture waits for: each load given this callback counts
 * once when it calls back, whether it succeeded or failed.
 */
public class PicassoLoadCounter implements Callback {
    private int pending;

    /** Sets how many loads are still to call back; set it before the loads start. */
    public void expect(int loads) {
        pending = loads;
    }

    public boolean isPending() {
        return pending > 0;
    }

    @Override
    public void onSuccess() {
        pending--;
    }

    @Override
    public void onError() {
        pending--;
    }
}
