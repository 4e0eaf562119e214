/*
 * Shows a three-level picker: provinces in the first list, the checked province's cities in the
 * second, and a paged list of hospitals fetched from the server for the checked city in the third.
 * Provinces are read from the local ORM database and seeded on first use if empty. Picking a city
 * loads page 1, and scrolling to the end loads further pages, with the shared index field tracking
 * the next page number. Each click rebuilds a CityModel of the current province, city and
 * hospital, which submit posts on the default EventBus before the panel slides out and pops itself
 * off the back stack.
 */
package com.brinetra.yiyi.modules.myinfor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.SplashActivity;
import com.brinetra.yiyi.custom.selectlist.DataAdapter;
import com.brinetra.yiyi.database.beans.City;
import com.brinetra.yiyi.database.beans.Page;
import com.brinetra.yiyi.database.beans.Province;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.database.common.OrmDaoFactory;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.myinfor.bean.Hospital;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.RetrofitUtils;
import com.brinetra.yiyi.utils.SetUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

public class SelectDoctorFragment extends Fragment implements View.OnClickListener {
    View layout;
    private ListView menuLv;
    private ListView subjectLv;
    private ListViewFinal hospitalLv;
    private View foldBtn;
    private View foldContent;
    private View lamp;
    private DataAdapter menuAdapter, subjectAdapter;
    private DataAdapter hospitalAdapter;
    private Button submit;
    /**
     * Hospital last taken from the hospital list, either by a click or as submit's default first
     * row.
     */
    Hospital hospital;
    Dao<City, Integer> cityDao;
    Dao<Province, Integer> provinceDao;
    public List<Province> provinces;
    public List<City> citys;
    /**
     * Current selection, null until the user clicks a list item or submits; a province click
     * leaves city null, which stops load-more until a city is picked.
     */
    CityModel model;
    /**
     * Created once in onCreate and shared by the first-page and load-more requests.
     */
    RESTService service;
    //列表更多的页码数
    int index = 2;

