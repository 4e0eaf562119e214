/*
 * Shows the user's current follow-up as a timeline list with a reminder header and a cancel
 * footer, reloaded from the server on pull-to-refresh, on automatic refresh and on settings
 * events. Each load replaces the shared follow field, may update and store the user's state, and
 * is re-rendered by initData. The timeline adapter's safe-auth button starts a face check:
 * authentication setup, liveness registration, LivenessActivity, then an upload on a background
 * thread whose result returns through uiHandler and opens TakeMedicineIdConfirmActivity.
 * dispenseId is set when that button is tapped and carried through each later step of the same
 * flow.
 */
package com.brinetra.yiyi.modules.followup.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.brinetra.yiyi.App;
import com.brinetra.yiyi.BaseFragment;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.AgentInfo;
import com.brinetra.yiyi.database.beans.Follow;
import com.brinetra.yiyi.database.beans.FollowStatus;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.database.beans.Users;
import com.brinetra.yiyi.database.common.OrmDaoFactory;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.followup.activity.PrescriptionSignActivity;
import com.brinetra.yiyi.modules.followup.activity.StartFollowActivity;
import com.brinetra.yiyi.modules.followup.adapter.TimeLineAdapter;
import com.brinetra.yiyi.modules.network.FileService;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.modules.replaceTakeMedicine.activity.MedicineSettings;
import com.brinetra.yiyi.modules.replaceTakeMedicine.activity.TakeMedicineIdConfirmActivity;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;
import com.j256.ormlite.dao.Dao;
import com.megvii.liveness.LivenessActivity;
import com.calneno.facecompare.impl.FaceServiceImpl;
import com.calneno.facecompare.services.IFaceService;

