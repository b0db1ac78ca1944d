/*
 * Shows the list of users that the user from the "userId" extra follows, and lets the viewer
 * follow or unfollow each entry. The setup and loading match the fan page, except that the list
 * kind sent is 1. After a successful follow or unfollow, the tapped entry's relation type is
 * changed in place and the list is passed to the adapter again, with no reload. relationType holds
 * the type of the last tapped item, and updateRelation copies it when the request starts.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.saywhatever_common_base.base.utils.Util;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.adapter.FollowAdapter;
import say.whatever.sunflower.base.BaseActivityWithTitle;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.FollowersResponseBean;
import say.whatever.sunflower.retrofitservice.GetDubbingService;
import say.whatever.sunflower.utils.SpUtil;

/**
 * 关注列表页
 */

public class FollowerActivity extends BaseActivityWithTitle {

    /**
     * Assigned by FollowerActivity_ViewBinding during ButterKnife.bind, hence package-private.
     */
    @BindView(R.id.activity_follow)
    RecyclerView mRcy;
    private FollowAdapter adapter;
    /**
     * The list from the last successful load. Both click handlers and the update callback use
     * indexes into it, so the position stays valid only while the list is not replaced.
     */
    private List<FollowersResponseBean.Data.RelationInfoList> followerList;
    /**
     * The relation type of the item tapped most recently. updateRelation copies it for the
     * success toast and the in-place update.
     */
    private int relationType;
    /**
     * The id of the user whose follow list is shown, or -1 when the extra is missing.
     */
    private int userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        ButterKnife.bind(this);
        adjustStatusBarMargin();
    }


    private void adjustStatusBarMargin() {
        userId = getIntent().getIntExtra("userId",-1);
        mRcy.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FollowAdapter(this);
        adapter.setOnItemClickListener(new FollowAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int postion) {
                relationType = followerList.get(postion).getRelationType();
                // Relation type 1 or 3 sends type 4 (unfollow); any other value sends type 1. The
                // tapped position goes along so the success callback can patch that entry.
                updateRelation(followerList.get(postion).getUserId(), (relationType == 1 || relationType == 3) ? 4 : 1, postion);
            }

            @Override
            public void onClick(int postion) {
                UserInfoActivity.start(FollowerActivity.this,followerList.get(postion).getUserId());
            }
        });
        mRcy.setAdapter(adapter);
        loadFollowerList();
    }


    @Override
    public String setTitle() {
        return "我的关注";
    }

    @Override
    public int setRightImageResouce() {
        return 0;
    }

    private void loadFollowerList() {//获取我的关注列表
        Call<FollowersResponseBean> call =
                RetrofitManager.getService(GetDubbingService.class)
                        .getUserRelationList(userId, SpUtil.getInt("acctId", -1), 1);
        CallbackManager.BaseCallback<FollowersResponseBean> callback =
                new CallbackManager.BaseCallback<FollowersResponseBean>(getApplicationContext(), this) {
                    @Override
                    public void onSuccessAndHandleView() {
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        Toast.makeText(FollowerActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public int onSuccessAndHandleData(Response<FollowersResponseBean> response) {
                        followerList = response.body().getData().getRelationInfoList();
                        adapter.addData(followerList);
                        return 0;
                    }
                };
        call.clone().enqueue(callback);
    }

    private void updateRelation(int targetUserId, int type,final int postion) {//关注/取关
        // Copied now into a final local, so the callback uses the type from this tap even if
        // another tap changes relationType before the response arrives.
        final int tappedType = relationType;
        String request = Util.parseJsonToString2("userId", String.valueOf(targetUserId), "relationType", String.valueOf(type));
        Call<BaseResponseBean> call =
                RetrofitManager.getService(GetDubbingService.class)
                        .setUserRelationList(SpUtil.getInt("acctId", -1), request);
        CallbackManager.BaseCallback<BaseResponseBean> callback =
                new CallbackManager.BaseCallback<BaseResponseBean>(getApplicationContext(), this) {
                    @Override
                    public void onSuccessAndHandleView() {
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        Toast.makeText(FollowerActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                        Toast.makeText(FollowerActivity.this,
                                (tappedType == 1 || tappedType == 3) ? "取消关注成功" : "关注成功",
                                Toast.LENGTH_SHORT).show();
                        // Subtracts 4 from type 1 or 3 and adds 4 to any other value: 1 becomes
                        // -3, 3 becomes -1, -3 becomes 1, -1 becomes 3, and 2 becomes 6.
                        followerList.get(postion).setRelationType(tappedType == 1|| tappedType == 3 ? (tappedType-4) : (tappedType+4));
                        // Passes the patched list to the adapter so the changed row is drawn with
                        // its new type.
                        adapter.addData(followerList);
                        return 0;
                    }
                };
        call.clone().enqueue(callback);
    }

    /**
     * Puts the userId into the extra that adjustStatusBarMargin reads.
     */
    public static void start(Context context,int userId) {
        Intent intent = new Intent(context,FollowerActivity.class);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }

}
