/*
 * Shows vehicle software records in a RecyclerView, one item_vehicle row per record. setData
 * replaces the adapter's own list and refreshes every row. onBindViewHolder fills the row's texts
 * and logo background and colours the validity time. bindDownloadState then sets the progress bar
 * and action button. Taps on the row or the button go through notifyDetailClick or
 * notifyActionClick. These reach the listener only when a listener is set and
 * Utils.isIntervalPassed(1000) returns true.
 */
package com.dorritro.diag.carpal.module.diagnose.vehicle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.SoftCodeUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.utils.NetSoftUtils;

import java.util.ArrayList;
import java.util.List;

public class SoftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list; setData copies the caller's records into it rather than keeping
     * the caller's list.
     */
    public List<VehicleSoftBean.Records> items = new ArrayList<>();
    public OnItemClickListener listener;
    public Context context;

    public SoftListAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemClickListener {
        /**
         * 详情点击事件
         * @param position 位置
         * @param data 数据
         */
        public void onDetailClick(int position, VehicleSoftBean.Records data);

        /**
         * 下载/安装/使用点击事件
         * @param position 位置
         * @param data 数据
         */
        public void onActionClick(int position, VehicleSoftBean.Records data);
    }

    /**
     *  获取item背景图片
     */
    public final int getItemBackground(int position) {
        // Backgrounds cycle every three rows; for example, position 4 gives 4 % 3 = 1 and
        // software_bg2.
        switch (position % 3) {
            case 0: {
                return R.mipmap.software_bg1;
            }
            case 1: {
                return R.mipmap.software_bg2;
            }
            case 2: {
                return R.mipmap.software_bg3;
            }
        }
        // Only a negative position reaches this line, because Java's % then gives a negative
        // remainder, for example -1 % 3 = -1.
        return R.mipmap.software_bg1;
    }

    /**
     * 详情点击事件
     * @param position 位置
     * @param items 数据
     * @param view 控件
     */
    public final void  notifyDetailClick(int position, VehicleSoftBean.Records items,View view){
        // The view argument is not used; only the position and record are passed on.
        if (Utils.isIntervalPassed(1000)) {
            if (listener != null) {
                listener.onDetailClick(position, items);
            }
        }
    }

    /**
     * 下载/安装/使用点击事件
     * @param position 位置
     * @param records 数据
     * @param view 控件
     */
    public final void  notifyActionClick(int position, VehicleSoftBean.Records records,View view){
        if (Utils.isIntervalPassed(1000)) {
            if (listener != null) {
                listener.onActionClick(position, records);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicle, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 设置软件下载状态
     * @param holder adapter的viewholder
     * @param records 当前的数据实体
     */
    public final void bindDownloadState(@NonNull ViewHolder holder, VehicleSoftBean.Records records){
        // Rows are recycled, so the default drawable, background, unselected state and theme
        // colour are set first. Without this, a row reused from an expired or installed record
        // would keep the red or gray look and the selected state.
        holder.progressBar.setProgressDrawable(context.getDrawable(R.drawable.layer_list_progress_drawable_2));//设置为完成
        holder.actionButton.setBackgroundResource(R.drawable.bg_btn_theme_second);//设置为完成
        holder.actionButton.setSelected(false);
        holder.actionButton.setTextColor(ContextCompat.getColor(context,R.color.color_theme));

        //如果是已过期的操作(过期或者永久)
        if(NetSoftUtils.isPermanentOrExpired(records)){
            holder.progressBar.setProgressDrawable(context.getDrawable(R.drawable.shape_progressbar_red_bg));//设置为过期
            holder.actionButton.setTextColor(ContextCompat.getColor(context,R.color.white));//设置为过期
            holder.actionButton.setBackgroundResource(R.drawable.shape_progressbar_red_bg);//设置为过期
            holder.actionButton.setText(R.string.expired);//设置为过期
        }else {
            // A step outside -1 to 8 matches no case. Only the defaults above apply, and the text
            // and progress stay as they were.
            switch (records.getStep()) {
                case -1://未下载
                    holder.progressBar.setProgress(0);
                    holder.actionButton.setText(R.string.apps_download);
                    break;
                case 0://下载中
                    // The value from getCurrent is turned into an int through its string form. For
                    // example, 45 gives progress 45 and the label "45%". A string form that is not
                    // a plain integer throws NumberFormatException.
                    holder.progressBar.setProgress(Integer.parseInt(String.valueOf(records.getCurrent())));
                    holder.actionButton.setText(records.getCurrent()+"%");
                    holder.actionButton.setTextColor(ContextCompat.getColor(context,R.color.color_download_text));//设置为下载中
                    break;
                case 1://安装中
                    holder.progressBar.setProgress(Integer.parseInt(String.valueOf(records.getCurrent())));
                    holder.progressBar.setProgressDrawable(context.getDrawable(R.drawable.layer_list_progress_drawable_2));
                    holder.actionButton.setTextColor(ContextCompat.getColor(context,R.color.color_theme));
                    holder.actionButton.setText(R.string.package_installing);
                    break;
                case 2://已安装
                    holder.progressBar.setProgressDrawable(context.getDrawable(R.drawable.shape_progressbar_gray_bg));
                    holder.actionButton.setTextColor(ContextCompat.getColor(context,R.color.color_installed_text));
                    holder.actionButton.setBackgroundResource(R.drawable.bg_btn_theme_second);//设置为完成
                    // Installed is the only state that marks the button selected; the default
                    // above clears it for every other row.
                    holder.actionButton.setSelected(true);//设置actionButton已选中状态
                    holder.actionButton.setText(R.string.package_installed);
                    break;
                case 3://待更新
                    holder.progressBar.setProgress(0);
                    holder.actionButton.setText(R.string.package_upgrade);
                    break;
                case 4://下载暂停
                    holder.progressBar.setProgress(Integer.parseInt(String.valueOf(records.getCurrent())));
                    holder.actionButton.setText(R.string.download_pause);
                    holder.actionButton.setTextColor(ContextCompat.getColor(context,R.color.color_download_text));
                    break;
                // Steps 5 and 6 both show the waiting label with empty progress.
                case 5:
                case 6://等待中
                    holder.progressBar.setProgress(0);
                    holder.actionButton.setText(R.string.download_waiting);
                    break;
                case 7://解析中
                    holder.progressBar.setProgress(Integer.parseInt(String.valueOf(records.getCurrent())));
                    holder.actionButton.setText(R.string.analyzing);
                    break;
                case 8://校验中
                    holder.progressBar.setProgress(Integer.parseInt(String.valueOf(records.getCurrent())));
                    holder.actionButton.setText(R.string.verifying);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 设置item点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        VehicleSoftBean.Records itemData = items.get(position);
        LLog.logInfo("bcf","是否更新1--itemData="+itemData.getSoftName()+"---step---"+itemData.getStep());
        // The background depends on the row position, not the record, so the same record can
        // change colour when the list order changes.
        myHolder.logoText.setBackgroundResource(getItemBackground(position));
        myHolder.logoText.setText(SoftCodeUtils.normalizeSoftCode(itemData.getSoftCode()));
        myHolder.titleText.setSelected(true);
        myHolder.titleText.setText(itemData.getSoftName());
        myHolder.versionText.setText(itemData.getMaxUpdateVersion());
        myHolder.timeText.setText(itemData.getEffectiveTimeStr());
        // The time text is drawn in the error colour under the same expired-or-permanent test used
        // for the button.
        myHolder.timeText.setTextColor(context.getColor(
                NetSoftUtils.isPermanentOrExpired(itemData) ?
                        R.color.color_error : R.color.diagnose_font_second));
        myHolder.sizeText.setText(itemData.getSoftSize());
        bindDownloadState(myHolder,itemData);

        // The lambdas capture the position and record at bind time. They stay correct because
        // setData refreshes every row, and that rebinds these listeners.
        myHolder.actionButton.setOnClickListener(v -> notifyActionClick(position,itemData,v));
        myHolder.rootView.setOnClickListener(v -> notifyDetailClick(position,itemData,v));

        // The divider shows only on the last row; for three items, that is only position 2.
        if (position == getItemCount() - 1) {
            myHolder.divider.setVisibility(View.VISIBLE);
        } else {
            myHolder.divider.setVisibility(View.GONE);
        }
    }

    /**
     * A null list is ignored and the current rows stay; an empty list clears every row.
     */
    public void setData(List<VehicleSoftBean.Records>items){
        if(items!=null){
            this.items.clear();
            this.items.addAll(items);
            LLog.logInfo("bcf", "adapter数量："+this.items.size());
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView versionText;
        public TextView titleText;
        public TextView logoText;
        public TextView actionButton;
        public ProgressBar progressBar;
        public TextView timeText;
        public TextView sizeText;
        public View divider;

        /**
         * Each row's views are looked up once here when the holder is created, and then reused on
         * every bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            versionText = itemView.findViewById(R.id.tv_version);
            titleText = itemView.findViewById(R.id.tv_title);
            logoText = itemView.findViewById(R.id.tv_logo);
            actionButton = itemView.findViewById(R.id.bt_action);
            progressBar = itemView.findViewById(R.id.progress);
            timeText = itemView.findViewById(R.id.tv_time);
            sizeText = itemView.findViewById(R.id.tv_size);
            divider = itemView.findViewById(R.id.view_divider);
        }
    }
}
