/*
 * Drives the 我的 screens for finding a doctor, viewing the medical review and keeping the follow-up
 * ID card, and checks them against the rows held in the `server` tables. The helpers are shared
 * with other test classes. `shown` and `pick` work ListViews by their displayed text, `card` draws
 * text into a PNG that the scan handling reads back, and `scanned` feeds that image to a screen's
 * result handler. `passCodeDialog` and `swipe` get through the SMS code dialog and the
 * swipe-to-delete layout. State passes between steps only through `server` tables and preferences,
 * so a scan result must follow the code dialog, and a delete must follow a swipe that has opened
 * the row.
 */
package com.brinetra.yiyi.modules.myinfor;

import static com.brinetra.yiyi.modules.myinfor.UserFragmentTest.clickInLatestDialog;
import static com.brinetra.yiyi.modules.myinfor.UserFragmentTest.open;
import static com.brinetra.yiyi.modules.myinfor.UserFragmentTest.openMeTab;
import static com.brinetra.yiyi.modules.myinfor.UserFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinetra.yiyi.AppTestCase;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.ViewPagerActivity;
import com.brinetra.yiyi.custom.selectlist.IText;
import com.brinetra.yiyi.modules.myinfor.bean.LookDoctorBean;
import com.brinetra.yiyi.modules.replaceTakeMedicine.activity.ConfirmIdcardInfoActivity;
import com.brinetra.yiyi.modules.replaceTakeMedicine.activity.GetAuthCodeDialogActivity;
import com.github.lazylibrary.util.PreferencesUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The "我的" rows that find a doctor, show the medical review and keep the follow-up ID card.
 */
public class DoctorReviewIdcardTest extends AppTestCase {
    /**
     * ID number printed on the scanned card, then expected on the confirmation screen and again
     * after the follow screen reloads from the server.
     */
    static final String IDCARD = "110101197003020014";

