package com.example.saywhatever_common_base.base.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs-and-pages adapter for an IndicatorViewPager. The caller fills getFragments() and getTitle()
 * in the same order before setting the adapter: page i shows getFragments().get(i) under a text
 * tab reading getTitle().get(i). The tab style picks the text size: "1" for a few wide tabs, any
 * other value (the callers use "2") for smaller tabs, as in a scrolling row.
 */
public class MyIndicatorFragmentPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

  private static final String STYLE_WIDE = "1";

  private final Context context;
  private final String tabStyle;
  private final List<Fragment> fragments = new ArrayList<>();
  private final List<String> title = new ArrayList<>();

  public MyIndicatorFragmentPagerAdapter(Context context, FragmentManager fragmentManager, String tabStyle) {
    super(fragmentManager);
    this.context = context;
    this.tabStyle = tabStyle;
  }

  public List<Fragment> getFragments() {
    return fragments;
  }

  public List<String> getTitle() {
    return title;
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public View getViewForTab(int position, View convertView, ViewGroup container) {
    TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
    boolean wide = STYLE_WIDE.equals(tabStyle);
    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, wide ? 16 : 12,
        context.getResources().getDisplayMetrics());
    tab.setPadding(padding, 0, padding, 0);
    tab.setGravity(Gravity.CENTER);
    tab.setSingleLine(true);
    tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, wide ? 17 : 15);
    tab.setText(position < title.size() ? title.get(position) : "");
    return tab;
  }

  @Override
  public Fragment getFragmentForPage(int position) {
    return fragments.get(position);
  }
}
