/*
 * Builds one row of a table-like list inside the inflated root layout. Each column becomes a text
 * cell weighted by the widths array, optionally preceded by a radio button (listType 1) or a check
 * box (listType 2). populateItems and fillItems clear the row and rebuild it, while
 * refreshItemTexts and setItemsFromReport rewrite the text of cells already in place;
 * setItemsFromReport only writes existing cells, so a builder must run first with the same
 * listType and column count. A value containing "|Group" makes a group title: the marker is
 * stripped, the row gets the group background and building stops at that cell. setColors and
 * setListType are read at build time, so call them before building.
 */
package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.text.PrecomputedTextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.dorritro.commons.util.LLog;
import com.dorritro.diagnose.core.utils.DisplayUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportBean;
import com.dorritro.diagnose.view.R;

public class ListItemView extends LinearLayout {
    /**
     * Row mode: 0 plain cells, 1 a leading radio button, 2 a leading check box. It also decides
     * the child offset the text-update methods use to find cells.
     */
    public int listType = 0;

    public Context context;

    public LinearLayout rootLayout;

    public int selectedIndex = -1;

    /**
     * Kept after populateItems so setRbCheck and setCbCheck can change the selector's state later.
     */
    public CheckBox checkBox = null;
    public RadioButton radioButton = null;

    /**
     * Resource ids, not resolved colours; createItemView resolves them through ContextCompat each
     * time it makes a cell.
     */
    public int textColor = R.color.lms_color_333;
    public int groupTextColor = R.color.main_blue_color;
    public int groupBackground = R.drawable.bg_diagnose_topscan_list_group;


