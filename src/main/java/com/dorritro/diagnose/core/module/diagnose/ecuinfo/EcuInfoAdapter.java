/*
 * Binds EcuInfoDao rows to a two-column RecyclerView item made of a title text and a value text.
 * The translated flag decides whether each title uses its translated text, falling back to the
 * original when the translation is empty. Each column's width value sets whether it is shown and
 * how much weight it gets. setData copies the caller's list into the adapter's own list and
 * redraws everything.
 */
package com.dorritro.diagnose.core.module.diagnose.ecuinfo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.diagnose.core.module.diagnose.ecuinfo.bean.EcuInfoDao;
import com.dorritro.diagnose.core.utils.DisplayUtil;
import com.dorritro.diagnose.view.R;

import java.util.ArrayList;
import java.util.List;

public class EcuInfoAdapter extends RecyclerView.Adapter<EcuInfoAdapter.ViewHolder> {
    public int layoutId;
    /**
     * Raw list whose elements are cast to EcuInfoDao in onBindViewHolder, so any other element
     * type fails at bind time.
     */
    public final List dataList;
    public boolean translated;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public EcuInfoDao dao;
        public final TextView titleView;
        public final TextView valueView;

        public ViewHolder(View view) {
            super(view);
            this.rootView = view;
            titleView = (TextView) view.findViewById(R.id.tv_title);
            valueView = (TextView) view.findViewById(R.id.tv_value);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + valueView.getText() + "'";
        }
    }


    public EcuInfoAdapter() {
        this.layoutId = R.layout.item_ecuinfo;
        this.dataList = new ArrayList();
        this.translated = false;
    }

    /**
     * Unlike setTranslated, this does not call notifyDataSetChanged, so rows already shown keep
     * their text until they are bound again.
     */
    public void clearTranslation() {
        this.translated = false;
    }

    public void setTranslated(boolean translated) {
        this.translated = translated;
        notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new EcuInfoAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutId, viewGroup, false));
    }

    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.dao = (EcuInfoDao) this.dataList.get(i);
        String title;
        // The translated text is used only when it is non-empty. For example, an item "Speed" with
        // an empty translation still shows "Speed" in translated mode.
        if (this.translated) {
            if (TextUtils.isEmpty(viewHolder.dao.getItemTranslate())) {
                title = viewHolder.dao.getItem();
            } else {
                title = viewHolder.dao.getItemTranslate();
            }
        } else {
            title = viewHolder.dao.getItem();
        }
        viewHolder.titleView.setText(title);
        viewHolder.valueView.setText(viewHolder.dao.getValue());
        // A width of zero or less hides the column. A row whose widths are both zero shows neither
        // text.
        if (viewHolder.dao.firstWidth <= 0.0F) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setVisibility(View.VISIBLE);
        }
        if (viewHolder.dao.secondWidth <= 0.0F) {
            viewHolder.valueView.setVisibility(View.GONE);
        } else {
            viewHolder.valueView.setVisibility(View.VISIBLE);
        }
        // Weights are applied only when both columns are visible. For example, 40 and 60 give the
        // value column 60 parts against 40 for the title.
        if (viewHolder.dao.firstWidth > 0.0F && viewHolder.dao.secondWidth > 0.0F) {
            DisplayUtil.setWeightedHeight(viewHolder.titleView, viewHolder.dao.firstWidth);
            DisplayUtil.setWeightedHeight(viewHolder.valueView, viewHolder.dao.secondWidth);
        }
    }


    public int getItemCount() {
        return this.dataList.size();
    }

    public void setData(List list) {
        // Copies the elements rather than keeping the caller's list, so later changes to that list
        // do not reach the adapter until setData is called again.
        this.dataList.clear();
        this.dataList.addAll(list);
        notifyDataSetChanged();
    }
}
