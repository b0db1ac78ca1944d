/*
 * Shows the fan list of the user whose id arrives in the "userId" extra, and lets the viewer
 * follow or unfollow each fan. onCreate inflates the layout and binds the views, then
 * adjustStatusBarMargin wires the RecyclerView and adapter and starts the first load. The load
 * callback stores the server's list in relationList, and both click handlers look up items in it
 * by adapter position. A successful follow or unfollow shows a toast and reloads the whole list
 * from the server.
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
 * 粉丝列表页
 */

public class FansActivity extends BaseActivityWithTitle {


    /**
     * Assigned by FansActivity_ViewBinding during ButterKnife.bind, so it is package-private
     * rather than private.
     */
    @BindView(R.id.activity_follow)
    RecyclerView mRcy;
    /**
     * The id of the user whose fans are listed, or -1 when the extra is absent; it is sent
     * unchanged with every list request.
     */
    private int userId;
    private FollowAdapter adapter;
    /**
     * The list from the most recent successful load; click positions are indexes into it, so it
     * must match what the adapter shows.
     */
    private List<FollowersResponseBean.Data.RelationInfoList> relationList;
    /**
     * The relation type of the item tapped most recently. The click handler derives the sent
     * type from it.
     */
    private int relationType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the bound views exist, and bind must
        // run before adjustStatusBarMargin because that method uses mRcy.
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
                // Relation type 1 or 3 sends type 4, and any other value sends type 1. For
                // example, a fan stored with type 2 sends 1, and the success toast then says
                // "关注成功".
                relationType = relationList.get(postion).getRelationType();
                updateRelation(relationList.get(postion).getUserId(), relationType == 1 || relationType == 3 ? 4 : 1);
            }

            @Override
            public void onClick(int postion) {
                // Opens the profile of the fan at the tapped position.
                UserInfoActivity.start(FansActivity.this,relationList.get(postion).getUserId());
            }
        });
        mRcy.setAdapter(adapter);
        loadFanList();
    }


    @Override
    public String setTitle() {
        return "我的粉丝";
    }

    @Override
    public int setRightImageResouce() {
        return 0;
    }

    private void loadFanList() {//获取我的粉丝列表
        // The third argument selects the list kind: 2 here, and 1 on the follow page. The second
        // is the stored "acctId", or -1 if none is saved.
        Call<FollowersResponseBean> call =
                RetrofitManager.getService(GetDubbingService.class)
                        .getUserRelationList(userId, SpUtil.getInt("acctId", -1), 2);
        CallbackManager.BaseCallback<FollowersResponseBean> callback =
                new CallbackManager.BaseCallback<FollowersResponseBean>(getApplicationContext(), this) {
                    @Override
                    public void onSuccessAndHandleView() {
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        Toast.makeText(FansActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public int onSuccessAndHandleData(Response<FollowersResponseBean> response) {
                        // The field is replaced before it reaches the adapter, so later clicks
                        // index the same list the adapter received.
                        relationList = response.body().getData().getRelationInfoList();
                        adapter.addData(relationList);
                        return 0;
                    }
                };
        // A Retrofit Call can run only once, and clone() gives a fresh copy with the same request.
        call.clone().enqueue(callback);
    }

    private void updateRelation(int targetUserId,final int type) {//关注/取关
        // The body carries the target id and the new relation type as strings; target 42 with type
        // 4 gives userId "42" and relationType "4".
        String request = Util.parseJsonToString2("userId", String.valueOf(targetUserId), "relationType",String.valueOf(type));
        Call<BaseResponseBean> call =
                RetrofitManager.getService(GetDubbingService.class)
                        .setUserRelationList(SpUtil.getInt("acctId", -1),request);
        CallbackManager.BaseCallback<BaseResponseBean> callback =
                new CallbackManager.BaseCallback<BaseResponseBean>(getApplicationContext(), this) {
                    @Override
                    public void onSuccessAndHandleView() {
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        Toast.makeText(FansActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                        // The message follows the type sent with this request, so a later tap
                        // does not change it.
                        Toast.makeText(FansActivity.this,
                                type == 4 ? "取消关注成功" : "关注成功",
                                Toast.LENGTH_SHORT).show();
                        // The list is reloaded rather than patched, so every row shows the
                        // relation types the server now holds.
                        loadFanList();
                        return 0;
                    }
                };
        call.clone().enqueue(callback);
    }

    /**
     * Puts the userId into the extra that adjustStatusBarMargin reads.
     */
    public static void start(Context context,int userId) {
        Intent intent = new Intent(context,FansActivity.class);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }
}
