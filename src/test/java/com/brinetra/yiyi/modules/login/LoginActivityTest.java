/*
 * Checks log-in outcomes. The right password reaches MainActivity and fills App.users. A wrong
 * password shows the server's reason in a dialog and leaves App.users null. A missing phone number
 * is rejected with a toast.
 */
package com.brinetra.yiyi.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.AppTestCase;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void rightPasswordOpensMainScreenWithItsTabs() throws Exception {
        // logIn returns the intent of the screen that log-in started.
        Intent main = logIn(PHONE, PASSWORD);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(PHONE, App.users.telephone);
        MainActivity activity = launch(MainActivity.class, main);
        // After log-in, nothing is stored under "pwd" in the default shared preferences.
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("pwd", null));
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void wrongPasswordShowsTheServersReason() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.account, PHONE);
        type(login, R.id.password, "wrong1");
        click(login.findViewById(R.id.submit));
        assertDialog("密码错误");
        assertNull(App.users);
    }

    @Test
    public void emptyPhoneAsksForIt() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.password, PASSWORD);
        click(login.findViewById(R.id.submit));
        // A missing phone number is reported by a toast, not a dialog.
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
    }
}
