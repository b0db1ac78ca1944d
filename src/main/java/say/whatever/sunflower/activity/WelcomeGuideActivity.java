/*
 * Shows a swipeable guide: onCreate inflates three page layouts into a ViewPager and wires a row
 * of dots, and currentPage records which dot is enabled. Swiping reaches highlightDot through the
 * page-change listener, tapping a dot moves the pager and highlights it, and the enter button on
 * the last page opens LoginActivity. Whether the user enters or just leaves, onPause stores the
 * "noFirst" flag and finishes the activity.
 */
package say.whatever.sunflower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.adapter.GuideViewPagerAdapter;
import say.whatever.sunflower.base.BaseActivity;
import say.whatever.sunflower.utils.SpUtil;

public class WelcomeGuideActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private GuideViewPagerAdapter guideAdapter;
	private List<View> pageViews;
	//新手引导viewPage
	private static final int guideLayouts[] = {R.layout.guide_view1, R.layout.guide_view2, R.layout.guide_view3};
	private static final int guideImages[] = {R.drawable.img_guide1, R.drawable.img_guide2, R.drawable.img_guide3, R.drawable.img_guide4, R.drawable.img_guide5};
	private Button enterButton;
	private ImageView dotViews[];
	private int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		pageViews = new ArrayList<>();
		for (int i = 0; i < guideLayouts.length; i++) {
			View view = LayoutInflater.from(this).inflate(guideLayouts[i], null);
			// Only the last page carries the enter button; its String tag "enter" lets onClick
			// tell it from the dots, whose tags are Integers.
			if (i == guideLayouts.length - 1) {
				enterButton = (Button) view.findViewById(R.id.btn_enter);
				enterButton.setTag("enter");
				enterButton.setOnClickListener(this);
			}
			ImageView guide_1 = (ImageView) view.findViewById(R.id.guide_1);
			guide_1.setBackgroundResource(guideImages[i]);
			pageViews.add(view);
		}
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		guideAdapter = new GuideViewPagerAdapter(pageViews);
		viewPager.setAdapter(guideAdapter);
		viewPager.addOnPageChangeListener(new GuidePageChangeListener());
		initDots();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		SpUtil.putBoolean("noFirst", false);
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initDots() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);
		// Assumes the LinearLayout has at least one ImageView child per page, in page order; child
		// i becomes the dot for page i, and its tag i is the page to jump to.
		dotViews = new ImageView[guideLayouts.length];
		for (int i = 0; i < guideLayouts.length; i++) {
			dotViews[i] = (ImageView) linearLayout.getChildAt(i);
			dotViews[i].setEnabled(false);
			dotViews[i].setOnClickListener(this);
			dotViews[i].setTag(i);
		}
		currentPage = 0;
		// With three pages, all dots start disabled and then dot 0 is enabled to match the pager's
		// first page.
		dotViews[currentPage].setEnabled(true);
	}

	private void setPage(int position) {
		if (position < 0 || position >= guideLayouts.length) {
			return;
		}
		viewPager.setCurrentItem(position);
	}

	private void highlightDot(int position) {
		// Returns early when the page is already highlighted: tapping dot 2 runs setPage(2), whose
		// page-change callback may already have called highlightDot(2), so the call in onClick
		// then stops here.
		if (position < 0 || position > guideLayouts.length || currentPage == position) {
			return;
		}
		// From page 0, highlightDot(2) enables dot 2, disables dot 0 and sets currentPage to 2.
		dotViews[position].setEnabled(true);
		dotViews[currentPage].setEnabled(false);

		currentPage = position;
	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		private GuidePageChangeListener() {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			highlightDot(position);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getTag().equals("enter")) {
			goToLogin();
		} else {
			int position = (Integer) v.getTag();
			setPage(position);
			highlightDot(position);
		}
	}

	private void goToLogin() {
		startActivity(new Intent(WelcomeGuideActivity.this, LoginActivity.class));
		SpUtil.putBoolean("noFirst", false);
		finish();
	}
}
