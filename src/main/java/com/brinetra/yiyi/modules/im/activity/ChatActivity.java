/*
 * Shows a chat for the fixed conversation id "yiyi" and sends and receives text through EventBus.
 * initViews registers the activity and loads the stored messages; onDestroy unregisters it.
 * Sending posts whatever EMUtils.sendTextMessage returns. Incoming single messages or lists are
 * appended to the adapter's own `messages` list, and the view then scrolls to the newest row.
 */
package com.brinetra.yiyi.modules.im.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.xlistview.NewXlistView;
import com.brinetra.yiyi.modules.im.adapter.ChatAdapter;
import com.brinetra.yiyi.utils.EMUtils;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatActivity extends BaseActivity {

    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on that thread.
     */
    Handler handler = new Handler();
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.edit)
    EditText mEditText;
    @BindView(R.id.chatlist)
    NewXlistView list;

    ChatAdapter adapter;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public int getContentViewId() {
        return R.layout.chat_layout;
    }

    public void initViews(){
        EventBus.getDefault().register(this);
        adapter = new ChatAdapter(EMUtils.getAllMessage("yiyi"), this);
        list.setAdapter(adapter);
    }

    @OnClick(R.id.send_btn)
    public void onClickSendBtn(View v){
        String message = mEditText.getText().toString();
        // Empty input is ignored, and the field is cleared only after a send.
        if (TextUtils.isEmpty(message)){
            return;
        }
        EventBus.getDefault().post(EMUtils.sendTextMessage(message, "yiyi"));
        mEditText.setText("");
    }

    @Subscribe
    public void onReceivedEvent(EMMessage message){
        // This handler refreshes the view directly, unlike the list handler, which posts the
        // refresh through `handler`.
        if (adapter.messages == null){
            adapter.messages = new ArrayList<>();
        }
        adapter.messages.add(message);
        updateMessage();
    }

    @Subscribe
    public void onReceivedEvent(List<EMMessage> messages){
        // When no list exists yet, the received list object itself becomes the adapter's list
        // instead of a copy.
        if (adapter.messages == null){
            adapter.messages = messages;
        }else {
            adapter.messages.addAll(messages);
        }
        handler.post(updateMessage);
    }

    Runnable updateMessage = new Runnable() {
        @Override
        public void run() {
            updateMessage();
        }
    };

    public void updateMessage(){
        adapter.notifyDataSetChanged();
        // Selecting position count − 1 scrolls to the last message; with 3 messages that is
        // position 2.
        list.setSelection(adapter.getCount() - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
