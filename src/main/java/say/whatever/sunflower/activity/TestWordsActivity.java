/*
 * Shows the word-test layout and looks up its view pager. initData is empty and getPresenter
 * returns null, so no presenter is created and no pages are set.
 */
package say.whatever.sunflower.activity;

import android.support.v4.view.ViewPager;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;

import say.whatever.R;

public class TestWordsActivity extends BaseActivity{
    private ViewPager testViewPager;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_words;
    }

    @Override
    protected void initView() {
        testViewPager = (ViewPager) findViewById(R.id.vp_test);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }
}
