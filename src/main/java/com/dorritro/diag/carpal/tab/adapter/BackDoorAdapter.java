/*
 * Renders BackDoorBean rows from item_back_door and reports taps through CallBackListener, passing
 * the row's position, the bean and the row's EditText. Rows with switchType 0 show a switch icon,
 * type 1 rows show the description text, and serial number 31 also shows an emptied edit field.
 * Taps on the right-hand container report for types 0 and 1, while taps elsewhere on the row
 * report only for type 1.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.bean.BackDoorBean;

import java.util.List;

public class BackDoorAdapter extends BaseQuickAdapter<BackDoorBean, BackDoorAdapter.ViewHolder> {
    /**
     * May be null; every callback checks it before calling.
     */
    public CallBackListener listener;

    public BackDoorAdapter(List<BackDoorBean> data, CallBackListener listener) {
        super(R.layout.item_back_door, data);
        this.listener = listener;
    }

    public interface CallBackListener {
        /**
         * editText is passed for every row, even where it is hidden, so the receiver can read what
         * was typed into it.
         */
        void onItemCallback(int pos, BackDoorBean backDoorBean, EditText editText);
    }

    @Override
    public void convert(ViewHolder helper, BackDoorBean item) {
        helper.contentText.setText(item.getName());

        // All optional views are hidden first because holders are reused; otherwise a row could
        // keep the icon or edit field of the bean it showed before.
        helper.switchImage.setVisibility(View.GONE);
        helper.extraText.setVisibility(View.GONE);
        helper.contentEdit.setVisibility(View.GONE);
        if (item.getSwitchType() == 0) {
            helper.switchImage.setVisibility(View.VISIBLE);
            // Chooses between the two switch mipmaps by the bean's isSwitch flag.
            helper.switchImage.setImageResource(item.isSwitch() ? R.mipmap.msg_switch_off : R.mipmap.msg_switch_on);
        } else if (item.getSwitchType() == 1) {
            helper.extraText.setVisibility(View.VISIBLE);
        }

        // Listeners are set on each bind so they capture the current item. container lies inside
        // rootView, so a tap on it goes to the container's listener, not the row's.
        helper.container.setOnClickListener(view -> onContentClick(item, helper, view));
        helper.rootView.setOnClickListener(view -> onEditClick(item, helper, view));

        if (item.getSerialNumber() == 31) {
            // Cleared on each bind, so text typed into this field is lost when the row is rebound.
            helper.contentEdit.setText("");
            helper.contentEdit.setVisibility(View.VISIBLE);
        }
    }

    public final void onContentClick(BackDoorBean item, ViewHolder helper, View view) {
        if (item.getSwitchType() == 0) {
            if (listener != null) {
                // getItemPosition looks the bean up in the data list, giving its index at tap time
                // rather than at bind time.
                listener.onItemCallback(getItemPosition(item), item, helper.contentEdit);
            }
        } else if (item.getSwitchType() == 1) {
            if (listener != null) {
                listener.onItemCallback(getItemPosition(item), item, helper.contentEdit);
            }
        }
    }

    public final void onEditClick(BackDoorBean item, ViewHolder helper, View view) {
        if (item.getSwitchType() == 1) {
            if (listener != null) {
                listener.onItemCallback(getItemPosition(item), item, helper.contentEdit);
            }
        }
    }

    public class ViewHolder extends BaseViewHolder {
        public View rootView;
        public TextView contentText;
        public LinearLayout container;
        public ImageView switchImage;
        public TextView extraText;
        public EditText contentEdit;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            contentText = view.findViewById(R.id.tv_content);
            container = view.findViewById(R.id.linear_right);
            switchImage = view.findViewById(R.id.iv_switch);
            extraText = view.findViewById(R.id.tv_des);
            contentEdit = view.findViewById(R.id.et_content);
        }
    }
}
