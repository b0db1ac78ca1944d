/*
 * Receives Xiaomi push callbacks and keeps the topic or alias of the latest message in instance
 * fields. The three message callbacks, for pass-through, clicked and arrived notifications, all
 * apply the same rule. A non-empty topic is stored first, and the alias is stored only when the
 * topic is empty. When neither is set, both fields keep their earlier values. Command and
 * registration results are received but ignored.
 */
package say.whatever.sunflower.jpushservice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MIUIMessageReceiver extends PushMessageReceiver {
    /**
     * Holds the last non-empty topic; the alias is not cleared when a topic arrives, and the
     * reverse also holds.
     */
    private String topic;
    private String alias;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Logs the whole message before extracting the topic or alias.
        Log.i("zzz", "onReceivePassThroughMessage: " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {}

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {}

}
