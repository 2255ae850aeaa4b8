/*
 * Provides an input box with an arrow that toggles a popup list of history values below it. The
 * arrow opens the popup when popupWindow is null and dismisses it otherwise. The dismiss listener
 * resets popupWindow to null, so the field also serves as the open/closed state. Tapping a row
 * copies its value into the input box and closes the popup. setItemsData replaces the list used on
 * the next open and pre-fills the box with the first entry.
 */
package com.dorritro.diag.carpal.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorritro.ble.R;
import com.dorritro.framework.ListUtils;
import com.dorritro.framework.db.bean.InputHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 下拉框组件
 */

@SuppressLint("NewApi")
public class DropDownList extends LinearLayout {
    public EditText inputEdit;
    public ImageView arrowView;
    /**
     * Non-null only while the popup is showing: openPopup sets it, and both dismissPopup and the
     * dismiss listener clear it.
     */
    public PopupWindow popupWindow = null;

    /**
     * setItemsData replaces this reference; the adapter gets whichever list is set at the moment
     * openPopup runs.
     */
    public List<InputHistoryBean> items = new ArrayList<>();

    public DropDownList(Context context) {
        this(context, null);
    }

    public DropDownList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Requires a showing popup, since popupWindow is dereferenced. dismiss also triggers the
     * dismiss listener, which clears the field too.
     */
    public final void dismissPopup() {
        popupWindow.dismiss();
        popupWindow = null;
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService((Context.LAYOUT_INFLATER_SERVICE));
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout and rootView is this view.
        View rootView = inflater.inflate(R.layout.dropdownlist_view, this, true);
        inputEdit = (EditText) rootView.findViewById(R.id.et_input);
        arrowView = (ImageView) rootView.findViewById(R.id.iv_drop_arrow);
        arrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow == null) {
                    openPopup();
                } else {
                    dismissPopup();
                }
            }
        });
    }

    /**
     * popupwindow显示的ListView的Adapter
     */
    public class XCDropDownListAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public Context context;
        public List<InputHistoryBean> items = new ArrayList<>();

        public XCDropDownListAdapter(Context context, List<InputHistoryBean> i) {
            this.context = context;
            // Keeps the caller's list reference in place of the empty list from the field
            // initializer.
            this.items = i;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 rows.
            return ListUtils.isEmpty(items) ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListItemView listItemView;
            // Rows are inflated once and then reused; the ListItemView kept in the tag saves the
            // findViewById lookups on reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dropdown_list_item, null);
                listItemView = new ListItemView();
                listItemView.textView = convertView.findViewById(R.id.text);
                listItemView.itemLayout = convertView.findViewById(R.id.item_layout);
                convertView.setTag(listItemView);
            } else {
                listItemView = (ListItemView) convertView.getTag();
            }

            listItemView.textView.setText(items.get(position).getValue());
            final String value = items.get(position).getValue();
            // The click listener is set again on each bind, so a recycled row copies the value of
            // its current position.
            listItemView.itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputEdit.setText(value);
                    DropDownList.this.dismissPopup();
                }
            });
            return convertView;
        }

    }

    /**
     * 打开下拉列表弹窗
     */
    public final void openPopup() {
        // 一个自定义的布局，作为显示的内容
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the popup, not this layout, hosts the view.
        View popupWindow_view = inflater.inflate(R.layout.dropdownlist_popupwindow, null, false);

        ListView listView = popupWindow_view.findViewById(R.id.list);
        // A new adapter is built on each open from the current items.
        listView.setAdapter(new XCDropDownListAdapter(getContext(), this.items));
        // 创建PopupWindow实例,宽高均为WRAP_CONTENT
        popupWindow = new PopupWindow(popupWindow_view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT

        );
        // 点击其他地方消失
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));

        popupWindow.setOutsideTouchable(true);
        // Focusable, so a tap outside only closes the list and does not also reach the arrow,
        // which would open it again at once.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the field on every dismissal, including outside taps, so the arrow's next
                // tap opens a new popup.
                popupWindow = null;
            }
        });
        // Anchored to this whole view, so the list appears directly under the input box and arrow.
        popupWindow.showAsDropDown(this);

    }

    public EditText getEdit() {
        return this.inputEdit;
    }

    public String getEditText() {
        // Falls back to an empty string when inputEdit is null.
        return this.inputEdit != null ? this.inputEdit.getText().toString() : "";
    }

    /**
     * 下拉列表数据
     */
    public void setItemsData(List<InputHistoryBean> datas) {
        // Stores the reference, not a copy. With a non-empty list, the first entry's value fills
        // the box: a list of A and B shows A.
        this.items = datas;
        if (!ListUtils.isEmpty(datas)) {
            inputEdit.setText(items.get(0).getValue());
        }
    }

    public static class ListItemView { // 自定义控件集合

        public TextView textView;
        public LinearLayout itemLayout;

        /**
         * Private constructor; only code inside DropDownList, such as its adapter, can create
         * instances.
         */
        private ListItemView() {
        }
    }

}