    /**
     * Loads an inline image straight from a file path for Html.fromHtml and bounds it to a fixed
     * 55 by 55 pixel box; it returns null when the file cannot be decoded.
     */
    public Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String path) {
            Drawable drawable = Drawable.createFromPath(path);
            int w = 55;
            int h = 55;
            if (drawable != null) {
                drawable.setBounds(0, 0, w, h);
            }
            return drawable;
        }
    };

    public ListItemView(Context context) {
        super(context);
        initView(context);
    }

    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here. The inflated layout must contain ll_root, which the
     * row-building and background methods all write into.
     */
    public final void initView(Context context) {
        this.context = context;
        inflate(getContext(), R.layout.item_list_item, this);
        rootLayout = findViewById(R.id.ll_root);
    }

    public void setColors(int textColor, int groupTextColor, int groupBackground) {
        this.textColor = textColor;
        this.groupTextColor = groupTextColor;
        this.groupBackground = groupBackground;
    }


    /**
     * Clears the row, then adds one cell per entry in widths, inserting the selector before column
     * 0 when listType asks for one and column 0 is not a group title. Example: listType 1, values
     * {"A","B"}, widths {2,3} gives children [radio, A, B]; values {"Title|Group","x"} gives a
     * single cell "Title" and stops.
     */
    public void populateItems(int selectedIndex, Object[] values, int widths[]) {
        this.selectedIndex = selectedIndex;
        rootLayout.removeAllViews();
        for (int i = 0; i < widths.length; i++) {
            if (listType == 1 && i == 0 && values != null) {
                Object value = values[i];
                if (value != null && !value.toString().contains("|Group")) {
                    radioButton = new RadioButton(context);
                    // The id is the column index, which is always 0 here.
                    radioButton.setId(i);
                    // Not clickable, so taps do not toggle it; its state changes only through
                    // setRbCheck.
                    radioButton.setClickable(false);
                    radioButton.setButtonDrawable(R.drawable.ic_diagnose_radio);
                    int paddingInt = SizeUtils.dp2px(8);
                    radioButton.setPadding(paddingInt, paddingInt, paddingInt, paddingInt);
                    rootLayout.addView(radioButton);
                }
            }
            if (listType == 2 && i == 0 && values != null) {
                Object value = values[i];
                if (value != null && !value.toString().contains("|Group")) {
                    checkBox = new CheckBox(context);
                    checkBox.setId(i);
                    checkBox.setClickable(false);
                    checkBox.setButtonDrawable(R.drawable.ic_diagnose_check);
                    int paddingInt = SizeUtils.dp2px(8);
                    checkBox.setPadding(paddingInt, paddingInt, paddingInt, paddingInt);
                    rootLayout.addView(checkBox);
                }
            }
            String currentStr = " ";
            // Columns past the end of values, and null values, become a single space.
            if (values.length >= i + 1) {
                currentStr = values[i] != null ? values[i].toString() : " ";
            }
            rootLayout.addView(createItemView(currentStr, i, widths));
            // Once a group title is added, no later columns are built.
            if (currentStr.contains("|Group")) {
                break;
            }
        }
    }

    /**
     * 仅更新数据值
     */
    public void refreshItemTexts(Object[] values, int widths[]) {
        // A row with more children than the columns plus one selector is reset. The loop then
        // recreates every cell, because getChildAt returns null for each index.
        if (rootLayout.getChildCount() > widths.length + 1) {
            rootLayout.removeAllViews();
        }
        // Cells sit after the selector for listType 1 and 2 while the row still starts with one.
        int startCount = listType != 0 && rootLayout.getChildAt(0) instanceof CompoundButton ? 1 : 0;
        for (int i = 0; i < widths.length; i++) {
            String currentStr = " ";
            if (values.length >= i + 1) {
                currentStr = values[i] != null ? values[i].toString() : " ";
            }
            // Cells are matched by position. If the row has fewer children, the missing cell is
            // created and appended.
            AppCompatTextView appCompatTextView = (AppCompatTextView) rootLayout.getChildAt(startCount + i);
            if (appCompatTextView == null) {
                appCompatTextView = createItemView(currentStr, i, widths);
                rootLayout.addView(appCompatTextView);
            }
            if (currentStr.startsWith("img://")) {
                String imagePath = currentStr.replace("img://", "");
                String path = "<img src=\"" + imagePath + "\"/> ";
                try {
                    appCompatTextView.setText(Html.fromHtml(path, imageGetter, null));
                } catch (Exception e) {
                    LLog.logDebug("sample_app", "异常图片路径：" + path);
                }
            } else {
                // Text is measured through a precomputed-text future using the cell's current
                // metrics. The group marker is stripped, but unlike createItemView no group
                // styling is applied.
                appCompatTextView.setTextFuture(PrecomputedTextCompat.getTextFuture(currentStr.replace("|Group", ""), appCompatTextView.getTextMetricsParamsCompat(), null));
            }
        }
    }

    /**
     * Rebuilds the row without any selector, whatever listType is. When values has fewer entries
     * than widths, every iteration is skipped and the row stays empty; otherwise building stops
     * after the first group title.
     */
    public void fillItems(Object[] values, int widths[]) {
        rootLayout.removeAllViews();
        for (int i = 0; i < widths.length; i++) {
            if (values.length < widths.length) {
                continue;
            }
            Object value = values[i];
            String currentStr = (value == null) ? " " : value.toString();
            rootLayout.addView(createItemView(currentStr, i, widths));
            if (currentStr.contains("|Group")) {
                break;
            }
        }
    }

    /**
     * Rewrites existing cells from a report item without rebuilding them. Cells are taken to start
     * at child 1 whenever listType is not 0, that is after a selector. A report with fewer items
     * than widths changes nothing.
     */
    public void setItemsFromReport(ReportBean.ReportItem reportItem, int[] widths) {
        int groupFlag = listType == 0 ? 0 : 1;
        String currentStr;
        Object value;
        Object[] items = reportItem.items;
        for (int i = 0; i < widths.length; i++) {
            if (items.length < widths.length) {
                continue;
            }
            value = items[i];
            currentStr = (value == null) ? " " : value.toString();
            currentStr = currentStr.replace("|Group", "");

            AppCompatTextView appCompatTextView = (AppCompatTextView) rootLayout.getChildAt(groupFlag + i);
            appCompatTextView.setTextFuture(PrecomputedTextCompat.getTextFuture(currentStr, appCompatTextView.getTextMetricsParamsCompat(), null));
        }
    }

    /**
     * A group title gets the group colour, bold text and no weighted width. Other cells get
     * textColor and a weight of widths[column] when column is within range.
     */
    public final AppCompatTextView createItemView(String currentStr, int column, int widths[]) {
        boolean isGroupTitle = currentStr.contains("|Group");
        AppCompatTextView appCompatTextView = new AppCompatTextView(context);
        appCompatTextView.setText(currentStr.replace("|Group", ""));
        appCompatTextView.setEllipsize(TextUtils.TruncateAt.END);
        appCompatTextView.setGravity(Gravity.CENTER_VERTICAL);
        appCompatTextView.setClickable(false);
        if (!isGroupTitle) {
            appCompatTextView.setTextColor(ContextCompat.getColor(context, textColor));
            if (widths.length > column) {
                DisplayUtil.setWeightedWidth(appCompatTextView, widths[column]);
            }
        } else {
            // Building the cell also sets the whole row's background, so the row is restyled as
            // soon as a group cell is created; setBgColor or setBgRes called afterwards override
            // it.
            rootLayout.setBackgroundResource(groupBackground);
            appCompatTextView.setTextColor(ContextCompat.getColor(context, groupTextColor));
            appCompatTextView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        }
        return appCompatTextView;
    }

    /**
     * color is a colour resource id, resolved against the view's context.
     */
    public void setBgColor(int color) {
        this.rootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    public void setBgRes(int resId) {
        this.rootLayout.setBackgroundResource(resId);
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Does nothing unless the row is in radio mode and populateItems has created a radio button.
     */
    public void setRbCheck(boolean isCheck) {
        if (listType == 1 && radioButton != null) {
            radioButton.setChecked(isCheck);
        }
    }

    /**
     * Does nothing unless the row is in check-box mode and populateItems has created a check box.
     */
    public void setCbCheck(boolean isCheck) {
        if (listType == 2 && checkBox != null) {
            checkBox.setChecked(isCheck);
        }
    }
}
