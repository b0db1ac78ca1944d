package say.whatever.sunflower.utils;

import android.content.Context;

/**
 * The common-base FullyLinearLayoutManager under this package's name.
 */
public class FullyLinearLayoutManager extends com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager {

  public FullyLinearLayoutManager(Context context) {
    super(context);
  }
}
