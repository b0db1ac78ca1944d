/*
 * Shows one invited friend in a list: their avatar, a sentence naming them, and the reward earned,
 * where the money field is in hundredths of a yuan.
 */
package say.whatever.sunflower.adapter.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import say.whatever.R;
import say.whatever.sunflower.responsebean.InviteUserBean;

public class MyInviteUserViewHolder extends BaseViewHolder<InviteUserBean.DataEntity.InviteListEntity> {

    public ImageView img_user_head;
    public TextView     t_title;
    public TextView t_get_money;

    public MyInviteUserViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_my_invite_user);

        img_user_head = $(R.id.img_user_head);
        t_title = $(R.id.t_title);
        t_get_money = $(R.id.t_get_money);
    }

    @Override
    public void setData(InviteUserBean.DataEntity.InviteListEntity data) {

        // A missing avatar URL loads the bundled icon instead of calling Picasso with an empty
        // path.
        if (!TextUtils.isEmpty(data.strHeadImgUrl)) {
            Picasso.with(getContext()).load(data.strHeadImgUrl).into(img_user_head);
        } else {
            Picasso.with(getContext()).load(R.mipmap.icon_ai_design).into(img_user_head);
        }

        // Without a nickname the title is left as it was.
        if (!TextUtils.isEmpty(data.strNickname)) {
            t_title.setText("邀请好友-" + data.strNickname + "下载注册随便说");
        }

        // Dividing by 100.0 gives a decimal, e.g. 150 shows as "+1.5元".
        t_get_money.setText("+" + data.money / 100.0 +"元");
    }
}
