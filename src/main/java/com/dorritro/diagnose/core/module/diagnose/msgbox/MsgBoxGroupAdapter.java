/*
 * Lists stMsgItem entries as title and content rows in a RecyclerView. When the translated flag is
 * set, each field shows its translated text and falls back to the original when the translation is
 * empty. Both setData and setTranslated redraw every row.
 */
package com.dorritro.diagnose.core.module.diagnose.msgbox;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.diagnose.service.jni.diagnostic.jni.stMsgItem;
import com.dorritro.diagnose.view.R;

import java.util.ArrayList;
import java.util.List;

public class MsgBoxGroupAdapter extends RecyclerView.Adapter<MsgBoxGroupAdapter.ViewHolder> {
    public List items = new ArrayList<>();

    public boolean translated = false;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The fallback applies to each field separately, so a row can show a translated title next
        // to original content.
        stMsgItem item = (stMsgItem) items.get(position);
        String title = translated ?
                (TextUtils.isEmpty(item.titleTranslate) ? item.strTitle : item.titleTranslate) :
                item.strTitle;
        holder.titleView.setText(title);
        String content = translated ?
                (TextUtils.isEmpty(item.contentTranslate) ? item.strContent : item.contentTranslate) :
                item.strContent;
        holder.contentView.setText(content);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_msgbox_group, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the contents of the adapter's own list with the given entries. The argument list
     * itself is not kept.
     */
    public void setData(List _items) {
        items.clear();
        items.addAll(_items);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Changing the flag redraws all rows, so every visible row switches language at once.
     */
    public void setTranslated(boolean translated) {
        this.translated = translated;
        notifyDataSetChanged();
    }
}
