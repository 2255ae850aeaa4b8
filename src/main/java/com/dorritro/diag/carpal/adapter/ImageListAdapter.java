/*
 * Shows a grid of images, each a square cell sized from the screen width, with a check mark
 * reflecting each item's flag. Tapping a cell toggles that flag under a selection cap and reports
 * the item to OnItemClickListener. toggleSelection reads selectedCount but never changes it, so
 * the caller keeps it current through setCount. Images are loaded with Glide with disk caching
 * turned off.
 */
package com.dorritro.diag.carpal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diag.carpal.bean.ImageBean;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ImageBean> dataList;
    public int itemWidth;
    public OnItemClickListener itemClickListener;
    /**
     * Number of images already selected, supplied from outside through setCount; the cap check in
     * toggleSelection relies on it.
     */
    public int selectedCount=0;

    public int columns;
    public int maxSelectCount ;

    public ImageListAdapter(Context context, List<ImageBean> dataList,int columns, OnItemClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        // Computed once, as a third of ScreenUtils.getScreenWidth() with integer division. Every cell uses it
        // as both width and height.
        itemWidth = ScreenUtils.getScreenWidth()/ 3;
        itemClickListener = listener;
        this.columns=columns;
        // The cap shrinks as columns grow: 3 columns allow 1 selection, 1 column allows 3.
        maxSelectCount= 4-columns;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        ImageBean item = dataList.get(position);

        // The icon is chosen from the item's flag on every bind, so a recycled cell never shows
        // another item's state.
        viewHolder.checkImage.setImageResource(item.isCheck()?R.mipmap.ck_pic_sel:R.mipmap.ck_pic_nor);
        // DiskCacheStrategy.NONE keeps Glide from storing this image on disk, so it is loaded from
        // its URI again when not in memory.
        Glide.with(context).load(item.getUri())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(viewHolder.imageView);

        viewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                toggleSelection(item,position,view);
            }
        });
    }


    public final void toggleSelection(ImageBean item, int position, View view) {



        // Below the cap a tap may check or uncheck. For example, with cap 1 and count 0 the item
        // becomes checked. At the cap, only an already checked item can be unchecked. Any other
        // tap changes nothing and fires no callback.
        if (selectedCount<maxSelectCount)
        {
            //控制选择数量
            item.setCheck(!item.isCheck());
            // Rebinds just this cell so its check icon follows the new flag.
            notifyItemChanged(position);
            //保存 到已经选择的列表
            if (itemClickListener!=null)
            {
                // The listener gets the item after its flag has flipped; setCount must be called
                // with the new total for the cap to hold on the next tap.
                itemClickListener.onItemSelected(item);
            }
        }else if (selectedCount==maxSelectCount&&item.isCheck())
        {
            item.setCheck(!item.isCheck());
            notifyItemChanged(position);
            //保存 到已经选择的列表
            if (itemClickListener!=null)
            {
                itemClickListener.onItemSelected(item);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new ViewHolder(view);
    }

    public static int getItemWidth(ImageListAdapter adapter) {
        return adapter.itemWidth;
    }

    /**
     * Non-static so it can reach the adapter's itemWidth through ImageListAdapter.this.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
         public ConstraintLayout layoutItem;
         public ImageView imageView;
         public ImageView checkImage;

        public ViewHolder(View itemView) {
            super(itemView);

            layoutItem = (ConstraintLayout) itemView.findViewById(R.id.itemView);

            LLog.logWarn("ImageList","ImageListAdapter--width="+getItemWidth(ImageListAdapter.this));
            // Width and height both use itemWidth, making each cell square; a 1080-pixel-wide
            // screen gives 360 by 360.
            ConstraintLayout.LayoutParams layoutParams=new ConstraintLayout.LayoutParams(getItemWidth(ImageListAdapter.this),getItemWidth(ImageListAdapter.this));
            layoutItem.setLayoutParams(layoutParams);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);

            checkImage = (ImageView) itemView.findViewById(R.id.iv_check);

        }

    }

    public void setCount(int num) {
        selectedCount =num;
    }


    public interface OnItemClickListener
    {
        public void onItemSelected(ImageBean imageBean);
    };
}
