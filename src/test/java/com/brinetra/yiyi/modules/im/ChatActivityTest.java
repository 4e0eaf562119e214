package com.brinetra.yiyi.modules.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brinetra.yiyi.AppTestCase;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.modules.im.activity.ChatActivity;
import com.hyphenate.chat.EMClient;

import org.junit.Test;

public class ChatActivityTest extends AppTestCase {

    private static String lastRow(ListView list) {
        int rows = list.getAdapter().getCount() - list.getFooterViewsCount();
        return ((TextView) list.getAdapter().getView(rows - 1, null, list).findViewById(R.id.chat_text)).getText().toString();
    }

    @Test
    public void sendsTypedTextsAndShowsTheCareTeamsReplies() throws Exception {
        launch(MainActivity.class, logIn(PHONE, PASSWORD));
        ChatActivity chat = launch(ChatActivity.class, new Intent());
        ListView list = (ListView) chat.findViewById(R.id.chatlist);
        int rows = list.getAdapter().getCount();

        click(chat.findViewById(R.id.send_btn));
        assertEquals(rows, list.getAdapter().getCount());

        type(chat, R.id.edit, "今天可以领药吗");
        click(chat.findViewById(R.id.send_btn));
        assertEquals(rows + 1, list.getAdapter().getCount());
        assertEquals("今天可以领药吗", lastRow(list));
        assertEquals("", ((TextView) chat.findViewById(R.id.edit)).getText().toString());

        EMClient.getInstance().chatManager().receive("yiyi", "可以，请带好身份证");
        waitFor(() -> list.getAdapter().getCount() == rows + 2);
        assertEquals("可以，请带好身份证", lastRow(list));
    }
}
