/*
 * Shows album entries as a mixed list. Entries flagged isTitle appear as grade headers, and the
 * rest appear as cards with a name and a picture. getItemViewType maps isTitle to 0 and everything
 * else to 1. The same two values choose the layout in getLayoutId, which views ClassifyHolder
 * looks up, and which branch bindHolder fills. These four places must stay in step.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.mvp.adapter.RvAdapter;
import com.example.saywhatever_common_base.base.mvp.adapter.RvHolder;
import com.example.saywhatever_common_base.base.mvp.adapter.RvListener;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.SpeakTeachBean;

public class SpeakingTeachRightAdapter extends RvAdapter<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity.AlbumListEntity> {
    public SpeakingTeachRightAdapter(Context context, List<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity.AlbumListEntity> list, RvListener listener) {
        super(context, list, listener);
    }

    @Override
    protected int getLayoutId(int index) {
        // 0 selects the title layout, and any other value selects the detail layout.
        return index == 0 ? R.layout.item_speaking_teach_right_title : R.layout.item_speaking_teach_detail;
    }


    @Override
    public int getItemViewType(int position) {
        // The position must lie within list. Headers get type 0 and ordinary entries get type 1.
        return list.get(position).isTitle ? 0 : 1;
    }

    @Override
    protected RvHolder getHolder(View view, int index) {
        return new ClassifyHolder(view, index, listener);
    }


    public class ClassifyHolder extends RvHolder<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity.AlbumListEntity> {

        TextView nameView;
        ImageView avatarView;
        TextView titleView;

        public ClassifyHolder(View itemView, int type, RvListener mListener) {
            super(itemView, type, mListener);
            // Only the views present in this holder's layout are looked up, and the others stay
            // null. That is why bindHolder must take the same branch as the type used here.
            switch (type) {
                case 0:
                    titleView = (TextView) itemView.findViewById(R.id.tv_title);
                    break;
                case 1:
                    nameView = (TextView) itemView.findViewById(R.id.t_name);
                    avatarView = (ImageView) itemView.findViewById(R.id.img_avatar);
                    break;
            }
        }

        @Override
        public void bindHolder(SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity.AlbumListEntity albumListEntity, int i) {
            // The type is recomputed from the item at i rather than taken from the holder. The two
            // agree because the holder was created for the type of this same position.
            switch (SpeakingTeachRightAdapter.this.getItemViewType(i)) {
                case 0:
                    titleView.setText(albumListEntity.gradeName);
                    break;
                case 1:
                    nameView.setText(albumListEntity.name);
                    // The album picture is loaded into the avatar, and the default placeholder is
                    // shown if loading fails.
                    Glide.with(mContext)
                            .load(albumListEntity.albumPicUrl)
                            .error(R.drawable.img_main_placeholder_default)
                            .into(avatarView);
                    break;
            }
        }
    }
}
