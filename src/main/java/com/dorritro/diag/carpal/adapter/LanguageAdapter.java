/*
 * Single-choice list of languages with a check icon on the chosen one. Tapping a row clears every
 * item's check flag, sets the tapped one, and redraws all rows, so after a tap exactly one item is
 * checked.
 */
package com.dorritro.diag.carpal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.bean.LanguageBean;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter {


    public ArrayList<LanguageBean> languages;

    public LanguageAdapter(ArrayList<LanguageBean> languages) {
        this.languages = languages;
    }




    /**
     * Apart from NO_POSITION, position must be a valid index, or languages.get throws.
     */
    public final void selectItem(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        for (LanguageBean language : languages) {
            language.setCheck(false);
        }
        languages.get(position).setCheck(true);
        // A full refresh is used because the previously checked row can be anywhere and its icon
        // must be hidden.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        LanguageBean model = languages.get(position);
        // Both branches set visibility because holders are recycled and may carry a previous row's
        // icon state.
        if (languages.get(position).isCheck()) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
        viewHolder.languageName.setText(model.getLanguage());

        // The lambda captures the position from this bind and passes it to selectItem on tap.
        holder.itemView.setOnClickListener(view -> {
            onItemClick(position, view);
        });



    }


    public final void onItemClick(int position, View view) {
        selectItem(position);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView checkIcon;
        public TextView languageName;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            checkIcon = rootView.findViewById(R.id.iv_selected);
            languageName = rootView.findViewById(R.id.tv_language_name);

        }
    }
}
