/*
 * Supplies the pages of a FragmentPagerAdapter. Position 0 gets a new SpokenFragment, and any
 * other position gets a new WordsFragment. The page count follows the length of titles, which has
 * two entries.
 */
package say.whatever.sunflower.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import say.whatever.sunflower.fragment.SpokenFragment;
import say.whatever.sunflower.fragment.WordsFragment;
import say.whatever.sunflower.responsebean.ToadyUserInfoBean;

public class TodayViewPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = {"练口语", "背单词"};

    private Fragment[] fragments = {
            new SpokenFragment(),
            new WordsFragment()
    };

    private ToadyUserInfoBean userInfo;

    public TodayViewPagerAdapter(FragmentManager fm) {
        super(fm);
        this.userInfo = userInfo;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position, so
        // each call builds a fresh instance.
        return position == 0 ? new SpokenFragment() : new WordsFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
