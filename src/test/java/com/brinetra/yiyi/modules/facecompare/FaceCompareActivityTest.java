/*
 * Drives the face-compare screen from start to finish. Comparing before any input shows a prompt.
 * The liveness and ID-card SDK screens are each opened, seen to refuse for lack of a licence, and
 * then bypassed by handing their success result straight back. The text view then shows the
 * liveness JSON, the name and number read by OCR, and the comparison as FaceModel.toString prints
 * it.
 */
package com.brinetra.yiyi.modules.facecompare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brinetra.yiyi.AppTestCase;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.modules.myinfor.DoctorReviewIdcardTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FaceCompareActivityTest extends AppTestCase {

    /**
     * Taps the button, checks the SDK screen it opens refuses for want of a licence, and hands back
     * behind that refusal what the screen returns on success.
     */
    private static void behindTheLicence(FaceCompareActivity activity, int button, Intent result) {
        click(activity.findViewById(button));
        // The tap is expected to start an SDK activity. Its intent is consumed here and reused
        // below to return the result.
        Intent started = shadowOf(activity).getNextStartedActivity();
        Activity sdk = launch(sdkScreen(started), started);
        assertEquals("联网授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(sdk.isFinishing());
        // receiveResult delivers the intent to the activity's onActivityResult, as if the SDK
        // screen had returned it, matched to the started intent's request code.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
    }

    private static Class<? extends Activity> sdkScreen(Intent started) {
        try {
            return Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A started class that cannot be loaded fails the test, instead of surfacing as a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsWhatTheScreensReturnAndComparesTheTwoFaces() throws Exception {
        FaceCompareActivity activity = launch(FaceCompareActivity.class, new Intent());
        TextView text = activity.findViewById(R.id.text);
        click(activity.findViewById(R.id.compare));
        assertDialog("请先完成活体检测和身份证扫描");
        File face = new File(activity.getFilesDir(), "face.jpg");
        Files.write(face.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        File card = new File(activity.getFilesDir(), "card.png");
        // DoctorReviewIdcardTest.card draws a card image carrying the name and number that the OCR
        // result is expected to read back.
        Files.write(card.toPath(), DoctorReviewIdcardTest.card("张三", "110101197003020015"));

        // The liveness result carries the face photo's path in an imgs array; the screen shows
        // this JSON exactly as given.
        String json = "{\"imgs\":[\"" + face.getPath() + "\"]}";
        behindTheLicence(activity, R.id.liveness, new Intent().putExtra("imageResult", json));
        assertEquals("活体检测返回结果：" + json, text.getText().toString());

        // Here imageResult holds a File rather than JSON, with the card file under
        // IMAGE_IDCARD_KEY.
        behindTheLicence(activity, R.id.idcard, new Intent().putExtra("imageResult", face).putExtra("IMAGE_IDCARD_KEY", card));
        // The OCR answer arrives asynchronously, so the test waits for its prefix before checking
        // the whole text.
        waitFor(() -> text.getText().toString().startsWith("身份证OCR结果："));
        assertEquals("身份证OCR结果：张三 110101197003020015", text.getText().toString());

        click(activity.findViewById(R.id.compare));
        waitFor(() -> text.getText().toString().startsWith("相似度："));
        // The expected text is the prefix followed by FaceModel.toString with every score at
        // 100.0.
        assertEquals("相似度：100.0（眼睛100.0，眉毛100.0，鼻子100.0，嘴巴100.0）", text.getText().toString());
    }
}
