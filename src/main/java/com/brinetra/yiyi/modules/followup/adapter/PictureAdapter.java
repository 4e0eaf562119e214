/*
 * Shows attachment pictures in a RecyclerView capped at three cells. While fewer than three
 * pictures exist, a trailing "add" cell follows them. Each picture cell loads its path with Glide
 * and shows a check-time label built from the item's timestamp. Delete and time clicks go to
 * listeners the caller supplies, which identify the target through tags: the delete view holds the
 * position and the time label holds the item.
 */
package com.brinetra.yiyi.modules.followup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.deletable.DeletableImageView;
import com.brinetra.yiyi.modules.followup.entity.IAttachment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PictureAdapter <T extends IAttachment> extends RecyclerView.Adapter<PictureAdapter.ViewHolder>{
    public Context mContext;
    public ArrayList<T> data;
    RequestManager glide;
    View.OnClickListener listener;
    View.OnClickListener onDeleteListener;
    View.OnClickListener onCheckTimeListener;

    public PictureAdapter( Context context, ArrayList<T> data, RequestManager glide, View.OnClickListener listener, View.OnClickListener onDeleteListener, View.OnClickListener onCheckTimeListener) {
        this.mContext =context;
        this.data = data;
        this.glide = glide;
        this.listener = listener;
        this.onDeleteListener = onDeleteListener;
        this.onCheckTimeListener = onCheckTimeListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.picture_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PictureAdapter.ViewHolder holder, int position) {
        // Listeners and visibility are reset first because a recycled add cell may be bound next
        // as a picture cell.
        holder.image.setOnClickListener(null);
        holder.image.show();
        // The delete view is tagged with the position in every branch, including the add cell,
        // where its listener is then removed.
        holder.image.getDeleteView().setTag(position);
        holder.image.setDeleteBtnClickListener(onDeleteListener);
        // With exactly three items every cell is a picture and no add cell exists; compare
        // getItemCount.
        if(getDataCount()==3) {
            Log.d("tag","path = "+ data.get(position).getPath());
            glide.load(data.get(position).getPath()).centerCrop().into(holder.image.getImageView());
            holder.checkParentView.setVisibility(View.VISIBLE);
            //设置检查时间
            holder.checkTime.setTag(data.get(position));
            if(data.get(position).getTimeStamp()!=0){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                // The timestamp is treated as seconds and multiplied by 1000 for the formatter.
                // For example, 86400 becomes 86,400,000 ms, which is one day after the epoch in
                // the device time zone.
                String date = sdf.format(data.get(position).getTimeStamp()*1000);
                holder.checkTime.setText(date);
            }else{
                // A zero timestamp means no check time is set, so a prompt label is shown instead.
                holder.checkTime.setText("检查时间");
            }
            holder.checkTime.setOnClickListener(onCheckTimeListener);
        }else if(position!=getDataCount()) {
            Log.d("tag","path = "+ data.get(position).getPath());
            glide.load(data.get(position).getPath()).centerCrop().into(holder.image.getImageView());
            holder.checkParentView.setVisibility(View.VISIBLE);
            //设置检查时间
            if(data.get(position).getTimeStamp()!=0){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                String date = sdf.format(data.get(position).getTimeStamp()*1000);
                holder.checkTime.setText(date);
            }else{
                holder.checkTime.setText("检查时间");
            }
            holder.checkTime.setTag(data.get(position));
            holder.checkTime.setOnClickListener(onCheckTimeListener);
        }else{
            // The add cell hands image clicks to the add listener, disables delete, shows the add
            // icon and hides the time row.
            holder.image.setOnClickListener(listener);
            holder.image.setDeleteBtnClickListener(null);
            holder.image.getImageView().setImageResource(R.mipmap.add_item_icon);
            holder.image.hide();
            holder.checkParentView.setVisibility(View.GONE);//隐藏时间视图
        }


    }

    @Override
    public int getItemCount() {
        // Examples: 0 items give 1 cell (only add), 2 give 3, and 3 give 3 with no add cell.
        return getDataCount()!= 3? getDataCount()+1 :3;
    }

    public int getDataCount() {
        // A null data list counts as zero items, so the adapter then shows a single add cell.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public DeletableImageView image;
        public View checkParentView;
        public TextView checkTime;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (DeletableImageView)itemView.findViewById(R.id.picture);
            checkParentView = itemView.findViewById(R.id.ct_check_time);
            checkTime = (TextView) itemView.findViewById(R.id.check);
        }
    }
}
