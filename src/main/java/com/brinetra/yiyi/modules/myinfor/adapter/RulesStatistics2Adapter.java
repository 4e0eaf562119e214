package com.brinetra.yiyi.modules.myinfor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.finalteam.toolsfinal.adapter.ViewHolderAdapter;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.modules.myinfor.bean.RulesStatisticsBean;

import java.util.List;

/**
 * Binds note entries (type name, time, text) into item_rules_statistics rows. ViewHolderAdapter
 * does the recycling.
 */
public class RulesStatistics2Adapter extends ViewHolderAdapter<RulesStatistics2Adapter.RulesStatisticsHolder, RulesStatisticsBean.CpapNoteListBean> {

    public RulesStatistics2Adapter(Context context, List<RulesStatisticsBean.CpapNoteListBean> list) {
        super(context, list);
    }

    @Override
    public RulesStatisticsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.item_rules_statistics, parent);
        return new RulesStatisticsHolder(view);
    }

    @Override
    public void onBindViewHolder(RulesStatisticsHolder holder, int position) {
        // Items come from the list given to the constructor, indexed by position.
        RulesStatisticsBean.CpapNoteListBean bean = getItem(position);
        String noteTypeName = bean.getNoteTypeName();
        holder.mTitle.setText(noteTypeName);

        String noteTimeString = bean.getNoteTimeString2();
        holder.mTime.setText(noteTimeString);

        String noteInfo = bean.getNoteInfo();
        holder.mContent.setText(noteInfo);
    }

    /**
     * Finds the three text views once when the row is created, so binding only sets text.
     */
    static class RulesStatisticsHolder extends ViewHolderAdapter.ViewHolder {
        TextView mTitle, mTime, mContent;

        public RulesStatisticsHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.rules_type_tv);
            mTime = (TextView) itemView.findViewById(R.id.rules_time_tv);
            mContent = (TextView) itemView.findViewById(R.id.rules_content_tv);
        }
    }
}
