/*
 * Binds each Follow record to one follow-history row. onCreateViewHolder inflates the row, and
 * FollowItemHolder looks up its views once. onBindViewHolder then fills in the time and state,
 * disease, doctor, dose and last fetch time. It also chooses the header color and the state icon
 * from stateFlag, and attaches two button listeners that open the record's detail screen or its
 * prescription signature screen.
 */
package com.brinetra.yiyi.modules.followup.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.toolsfinal.adapter.ViewHolderAdapter;

import com.bumptech.glide.RequestManager;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.label.LabelTextView;
import com.brinetra.yiyi.database.beans.Follow;
import com.brinetra.yiyi.modules.followup.activity.FollowListLiverDetailsActivity;
import com.brinetra.yiyi.modules.followup.activity.PrescriptionSignActivity;
import com.brinetra.yiyi.utils.MyAutoUtils;

import java.util.List;

public class FollowItemAdapter  extends ViewHolderAdapter<FollowItemAdapter.FollowItemHolder, Follow> {
    RequestManager glide;
    public FollowItemAdapter(Context context, List<Follow> list, RequestManager glide) {
        super(context, list);
        this.glide = glide;
    }

    @Override
    public FollowItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.follow_history_item, parent);
        return new FollowItemHolder(view);
    }

    @Override
    public void onBindViewHolder(FollowItemHolder holder, int position) {
        // follow is final so the anonymous listeners below can capture this position's record.
        // Each bind replaces both listeners, so a recycled row never opens the record it showed
        // before.
        final Follow follow = getItem(position);
        //显示时间和状态
        holder.timeAndStateView.setText(follow.time + " " + follow.state);
        holder.diseaseView.setValue(follow.diseaseName);
        // TextUtils.isEmpty is true for both null and "", so either case shows the placeholder
        // text.
        holder.doctorView.setValue(TextUtils.isEmpty(follow.checkName)?"暂无数据":follow.checkName);//主治医师
        holder.dosageView.setValue(TextUtils.isEmpty(follow.dose)?"暂无数据":follow.dose);//服药剂量
        holder.timeView.setValue(TextUtils.isEmpty(follow.lastGettime)?"暂无数据":follow.lastGettime);//获取药物时间

        //设置label状态
        if(follow.stateFlag == 4){
            holder.timeAndStateView.setTextColor(getContext().getResources().getColor(R.color.black));
            holder.stateView.setImageResource(R.drawable.success_state);//隐藏失败
        }else{
            holder.timeAndStateView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            holder.stateView.setImageResource(R.drawable.faild_state);//显示失败
        }


        holder.followTableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转页面显示随访表信息
                Intent intent = new Intent(getContext(), FollowListLiverDetailsActivity.class);
                // The whole Follow is passed under the key FOLLOW_KEY, and the detail screen has
                // to read it back with that same key.
                intent.putExtra("FOLLOW_KEY",follow);
                getContext().startActivity(intent);
            }
        });

        //查看处方签名
        holder.followPrescriptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转查看处方签名的页面
                PrescriptionSignActivity.callMe(getContext(),follow.followId,0);
            }
        });

    }

    /**
     * MyAutoUtils.auto is applied to the row before the lookups. Each cast assumes the layout id
     * holds that widget type; otherwise row creation fails with a ClassCastException.
     */
    static class FollowItemHolder extends ViewHolder{
        ImageView stateView;
        TextView timeAndStateView;
        LabelTextView diseaseView;
        LabelTextView doctorView;
        LabelTextView dosageView;
        LabelTextView timeView;
        Button followTableView;
        Button followPrescriptionView;

        public FollowItemHolder(View itemView) {
            super(itemView);
            MyAutoUtils.auto(itemView);
            stateView = (ImageView)itemView.findViewById(R.id.state);
            timeAndStateView = (TextView)itemView.findViewById(R.id.time_and_state);
            diseaseView = (LabelTextView)itemView.findViewById(R.id.disease);
            doctorView = (LabelTextView)itemView.findViewById(R.id.doctor);
            dosageView = (LabelTextView)itemView.findViewById(R.id.dosage);
            timeView = (LabelTextView)itemView.findViewById(R.id.time);
            followTableView = (Button)itemView.findViewById(R.id.follow_table);
            followPrescriptionView = (Button)itemView.findViewById(R.id.follow_prescription);
        }
    }
}
