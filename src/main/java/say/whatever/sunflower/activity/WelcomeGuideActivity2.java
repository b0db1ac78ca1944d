/*
 * Shows a first-run guide as a swipeable pager of five full-page images that leads to the login
 * screen. onCreate sets a GuideApapter over the image array on the ViewPager. Each page is
 * inflated on demand with its image loaded by Glide, and only the last page's image is clickable.
 * Tapping it writes the "noFirst" preference as false, starts LoginDncsActivity and finishes.
 * Leaving the screen through onPause also writes that preference and finishes the activity, so the
 * guide does not stay in the back stack.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import say.whatever.R;
import say.whatever.sunflower.activity.dncs.LoginDncsActivity;
import say.whatever.sunflower.base.BaseActivity;
import say.whatever.sunflower.utils.SpUtil;

public class WelcomeGuideActivity2 extends BaseActivity {


    private static final int[] guideImages = {R.drawable.img_guide1, R.drawable.img_guide2, R.drawable.img_guide3,
            R.drawable.img_guide4,R.drawable.img_guide5};


    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager =findViewById(R.id.vp_guide);
        GuideApapter apapter = new GuideApapter(this,guideImages);
        viewPager.setAdapter(apapter);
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

    private void launchLogin() {
        startActivity(new Intent(this,LoginDncsActivity.class));
        SpUtil.putBoolean("noFirst", false);
        finish();
    }


    /**
     * Pages are built fresh each time the ViewPager asks for one, and ButterKnife rebinds the
     * ivShow field to the image of each newly inflated page.
     */
    public class GuideApapter extends PagerAdapter implements View.OnClickListener {
        private final LayoutInflater inflater;
        private Context context;
        private int[] images;
        @BindView(R.id.guide_1)
        ImageView ivShow;

        public GuideApapter(Context context, int[] images) {
            this.context = context;
            this.images = images;
            this.inflater = LayoutInflater.from(context);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = inflater.inflate(R.layout.guide_view1,container,false);
            // After this bind, ivShow points at this page's image; the pager also instantiates
            // neighbouring pages, so the field is only reliable within this call.
            ButterKnife.bind(this,view);
            Glide.with(context).load(guideImages[position]).into(ivShow);
            // Only the last page gets the click listener (index 4 for five images); earlier pages
            // are passed only by swiping.
            if(position==images.length-1)
            {
                ivShow.setOnClickListener(this);
            }
            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // instantiateItem returns the page view itself as the key object, so that view is what
            // gets removed here, and isViewFromObject matches by identity for the same reason.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view ==object;
        }

        @Override
        public void onClick(View view) {
            SpUtil.putBoolean("noFirst", false);
            launchLogin();
        }
    }
}
