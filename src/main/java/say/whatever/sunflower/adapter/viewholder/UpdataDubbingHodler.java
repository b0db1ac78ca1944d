/*
 * Binds one uploaded dubbing entry: it logs the entity, sets the title and update time, and loads
 * a 332 by 208 cover with Picasso or falls back to a fixed image. A missing title or a time of -1
 * leaves that text unchanged and shows a short toast instead, so the toast appears on each bind of
 * such a row.
 */
package say.whatever.sunflower.adapter.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.common.CommonApplication;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import say.whatever.R;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean2;
import say.whatever.sunflower.utils.TimeUtils;

public class UpdataDubbingHodler extends BaseViewHolder<GetResourceDetailResponseBean2.DataEntity.ResInfoListEntity>{


    public TextView mTitle;
    public TextView mMainPerson;
    public TextView mTime;
    public ImageView mIvTitle;

    public UpdataDubbingHodler(ViewGroup parent) {
        super(parent, R.layout.item_update_dubbing);

        mTitle = (TextView) $(R.id.item_update_dubbing_title);
        mMainPerson = (TextView) $(R.id.item_update_dubbing_main_person);
        mTime = (TextView) $(R.id.item_update_dubbing_time);
        mIvTitle = (ImageView) $(R.id.item_update_dubbing_iv_title);
    }

    @Override
    public void setData(GetResourceDetailResponseBean2.DataEntity.ResInfoListEntity resInfoListEntity) {

        LogUtils.i("AlreadyUpDateFragment2", resInfoListEntity.toString());

        if (!TextUtils.isEmpty(resInfoListEntity.strName)) {
            mTitle.setText(resInfoListEntity.strName);
        } else {
            ToastUtils.showShort("mTitle数据为空");
        }


        // A value of -1 marks a missing update time. Any other value, including 0, is formatted.
        if (resInfoListEntity.updateDatetime != -1) {
            mTime.setText(TimeUtils.getTimeString(resInfoListEntity.updateDatetime));
        } else {
            ToastUtils.showShort("mTime数据为空");
        }
        // Cancelling first stops a request started by an earlier bind of this recycled view from
        // finishing later and replacing the fallback image.
        if (TextUtils.isEmpty(resInfoListEntity.strImage332208)) {
            Picasso.with(CommonApplication.mContext).cancelRequest(mIvTitle);
            mIvTitle.setImageResource(R.mipmap.share_bg);
        } else {
            // The resize to 332 by 208 is needed because Picasso's centerCrop only works once a
            // target size is given.
            Picasso.with(CommonApplication.mContext).load(resInfoListEntity.strImage332208).resize(332, 208).centerCrop().into(mIvTitle);
        }


    }
}
