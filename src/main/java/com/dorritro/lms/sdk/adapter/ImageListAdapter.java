/*
 * Shows picked media as square grid cells and lets the user toggle each item's check flag within a
 * selection limit. Thumbnails load through Glide with no disk cache, and a video badge marks
 * anything whose mime type is not an image. The number already selected comes only from outside
 * through setCount. The adapter compares it with the remaining quota on each tap but never changes
 * it itself. After each toggle the changed bean is handed to the click listener.
 */
package com.dorritro.lms.sdk.adapter;

import android.content.Context;
import android.net.Uri;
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
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.bean.ImageBean;
import com.dorritro.lms.sdk.utils.PathUtils;
import com.dorritro.lms.sdk.utils.TLog;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ImageListAdapter";

    private List<ImageBean> imageList;
    private Context mContext;
    private int width;
    private OnItemClickListener onItemClickListener;
    /**
     * Current selection count, starting at 0. Only setCount changes it, so it stays stale until
     * the owner calls that method after a toggle.
     */
    private int count = 0;
    /**
     * Remaining quota, the limit minus what is already chosen. For example, a limit of 9 with 3
     * already chosen gives 6.
     */
    private int totalCount;//剩于可以选的数量
    private int haveCount;//已经选择上传的数量
    private int allCount;

    public ImageListAdapter(Context mContext, List<ImageBean> imageList,int limitCount,int haveCount, OnItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.imageList = imageList;
        // Computed once at construction. On a 1080 px wide screen each cell is 360 px square.
        width = ScreenUtils.getScreenWidth() / 3;
        this.onItemClickListener = itemClickListener;
        this.haveCount=haveCount;
        this.totalCount=limitCount-haveCount;
    }

    /**
     * Resolves a content Uri to an absolute file path by delegating through uriToPath to
     * PathUtils.
     */
    private String getFilePath(Context context, Uri uri) {
        return uriToPath(context, uri);
    }

    private String uriToPath(Context context, Uri uri) {
        return PathUtils.getFileAbsolutePath(context, uri);
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout itemView;
        ImageView imageView;
        ImageView iv_check;
        ImageView iv_video;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(R.id.itemView);
            TLog.w("bcf","ImageListAdapter--width="+width);
            // Replaces the root's layout params with a width-by-width square, so every cell has
            // the same size whatever the XML says.
            this.itemView.setLayoutParams(new ConstraintLayout.LayoutParams(width, width));
            imageView = itemView.findViewById(R.id.imageView);
            iv_check = itemView.findViewById(R.id.iv_check);
            iv_video = itemView.findViewById(R.id.iv_video);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bind-time position is captured for the click handler, which redraws this slot even
        // if the list has shifted since.
        int pos = position;
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageBean ib = imageList.get(position);
        viewHolder.iv_check.setImageResource(ib.isCheck() ? R.mipmap.ck_pic_sel : R.mipmap.ck_pic_nor);
        Glide.with(mContext)
                .load(ib.getThumbnailPath())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(viewHolder.imageView);
        // Any mime type containing "image" hides the video badge. Others, such as "video/mp4",
        // show it.
        viewHolder.iv_video.setVisibility(ib.getMimeType().contains("image") ? View.GONE : View.VISIBLE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below the quota, any tap toggles the item. At the quota, only a checked item can
                // be unchecked. With totalCount 6 and count 6, tapping an unchecked item does
                // nothing. Above the quota, taps are ignored.
                if(count<totalCount){
                    ib.setCheck(!ib.isCheck());
                    // Rebinds just this cell so the check icon reflects the new flag.
                    notifyItemChanged(pos);
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(ib);
                    }
                }else if(count==totalCount){
                    if(ib.isCheck()){
                        ib.setCheck(!ib.isCheck());
                        notifyItemChanged(pos);
                        if (null != onItemClickListener) {
                            onItemClickListener.onItemClick(ib);
                        }
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lms_album_image_item, parent, false);
        return new ViewHolder(rootView);
    }

    /**
     * Must be called by the owner after each toggle, or the limit checks in the click handler use
     * an outdated count.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public interface OnItemClickListener {
        void onItemClick(ImageBean imageBean);
    }

}
