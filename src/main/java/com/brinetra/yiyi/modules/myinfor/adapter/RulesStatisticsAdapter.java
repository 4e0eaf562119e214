/*
 * Row binding for the rule-notes list: it fills three text views per note from the
 * CpapNoteListBean getters and shows each value exactly as the server sent it, with no formatting.
 */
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
public class RulesStatisticsAdapter extends ViewHolderAdapter<RulesStatisticsAdapter.RulesStatisticsHolder, RulesStatisticsBean.CpapNoteListBean> {

    /**
     * RulesStatisticsActivity passes its own list here once, then clears or appends to that same
     * list and calls notifyDataSetChanged, so the rows follow it without a new adapter.
     */
    public RulesStatisticsAdapter(Context context, List<RulesStatisticsBean.CpapNoteListBean> list) {
        super(context, list);
    }

    @Override
    public RulesStatisticsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RulesStatisticsHolder(inflate(R.layout.item_rules_statistics, parent));
    }

    @Override
    public void onBindViewHolder(RulesStatisticsHolder holder, int position) {
        // Items come from the list given to the constructor, indexed by position.
        RulesStatisticsBean.CpapNoteListBean bean = getItem(position);
        // A missing field gives setText(null), which TextView shows as empty.
        holder.mTitle.setText(bean.getNoteTypeName());
        holder.mTime.setText(bean.getNoteTimeString2());
        holder.mContent.setText(bean.getNoteInfo());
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
