/*
 * Lets the user pick a medicine dispensing point by area. On start it registers with EventBus,
 * wires the side bar and list, and loads the provinces that have dispensing points; tapping the
 * selector hands that list to ProvinceActivity. A Province or CityModel event posted back triggers
 * getMedPointList, whose result replaces the list adapter, and tapping a row opens
 * GetMedPointActivity for that point. A MedPoint event closes the screen, and onDestroy undoes the
 * registration.
 */
package com.brinetra.yiyi.modules.followup.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.selectlist.SelectFragment;
import com.brinetra.yiyi.custom.sidebar.SideBar;
import com.brinetra.yiyi.database.beans.MedPoint;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.followup.adapter.MedPointAdapter;
import com.brinetra.yiyi.modules.followup.entity.Province;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectGetMedPointActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener {
    ListView mList;
    LinearLayout selector;
    FrameLayout fragmentLayout;
    TextView selectAddress;
    SideBar sideBar;
    TextView mDialog;

    SelectFragment.CityModel model;
    ArrayList<Province> data;//有发药点的省份列表

    MedPointAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.select_get_med_point;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState){
        initViews();
    }

    @SuppressWarnings("all")
    public void initViews(){
        // Registered here and unregistered in onDestroy; the @Subscribe methods below receive
        // events only between those two calls.
        EventBus.getDefault().register(this);
        sideBar.setTextView(mDialog);
        sideBar.setOnTouchingLetterChangedListener(this);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(SelectGetMedPointActivity.this,GetMedPointActivity.class);
                // Rows come from the adapter created by setAdapter, so position indexes the list
                // from the latest getMedPointList response.
                intent.putExtra("MEDPOINT_KEY",adapter.data.get(position));
                startActivity(intent);
            }
        });
        loadData();
    }


    @Subscribe
    public void onReceivedProvince(Province province) {
        selectAddress.setText(province.toString());
        // Passes 0 as the city id; the CityModel handler below sends localId values instead of
        // provinceId.
        getMedPointList(province.provinceId,0);
    }

    @Subscribe
    public void onReceivedEvent(Event event) {
        switch (event) {
            case HIDE_SELECT_FRAGMENT:
                fragmentLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe
    public void onReceivedCityModel(SelectFragment.CityModel model){
        this.model = model;
        selectAddress.setText("省:" + model.province.provinceName + "    市:" + model.city.cityName);
        getMedPointList(model.province.localId,model.city.localId);
    }

    /**
     * Any MedPoint posted on the bus closes this screen; the point itself is not read.
     */
    @Subscribe
    public void onReceivedMedPoint(MedPoint point) {
        finish();
    }




    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void selectAddress() {
            // Passes the province list stored by loadData, which stays null until that request
            // succeeds.
            ProvinceActivity.callMe(this, data);
    }

    public void setAdapter(List<MedPoint> list) {
        adapter = new MedPointAdapter(this,list);
        mList.setAdapter(adapter);
    }

    public void getMedPointList(long provinceId,long cityId) {
        showProgressing("正在加载");
        service.getMedPointList(provinceId,cityId).enqueue(new Callback<Response<List<MedPoint>>>() {
            @Override
            public void onResponse(Call<Response<List<MedPoint>>> call, retrofit2.Response<Response<List<MedPoint>>> response) {
                hideProgressDialog();
                Response<List<MedPoint>> medPointList = response.body();
                // Only result 0 counts as success; a null body, as Retrofit returns for an
                // unsuccessful HTTP status, lands in the error branch and reaches getApiMessage as
                // null.
                if (medPointList != null && medPointList.result == 0) {
                    setAdapter(medPointList.data);
                } else {
                    String rawMsg = MessageUtils.getApiMessage(medPointList);
                    DialogUtils.showErrorDialog(SelectGetMedPointActivity.this,rawMsg);
                }
            }

            @Override
            public void onFailure(Call<Response<List<MedPoint>>> call, Throwable t) {
                hideProgressDialog();
                // On a network or conversion failure the progress dialog is closed and a
                // connection error is shown, while the current list stays as it was.
                DialogUtils.showErrorDialog(SelectGetMedPointActivity.this,MessageUtils.CONN_ERROR);

            }
        });
    }


    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int position = 0;
        // With no adapter yet, position stays 0 and the list jumps to its top.
        if (adapter != null) {
            position = adapter.getPositionForSection(s.charAt(0));
        }

        // A letter whose first row is, say, 7 selects row 7. When the result is -1, only a string
        // containing '#' moves the list, back to row 0, and any other letter leaves it in place.
        if (position != -1) {
            mList.setSelection(position);
        } else if(s.contains("#")){
            mList.setSelection(0);
        }

    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void loadData() {
        showProgressing("正在加载数据");
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the dialogs and the data field are touched only there.
        service.getProvinceHasMedPoint()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Response<ArrayList<Province>> response) -> {
                    hideProgressDialog();
                    if (response != null && response.result == 0) {
                        data = response.data;
                    } else {
                        String rawMsg = MessageUtils.getApiMessage(response);
                        // A rejected result closes the activity once the error dialog is
                        // dismissed; the connection failure below shows an error but leaves the
                        // screen open.
                        showError(rawMsg, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                    }
                }, (Throwable throwable) -> {
                    hideProgressDialog();
                    showError(MessageUtils.CONN_ERROR);
                });
    }
}
