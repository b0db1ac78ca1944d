package say.whatever.sunflower.huanxin;

import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * The chat of MyChatActivity: EaseUI's chat screen for the conversation in its arguments
 * ("chatType", "userId").
 */
public class MyChatFragment extends EaseChatFragment {
}
