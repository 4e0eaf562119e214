/*
 * Shows the app version, then routes the user. If the "ISOPEN" preference is false, it seeds the
 * province and city tables from a bundled JSON asset and opens the guide screen. Otherwise it
 * auto-logs in when the "login_status" preference is set and App.users is present. In every other
 * case it opens the login screen after a delay. The static App.users and the preference keys
 * "login_status" and "account" are shared between the runnables and the callback.
 */
package com.brinetra.yiyi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.brinetra.yiyi.database.beans.City;
import com.brinetra.yiyi.database.beans.Province;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.database.beans.Users;
import com.brinetra.yiyi.database.common.OrmDaoFactory;
import com.brinetra.yiyi.modules.login.LoginActivity;
import com.brinetra.yiyi.utils.AssetsUtils;
import com.brinetra.yiyi.utils.DelayUtil;
import com.brinetra.yiyi.utils.DevicesTokenUtils;
import com.brinetra.yiyi.utils.JPushUtils;
import com.brinetra.yiyi.utils.PackageUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import retrofit2.Call;

public class SplashActivity extends BaseActivity {

	Dao<Users, Integer> userDao;

	@BindView(R.id.version_name)
	TextView versionName;

	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		// The DAO must exist before initView runs, because the auto-login path reaches autoLogin
		// and clearLoginState, and both use userDao.
		userDao = OrmDaoFactory.createDao(this, Users.class);
		initView();
	}

	public void initView() {
		String releaseVersion = PackageUtil.getVersionName(this);
		versionName.setText(releaseVersion);
		// A missing "ISOPEN" key counts as a first launch, and this class never writes the key.
		boolean isOpen = ((App) getApplication()).getSharedPreferences().getBoolean("ISOPEN", false);
		if (!isOpen) {
			// Seeding finishes before the guide starts and this screen finishes.
			initCity(this);
			startActivity(new Intent(getBaseContext(), GuideActivity.class));
			finish();
		} else
			initIsAutoLogin();
	}

	public void initIsAutoLogin() {
		boolean loginState = ((App) getApplicationContext()).getSharedPreferences().getBoolean("login_status", false);
		// Auto-login needs both the saved flag and an in-memory App.users; if either is missing,
		// the login screen opens after 2000 ms.
		if (loginState) {
			if (App.users != null)
				autoLogin();
			else
				DelayUtil.delay(jump2Login, 2000);
		} else {
			DelayUtil.delay(jump2Login, 2000);
		}
	}

	/**
	 * Parses the asset into provinces, each carrying its citys list. Each province is inserted
	 * first, then its cities with a back-reference to it.
	 */
	public static void initCity(Context context) {
		Dao<Province, Integer> provinceDao = OrmDaoFactory.createDao(context, Province.class);
		Dao<City, Integer> cityDao = OrmDaoFactory.createDao(context, City.class);
		List<Province> list = JSONArray.parseArray(AssetsUtils.readAssets(context, "cpap_city.json"), Province.class);
		for (Province p : list) {
			try {
				provinceDao.create(p);
				for (City c : p.citys) {
					// The link is set after provinceDao.create(p), so the province row is already
					// stored when the city row refers to it.
					c.province = p;
					cityDao.create(c);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		Log.d("tag", "add success");
	}

	/**
	 * The saved account is read before clearLoginState, which uses it to pick the database
	 * directory. It is also passed to the login screen under PHONE_KEY.
	 */
	public Runnable jump2Login = new Runnable() {
		@Override
		public void run() {
			JPushUtils.exit(SplashActivity.this);
			String account = ((App) getApplication()).getSharedPreferences().getString("account", "");
			Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
			intent.putExtra("PHONE_KEY", account);
			startActivity(intent);
			// Does nothing unless App.users is set.
			clearLoginState(account);
			finish();
		}
	};

	public Runnable jump2Main = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent(getBaseContext(), MainActivity.class);
			startActivity(intent);
			finish();
		}
	};

	public void autoLogin() {
		DevicesTokenUtils.getUDID(this);
		Call<Response<Users>> call = service.autoLogin();
		// A result of 0 counts as success. A null body or any other code opens the login screen
		// after 1000 ms.
		call.enqueue(new retrofit2.Callback<Response<Users>>() {
			@Override
			public void onResponse(Call<Response<Users>> call, retrofit2.Response<Response<Users>> response) {
				Response<Users> result = response.body();
				if (result != null && result.result == 0) {
					Users users = result.data;
					App application = (App) getApplication();
					if (users != null) {
						try {
							// Points the database at the directory for the current App.users phone
							// number before userDao is queried; App.users is non-null here because
							// autoLogin is only reached when it is set.
							application.resetDBDir(App.users.telephone);
							Users user = userDao.queryBuilder().where().eq("id", users.id).queryForFirst();
							if (user != null) {
								// Carries over localId from the stored row with the same server
								// id, so the saved record keeps its local key.
								users.localId = user.localId;
							}
							userDao.createOrUpdate(users);
							Log.d("tag","state = " + users.state);
							App.users = users;
						} catch (SQLException e) {
							e.printStackTrace();
						} finally {
							if (users != null) {
								getSharedPreferencesEditor().putString("account", users.telephone)
										.putBoolean("login_status", true).commit();
								EventBus.getDefault().post(users);
							}
							try {
								application.initAutoLogin();
							} catch (SQLException e) {
								e.printStackTrace();
							}
							// An informedCheck of -1 shows a toast and returns to login after 2000
							// ms; any other value opens the main screen after 2000 ms.
							if (users.informedCheck == -1){
								Toast.makeText(SplashActivity.this,"信息更新，请重新登录", Toast.LENGTH_SHORT).show();
								DelayUtil.delay(jump2Login, 2000);
							} else {
								DelayUtil.delay(jump2Main, 2000);
							}
						}
					} else
						DelayUtil.delay(jump2Login, 1000);
				} else
					DelayUtil.delay(jump2Login, 1000);
			}

			@Override
			public void onFailure(Call<Response<Users>> call, Throwable t) {
				// On a network failure the login screen opens at once, with no delay.
				jump2Login.run();
			}
		});
	}

	/**
	 * Returns a new editor on each call, and callers must commit it themselves.
	 */
	public SharedPreferences.Editor getSharedPreferencesEditor() {
		return ((App) getApplicationContext()).getSharedPreferences().edit();
	}

	public void clearLoginState(String account) {
		if (App.users != null) {
			// If the update below throws, the token stays blank in memory and "login_status" is
			// left unchanged.
			App.users.token = "";
			try {
				((App) getApplication()).resetDBDir(account);
				userDao.update(App.users);
				getSharedPreferencesEditor().putBoolean("login_status", false).commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.splash;
	}
}