import java.io.IOException;
import java.sql.SQLException;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FragmentCurrentFollowUp extends BaseFragment implements View.OnClickListener {
    /**
     * Request code for LivenessActivity, matched in onActivityResult.
     */
    private static final int PAGE_INTO_LIVENESS = 100;
    SwipeRefreshLayoutFinal refreshLayout;
    ListViewFinal listView;
    FrameLayout emptyView;
    View header, footer, cancelFollow;
    TextView tvEmptyMessage, msgView;
    ProgressBar pbLoading;
    RESTService service;
    TimeLineAdapter adapter;
    Follow follow;
    IFaceService faceService;
    MaterialDialog dialog;
    /**
     * Set from the tapped view's tag in safeAuthListener; a RETRY_SCAN_FACE event reuses the last
     * value, and it is sent with the upload and copied into the AgentInfo result.
     */
    int dispenseId;
    /**
     * Used to save App.users after the server reports a new user state.
     */
    Dao<Users, Integer> userDao;

    public FragmentCurrentFollowUp() {
    }

    /**
     * The Follow is stored as a Serializable under "Follow" and read back in initAllMembersView,
     * so onResume can render it before the first server load ends.
     */
    public static FragmentCurrentFollowUp newInstance(Follow follow) {
        FragmentCurrentFollowUp currentFollowUp = new FragmentCurrentFollowUp();
        Bundle args = new Bundle();
        args.putSerializable("Follow", follow);
        currentFollowUp.setArguments(args);
        return currentFollowUp;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Inflated with listView as parent but not attached, so they get list layout params;
        // header and footer are added before the adapter is set in initData.
        header = LayoutInflater.from(getContext()).inflate(R.layout.hint_msg_title_layout, listView, false);
        footer = LayoutInflater.from(getContext()).inflate(R.layout.control_follow_btn_layout, listView, false);
        msgView = (TextView) header.findViewById(R.id.tv_kindly_reminder);
        cancelFollow = footer.findViewById(R.id.cancel);
        listView.setEmptyView(emptyView);
        listView.addHeaderView(header);
        listView.addFooterView(footer);
        service = App.getRetrofit(getContext()).create(RESTService.class);
        faceService = new FaceServiceImpl();
        Bundle args = getArguments();
        if (args != null) {
            follow = (Follow) args.getSerializable("Follow");
        }
        userDao = OrmDaoFactory.createDao(getContext(), Users.class);
        cancelFollow.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCurrentFollow();
            }
        });
        // Starts the first load through the refresh listener above.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Repeats the same authentication and registration steps as safeAuthListener, using the
        // dispenseId already stored.
        if (event == Event.RETRY_SCAN_FACE) {
            showProgressing("正在校验...");
            service.initAuthentication().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
                hideProgressDialog();
                // A null reply or a nonzero result sends the user to MedicineSettings instead of
                // continuing to liveness registration.
                if (data == null || data.result != 0) {
                    startActivity(new Intent(getContext(), MedicineSettings.class));
                } else {
                    register();
                }
            }, e -> {
                hideProgressDialog();
                showError(MessageUtils.CONN_ERROR);
            });
        } else if (event == Event.CLOSED_SETTINGS || event == Event.OPENED_SETTINGS) {
            // Returning from or changing settings reloads the follow-up.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-renders the follow from the arguments or from the last load each time the fragment
        // resumes.
        if (follow != null) {
            initData(follow);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.current_follow_layout;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            // The same cancelFollow flag decides in initData whether the footer is visible.
            if (follow.cancelFollow == 1) {
                // The dialog is kept in a field so both listeners can dismiss it; only the second
                // listener sends the cancel request.
                dialog = DialogUtils.showConfirmDialog(getContext(), "取消随访", "确认要取消随访吗？", "是", "否",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                SweetAlertDialog pd = DialogUtils.showDialog(getContext(), "正在取消");
                                service.cancelFollow("" + follow.followId).enqueue(new Callback<Response<String>>() {
                                    @Override
                                    public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                                        pd.dismiss();
                                        Response res = response.body();
                                        // The first else binds to the inner if: a failed reply
                                        // with result 6 shows the server's desc, any other failure
                                        // or an empty body shows a generic failure, and only
                                        // result 0 reaches the outer else.
                                        if (res == null || res.result != 0) if (res != null && res.result == 6) {
                                            // getContext is checked because the reply can arrive
                                            // after the fragment has been detached.
                                            Context c = getContext();
                                            if (c != null) DialogUtils.showErrorDialog(c, res.desc);
                                        } else {
                                            Context c = getContext();
                                            if (c != null) DialogUtils.showErrorDialog(c, "取消失败");
                                        }
                                        else {
                                            // Posted so that subscribers to UPDATE_CURRENT_FOLLOW
                                            // can reload.
                                            EventBus.getDefault().post(Event.UPDATE_CURRENT_FOLLOW);
                                            Context c = getContext();
                                            if (c != null) DialogUtils.showDoneDialog(c, res.desc);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Response<String>> call, Throwable t) {
                                        pd.dismiss();
                                        Context c = getContext();
                                        if (c != null) DialogUtils.showErrorDialog(c, MessageUtils.CONN_ERROR);
                                    }
                                });
                            }
                        });
            } else {
                Context c = getContext();
                if (c != null) DialogUtils.showErrorDialog(c, "当前状态不能取消随访");
            }
        }
    }

    public void getCurrentFollow() {
        // The locally stored user state is sent with the request; a nonzero userState in the reply
        // replaces it.
        service.getCurrentFollowInfo(App.users.state).enqueue(new Callback<Response<Follow>>() {
            @Override
            public void onResponse(Call<Response<Follow>> call, retrofit2.Response<Response<Follow>> response) {
                refreshLayout.setRefreshing(false);
                Response<Follow> followResponse = response.body();
                // The instanceof test also rejects a null data field.
                if (followResponse != null && followResponse.result == 0 && followResponse.data instanceof Follow) {
                    // A userState of 0 leaves the local state and database row unchanged.
                    if (followResponse.data.userState != 0) {
                        App.users.state = followResponse.data.userState;
                        try {
                            userDao.update(App.users);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    emptyView.setVisibility(View.GONE);
                    // Publishes the loaded Follow so other subscribers to Follow events receive
                    // it.
                    EventBus.getDefault().post(followResponse.data);
                    initData(followResponse.data);
                } else {
                    Context c = getContext();
                    if (c != null) DialogUtils.showErrorDialog(c, MessageUtils.getApiMessage(followResponse));
                }
            }

            @Override
            public void onFailure(Call<Response<Follow>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                Context c = getContext();
                if (c != null) DialogUtils.showErrorDialog(c, MessageUtils.CONN_ERROR);
            }
        });
    }

    /**
     * Stores the follow, updates the header text and footer, and builds the adapter on the first
     * call; later calls only swap the follow into the existing adapter.
     */
    public void initData(Follow follow) {
        emptyView.setVisibility(View.GONE);
        this.follow = follow;
        msgView.setText("温馨提示：" + follow.msgTitle);
        Context ctx = getContext();
        if (adapter == null) {
            // Without a context no adapter can be built; the follow is already stored and is shown
            // again on the next onResume.
            if (ctx == null) return;
            adapter = new TimeLineAdapter(ctx, follow, afterSubmitListener, projectPassListener, safeAuthListener);
            listView.setAdapter(adapter);
        } else {
            adapter.follow = follow;
            adapter.afterSubmitCTListener = afterSubmitListener;
            adapter.notifyDataSetChanged();
        }
        if (follow.cancelFollow == 1) {
            footer.setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.GONE);
        }
        // A second refresh of the list 300 ms later, on the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        }, 300);
    }

    public View.OnClickListener afterSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent it = new Intent(getContext(), StartFollowActivity.class);
            it.putExtra("Follow", follow);
            startActivity(it);
        }
    };
    public View.OnClickListener projectPassListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter puts the status code under R.id.query and the FollowStatus under
            // R.id.area; with no FollowStatus the tap does nothing.
            int code = (int) v.getTag(R.id.query);
            FollowStatus fs = (FollowStatus) v.getTag(R.id.area);
            if (fs != null) {
                PrescriptionSignActivity.callMe(getContext(), fs.dispenseId, code, PrescriptionSignActivity.DISPEND_TYPE);
            }
        }
    };
    public View.OnClickListener safeAuthListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The plain tag of the tapped view holds the dispense id for this check.
            dispenseId = (int) v.getTag();
            showProgressing("正在校验...");
            service.initAuthentication().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
                hideProgressDialog();
                if (data == null || data.result != 0) {
                    startActivity(new Intent(getContext(), MedicineSettings.class));
                } else {
                    register();
                }
            }, e -> {
                hideProgressDialog();
                showError(MessageUtils.CONN_ERROR);
            });
        }
    };

    public void register() {
        showProgressing("正在授权..");
        // The map runs on the io scheduler because subscribeOn follows it, so livenessRegister
        // does not block the main thread; the Boolean comes back on the main thread.
        Observable.just(getContext()).map(new Func1<Context, Boolean>() {
            @Override
            public Boolean call(Context context) {
                return faceService.livenessRegister(context);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
            hideProgressDialog();
            if (b) {
                // Only a successful registration opens the liveness screen; its result comes back
                // to onActivityResult.
                startActivityForResult(new Intent(getContext(), LivenessActivity.class), PAGE_INTO_LIVENESS);
            } else {
                showError("授权失败");
            }
        }, e -> {
            hideProgressDialog();
            showError(MessageUtils.CONN_ERROR);
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for PAGE_INTO_LIVENESS is handled; its "result" extra is parsed as
        // JSON, and parse or IO errors are only logged.
        if (resultCode == Activity.RESULT_OK && requestCode == PAGE_INTO_LIVENESS) {
            try {
                JSONObject result = new JSONObject(data.getStringExtra("result"));
                doProgress(result);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the upload outcome from the background thread in doProgress: 0 means the upload
     * threw an IOException, 1 carries the parsed response.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hides the progress shown by doProgress before either outcome opens the confirm
            // screen.
            hideProgressDialog();
            switch (msg.what) {
                case 0:
                    TakeMedicineIdConfirmActivity.callMe(getContext(), false, "扫描失败");
                    break;

                case 1:
                    Response<AgentInfo> response = (Response<AgentInfo>) msg.obj;
                    if (response != null && response.result == 0) {
                        // The dispense id from the tapped item is added to the server's AgentInfo
                        // before it is passed on.
                        response.data.dispenseId = dispenseId;
                        TakeMedicineIdConfirmActivity.callMe(getContext(), true, response.data, "扫描图像成功");
                    } else {
                        String error = MessageUtils.getApiMessage(response);
                        TakeMedicineIdConfirmActivity.callMe(getContext(), false, error);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public void doProgress(JSONObject result) throws JSONException, IOException {
        int resultCode = result.getInt("resultcode");
        // resultcode is compared with the string resource id R.string.verify_success; any other
        // code is itself used as a string resource id for the error text.
        if (resultCode == R.string.verify_success) {
            // 比对结果
            result.getJSONArray("imgs");
            final String delta = result.getString("delta");
            final String imageBest = result.getString("image_best");
            showProgressing("正在检测...");
            // The upload runs on a separate thread because network I/O is not allowed on the main
            // thread; the result returns through uiHandler.
            new Thread() {
                @Override
                public void run() {
                    try {
                        String res = FileService.uploadFile2Server(delta, imageBest, dispenseId);
                        Response<AgentInfo> agentInfoResponse = JSON.parseObject(res, new TypeReference<Response<AgentInfo>>() {
                        });
                        Message msg = uiHandler.obtainMessage();
                        msg.what = 1;
                        msg.obj = agentInfoResponse;
                        uiHandler.sendMessage(msg);
                    } catch (IOException e) {
                        uiHandler.sendEmptyMessage(0);
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            showError(getResources().getString(resultCode));
        }
    }

}
