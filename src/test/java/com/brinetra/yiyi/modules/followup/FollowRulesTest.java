/*
 * Checks follow-up rules beyond the main tab tests, reusing FollowTabTest's helpers. One test has
 * a cancel refused once a step has reached the project office. Another has the history asking for
 * its next page when scrolled to its end. The last has the video player downloading a file whose
 * local copy is missing, twice over. Each test edits the StubServer's tables before the screen
 * reads them.
 */
package com.brinetra.yiyi.modules.followup;

import static com.brinetra.yiyi.modules.followup.FollowTabTest.footer;
import static com.brinetra.yiyi.modules.followup.FollowTabTest.openFollowTab;
import static com.brinetra.yiyi.modules.followup.FollowTabTest.openHistory;
import static com.brinetra.yiyi.modules.followup.FollowTabTest.playsToTheEnd;
import static com.brinetra.yiyi.modules.followup.FollowTabTest.tapDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.alibaba.fastjson.JSONObject;
import com.brinetra.yiyi.AppTestCase;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.SmallVideoPlayer;
import com.brinetra.yiyi.utils.Contacts;
import com.brinetra.yiyi.utils.ufille.UFileOptions;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FollowRulesTest extends AppTestCase {

    @After
    public void closeMain() {
        // A new FollowTabTest is made only to reach closeMain, which tears down the static
        // main-screen controller that openFollowTab filled.
        new FollowTabTest().closeMain();
    }

    @Test
    public void cancelIsRefusedOnceTheProjectOfficeHasIt() throws Exception {
        MainActivity main = openFollowTab();
        // Meanwhile the project office reviewed it: the stand-in refuses with its reason.
        JSONObject step = new JSONObject();
        // The step is added after the tab has loaded, so the screen still shows the cancel button
        // while the server's copy has moved on.
        step.put("followNum", 3);
        step.put("followStatus", 1);
        server.find("follows", "followId", 3003).getJSONArray("followInfolist").add(step);
        click(main.findViewById(R.id.cancel));
        tapDialogButton("是");
        assertDialog("随访已进入项目办审核，不能取消");
        // Reloaded, the follow-up no longer offers cancelling, and the button says so.
        ((SwipeRefreshLayoutFinal) main.findViewById(R.id.refresh_layout)).autoRefresh();
        // performClick does not check visibility, so the tap below still reaches the hidden
        // button's handler.
        waitFor(() -> footer(main).getVisibility() == View.GONE);
        click(main.findViewById(R.id.cancel));
        assertDialog("当前状态不能取消随访");
        // The refused cancel left the follow-up current, with isCurrent 1, on the server.
        assertEquals(1, server.find("follows", "followId", 3003).getIntValue("isCurrent"));
    }

    @Test
    public void historyAsksForTheNextPageAtItsEnd() throws Exception {
        // Twelve copies of follow-up 3001, with ids 2000 to 2011, go to the front of the table.
        // With the three the history already shows, that makes 15 in all.
        for (int i = 0; i < 12; i++) {
            JSONObject old = (JSONObject) server.find("follows", "followId", 3001).clone();
            old.put("followId", 2000 + i);
            server.table("follows").add(0, old);
        }
        MainActivity main = openFollowTab();
        ListView history = openHistory(main);
        // The first page holds 10 rows. Selecting the last one, position 9, makes the list ask for
        // the next page, which brings the count to 15.
        assertEquals(10, history.getAdapter().getCount());
        history.setSelection(9);
        waitFor(() -> history.getAdapter().getCount() == 15);
    }

    @Test
    public void playerDownloadsWhenItsLocalCopyIsMissing() throws Exception {
        logIn(PHONE, PASSWORD);
        // getAuthUrl turns the stored path into the url the player fetches. The downloaded copy is
        // named by this url's hashCode, so both plays below look at the same file.
        String url = UFileOptions.getAuthUrl("files/video-3001.mp4");
        // The local path names a file that does not exist, which forces a download.
        Intent video = new Intent(RuntimeEnvironment.getApplication(), SmallVideoPlayer.class)
                .putExtra(Contacts.VIDEO_URL, url)
                .putExtra(Contacts.VIDEO_LOCAL_URL, Contacts.dbDir + "/missing.mp4");
        assertTrue(playsToTheEnd(video, Contacts.dbDir + "/video/" + url.hashCode() + ".mp4"));
        // The empty file made at the missing path is not played the next time: the video is fetched again.
        assertTrue(playsToTheEnd(video, Contacts.dbDir + "/video/" + url.hashCode() + ".mp4"));
    }
}
