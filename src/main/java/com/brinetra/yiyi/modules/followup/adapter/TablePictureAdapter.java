/*
 * Displays follow-table attachments as thumbnails with their time labels and no add or delete
 * actions. The constructor builds photoList, the authorized full URLs in data order, through
 * makeList. Each bound cell's image carries a PhotoInfo holding that whole list and its position.
 * This lets the shared click listener open a viewer at the tapped picture.
 */
package com.brinetra.yiyi.modules.followup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.deletable.DeletableImageView;
import com.brinetra.yiyi.modules.followup.entity.FollowTable;
import com.brinetra.yiyi.utils.ufille.UFileOptions;

import java.util.ArrayList;
import java.util.List;

public class TablePictureAdapter extends RecyclerView.Adapter<TablePictureAdapter.ViewHolder>{
    public Context mContext;
    public List<FollowTable.Attachment> data;
    RequestManager glide;
    View.OnClickListener listener;
    public List<String> photoList;

    public TablePictureAdapter(Context context, List<FollowTable.Attachment> data, RequestManager glide, View.OnClickListener listener) {
        this.mContext = context;
        this.data = data;
        this.glide = glide;
        this.listener = listener;
        // photoList is built only here. If data changes later, makeList must run again so that
        // photoList indexes still match adapter positions.
        makeList();
    }

    public void makeList(){
        photoList = new ArrayList<>();
        if(data!=null){
            // One URL is added per attachment, in order, so photoList index i corresponds to
            // adapter position i.
            for(FollowTable.Attachment item :data){
                photoList.add(UFileOptions.getAuthUrl(item.url));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.picture_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TablePictureAdapter.ViewHolder holder, int position) {
        // A new PhotoInfo is made on each bind. All of them share the same photoList and differ
        // only in position.
        PhotoInfo info = new PhotoInfo(photoList,position);//用image值的方式传递参数
        //跳转页面显示图片
        holder.image.setOnClickListener(listener);
        holder.image.setObj(info);
        holder.image.hide();
        holder.image.getDeleteView().setTag(position);
        // The thumbnail parameters are joined with '&', so this relies on getAuthUrl returning a
        // URL that already has a query part.
        glide.load(UFileOptions.getAuthUrl(data.get(position).url)+"&iopcmd=thumbnail&type=1&scale=20").centerCrop().into(holder.image.getImageView());
        Log.d("tag","TablePictureAdapter url = "+ data.get(position).url);

        holder.checkParentView.setVisibility(View.VISIBLE);
        holder.checkParentView.setBackgroundResource(R.color.transparent);
        // The time text is shown exactly as stored, with no date formatting. The hidden check icon
        // and gray text keep the label read-only in appearance.
        holder.checkTime.setText(data.get(position).time);
        holder.checkTime.setTag(data.get(position));
        holder.checkIcon.setVisibility(View.GONE);
        holder.checkTime.setTextColor(mContext.getResources().getColor(R.color.gray));
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    public int getDataCount() {
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public DeletableImageView image;
        public View checkParentView;
        public TextView checkTime;
        public ImageView checkIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (DeletableImageView)itemView.findViewById(R.id.picture);
            checkParentView = itemView.findViewById(R.id.ct_check_time);
            checkTime = (TextView) itemView.findViewById(R.id.check);
            checkIcon = (ImageView) itemView.findViewById(R.id.check_icon);
        }
    }

    /**
     * Non-static inner class, so each PhotoInfo keeps a reference to its adapter. Its position
     * matches an index into photoList.
     */
    public class PhotoInfo{
        public List<String> photoList;
        public int position;
        public PhotoInfo(List<String> photoList, int position){
            this.photoList = photoList;
            this.position = position;
        }
    }
}
