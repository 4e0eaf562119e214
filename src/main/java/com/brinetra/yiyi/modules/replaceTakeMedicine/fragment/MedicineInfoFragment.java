/*
 * A fragment with two ID-card slots backed by one shared Agent: slot 0 is the aided person (the
 * `aided` view) and slot 1 is the person taking medicine (the `takeMedicine` view). Tapping an
 * empty slot either opens an auth-code dialog (slot 1) or starts face-service registration on a
 * background thread (slot 0). A Handler receives that result on the main thread and launches
 * ID-card scanning, using the slot position as the request code. Scan images are saved to private
 * files and passed to a confirmation activity. EventBus events update the Agent and the slots. A
 * swipe on either slot deletes it through REST calls.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.finalteam.toolsfinal.BitmapUtils;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.BaseFragment;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.swipeview.SwipeMenu;
import com.brinetra.yiyi.custom.swipeview.SwipeMenuView;
import com.brinetra.yiyi.database.beans.Agent;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.modules.replaceTakeMedicine.activity.ConfirmIdcardInfoActivity;
import com.brinetra.yiyi.modules.replaceTakeMedicine.activity.GetAuthCodeDialogActivity;
import com.brinetra.yiyi.modules.replaceTakeMedicine.custom.IdcardView;
import com.brinetra.yiyi.modules.replaceTakeMedicine.entity.CardInfo;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;
import com.megvii.idcard.IDCardScanActivity;
import com.megvii.idcard.services.help.Idcard;
import com.calneno.facecompare.impl.FaceServiceImpl;
import com.calneno.facecompare.services.IFaceService;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MedicineInfoFragment extends BaseFragment {

    /**
     * Bundle key written by newInstance(Agent) and read back in initAllMembersView.
     */
    private static final String AGENT_KEY = "AGENT_KEY";
    @BindView(R.id.aided)
    IdcardView aided;
    @BindView(R.id.take_medicine)
    IdcardView takeMedicine;

    /**
     * Created in initAllMembersView; both delete paths call it.
     */
    RESTService service;

    /**
     * Mutable record shared by both slots: scans write names and ID numbers into it, and deletions
     * blank them. After initListView runs it is non-null, which the swipe handlers rely on.
     */
    Agent agent;
    /**
     * Holds the slot model being deleted, so the success dialog's dismiss listener can clear its
     * info and rebind the right view.
     */
    Model deletingModel;
    IFaceService faceService;
    public MedicineInfoFragment() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_medicine_info;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Log.d("启动类: ",this.getClass().getName());
        service = App.getRetrofit().create(RESTService.class);
        faceService = new FaceServiceImpl();
        // Expects an Agent under AGENT_KEY. If it or the arguments are missing, initListView
        // replaces it with an empty Agent.
        agent = getArguments() == null ? null : (Agent)getArguments().getSerializable(AGENT_KEY);
        initListView();
        // Only menu item 0 is handled. Deletion is offered only when the agent name is non-empty,
        // meaning slot 1 is filled.
        takeMedicine.setSwipeLayout(new SwipeMenuView.OnSwipeItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        if (!TextUtils.isEmpty(agent.getAgentName())) {
                            deleteDialog();
                        } else {
                            showError("尚未设置代领人，不能删除");
                        }
                        break;
                }
            }
        });
        aided.setSwipeLayout(new SwipeMenuView.OnSwipeItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        if (!TextUtils.isEmpty(agent.getPatientName())) {
                            deleteAidedDialog();
                        } else {
                            showError("尚未设置受助人，不能删除");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Registering on attach and unregistering on detach means events arrive only while the
     * fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //注册事件总线中心
        EventBus.getDefault().register(this);

    }


    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);

    }

    /**
     * SCAN_IDCARD reruns registration, which reuses the current `model` to pick the scan request
     * code.
     */
    @Subscribe
    public void onEvent(Event event) {
        switch (event) {

            case SCAN_IDCARD:
                register();
                break;
        }
    }

    /**
     * Fills whichever slot `model` points at, so a slot click must have set it first. Position 0
     * writes patient fields, and any other position writes agent fields.
     */
    @Subscribe
    public void onEventIdcard(Idcard idInfo) {
        model.info = CardInfo.newInstance(idInfo);
        if (model.position == 0) {
            if (agent != null) {
                agent.setPatientName(model.info.name);
                agent.setPatientIdcardNum(model.info.idcardNum);
            }
            aided.bindData(model);
        } else {
            if (agent != null) {
                agent.setAgentName(model.info.name);
                agent.setAgentIdcardNum(model.info.idcardNum);
            }
            takeMedicine.bindData(model);
        }
    }


    /**
     * Replaces the shared Agent and rebuilds both slots and their listeners from it.
     */
    @Subscribe
    public void onEventAgent(Agent a) {
        this.agent = a;
        initListView();
    }

    /**
     * Builds fresh Models from the Agent: position 0 from patient fields, position 1 from agent
     * fields. The agent card gets project id 0.
     */
    private void initListView() {
        if (agent == null) {
            agent = new Agent();
        }
        CardInfo patient = CardInfo.newInstance(agent.getPatientId(), agent.getPatientIdcardNum(), agent.getPatientName(), agent.getProjectId(), agent.getPatientIdcard());
        CardInfo agentCard = CardInfo.newInstance(agent.getAgentId(), agent.getAgentIdcardNum(), agent.getAgentName(), 0, agent.getAgentIdcard());

        aided.bindData(new Model("受助人身份证", 0, patient));
        takeMedicine.bindData(new Model("代领人身份证", 1, agentCard));
        aided.setClickListener(idcardClickListener);
        takeMedicine.setClickListener(idcardClickListener);
        // Returning false leaves the long press unconsumed.
        takeMedicine.getLayoutContent().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        aided.getLayoutContent().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    /**
     * The second listener deletes and then closes the dialog; the first only closes it.
     */
    public void deleteDialog() {
        showConfirmDialog("提示", "是否要删除这个代领人？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideConfirmDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAgentInfo();
                hideConfirmDialog();

            }
        });
    }

    /**
     * Same shape as deleteDialog, but for the aided slot.
     */
    public void deleteAidedDialog() {
        showConfirmDialog("提示", "是否要删除这个受助人？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideConfirmDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAidedInfo();
                hideConfirmDialog();

            }
        });
    }


    /**
     * The Model comes from the view's R.id.search_key tag. A slot whose name is already set
     * ignores taps. For example, tapping an empty aided slot gives position 0, so register() runs,
     * and the later scan uses request code 0.
     */
    public View.OnClickListener idcardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            model = (Model) v.getTag(R.id.search_key);
            if (model != null && model.position == 0 && agent != null && !TextUtils.isEmpty(agent.getPatientName()))
                return;
            if (model != null && model.position == 1 && agent != null && !TextUtils.isEmpty(agent.getAgentName()))
                return;
            if (model.position == 1) {
                GetAuthCodeDialogActivity.callMe(getActivity());
            } else {
                register();
            }
        }
    };

    /**
     * Without arguments, agent stays null and initListView substitutes an empty Agent.
     */
    public static MedicineInfoFragment newInstance() {
        return new MedicineInfoFragment();
    }

    public static MedicineInfoFragment newInstance(Agent agent) {
        MedicineInfoFragment fragment = new MedicineInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(AGENT_KEY, agent);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * idcardRegister runs off the main thread. The outcome goes to mHandler as REGISTER_SUCCESS or
     * REGISTER_ERROR, so all UI work happens on the Handler's thread.
     */
    public void register() {
        showProgressing("正在授权");
        new Thread() {
            public void run() {
                boolean isRegistered = faceService.idcardRegister(getContext());
                if (isRegistered) {
                    mHandler.sendEmptyMessage(REGISTER_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(REGISTER_ERROR);
                }
            }
        }.start();
    }

    private static final int REGISTER_SUCCESS = 1;
    private static final int REGISTER_ERROR = 2;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REGISTER_SUCCESS:
                    hideConfirmDialog();
                    hideProgressDialog();
                    // The page was left while authorization ran.
                    if (!isAdded()) break;
                    //注册成功 启动摄像头
                    Intent intent = new Intent(getContext(), IDCardScanActivity.class);
                    intent.putExtra("side", 0);
                    intent.putExtra("isvertical", false);
                    // Uses the slot position (0 or 1) as the request code, so onActivityResult
                    // knows which slot was scanned.
                    startActivityForResult(intent, model.position);
                    break;
                case REGISTER_ERROR:
                    hideConfirmDialog();
                    hideProgressDialog();
                    DialogUtils.showErrorDialog(getContext(), "授权失败，请检查您的网络..");
                    break;
            }
        }
    };

    /**
     * Only RESULT_OK is handled. Codes 0 and 1 carry scan images, and code 2 restarts
     * registration.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                case 1:
                    byte[] idcardImg = data.getByteArrayExtra("idcardImg");
                    byte[] portraitImg = data.getByteArrayExtra("portraitImg");

                    // 把拍摄的身份证照片写到应用私有目录
                    File imageDir = getContext().getFilesDir();
                    // The millisecond suffix keeps repeated scans from overwriting each other. The
                    // card and portrait files read the clock separately.
                    File cardFile = new File(imageDir, "idcard_file" + "_" + System.currentTimeMillis());
                    BitmapUtils.saveBitmap(BitmapUtils.byteToBitmap(idcardImg), cardFile);

                    File imgFile = new File(imageDir, "idcard_portrait" + "_" + System.currentTimeMillis());
                    BitmapUtils.saveBitmap(BitmapUtils.byteToBitmap(portraitImg), imgFile);
                    // Passes the Agent and the slot position on so the confirmation step can tell
                    // which person was scanned.
                    ConfirmIdcardInfoActivity.callMe(getContext(), imgFile, cardFile, agent, requestCode);
                    break;
                case 2:
                    register();
                    break;
            }
        }
    }

    /**
     * Shared slot selection: set by idcardClickListener and read by the Handler, the Idcard event
     * and nothing else.
     */
    Model model;

    /**
     * Adapter that IdcardView renders. Each getter returns "" when info is null, so a deleted slot
     * shows as empty.
     */
    public class Model implements IdcardView.IModel {
        public String title;

        @Override
        public String getName() {
            return info != null ? info.name : "";
        }

        @Override
        public String getIdcardNum() {
            return info != null ? info.idcardNum : "";
        }

        @Override
        public String getIdcardPhotoURL() {
            return info != null ? info.getCardUrl() : "";
        }

        public int position;

        public CardInfo info;

        public Model(String title, int position, CardInfo info) {
            this.title = title;
            this.position = position;
            this.info = info;
        }

    }

    /**
     * Reads slot 1's current model. It deletes by agent setting id and agent id on the IO
     * scheduler and delivers results on the main thread. A failure hides progress and shows the
     * connection error.
     */
    private void deleteAgentInfo() {
        showProgressing("正在删除");
        deletingModel = (Model) takeMedicine.mModel;
        // With no card info there is nothing to delete, so no request is sent.
        if (deletingModel.info != null) {
            showProgressing("正在删除...");
            service.deleteAgentInfo(agent.getAgentSettingId()
                    , agent.getAgentId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> doResult(response),
                            throwable -> {
                                hideProgressDialog();
                                showError(MessageUtils.CONN_ERROR);
                            });
        } else {
            hideProgressDialog();
            DialogUtils.showErrorDialog(getContext(), "暂无对应数据，无法删除");
        }
    }

    /**
     * Same flow as deleteAgentInfo for slot 0, but the request sends only the agent setting id.
     */
    private void deleteAidedInfo() {
        showProgressing("正在删除");
        deletingModel = (Model) aided.mModel;
        if (deletingModel.info != null) {
            showProgressing("正在删除...");
            service.deletePatientInfo(agent.getAgentSettingId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> doAidedResult(response),
                            throwable -> {
                                hideProgressDialog();
                                showError(MessageUtils.CONN_ERROR);
                            });
        } else {
            hideProgressDialog();
            DialogUtils.showErrorDialog(getContext(), "暂无对应数据，无法删除");
        }
    }

    /**
     * Result 0 means success; a null response or any other code shows the API message. The Agent
     * fields and the slot are cleared only when the success dialog is dismissed.
     */
    public void doResult(Response<String> response) {
        hideProgressDialog();
        if (response != null && response.result == 0) {
            showDoneDialog("删除成功", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    deletingModel.info = null;
                    if (agent != null) {
                        agent.setAgentName("");
                        agent.setAgentId(0);
                        agent.setAgentIdcardNum("");
                    }
                    // Rebinding with null info makes the getters return "", which blanks the view.
                    takeMedicine.bindData(deletingModel);
                }
            });
        } else {
            showError(MessageUtils.getApiMessage(response));
        }
    }

    /**
     * Mirrors doResult for the aided slot; the patient id is reset to 0L.
     */
    public void doAidedResult(Response<String> response) {
        hideProgressDialog();
        if (response != null && response.result == 0) {
            showDoneDialog("删除成功", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    deletingModel.info = null;
                    if (agent != null) {
                        agent.setPatientName("");
                        agent.setPatientId(0L);
                        agent.setPatientIdcardNum("");
                    }
                    aided.bindData(deletingModel);
                }
            });
        } else {
            showError(MessageUtils.getApiMessage(response));
        }
    }
}
