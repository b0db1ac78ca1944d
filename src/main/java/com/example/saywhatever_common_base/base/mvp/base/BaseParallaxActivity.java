package com.example.saywhatever_common_base.base.mvp.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.shizhefei.parallaxviewpager.ParallaxFragmentPagerAdapter;
import com.shizhefei.parallaxviewpager.ScrollTabHolder;

/**
 * Screen with a header over a tabbed ViewPager: as the current page scrolls its content up, the
 * header moves up with it (scrollHeader), and a page coming into view is scrolled to match the
 * header first, so the header does not jump on switching tabs.
 * In initView the subclass sets mViewPager, calls initValues (header sizes, mNumFragments), sets
 * mHeader and calls setupAdapter (which creates mAdapter, sets it on mViewPager and hands
 * getViewPagerChangeListener() to the tab strip). The pages report their scrolling to this screen
 * once onCreate has run.
 */
public abstract class BaseParallaxActivity extends BaseActivity<IPresenter> implements ScrollTabHolder {

  protected View mHeader;
  protected ViewPager mViewPager;
  protected ParallaxFragmentPagerAdapter mAdapter;

  /** Header height when fully shown, in pixels. */
  protected int mHeaderHeight;
  /** Header height still shown when fully scrolled up (the tab strip), in pixels. */
  protected int mMinHeaderHeight;
  /** The lowest (most negative) translationY the header may take. */
  protected int mMinHeaderTranslation;
  protected int mNumFragments;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (mAdapter != null) {
      mAdapter.setTabHolderScrollingContent(this);
    }
  }

  /**
   * Sets the header sizes and mNumFragments.
   */
  protected abstract void initValues();

  /**
   * Moves the header (and anything tied to it) for the current page scrolled up by scrollY px.
   */
  protected abstract void scrollHeader(int scrollY);

  /**
   * Creates mAdapter and puts it on mViewPager.
   */
  protected abstract void setupAdapter();

  /**
   * Listener for the tab strip (it forwards the pager's events): lines up each page that comes
   * into view with the header's current position.
   */
  protected ViewPager.OnPageChangeListener getViewPagerChangeListener() {
    return new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffsetPixels <= 0 || mViewPager == null) {
          return;
        }
        // While dragging, the page beside the current one slides in.
        int current = mViewPager.getCurrentItem();
        adjustPage(position < current ? position : position + 1);
      }

      @Override
      public void onPageSelected(int position) {
        adjustPage(position);
      }
    };
  }

  private void adjustPage(int position) {
    if (mAdapter == null || mHeader == null) {
      return;
    }
    ScrollTabHolder page = mAdapter.getScrollTabHolders().get(position);
    if (page != null) {
      int shownHeight = (int) (mHeaderHeight + mHeader.getTranslationY());
      page.adjustScroll(shownHeight, mHeaderHeight);
    }
  }

  /**
   * Only the page on screen moves the header.
   */
  @Override
  public void onScroll(int scrollY, int pagePosition) {
    if (mViewPager != null && mViewPager.getCurrentItem() == pagePosition) {
      scrollHeader(scrollY);
    }
  }

  /**
   * The screen itself has no scrolling content to line up.
   */
  @Override
  public void adjustScroll(int scrollHeight, int headerHeight) {
  }
}
