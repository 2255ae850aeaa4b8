/*
 * Grid adapter for report pictures that adds one extra "add" tile while fewer than maxCount
 * pictures are present. Each picture cell loads its string path through Glide with rounded corners
 * and shows a delete icon, and the add tile shows a plus image with no delete icon. Clicks on
 * delete and on the add tile go to the ItemClickListen callbacks, and replacePics refills the list
 * and rebinds everything.
 */
package com.dorritro.diagnose.core.module.diagnose.report;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorritro.diagnose.view.R;

import java.util.ArrayList;

public class ReportPicAdapter extends RecyclerView.Adapter<ReportPicAdapter.GridViewHolder> {

    /**
     * The caller's list itself, with String elements; replacePics clears and refills this same
     * list.
     */
    public final ArrayList pics;

    public final Context context;

    public final int maxCount;

    public final ItemClickListen clickListener;

    public final int radius;


    public ReportPicAdapter(Context context, ArrayList pics, int maxCount, ItemClickListen itemClickListen) {
        this.clickListener = itemClickListen;
        this.context = context;
        this.pics = pics;
        this.maxCount = maxCount;
        // 2.5 dp in pixels, truncated toward zero; at a density of 2.0 this gives a 5 px corner
        // radius.
        this.radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, context.getResources().getDisplayMetrics());
    }


    @NonNull
    @Override
    public ReportPicAdapter.GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_report_piu, parent, false);
        return new ReportPicAdapter.GridViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportPicAdapter.GridViewHolder holder, final int position) {
        // With no pictures, the single cell is the add tile.
        if (pics.isEmpty()) {
            holder.deleteView.setVisibility(View.GONE);
            holder.picView.setImageResource(R.mipmap.feedback_pic_add);
        } else {
            // While under the limit, positions below the size are pictures and the position equal
            // to the size is the add tile; with maxCount 3 and 2 pictures, position 2 is the add
            // tile.
            if (pics.size() < maxCount) {
                if (position < pics.size()) {
                    holder.deleteView.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load((String) pics.get(position))
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                            .into(holder.picView);
                }
                if (position == pics.size()) {
                    holder.deleteView.setVisibility(View.GONE);
                    holder.picView.setImageResource(R.mipmap.feedback_pic_add);
                }
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load((String) pics.get(position))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                        .into(holder.picView);
            }
        }

        // Listeners are set again on every bind because the add click depends on the position that
        // was bound.
        holder.deleteView.setOnClickListener(view -> onDeleteClick(holder, view));
        holder.picView.setOnClickListener(view -> onAddClick(position, holder, view));
    }

    public final void onDeleteClick(GridViewHolder holder, View view) {
        // Uses the holder's current position, so a row that has moved since binding still deletes
        // the right picture, and a row being removed is ignored.
        if (clickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
            clickListener.onDeleteClick(holder.getAdapterPosition());
    }

    public final void onAddClick(int position, GridViewHolder holder, View view) {
        // Fires only on the add tile: the list must be under the limit and the position must equal
        // the picture count; picture cells do nothing.
        if (pics.size() < maxCount && position == pics.size()) {
            clickListener.onPicClick(holder.picView, holder.getAdapterPosition());
        }
    }


    @Override
    public int getItemCount() {
        // The empty case always shows one add tile, even if maxCount is 0; that tile then never
        // triggers the click, since 0 is not below 0.
        if (pics.isEmpty()) return 1;
        // For maxCount 3: 2 pictures give 3 cells, and 3 pictures give 3 cells.
        return pics.size() < maxCount ? pics.size() + 1 : pics.size();
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView deleteView, picView;

        public GridViewHolder(@NonNull View view) {
            super(view);
            deleteView = view.findViewById(R.id.pci_icon_del);
            picView = view.findViewById(R.id.iv_pic);
        }
    }

    public void replacePics(ArrayList list) {
        // Clears before adding, so after this the adapter holds exactly the given list's items.
        pics.clear();
        pics.addAll(list);
        notifyDataSetChanged();
    }

    public interface ItemClickListen {
        void onDeleteClick(int pos);

        void onPicClick(View view, int pos);
    }
}
