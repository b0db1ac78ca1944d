package com.example.saywhatever_common_base.base.mvp.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.saywhatever_common_base.base.mvp.IPresenter;

/**
 * Fragment counterpart of {@link BaseActivity}. onCreateView creates the presenter and returns the
 * view from getLayoutId, so a subclass may bind views on that view right after calling
 * super.onCreateView. initView and then initData run in onViewCreated, once that binding is done.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment {

  protected final String TAG = this.getClass().getSimpleName();

  protected P mPresenter;//如果当前页面逻辑简单, Presenter 可以为 null

  /**
   * The root view returned by getLayoutId; null before onCreateView and after onDestroyView.
   */
  protected View mRootView;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if (mPresenter == null) {
      this.mPresenter = getPresenter();//如果没有 Presenter ,可以返回 null
    }
    mRootView = getLayoutId(inflater, container);
    return mRootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView();
    initData();//执行初始化
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mRootView = null;
  }

  @Override
  public void onDestroy() {
    // The presenter lives as long as the fragment, not its view, like the activity's presenter.
    if (mPresenter != null)
      mPresenter.onDestroy();
    this.mPresenter = null;
    super.onDestroy();
  }

  /**
   * 状态栏高
   */
  public int getStatusBarHeight() {
    Resources res = Resources.getSystem();
    int id = res.getIdentifier("status_bar_height", "dimen", "android");
    // getIdentifier returns 0 when the name is not found, so a missing resource gives 0 px.
    return id > 0 ? res.getDimensionPixelSize(id) : 0;
  }

  /**
   * 创建并返回根布局（attachToRoot 为 false，由宿主添加）
   */
  protected abstract View getLayoutId(LayoutInflater inflater, ViewGroup container);

  /**
   * 获取 P
   */
  protected abstract P getPresenter();

  /**
   * 初始化View   子类实现
   */
  protected abstract void initView();

  /**
   * 初始化组件或相关数据
   */
  protected abstract void initData();
}
