/*
 * Shows a list of BluetoothBean rows in a RecyclerView and passes row taps to a listener supplied
 * at construction. setData swaps the backing list and redraws every row; onCreateViewHolder
 * inflates each row layout and onBindViewHolder fills in the name and connection text from the
 * bean at that position. getmValues returns the live backing list, so changes made through it
 * appear only after a later notify call.
 */
package com.dorritro.diag.carpal.module.bluetooth;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diag.carpal.ArtiApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists Bluetooth devices by name, with a line showing whether each one is connected.
 */
public class BluetoothListAdapter extends RecyclerView.Adapter<BluetoothListAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount is zero until the first setData.
     */
    private List<BluetoothBean> mValues = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public BluetoothListAdapter(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public List<BluetoothBean> getmValues() {
        return mValues;
    }

    /**
     * Keeps the caller's list itself, not a copy. If a different list is passed, the old one is
     * cleared first, which also empties it for any other holder; passing the current list again
     * skips the clear so its contents survive. A null argument makes the next getItemCount throw
     * NullPointerException.
     */
    public void setData(List<BluetoothBean> list){
        if (this.mValues != list) {
            this.mValues.clear();
        }
        this.mValues = list;

        notifyDataSetChanged();

        LLog.logWarn("bcf","Bluetooth2Activity--集合数据"+ GsonUtils.toJson(list));
    }

    @SuppressLint("MissingPermission")
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BluetoothBean bean = mValues.get(position);
        holder.mName.setText(bean.getName());
        // an rssi of 999 marks the device that is already connected
        if (bean.rssi == 999) {
            holder.mState.setTextColor(ArtiApp.appContext.getColor(R.color.bluetooth_state_connected));
            holder.mState.setText(R.string.bluetooth_conning);
        } else {
            // Devices that are not connected get a fixed grey instead of a color resource.
            holder.mState.setTextColor(Color.parseColor("#FF999999"));
            holder.mState.setText(R.string.bluetooth_no_conn);
        }

        // The lambda captures position and bean as they were at bind time; if items shift without
        // a rebind, a tap reports those captured values.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener!=null){
                onItemClickListener.itemListener(position,bean);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bluetooth, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mName;
        public final TextView mState;

        public ViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.tv_name);
            mState = view.findViewById(R.id.tv_state);
        }
    }


    public interface  OnItemClickListener{
        void itemListener(int position, BluetoothBean bluetoothBean);
    }
}
