/*
 * Wraps the Hyphenate chat client and JPush notification setup. While App.isDebug is true, every
 * chat call returns at once, giving null where a value is expected, so callers must handle null
 * messages and message lists. One shared msgListener is added by registerReceivedMessage and
 * removed by unregisterReceivedMessage. It stores incoming messages from the yiyi account in the
 * chat database and reposts them on EventBus. login's success callback loads groups and
 * conversations so that later lookups in getAllMessage can find them.
 */
package com.brinetra.yiyi.utils;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EMUtils {

    public static EMMessage sendTextMessage(String content, String to) {
        if (App.isDebug) return null;

        // 创建一条文本消息，content 为消息文字内容，to 为对方用户或者群聊的 id
        EMMessage message = EMMessage.createTxtSendMessage(content, to);

        // The message object is returned so the caller can keep or display it after handing it to
        // the chat manager.
        EMClient.getInstance().chatManager().sendMessage(message);
        return message;
    }

    /**
     * A single static instance, so removing it in unregisterReceivedMessage matches the same
     * object that was added.
     */
    public static EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            if (messages == null || messages.isEmpty() || messages.size()<=0) {
                return;
            }
            // Only the first message's sender is checked, so a whole batch is kept or dropped
            // depending on whether it starts with a message from yiyi.
            if (!messages.get(0).getFrom().equals("yiyi")) {
                return;
            }
            save2EMdb(messages);
            // The posted event is the received List itself, so EventBus subscribers must accept a
            // List.
            EventBus.getDefault().post(messages);

        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {

        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> list) {

        }
    };

    public static void registerReceivedMessage() {
        if (App.isDebug) return;

        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    public static void unregisterReceivedMessage() {
        if (App.isDebug) return;

        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    public static void save2EMdb(List<EMMessage> msgs) {
        if (App.isDebug) return;

        EMClient.getInstance().chatManager().importMessages(msgs);
    }

    public static List<EMMessage> getAllMessage(String userName) {
        if (App.isDebug) return null;

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userName);
        // Returns null both in debug mode and when no conversation with userName exists.
        if (null == conversation) return null;

        return conversation.getAllMessages();
    }

    public static void login(Context context, String telephone) {
        if (App.isDebug) return;

        if (telephone == null) {
            return;
        }
        EMClient.getInstance().login(telephone,"CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                //登陆成功后需要调用
                EMClient.getInstance().groupManager().loadAllGroups();
                // Groups and conversations are loaded only after a successful login. A failed
                // login is only logged and is not retried.
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("tag","登陆聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {}
            @Override
            public void onError(final int code, final String message) {
                Log.d("main", "登陆聊天服务器失败！");
            }
        });
    }
    public static void loginJpush(Context context, String telephone) {
        Log.d("tag","Jpush telephone = "+ telephone);
        // Unlike the chat methods, this runs even in debug mode, then installs the basic
        // notification style.
        JPushUtils.init(context, telephone);
        setStyleBasic(context);
    }

    public static void setStyleCustom(Context context) {
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(context.getApplicationContext(),
            R.layout.customer_notitfication_layout,
            R.id.icon,
            R.id.title,
            R.id.text);
        // 指定定制的 Notification Layout
        builder.layoutIconDrawable = R.drawable.jpush_notification_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_VIBRATE;  //设置为震动
        builder.developerArg0 = "developerArg2";
        // Each setStyle method replaces the default builder, so whichever runs last decides how
        // pushes look.
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    public static void setStyleBasic(Context context) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context.getApplicationContext());
        // 指定最顶层状态栏小图标
        builder.statusBarDrawable = R.drawable.jpush_notification_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    public static void logout() {
    }
}
