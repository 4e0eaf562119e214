/*
 * Exercises the chat screen. It checks sending typed text, showing replies pushed through
 * EMClient's chat manager, and the NewXlistView footer and header behaviour in a long
 * conversation. Each test logs in through the main screen first and then opens ChatActivity with
 * an empty intent. Adapter counts include footer views, which is why lastRow subtracts them.
 */
package com.brinetra.yiyi.modules.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinetra.yiyi.AppTestCase;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.xlistview.NewXlistView;
import com.brinetra.yiyi.custom.xlistview.XListViewFooter;
import com.brinetra.yiyi.modules.im.activity.ChatActivity;
import com.hyphenate.chat.EMClient;

import org.junit.Test;

public class ChatActivityTest extends AppTestCase {

    private static String lastRow(ListView list) {
        // Footer views sit at the end of the adapter, so the last message row is at rows minus
        // one. For example, 5 messages plus 1 footer gives a count of 6, rows 5 and index 4.
        int rows = list.getAdapter().getCount() - list.getFooterViewsCount();
        return ((TextView) list.getAdapter().getView(rows - 1, null, list).findViewById(R.id.chat_text)).getText().toString();
    }

    @Test
    public void sendsTypedTextsAndShowsTheCareTeamsReplies() throws Exception {
        launch(MainActivity.class, logIn(PHONE, PASSWORD));
        ChatActivity chat = launch(ChatActivity.class, new Intent());
        ListView list = (ListView) chat.findViewById(R.id.chatlist);
        int rows = list.getAdapter().getCount();

        // With an empty input box, send adds no row.
        click(chat.findViewById(R.id.send_btn));
        assertEquals(rows, list.getAdapter().getCount());

        type(chat, R.id.edit, "今天可以领药吗");
        click(chat.findViewById(R.id.send_btn));
        assertEquals(rows + 1, list.getAdapter().getCount());
        assertEquals("今天可以领药吗", lastRow(list));
        // A successful send clears the input box.
        assertEquals("", ((TextView) chat.findViewById(R.id.edit)).getText().toString());

        // Injects a reply from "yiyi". The list updates asynchronously, so the count is awaited
        // rather than read at once.
        EMClient.getInstance().chatManager().receive("yiyi", "可以，请带好身份证");
        waitFor(() -> list.getAdapter().getCount() == rows + 2);
        assertEquals("可以，请带好身份证", lastRow(list));
    }

    private static void touch(ListView list, int action, float y) {
        // Down time and event time are the same, x is fixed at 100, and meta state is 0, so only
        // the action and y vary between calls.
        list.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    @Test
    public void longChatKeepsItsFooterAtRestAwayFromTheEndAndLoadsMoreOnce() throws Exception {
        launch(MainActivity.class, logIn(PHONE, PASSWORD));
        // The 40 messages are received before the screen opens, so the list starts long enough to
        // scroll away from its end.
        for (int i = 0; i < 40; i++) {
            EMClient.getInstance().chatManager().receive("yiyi", "消息" + i);
        }
        ChatActivity chat = launch(ChatActivity.class, new Intent());
        NewXlistView list = (NewXlistView) chat.findViewById(R.id.chatlist);
        // Scrolling to the top keeps the footer off screen, the case this test covers.
        list.setSelection(0);
        idle();
        // The footer is the last adapter item, so it is read from the end of the adapter.
        XListViewFooter footer = (XListViewFooter) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // A one-element array lets the anonymous listener count calls while the reference stays
        // effectively final.
        int[] loads = {0};
        list.setXListViewListener(new NewXlistView.IXListViewListener() {
            public void onRefresh() {}
            public void onLoadMore() { loads[0]++; }
            public void doSomethingOnclick() {}
            public void doSomethingOnTopItemScroll() {}
            public void doSomethingOnLastItemScroll() {}
        });
        list.setPullLoadEnable(true);
        list.setRefreshTime("刚刚");

        touch(list, MotionEvent.ACTION_DOWN, 400);
        touch(list, MotionEvent.ACTION_MOVE, 300);
        touch(list, MotionEvent.ACTION_MOVE, 200);
        // A 200-pixel upward drag while away from the end must leave the footer's bottom margin at
        // 0.
        assertEquals(0, footer.getBottomMargin());
        touch(list, MotionEvent.ACTION_UP, 200);
        click(footer);
        click(footer);
        // Two footer clicks after the gesture still give exactly one onLoadMore.
        assertEquals(1, loads[0]);

        // A head pulled to 200 springs back in the full time over the default height of 0, in
        // half of it over a height of 100.
        ImageView head = new ImageView(chat);
        // -1 is MATCH_PARENT. The head is 100 high, and its 200 top margin is the pulled distance.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, 100);
        params.topMargin = 200;
        head.setLayoutParams(params);
        // headView and height are set directly as fields of the list.
        list.headView = head;
        list.setSelection(0);
        idle();
        touch(list, MotionEvent.ACTION_UP, 200);
        assertEquals(300, head.getAnimation().getDuration());
        list.height = 100;
        // Only height changes between the two releases, so the drop from 300 to 150 comes from
        // height alone.
        touch(list, MotionEvent.ACTION_UP, 200);
        assertEquals(150, head.getAnimation().getDuration());
    }
}
