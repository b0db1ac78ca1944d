package say.whatever.sunflower.huanxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.EMLog;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.sunflower.bean.BadgeViewEvent;
import say.whatever.sunflower.bean.RobotUser;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;
import say.whatever.sunflower.retrofitservice.GetDubbingService;
import say.whatever.sunflower.utils.SpUtil;

public class HxEaseuiHelper {

	private static HxEaseuiHelper instance = null;

	
	private EaseUI easeUI;
	protected EMMessageListener messageListener = null;
	private Map<String, EaseUser> contactList;
	private Map<String, RobotUser> robotList;
	private String currentUsername;
	private InviteMessgeDao inviteMessgeDao;
	private UserDao userDao;
	private Context appContext;
	private String tag="HxEaseuiHelper";

	public synchronized static HxEaseuiHelper getInstance() {
		if (instance == null) {
			instance = new HxEaseuiHelper();
		}
		return instance;
	}

	public void init(Context context) {
		EMOptions options = createEMOptions();
		if (EaseUI.getInstance().init(context, options)) {
			appContext = context;
			easeUI = EaseUI.getInstance();
			easeUI.init(appContext, options);
			EMClient.getInstance().setDebugMode(true);
			setEaseUIProviders();
			initAvatarOptions();
			setGlobalListeners();
			initDaos();
		}
	}

	private void initAvatarOptions() {
		EaseAvatarOptions avatarOptions = new EaseAvatarOptions();
		avatarOptions.setAvatarShape(1);
		easeUI.setAvatarOptions(avatarOptions);
	}

	private EMOptions createEMOptions() {

		EMOptions options = new EMOptions();
		options.setAcceptInvitationAlways(false);
		options.setRequireAck(true);
		options.setRequireDeliveryAck(false);

		return options;
	}

	protected void setEaseUIProviders() {
		easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
			@Override
			public EaseUser getUser(String username) {
				return lookupUser(username);
			}
		});

	}

	private EaseUser lookupUser(String username) {
		Log.i(tag,"getUserInfo_username="+username);

		EaseUser user;
		if(username.equals(EMClient.getInstance().getCurrentUser())){
			user = new EaseUser(username);
			user.setAvatar(SpUtil.getString("strHeadImgUrl", ""));
			user.setNick(SpUtil.getString("strNickname", ""));
		} else{
			if(contactList != null && contactList.containsKey(username)){
				user = contactList.get(username);
			}else {
				contactList = getContactList();
				user = contactList.get(username);
			}
			if(user==null){
				Log.i(tag,"初始化联系人");
				user = new EaseUser(username);
				EaseCommonUtils.setUserInitialLetter(user);
			}else if(TextUtils.isEmpty(user.getAvatar())){
				user.setNick(user.getUsername());
			}
		}
		return user;
	}
	
	private void initDaos() {
		inviteMessgeDao = new InviteMessgeDao(appContext);
		userDao = new UserDao(appContext);
	}

	public Map<String,RobotUser> getRobotList(){
		if(isLoggedIn() && robotList == null){
			robotList = userDao.getRobotUser();
		}
		return robotList;
	}
	
	
	public String getCurrentUsernName(){
		if(currentUsername == null){
			currentUsername = SpUtil.getString("hx_current_user_id","");
		}
		return currentUsername;
	}

    public Map<String, EaseUser> getContactList() {
        if (isLoggedIn() && contactList == null) {
			contactList = userDao.getContactList();
			Log.i(tag,"数据库:userDao.getContactList()="+userDao.getContactList().size());
        }
        if(contactList == null){
            return new Hashtable<String, EaseUser>();
        }
        return contactList;
    }
	
	public boolean isLoggedIn() {
		return EMClient.getInstance().isLoggedInBefore();
	}
	
	
	protected void setGlobalListeners() {

		registerMessageListener();

	}

	protected void registerMessageListener() {
		messageListener = new EMMessageListener() {
			private BroadcastReceiver receiver = null;

			@Override
			public void onMessageReceived(List<EMMessage> messages) {
				for (EMMessage message : messages) {
					LogUtils.i("zjz", "onMessageReceived id : " + message.getMsgId()+",message.getFrom()="+message.getFrom());
					String name = message.getStringAttribute("username","");
					String id = message.getStringAttribute("userid","");
					String headImgUrl = message.getStringAttribute("headImageUrl","");
					String fromMsg = message.getFrom();
					LogUtils.i("zjz","helper接收到的用户名："+name+"helper接收到的id："+id+"helper头像："+headImgUrl);
					if(!TextUtils.isEmpty(id)){
						LogUtils.i("zjz","Android设备传过来,直接存入内存");
						saveContactInfo(name, headImgUrl, fromMsg);
					}else {
						fetchUserInfo(fromMsg);
					}
					if (!easeUI.hasForegroundActivies()) {
						getNotifier().onNewMsg(message);
					}
					try {
						LogUtils.i("zjz","unRead="+EMClient.getInstance().chatManager().getUnreadMessageCount());
						if (EMClient.getInstance().chatManager().getUnreadMessageCount() != 0){
							EventBus.getDefault().post(new BadgeViewEvent(1));
						}
					}catch (Exception e){
						LogUtils.i("zjz","获取未读消息失败");
					}
				}
			}

			@Override
			public void onCmdMessageReceived(List<EMMessage> messages) {
				for (EMMessage message : messages) {
					EMLog.d(tag, "receive command message");
				}
			}

			@Override
			public void onMessageRead(List<EMMessage> messages) {
			}

			@Override
			public void onMessageDelivered(List<EMMessage> message) {
			}

			@Override
			public void onMessageRecalled(List<EMMessage> messages) {
			}

			@Override
			public void onMessageChanged(EMMessage message, Object change) {
			}
		};

		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}


	private void saveContactInfo(String nickname, String avatar, String fromMsg) {
		EaseUser user = new EaseUser(fromMsg);
		user.setAvatar(avatar);
		user.setNick(nickname);
		getContactList();
		contactList.put(fromMsg, user);
		UserDao userDao = new UserDao(appContext);
		userDao.saveContact(user);
	}

    public EaseNotifier getNotifier() {
		return easeUI.getNotifier();
	}

	private void fetchUserInfo(String userId){
		GetDubbingService mAccountService = RetrofitManager.getService(GetDubbingService.class);
		Call<GetUserInfoListResponseBean> userInfoList = mAccountService.getUserInfoList(userId);
		CallbackManager.BaseCallback<GetUserInfoListResponseBean> baseCallback = new CallbackManager.BaseCallback<GetUserInfoListResponseBean>(appContext, this) {
			@Override
			public int onSuccessAndHandleData(Response<GetUserInfoListResponseBean> response) {
				GetUserInfoListResponseBean.Data.UserInfoList info =response.body().getData().getUserInfoList().get(0);
				LogUtils.i(tag,"info.getAcctId="+info.getAcctId());
				LogUtils.i(tag,"info.getStrNickname="+info.getStrNickname());
				LogUtils.i(tag,"info.getStrHeadImgUrl="+info.getStrHeadImgUrl());
				saveContactInfo(info.getStrNickname(),info.getStrHeadImgUrl(), String.valueOf(info.getAcctId()));
				return 0;
			}

			@Override
			public void onSuccessAndHandleView() {

			}

			@Override
			public void onFailed(int code, String error) {

			}
		};
		Call<GetUserInfoListResponseBean> clone = userInfoList.clone();
		clone.enqueue(baseCallback);
	}
}
