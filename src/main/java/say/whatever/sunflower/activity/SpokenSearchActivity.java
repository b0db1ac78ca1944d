/*
 * Hosts SpokenSearchFragment in the search container, handing it the level0, level1 and level2
 * values from the launching intent, each 127 when absent; it has no presenter and loads no data
 * itself.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;

import say.whatever.R;
import say.whatever.sunflower.fragment.SpokenSearchFragment;

public class SpokenSearchActivity extends BaseActivity{

    private int level0;
    private int level1;
    private int level2;

    public static void start(Context context,int level0,int level1,int level2){
        Intent intent = new Intent(context,SpokenSearchActivity.class);
        intent.putExtra("level0",level0);
        intent.putExtra("level1",level1);
        intent.putExtra("level2",level2);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spoken_search;
    }

    @Override
    protected void initView() {
        level0 = getIntent().getIntExtra("level0",127);
        level1 = getIntent().getIntExtra("level1",127);
        level2 = getIntent().getIntExtra("level2",127);
        SpokenSearchFragment fragment = SpokenSearchFragment.newInstance(level0,level1,level2);
        // A fragment is created each time, but added only when the container is empty, so one
        // restored by the fragment manager after recreation is kept and no second copy is stacked
        // on it.
        if (getSupportFragmentManager().findFragmentById(R.id.search_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.search_container,fragment).commit();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }
}
