/*
 * Lists medical points by name and address for a ListView and adds section indexing keyed on each
 * point's firstLetter. The constructor sorts the list in place by MedPoint's natural order, so
 * positions follow that order. The two section methods both read firstLetter, so a section number
 * is the letter value itself.
 */
package com.brinetra.yiyi.modules.followup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.MedPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MedPointAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    public List<MedPoint> data;

    public MedPointAdapter(Context context, List<MedPoint> list) {
        super();
        this.mContext = context;
        this.data = list;
        if (list == null)
            this.data = list = new ArrayList<MedPoint>();
        Collections.sort(list);
    }
    @Override
    public int getCount() {
        return data.size();
    }
    @Override
    public Object getItem(int position) {
        // Every position returns null here and 0 from getItemId, so callers must read the public
        // data list directly.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the holder stored in its tag and skips inflating and finding views
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_med_point_layout, parent, false);
            holder = new ViewHolder();
            holder.pointName = (TextView) convertView.findViewById(R.id.pointName);
            holder.addressName = (TextView) convertView.findViewById(R.id.addressName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.pointName.setText(data.get(position).pointName);
        holder.addressName.setText(data.get(position).pointAddress);

        return convertView;
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns -1 when no item belongs to the section
        for (int i = 0; i < getCount(); i++) {
            if (data.get(i).firstLetter == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return data.get(position).firstLetter;
    }
    @Override
    public Object[] getSections() {
        // The empty array means no section labels are offered, even though positions can still be
        // mapped.
        return new Object[0];
    }
    static class ViewHolder{
        TextView pointName;
        TextView addressName;
    }

}
