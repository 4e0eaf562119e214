/*
 * Adapter that shows a list of Msg items in item_msg_home rows. Each row shows an icon picked by
 * message type, the title, the description, the time string and an unread marker.
 * onCreateViewHolder inflates a row and builds a holder that looks up its child views once.
 * onBindViewHolder then fills that holder from the list item at the given position. Because
 * holders are reused, every field a row shows has to be set on each bind, or the row keeps the
 * previous message's value.
 */
package com.brinetra.yiyi.modules.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.toolsfinal.adapter.ViewHolderAdapter;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.modules.home.entity.Msg;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HomeAdapter extends ViewHolderAdapter<HomeAdapter.HomeViewHolder, Msg> {


    public HomeAdapter(Context context, List<Msg> list) {
        super(context, list);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.item_msg_home, parent);
        return new HomeViewHolder(view);
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return getDatas() != null ? getDatas().size() : 0;
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        // position is expected in 0 to getCount()-1; the same list backs both methods, so the
        // index stays in range while the list is unchanged.
        Msg msg = getDatas().get(position);
        // Types 0 and 3 share the bell icon, 1 and 6 the follow-up icon, and 4 and 5 the efang
        // icon. Unknown types leave whatever icon the recycled holder showed before.
        switch (msg.msgType) {
            case Msg.TYPE_SYSTEM_BY_WEB:
                holder.iv_icon_home.setImageResource(R.mipmap.icon_bell);
                break;
            case Msg.TYPE_FOLLOW_UP:
            case Msg.TYPE_CANCEL_FOLLOW_UP:
                holder.iv_icon_home.setImageResource(R.mipmap.icon_follow_up);
                break;
            case Msg.TYPE_MED_POINT:
                // Type 2 is the only one with the hospital icon.
                holder.iv_icon_home.setImageResource(R.mipmap.icon_hospital);
                break;
            case Msg.TYPE_SYSTEM:
                holder.iv_icon_home.setImageResource(R.mipmap.icon_bell);
                break;
            case Msg.TYPE_EFANG:
            case Msg.TYPE_NO_PAP_EFANG:
                holder.iv_icon_home.setImageResource(R.mipmap.icon_efang);
                break;
            case Msg.TYPE_PRESCRIPTION:
                // Type 7 is the only one with the prescription image.
                holder.iv_icon_home.setImageResource(R.mipmap.prescription);
                break;
        }

        // Title, info and time are set on every bind, so a reused row never keeps an earlier
        // message's text.
        holder.tv_title_home.setText(msg.msgTitle);
        holder.tv_desc_home.setText(msg.msgInfo);
        holder.tv_datetime_home.setText(msg.msgTimeString);
        // Only isRead 0 shows the marker; any other value, for example 1, hides it with GONE, so
        // it takes no space in the row.
        if (msg.isRead == 0) {
            holder.noRead.setVisibility(View.VISIBLE);
        } else {
            holder.noRead.setVisibility(View.GONE);
        }

    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class HomeViewHolder extends ViewHolderAdapter.ViewHolder {
        ImageView iv_icon_home;
        TextView tv_title_home;
        TextView tv_desc_home;
        TextView tv_datetime_home;
        ImageView noRead;

        public HomeViewHolder(View itemView) {
            super(itemView);
            // Applies AutoLayout scaling to the inflated row before its child views are looked up.
            AutoUtils.auto(itemView);
            iv_icon_home = itemView.findViewById(R.id.iv_icon_home);
            tv_title_home = itemView.findViewById(R.id.tv_title_home);
            tv_desc_home = itemView.findViewById(R.id.tv_desc_home);
            tv_datetime_home = itemView.findViewById(R.id.tv_datetime_home);
            noRead = itemView.findViewById(R.id.noRead);
        }
    }
}
