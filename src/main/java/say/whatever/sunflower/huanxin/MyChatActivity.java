/*
 * Shows a MyChatFragment in the container. Before that, it copies the stored nickname and avatar
 * URL into the hx_user_* preference keys. The intent's "conversation" bundle becomes the
 * fragment's arguments.
 */
package say.whatever.sunflower.huanxin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import say.whatever.R;
import say.whatever.sunflower.utils.SpUtil;

public class MyChatActivity extends FragmentActivity {
	
	private MyChatFragment chatFragment;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_chat);
		SpUtil.putString("hx_user_name",SpUtil.getString("strNickname",""));
		SpUtil.putString("hx_user_head_img",SpUtil.getString("strHeadImgUrl",""));
		Bundle args = getIntent().getBundleExtra("conversation");
		chatFragment = new MyChatFragment();
		chatFragment.setArguments(args);
		// After recreation the fragment manager restores the earlier fragment, so the fragment is
		// added only when the container is empty. In that case the newly built chatFragment is
		// never attached.
		if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
		}
	}
}
