/*
 * Binds a list of strings to list rows, reusing each inflated row through a ViewHolder stored in
 * the row's tag. The item type picks how a string is read. Type 1 parses it as a JSON object and
 * shows a key as the title and its value as the subtitle. Otherwise the string is shown as the
 * title, and type 0 also hides the subtitle and shows the arrow.
 */
package com.dorritro.lms.sdk.activity.info.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritro.lms.sdk.R;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoAdapter extends BaseAdapter {
    private List<String> mData;
    private LayoutInflater mInflater;
    /**
     * Only 0 and 1 are tested. A value such as 2 shows the raw string as the title, keeps the
     * subtitle visible and hides the arrow.
     */
    private int mItemType; // 0:只有title,1:title-sub

    /**
     * The list is kept by reference, so changes the caller makes to it show up after the next
     * notifyDataSetChanged.
     */
    public InfoAdapter(Context context, List<String> dataList, int itemType) {
        mData = dataList;
        mItemType = itemType;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.layout_item_info, null);
            viewHolder.mIvArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.tv_left);
            viewHolder.mSubTitle = (TextView) convertView.findViewById(R.id.tv_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            // Each string is reparsed on every bind. Nothing caches the parsed object.
            if (mItemType == 1) {
                JSONObject jsonObject = new JSONObject(mData.get(position));
                Iterator ite = jsonObject.keys();
                while (ite.hasNext()) {
                    // Each key overwrites the texts set for the previous one, so an object with
                    // several keys shows only the last key the iterator visits. An empty object
                    // leaves the texts from the recycled row unchanged.
                    String key = ite.next().toString();
                    viewHolder.mTitle.setText(key);
                    viewHolder.mSubTitle.setText(jsonObject.getString(key));
                }
            } else {
                viewHolder.mTitle.setText(mData.get(position));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Visibility is set on every bind, after the text, so a recycled row always matches the
        // adapter's type.
        viewHolder.mSubTitle.setVisibility(mItemType == 0 ? View.GONE : View.VISIBLE);
        viewHolder.mIvArrow.setVisibility(mItemType == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }


    public class ViewHolder {
        public ImageView mIvArrow;
        public TextView mTitle;
        public TextView mSubTitle;
    }

}
