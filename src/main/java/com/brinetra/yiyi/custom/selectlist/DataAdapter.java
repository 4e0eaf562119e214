/*
 * Backs a list with any objects, showing each as a text row: IText items by getText, others by
 * String.valueOf. One position is marked as checked, in its own text and background colours.
 * checked() moves the mark and redraws, and getChecked reports it.
 */
package com.brinetra.yiyi.custom.selectlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinetra.yiyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of IText items, one checked row marked apart from the others.
 */
public class DataAdapter extends BaseAdapter {
    private final Context context;
    private final List<Object> data = new ArrayList<>();
    /**
     * Starts at 0, so the first row is marked before any call. setData doesn't reset it, and a
     * position past the end marks no row.
     */
    private int checked;

    public DataAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list leaves the adapter empty. This doesn't notify, so callers refresh the view
     * themselves.
     */
    public void setData(List<?> list) {
        data.clear();
        addData(list);
    }

    public void addData(List<?> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    public void checked(int position) {
        checked = position;
        notifyDataSetChanged();
    }

    public int getChecked() {
        return checked;
    }

    public Object getPositionData(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is a TextView created here, so a recycled view can safely be cast back.
        TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
        Object item = data.get(position);
        row.setText(item instanceof IText ? ((IText) item).getText() : String.valueOf(item));
        row.setPadding(24, 24, 24, 24);
        row.setTextColor(context.getResources().getColor(position == checked ? R.color.colorPrimary : R.color.black));
        row.setBackgroundResource(position == checked ? R.color.white : R.color.mask_color);
        return row;
    }
}