    /**
     * Collects the label of every adapter item in order; a missing adapter gives an empty list,
     * because the loop condition checks it on every pass.
     */
    static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items that are not `IText` are cast to the doctor bean, so a list holding any other
            // type fails here with a ClassCastException.
            names.add(item instanceof IText ? ((IText) item).getText() : ((LookDoctorBean.ListEntity) item).getDoctorName());
        }
        return names;
    }

    static void pick(ListView list, String text) throws InterruptedException {
        // Lists fill asynchronously, so this waits until the text appears before choosing the row;
        // with duplicate labels, `indexOf` takes the first one.
        waitFor(() -> shown(list).contains(text));
        // Passes a null view and the item's position, which is enough for an item-click listener
        // that reads only the position.
        list.performItemClick(null, shown(list).indexOf(text), 0);
        // Lets the work started by the listener, such as loading the next column, run before the
        // caller looks at the screen.
        idle();
    }

    /**
     * Opens the area picker from the doctor list and waits for the first city's hospitals.
     */
    static SearchActivity openPicker(LookDoctorActivity look) throws InterruptedException {
        click(look.findViewById(R.id.right_view));
        Intent intent = waitForStarted(look);
        // Fails at once if the button started some other screen instead of the picker.
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = launch(SearchActivity.class, intent);
        // The picker is returned only once the hospital column holds this name, so callers never
        // pick from a half-loaded column.
        waitFor(() -> shown((ListView) search.findViewById(R.id.lv_hospital)).contains("北京肿瘤医院"));
        return search;
    }

    /**
     * Labelled rows are composite layouts, so this finds the row by its id and then reads the
     * `R.id.value` text inside it.
     */
    public static String value(Activity activity, int labelTextView) {
        return ((TextView) activity.findViewById(labelTextView).findViewById(R.id.value)).getText().toString();
    }

    /**
     * A made ID card: an image that carries its lines as the OCR stand-in reads them, a count byte
     * then UTF-8, one bit a dark or light 8 x 8 cell, row by row. No lines make a blank card.
     */
    public static byte[] card(String... lines) throws IOException {
        // With no lines the joined text is empty, and only a zero count byte follows.
        byte[] text = String.join("\n", lines).getBytes(StandardCharsets.UTF_8);
        // 256 x 160 pixels is 32 x 20 cells of 8 x 8, so 640 bits or 80 bytes: one count byte and
        // at most 79 text bytes; longer text is cut off without warning.
        BufferedImage image = new BufferedImage(256, 160, BufferedImage.TYPE_INT_RGB);
        for (int bit = 0; bit < 32 * 20; bit++) {
            // Bits 0 to 7 carry the length, bits 8 onward carry text bytes in order, and the rest
            // are zero; e.g. bit 10 falls in byte index 1, so it reads text[0].
            int b = bit < 8 ? text.length : bit / 8 <= text.length ? text[bit / 8 - 1] : 0;
            for (int x = 0; x < 64; x++) {
                // The cell sits at column bit % 32 and row bit / 32, and the mask reads each byte
                // most significant bit first; e.g. bit 10 tests text[0] & 0x20 and paints x 80 to
                // 87, y 0 to 7. A set bit is black (0), a clear bit white.
                image.setRGB(bit % 32 * 8 + x % 8, bit / 32 * 8 + x / 8, (b & 0x80 >> bit % 8) != 0 ? 0 : 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so every cell keeps its exact black or white value for the reader.
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /**
     * Hands the follow-up screen what the scanner returns, behind the licence that refuses a real
     * scan, and opens the confirmation it starts.
     */
    static ConfirmIdcardInfoActivity scanned(FollowPatientSettingActivity follow, byte[] card) throws Exception {
        // The card is the ID image and a blank card is the portrait, under the fixed request code
        // 9 that this screen's handler receives.
        follow.onActivityResult(9, Activity.RESULT_OK, new Intent().putExtra("idcardImg", card).putExtra("portraitImg", card()));
        // The result handler starts the confirmation screen, and the test launches it from that
        // intent.
        return launch(ConfirmIdcardInfoActivity.class, waitForStarted(follow));
    }

    @Test
    public void findsDoctorsByNameAndByArea() throws Exception {
        LookDoctorActivity look = open(openMeTab(), R.id.my_ll_check, LookDoctorActivity.class);
        ListView list = (ListView) look.findViewById(R.id.look_doctor_listView);
        // Ten rows is the first page, and waiting for it keeps the filter from running on an empty
        // list.
        waitFor(() -> shown(list).size() == 10);
        // Typing filters the rows already loaded, so only the one local match remains.
        type(look, R.id.edit, "王");
        assertEquals(Arrays.asList("王芳"), shown(list));
        // The page the short list asks for joins the full list, which clearing the text shows again.
        idle();
        idleMainLooper();
        // Clearing the text must bring back all ten rows, including any the short list's request
        // added.
        type(look, R.id.edit, "");
        assertEquals(10, shown(list).size());
        type(look, R.id.edit, "王");
        ((EditText) look.findViewById(R.id.edit)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> shown(list).equals(Arrays.asList("王芳", "王建国")));

        type(look, R.id.edit, "");
        SearchActivity search = openPicker(look);
        pick((ListView) search.findViewById(R.id.lv_menu), "江苏省");
        pick((ListView) search.findViewById(R.id.lv_subject), "苏州市");
        pick((ListView) search.findViewById(R.id.lv_hospital), "苏州大学附属第一医院");
        // Submitting applies the chosen hospital, and the doctor list is replaced by that
        // hospital's two doctors.
        click(search.findViewById(R.id.submit));
        waitFor(() -> shown(list).equals(Arrays.asList("陈静", "刘洋")));
        // The picker closes itself after submitting.
        waitFor(search::isFinishing);
    }

    @Test
    public void pickerTakesTheNewProvincesFirstCity() throws Exception {
        LookDoctorActivity look = open(openMeTab(), R.id.my_ll_check, LookDoctorActivity.class);
        ListView list = (ListView) look.findViewById(R.id.look_doctor_listView);
        SearchActivity search = openPicker(look);
        pick((ListView) search.findViewById(R.id.lv_menu), "江苏省");
        pick((ListView) search.findViewById(R.id.lv_subject), "苏州市");
        ListView hospitals = (ListView) search.findViewById(R.id.lv_hospital);
        waitFor(() -> shown(hospitals).equals(Arrays.asList("苏州大学附属第一医院")));
        // Changing the province must reset the city column, so the hospital column moves to the
        // new province's first city without a city being picked.
        pick((ListView) search.findViewById(R.id.lv_menu), "北京市");
        waitFor(() -> shown(hospitals).equals(Arrays.asList("北京肿瘤医院", "北京协和医院")));
        click(search.findViewById(R.id.submit));
        // No hospital was picked after the province change, and the list still shows the three
        // doctors the server holds for that area.
        waitFor(() -> shown(list).equals(Arrays.asList("李明", "王芳", "赵强")));
    }

    @Test
    public void medicalReviewShowsTheSectionsAndTheirPictures() throws Exception {
        MainActivity main = openMeTab();
        LookMedicalActivity review = open(main, R.id.my_ll_look, LookMedicalActivity.class);
        // The first field filled marks the review as loaded, so the other fields can be read
        // directly.
        waitFor(() -> text(review, R.id.medical_qualified).equals("合格"));
        assertEquals("编号:501", text(review, R.id.serial_number_tv));
        assertEquals("56岁", text(review, R.id.medical_age_tv));
        assertEquals("确诊肝癌的诊断材料", text(review, R.id.medical_definite));
        assertEquals("不合格", text(review, R.id.after_status));
        assertEquals("合格", text(review, R.id.tumor_status));
        assertEquals("B期", text(review, R.id.isRcc));
        assertEquals("400  mg/日", text(review, R.id.dose));
        // Both optional sections stay hidden for this patient's review.
        assertEquals(View.GONE, review.findViewById(R.id.liver_layout).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.merge_layout).getVisibility());
        RecyclerView before = (RecyclerView) review.findViewById(R.id.before_list);
        // The before-treatment section has exactly one picture row.
        waitFor(() -> before.getChildCount() == 1);
        click(before.getChildAt(0).findViewById(R.id.picture));
        Intent photos = waitForStarted(review);
        assertEquals(ViewPagerActivity.class.getName(), photos.getComponent().getClassName());
        // The URL ends in a query string, so only the path is matched.
        assertTrue(photos.getStringArrayListExtra("PHOTO_LIST_KEY").get(0).contains("/images/review-501-before.png?"));

        // With no review rows, reopening the screen must show the empty state instead of blank
        // fields.
        server.table("medicalReviews").clear();
        LookMedicalActivity none = open(main, R.id.my_ll_look, LookMedicalActivity.class);
        waitFor(() -> text(none, R.id.content).equals("暂无医学条件详情"));
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty).getVisibility());
    }

    /**
     * The code dialog the screen opened: asks for a code and enters the one the stand-in texted.
     */
    public static void passCodeDialog(Activity screen) throws InterruptedException {
        // The screen that asked for the code starts this dialog, and it is launched from that
        // intent.
        GetAuthCodeDialogActivity sms = launch(GetAuthCodeDialogActivity.class, waitForStarted(screen));
        click(sms.findViewById(R.id.getAuthCode));
        // The countdown text appears only after the code request is sent, so waiting for it makes
        // sure the server has issued a code.
        waitFor(() -> text(sms, R.id.getAuthCode).endsWith(" 秒"));
        // Reads the first code in `smsCodes`, so the table should hold no older code when this
        // runs.
        type(sms, R.id.auth_code, server.table("smsCodes").getJSONObject(0).getString("code"));
        click(sms.findViewById(R.id.submit));
    }

    @Test
    public void followIdcardIsAddedFromTheScanThenSwipedAway() throws Exception {
        FollowPatientSettingActivity follow = open(openMeTab(), R.id.my_ll_follow, FollowPatientSettingActivity.class);
        // Tapping the card row opens the code dialog first; the scan is reached only after a code
        // passes.
        click(follow.findViewById(R.id.aided_idcard));
        passCodeDialog(follow);
        // A real start stops here: the licence stand-in refuses the scanner.
        assertDialog("授权失败，请检查您的网络..");

        // A card carrying a name and the ID number, as the scanner would return it.
        ConfirmIdcardInfoActivity confirm = scanned(follow, card("张三", IDCARD));
        waitFor(() -> value(confirm, R.id.name).equals("张三"));
        assertEquals(IDCARD, value(confirm, R.id.idcard));
        click(confirm.findViewById(R.id.submit));
        assertDialog("身份证添加成功");
        // Closing the success dialog returns to the follow screen, which then shows the new
        // holder.
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        waitFor(() -> value(follow, R.id.aided_name).equals("张三"));

        // A fresh instance reads the card back from the server, which shows the add was saved and
        // not just shown.
        FollowPatientSettingActivity again = launch(FollowPatientSettingActivity.class, new Intent());
        waitFor(() -> value(again, R.id.aided_idcard_num).equals(IDCARD));
        View swiped = swipe(again);
        // A positive scroll shows the drag opened the row and uncovered the hidden button.
        assertTrue(swiped.getScrollX() > 0);
        // Child 1 of the swipe layout holds the buttons, and its first child is the delete button.
        click(((ViewGroup) ((ViewGroup) swiped).getChildAt(1)).getChildAt(0));
        clickInLatestDialog("确定");
        assertDialog("删除成功");
        // The label is cleared on screen and the `followSettings` row is deleted on the server.
        assertEquals("", value(again, R.id.aided_name));
        assertTrue(server.table("followSettings").isEmpty());
    }

    /**
     * Drags the card to the left, which uncovers its delete button; returns the swiped layout.
     */
    static View swipe(Activity activity) {
        return swipe(activity.findViewById(R.id.layout_content));
    }

    public static View swipe(View card) {
        // The drag goes to the parent of the content view, which is the layout that scrolls.
        View swiped = (View) card.getParent();
        // Down at x 300, moves to 250, 100 and 20, up at 20: a 280 px drag to the left with y
        // fixed at 20.
        swiped.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 20, 0));
        for (int x : new int[]{250, 100, 20}) {
            swiped.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 20, 0));
        }
        swiped.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 20, 20, 0));
        return swiped;
    }

    @Test
    public void idcardChecksTheCodeTheCardAndItsOwner() throws Exception {
        FollowPatientSettingActivity follow = open(openMeTab(), R.id.my_ll_follow, FollowPatientSettingActivity.class);
        // Deleting before any card is saved is refused with a message instead of a confirmation.
        click(((ViewGroup) ((ViewGroup) swipe(follow)).getChildAt(1)).getChildAt(0));
        assertDialog("暂未添加身份证，不能删除");

        // Opened on its own with an empty intent to test the dialog's input checks.
        GetAuthCodeDialogActivity sms = launch(GetAuthCodeDialogActivity.class, new Intent());
        click(sms.findViewById(R.id.submit));
        assertDialog("请输入验证码");
        // A code typed before any was requested is refused until one is sent.
        type(sms, R.id.auth_code, "000000");
        click(sms.findViewById(R.id.submit));
        assertDialog("请点击获取验证码");
        click(sms.findViewById(R.id.getAuthCode));
        waitFor(() -> !server.table("smsCodes").isEmpty() && text(sms, R.id.getAuthCode).endsWith(" 秒"));
        String code = server.table("smsCodes").getJSONObject(0).getString("code");
        // Types a code that always differs from the issued one, whichever value that is.
        type(sms, R.id.auth_code, code.equals("000000") ? "111111" : "000000");
        click(sms.findViewById(R.id.submit));
        assertDialog("请输入正确的验证码");
        // A code a minute old is not taken up again.
        PreferencesUtils.putLong(sms, "MEDICINE_AUTH_CODE_LAST_TIME0", System.currentTimeMillis() - 61000);
        GetAuthCodeDialogActivity later = launch(GetAuthCodeDialogActivity.class, new Intent());
        type(later, R.id.auth_code, code);
        click(later.findViewById(R.id.submit));
        // A fresh dialog treats the right but expired code as never requested.
        assertDialog("请点击获取验证码");

        // A blank card carries no lines, and the scan is reported as failed.
        scanned(follow, card());
        assertDialog("扫描失败，请检查您的网络..");
        // A readable card whose ID number is not the patient's registered one is refused, and
        // nothing reaches `followSettings`.
        ConfirmIdcardInfoActivity other = scanned(follow, card("李四", "110101197806150024"));
        waitFor(() -> value(other, R.id.name).equals("李四"));
        click(other.findViewById(R.id.submit));
        assertDialog("身份证号与患者登记信息不一致");
        assertTrue(server.table("followSettings").isEmpty());
    }
}