    public static SelectDoctorFragment newInstance() {
        // The arguments bundle is empty, so the getArguments call in onCreate has nothing to read
        // and its result is discarded.
        SelectDoctorFragment fragment = new SelectDoctorFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Uses getActivity, so the fragment must already be attached when onCreate runs.
        cityDao = OrmDaoFactory.createDao(getActivity(), City.class);
        provinceDao = OrmDaoFactory.createDao(getActivity(), Province.class);
        try {
            provinces = provinceDao.queryForAll();
            // Splash seeds the cities into the first launch's database; an account's own
            // database, opened at log-in, gets them on first use here.
            if (provinces.isEmpty()) {
                SplashActivity.initCity(getContext());
                provinces = provinceDao.queryForAll();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        service = App.getRetrofit(getContext()).create(RESTService.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused; on later calls it is detached from its
        // old parent first, because a view with a parent cannot be added to another container.
        if (layout == null) {
            layout = inflater.inflate(R.layout.select_doctor_choice, container, false);
            initView(layout);
        } else {
            ViewGroup parentView = (ViewGroup) layout.getParent();
            if (parentView != null) {
                parentView.removeView(layout);
            }
        }
        return layout;
    }

    private void initView(View layout) {
        lamp = layout.findViewById(R.id.v_lamp);
        menuLv = (ListView) layout.findViewById(R.id.lv_menu);
        subjectLv = (ListView) layout.findViewById(R.id.lv_subject);
        hospitalLv = (ListViewFinal) layout.findViewById(R.id.lv_hospital);
        foldBtn = layout.findViewById(R.id.ll_title_sp);
        foldContent = layout.findViewById(R.id.ll_lv_sp);
        submit = (Button) layout.findViewById(R.id.submit);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) foldBtn.getLayoutParams();
        foldBtn.setLayoutParams(params);
        foldBtn.setOnClickListener(this);
        lamp.setOnClickListener(this);
        menuAdapter = new DataAdapter(getActivity().getBaseContext());
        // Menu rows are the provinces list itself, so a menu position is also an index into
        // provinces, which every item listener relies on.
        menuAdapter.setData(allocateData());
        menuLv.setAdapter(menuAdapter);
        menuLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuAdapter.checked(position);
                // The city list is rebuilt from the province's collection on each use; indexing it
                // by subjectAdapter's checked position relies on that collection iterating in the
                // same order every time.
                List<City> cityList = SetUtils.newList(provinces.get(position).cityList.iterator());
                // City is null here, so load-more does nothing until a city row is clicked.
                model = new CityModel(provinces.get(menuAdapter.getChecked()), null, null);
                subjectAdapter.setData(cityList);
                subjectAdapter.notifyDataSetChanged();
                // Loads page 1 for the new province's first city, which is checked.
                subjectAdapter.checked(0);
                getHospitalByCity(cityList.get(subjectAdapter.getChecked()).localId);
            }
        });
        subjectAdapter = new DataAdapter(getActivity().getBaseContext());
        // Initial state checks province 0 and its city 0 and requests page 1 at once; this needs
        // at least one province with at least one city, otherwise get(0) throws
        // IndexOutOfBoundsException.
        List<City> cityList = SetUtils.newList(provinces.get(0).cityList.iterator());
        subjectAdapter.setData(cityList);
        subjectLv.setAdapter(subjectAdapter);
        subjectAdapter.checked(0);
        getHospitalByCity(cityList.get(0).localId);
        subjectLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subjectAdapter.checked(position);
                List<City> cityList = SetUtils.newList(provinces.get(menuAdapter.getChecked()).cityList.iterator());
                model = new CityModel(provinces.get(menuAdapter.getChecked()), cityList.get(position), null);
                getHospitalByCity(cityList.get(position).localId);
            }
        });

        hospitalAdapter = new DataAdapter(getActivity().getBaseContext());
        hospitalLv.setAdapter(hospitalAdapter);
        hospitalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hospitalAdapter.checked(position);
                // The hospital adapter is filled only with server Hospital lists, which this cast
                // depends on.
                hospital = (Hospital) hospitalAdapter.getPositionData(position);
                Province province = provinces.get(menuAdapter.getChecked());
                // Province and city come from the checked positions rather than from model, so
                // they are right even when model was built from a province click with no city.
                City city = SetUtils.newList(province.cityList.iterator()).get(subjectAdapter.getChecked());
                model = new CityModel(province,
                        city
                        , hospital);
            }
        });
        hospitalLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                //要做一些判断，是不是选中了城市
                if (model != null && model.city != null) {
                    // model.city is set only by a city or hospital click, so the page index used
                    // here belongs to the city last loaded.
                    SelectDoctorFragment.this.loadMore(model.city.localId);
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no click at all, submit falls back to the first hospital row under the
                // checked province and city, which are position 0 in both lists at that point.
                if (model == null) {
                    hospitalAdapter.checked(0);
                    hospital = (Hospital) hospitalAdapter.getPositionData(0);
                    Province province = provinces.get(menuAdapter.getChecked());
                    City city = SetUtils.newList(province.cityList.iterator()).get(subjectAdapter.getChecked());
                    model = new CityModel(province,
                            city
                            , hospital);
                }
                // The CityModel object itself is posted, so subscribers receive it by its type;
                // the exit animation then closes the panel.
                EventBus.getDefault().post(model);
                exitAnim();
            }
        });
    }

    @Deprecated
    private List<String> allocateSubject() {
        List<String> list = new ArrayList<>();
        list.add("语文");
        list.add("数学");
        list.add("英语");
        list.add("化学");
        list.add("政治");
        list.add("物理");
        list.add("英语");
        for (int i = 0; i < 3; i++) {
            list.remove(new Random().nextInt(7 - i));
        }
        return list;
    }


    @Deprecated
    private List<Province> allocateData() {
        return provinces;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_sp:
            case R.id.v_lamp:
                exitAnim();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the slide-in also replays when the user returns from another
        // screen.
        enterAnim();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public boolean onBackPressed() {
        exitAnim();
        // Always reports the back press as handled; the actual pop waits for the exit animation to
        // end.
        return true;
    }

    private void enterAnim() {
        Animation transparent = AnimationUtils.loadAnimation(getActivity().getBaseContext(),
                R.anim.fade_in);
        lamp.startAnimation(transparent);
        Animation slide = AnimationUtils.loadAnimation(getActivity().getBaseContext(),
                R.anim.popupwindow_slide_in_from_top);
        foldContent.startAnimation(slide);
    }

    /**
     * 退出动画：滑出
     * 添加动画事件监听，在动画结束时结束此fragment，回到原activity
     */
    private void exitAnim() {
        Animation transparent = AnimationUtils.loadAnimation(getActivity().getBaseContext(),
                R.anim.fade_out);
        lamp.startAnimation(transparent);
        Animation slide = AnimationUtils.loadAnimation(getActivity().getBaseContext(),
                R.anim.popupwindow_slide_out_to_top);
        // Teardown hangs on the slide animation only; the fade on the lamp is started alongside
        // but has no listener.
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both views are hidden before the pop, since a finished animation without
                // fill-after returns its view to its normal visible state.
                lamp.setVisibility(View.INVISIBLE);
                foldContent.setVisibility(View.INVISIBLE);
                // The hide event goes to subscribers before the pop request, and popBackStack
                // itself is carried out asynchronously.
                EventBus.getDefault().post(Event.HIDE_SELECT_FRAGMENT);
                getFragmentManager().popBackStack();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        foldContent.startAnimation(slide);

    }

    public void getHospitalByCity(long cityId) {
        // Always asks for page 1 with 20 rows. On result 0 it replaces the list and resets index
        // to 2, so the next scroll asks for page 2; a failure, null body or non-zero result leaves
        // the current list and index as they were.
        Call<Response<Page<Hospital>>> call = service.getHospitalByCity(1, 20, cityId);
        // Both request methods register their call under this same key.
        RetrofitUtils.putCall2Map("getHospitalByCity", call);
        call.enqueue(new Callback<Response<Page<Hospital>>>() {
            @Override
            public void onResponse(Call<Response<Page<Hospital>>> call, retrofit2.Response<Response<Page<Hospital>>> response) {
                Response<Page<Hospital>> body = response.body();
                if (body != null && body.result == 0) {
                    hospitalAdapter.setData(body.data.list);
                    hospitalAdapter.notifyDataSetChanged();
                    index = 2;
                }
            }

            @Override
            public void onFailure(Call<Response<Page<Hospital>>> call, Throwable t) {
            }
        });
    }

    public void loadMore(long cityId) {
        // Uses index as the page number; for example after a city click index is 2, a successful
        // load fetches page 2 and moves index to 3, while a failed load keeps index at 2 so the
        // next scroll retries that page.
        Call<Response<Page<Hospital>>> call = service.getHospitalByCity(index, 20, cityId);
        RetrofitUtils.putCall2Map("getHospitalByCity", call);
        call.enqueue(new Callback<Response<Page<Hospital>>>() {
            @Override
            public void onResponse(Call<Response<Page<Hospital>>> call, retrofit2.Response<Response<Page<Hospital>>> response) {
                Response<Page<Hospital>> body = response.body();
                if (body != null && body.result == 0) {
                    // Appends rather than replaces, so rows from earlier pages stay in place.
                    hospitalAdapter.addData(body.data.list);
                    hospitalAdapter.notifyDataSetChanged();
                    index++;
                }
                // Called whether or not the body was usable, so the list footer always leaves its
                // loading state after a response.
                hospitalLv.onLoadMoreComplete();
            }

            @Override
            public void onFailure(Call<Response<Page<Hospital>>> call, Throwable t) {
                // Network failure also ends the loading state, allowing another load-more attempt
                // on the next scroll.
                hospitalLv.onLoadMoreComplete();
            }
        });
    }

    /**
     * Event payload posted on submit; any of the three fields may be null depending on which list
     * was clicked last.
     */
    public static class CityModel {
        public Province province;
        public City city;
        public Hospital hospital;

        public CityModel(Province province, City city, Hospital hospital) {
            this.province = province;
            this.city = city;
            this.hospital = hospital;
        }

        @Override
        public String toString() {
            // Joins the present parts, each of province and city followed by a dash: province A,
            // city B and no hospital give "A-B-", while all three give "A-B-H".
            StringBuilder builder = new StringBuilder();
            if (province != null) {
                builder.append(province.getText());
                builder.append("-");
            }
            if (city != null) {
                builder.append(city.getText());
                builder.append("-");
            }
            if (hospital != null) {
                builder.append(hospital.getText());
            }
            return builder.toString();
        }
    }
}
