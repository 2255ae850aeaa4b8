/*
 * A modal single-choice dialog that lists the given car types and reports the chosen one. The
 * constructor wraps each string in an AutoVinSelectBean and builds the Dialog sized as a fraction
 * of the display. It shares the beans list with SelectAdapter, so the flags the adapter sets are
 * exactly what onConfirmClick reads. Confirm reports the first selected type through
 * OnButtonClickListener or shows a toast when nothing is selected, and cancel notifies the
 * listener and dismisses. The context must be an Activity, because the constructor casts it to
 * read the display.
 */
package com.dorritro.diag.carpal.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.bean.AutoVinSelectBean;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.ArrayList;
import java.util.List;

public class AutoVinSelectDialog {
    /**
     * Optional: both button handlers check it for null, so without a listener cancel still
     * dismisses and confirm still toasts.
     */
    public OnButtonClickListener listener;
    public Dialog dialog = null;
    public TextView confirmButton, cancelButton;
    public RecyclerView recyclerView;
    public SelectAdapter adapter;
    public Context context;
    public List<String> carTypes = null;
    /**
     * This same list instance is given to the adapter, so the adapter's items and beans are one
     * list.
     */
    public List<AutoVinSelectBean> beans = new ArrayList<>();

    public AutoVinSelectDialog(Context context, List<String> carTypes) {
        this.context = context;
        this.carTypes = carTypes;
        // The loop keeps the input order, so adapter positions match the indexes in carTypes.
        beans.clear();
        for (int i = 0; i < carTypes.size(); i++) {
            AutoVinSelectBean bean = new AutoVinSelectBean();
            bean.carType = carTypes.get(i);
            beans.add(bean);
        }
        // dialog is still null during construction, so the dialog is built once per instance.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.autovin_select_dialog);
            View view = View.inflate(context, R.layout.dialog_autovin_select, null);
            // initViews runs after beans is filled, so the adapter receives the full list.
            initViews(view);
            dialog.setContentView(view);
            Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

            if (SystemUtil.isScreenOriatationPortrait(context)) {
                // Example: a 1080 x 2340 portrait display gives a 756 x 1170 dialog; landscape
                // uses 40% of the width and 60% of the height.
                lp.width = (int) (defaultDisplay.getWidth() * 0.7);
                lp.height = (int) (defaultDisplay.getHeight() * 0.5);
            } else {
                lp.width = (int) (defaultDisplay.getWidth() * 0.4);
                lp.height = (int) (defaultDisplay.getHeight() * 0.6);
            }

            // Changes to lp take effect only once they are written back to the window.
            dialog.getWindow().setAttributes(lp);
        }

    }

    public final void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
        adapter = new SelectAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setData(beans);
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    public final void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    /**
     * Reports only the first selected bean and does not dismiss, so closing the dialog after a
     * selection is up to the listener; SelectAdapter keeps at most one bean selected.
     */
    public final void onConfirmClick(View v) {
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).isSelect) {
                if (listener != null) {
                    listener.onCarTypeSelected(beans.get(i).carType);
                }
                return;
            }
        }
        // With nothing selected, the dialog stays open and shows the select_at_least_one toast.
        TToast.shortToast(context, R.string.select_at_least_one);
    }

    public void show() {
        if (dialog != null) {
            // Back presses and outside taps cannot close the dialog, so it closes only through
            // dismiss().
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reads and writes the outer beans list directly; after setData, items refers to that same
     * list.
     */
    public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {

        public List<AutoVinSelectBean> items;

        /**
         * Assigns the outer dialog's context field rather than keeping a context of its own.
         */
        public SelectAdapter(Context context) {
            AutoVinSelectDialog.this.context = context;
        }

        /**
         * Clears every flag, marks the tapped row, then rebinds all rows so the previously checked
         * box unchecks, which keeps the choice single.
         */
        private void selectItem(int position, View view) {
            clearSelection();
            beans.get(position).isSelect = true;
            notifyDataSetChanged();
        }

        public final void clearSelection() {
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).isSelect = false;
            }
        }

        private int getItemBackground(int position) {
            int background = R.mipmap.software_bg1;
            // Backgrounds cycle in threes: positions 0 and 3 use bg1, 1 and 4 use bg2, and 2 and 5
            // use bg3.
            switch (position % 3) {
                case 0:
                    background = R.mipmap.software_bg1;
                    break;
                case 1:
                    background = R.mipmap.software_bg2;
                    break;
                case 2:
                    background = R.mipmap.software_bg3;
                    break;
            }
            return background;
        }

        @Override
        public int getItemCount() {
            // The count comes from beans while binding reads items; they are the same list once
            // setData has run.
            return beans.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectAdapter.ViewHolder holder, int position) {
            holder.logoText.setBackgroundResource(getItemBackground(position));
            // The same car type text fills both the logo badge and the label.
            holder.logoText.setText(items.get(position).carType);
            holder.carTypeText.setText(items.get(position).carType);
            holder.checkBox.setChecked(items.get(position).isSelect);
            // The lambda captures this binding's position; each selection rebinds every row, so
            // the captured value stays current.
            holder.layout.setOnClickListener(v -> selectItem(position, v));
            // Only the last row hides its divider, and INVISIBLE keeps its space so every row has
            // the same height.
            holder.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public SelectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_vin_select, parent, false);
            ViewHolder vh = new ViewHolder(rootView);
            return vh;
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
        }


        /**
         * A null list is ignored and the current items are kept.
         */
        public void setData(List<AutoVinSelectBean> list) {
            if (list != null) {
                this.items = list;
                notifyDataSetChanged();
            }
        }

        /**
         * Caches the row's views by id; the item layout must contain all five ids.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public View itemRoot;
            public TextView logoText, carTypeText;
            public CheckBox checkBox;
            public View divider;
            public LinearLayout layout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemRoot = itemView;
                layout = itemView.findViewById(R.id.layout_content);
                carTypeText = itemView.findViewById(R.id.tv_cartype);
                logoText = itemView.findViewById(R.id.tv_logo);
                checkBox = itemView.findViewById(R.id.checkbox);
                divider = itemView.findViewById(R.id.view_line);
            }
        }
    }

    /**
     * onCarTypeSelected receives the chosen carType string; onCancel fires before the dialog is
     * dismissed.
     */
    public interface OnButtonClickListener {
        public void onCarTypeSelected(String carType);
        public void onCancel();
    }

}
