package say.whatever.sunflower.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.listener.CheckListener;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.SpeakTeachBean;

/**
 * Sticky grade heading for the album list of the teaching screen, and the link to the grade list
 * beside it. The list is flat (a title row, then its albums) and every row carries its group index
 * as tag. The heading of the group at the top of the list is drawn pinned over it, with the same
 * layout as the title rows, and is pushed up by the next group's title row. When the group at the
 * top changes, the listener is told check(group, false) so the grade list can follow; the current
 * group is shared with that list through setCurrentTag.
 */
public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {

    private static String currentTag = "0";

    private List<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity.AlbumListEntity> mDatas;
    private final View mHeaderView;
    private final TextView mHeaderTitle;
    private CheckListener mCheckListener;

    public ItemHeaderDecoration(Context context,
                                List<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity.AlbumListEntity> datas) {
        mDatas = datas;
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.item_speaking_teach_right_title, null, false);
        mHeaderTitle = (TextView) mHeaderView.findViewById(R.id.tv_title);
    }

    /**
     * The group now selected, e.g. after a tap in the grade list, so that scrolling to it does not
     * report it back.
     */
    public static void setCurrentTag(String tag) {
        currentTag = tag;
    }

    public void setData(List<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity.AlbumListEntity> datas) {
        mDatas = datas;
    }

    public void setCheckListener(CheckListener checkListener) {
        mCheckListener = checkListener;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (mDatas == null || mDatas.isEmpty() || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (pos == RecyclerView.NO_POSITION || pos >= mDatas.size()) {
            return;
        }
        SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity.AlbumListEntity top = mDatas.get(pos);

        mHeaderTitle.setText(top.gradeName);
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        mHeaderView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int headerHeight = mHeaderView.getMeasuredHeight();
        mHeaderView.layout(0, 0, width, headerHeight);

        // The next group's title row pushes the pinned heading up as it reaches it.
        int offset = 0;
        View first = parent.findViewHolderForLayoutPosition(pos) == null
                ? null : parent.findViewHolderForLayoutPosition(pos).itemView;
        if (first != null && pos + 1 < mDatas.size() && mDatas.get(pos + 1).isTitle
                && first.getBottom() < headerHeight) {
            offset = first.getBottom() - headerHeight;
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        mHeaderView.draw(c);
        c.restore();

        if (top.tag != null && !top.tag.equals(currentTag)) {
            currentTag = top.tag;
            if (mCheckListener != null) {
                try {
                    mCheckListener.check(Integer.parseInt(top.tag), false);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
