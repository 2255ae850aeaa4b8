/*
 * Shows diagnostic rows of ListBean.ListItem in a RecyclerView, optionally with a plain text row
 * first or last as header or footer. updateData replaces the rows and picks either a full refresh
 * or a payload refresh; the payload path re-runs bindSimpleItem without repopulating items. Normal
 * rows take their background from selectedValues or the row's own flags, then a highlight
 * override, then checkbox or radio state from selectionMap or checkedIndex depending on listType.
 * Clicks on normal rows reach the listener through onClick, which needs the recyclerView reference
 * held only while attached.
 */
package com.dorritro.diagnose.core.module.diagnose.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.commons.util.LLog;
import com.dorritro.diagnose.core.listener.OnItemClickListener;
import com.dorritro.diagnose.core.widget.ListItemView;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 描述：列表适配
 */
public class ListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * 正常模式背景
     */
    public int themeBgRes = R.drawable.bg_diagnose_topscan_list_theme;
    /**
     * 选中状态背景
     */
    public int selectBgRes = R.drawable.bg_diagnose_topscan_list_select;
    /**
     * 高亮显示时的背景
     */
    public int highlightBgRes = R.drawable.bg_diagnose_topscan_list_highlight;

    /**
     * 高亮显示时的背景,灰色
     */
    public int grayHighlightBgRes = R.drawable.bg_diagnose_topscan_list_highlight_gary;
    /**
     * 普通文本颜色
     */
    public int textColorRes = R.color.lms_color_333;
    /**
     * 单位文本颜色
     */
    public int unitColorRes = R.color.main_blue_color;
    /**
     * 组件设置相关背景
     */
    public int groupBgRes = R.drawable.bg_diagnose_topscan_list_group;
    public Context context;
    /**
     * Each element is cast to ListBean.ListItem when bound, so rows must hold only that type.
     */
    public List rows = new ArrayList();
    /**
     * Keys are the string form of an item index and values are Boolean checked states, read only
     * when listType is 2.
     */
    public Map selectionMap = new HashMap<>();
    /**
     * Holds item indexes as strings; when non-empty it decides the selected background instead of
     * each row's isSelectedRow flag.
     */
    public List selectedValues = new ArrayList();
    /**
     * Set in onAttachedToRecyclerView and cleared on detach; onClick dereferences it.
     */
    public RecyclerView recyclerView;
    /**
     * Compared with the item's own index, not its adapter position, in single-select mode; -1
     * checks no row unless an item carries index -1.
     */
    public int checkedIndex = -1;
    public OnItemClickListener itemClickListener;
    /**
     * 0 is a plain list, 1 single-select with radio buttons, 2 multi-select with checkboxes, as
     * bindSimpleItem reads it.
     */
    public int listType = DIVIDER_NORML;
    public int[] columnWidths;
    public boolean hasHeader;
    public boolean hasFooter;

    /**
     * 普通 控件列表模式
     */
    private static final int DIVIDER_NORML = 0;

    /**
     * 说明性数据展示
     */
    private static final int DIVIDER_EXPLAIN_HEADER = 1;
    private static final int DIVIDER_EXPLAIN_FOOTER = 2;
    /**
     * 判断条目是居中还是居左显示，1：居中 0：居左
     */
    public int gravity = 1;
    /**
     * 普通条目使用的布局
     */
    public int layoutRes = R.layout.item_list;
    /**
     * Used only for header and footer rows and must be non-null, since bindDepartmentItem calls
     * length on it.
     */
    public String titleText;
    public int titleSizeLevel;
    public int titleBold;
    public int titleGravity;

    public void setListType(int type) {
        listType = type;
    }

    public ListAdapter(Context context) {
        this.context = context;
    }

    public List getSelectedValues() {
        return selectedValues;
    }

    /**
     * values must be non-null and is kept as the list itself. If the row count is unchanged, say 5
     * rows replaced by 5, only positions 0 to 4 are refreshed with payload 1, so normal rows take
     * the lighter refreshItemTexts path; going from 5 to 6 rows, or starting empty, resets the
     * whole list.
     */
    public void updateData(final List values, boolean hasHeader, boolean hasFooter, int gravity, String titleText, int titleSizeLevel, int titleBold, int titleGravity) {

        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
        this.gravity = gravity;
        this.titleText = titleText;
        this.titleSizeLevel = titleSizeLevel;
        this.titleBold = titleBold;
        this.titleGravity = titleGravity;
        if (ListUtils.isEmpty(rows) || rows.size() != values.size()) {
            LLog.logError("bcf", "list adapter  localAddData  mValues is NULL");
            rows = values;
            this.notifyDataSetChanged();
        } else {
            rows = values;
            this.notifyItemRangeChanged(0, values.size(), 1);
        }
    }


    public final boolean hasSelection(int index) {
        // Keys are strings, so index 3 is looked up as "3".
        return selectionMap != null && selectionMap.get(index + "") != null;
    }

    /**
     * 0：正常列表条目  1：表头元素 2：表尾元素
     */
    @Override
    public int getItemViewType(int position) {

        if (hasHeader) {
            if (hasFooter) {
                if (position == 0) {
                    return DIVIDER_EXPLAIN_HEADER;
                } else if (position == rows.size() - 1) {
                    return DIVIDER_EXPLAIN_FOOTER;
                } else {
                    return DIVIDER_NORML;
                }
            } else {
                if (position == 0) {
                    return DIVIDER_EXPLAIN_HEADER;
                } else {
                    return DIVIDER_NORML;
                }
            }
        } else {
            if (hasFooter) {
                if (position == rows.size() - 1) {
                    return DIVIDER_EXPLAIN_FOOTER;
                } else {
                    return DIVIDER_NORML;
                }
            } else {
                return DIVIDER_NORML;

            }
        }
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == DIVIDER_NORML) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            view.setOnClickListener(this);
            return new SimpleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_only_text_left, parent, false);
            return new DepartmentViewHolder(view);
        }

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
            bindSimpleItem(simpleViewHolder, true, position);
        } else {
            DepartmentViewHolder departmentViewHolder = (DepartmentViewHolder) holder;
            bindDepartmentItem(departmentViewHolder, position);
        }
    }

    public final void bindSimpleItem(SimpleViewHolder viewHolder, boolean isFullBind, int position) {
        // Background steps run in order: the selection background first, then the highlight
        // background overrides it.
        String[] items = ((ListBean.ListItem) rows.get(position)).items;

        if (selectedValues.size() > 0) {
            if (selectedValues.contains(String.valueOf(((ListBean.ListItem) rows.get(position)).index))) {
                // A listed row whose index is -1 gets no background call in this branch.
                if (((ListBean.ListItem) rows.get(position)).index != -1) {
                    viewHolder.listItemView.setBgRes(selectBgRes);
                }
            } else {
                viewHolder.listItemView.setBgRes(themeBgRes);
            }
        } else {
            //没有选中值集合时，按行的选中状态设置背景
            if (((ListBean.ListItem) rows.get(position)).isSelectedRow) {
                viewHolder.listItemView.setBgRes(selectBgRes);
            } else {
                viewHolder.listItemView.setBgRes(themeBgRes);
            }
        }


        // Because this runs after the selection step, a highlighted row shows a highlight
        // background even when it is selected.
        if (((ListBean.ListItem) rows.get(position)).isRowHighLight) {
            //color为1时使用灰色高亮背景

            if (((ListBean.ListItem) rows.get(position)).color == 1){
                viewHolder.listItemView.setBgRes(grayHighlightBgRes);
            }else {
                viewHolder.listItemView.setBgRes(highlightBgRes);
            }


        }

        viewHolder.listItemView.setListType(listType);

        if (DiagnoseTool.isFirstOemObd()) {
            // In first OEM OBD mode highlighted rows use black text; otherwise every row uses
            // textColorRes.
            viewHolder.listItemView.setColors(((ListBean.ListItem) rows.get(position)).isRowHighLight ? R.color.black : textColorRes, unitColorRes, groupBgRes);
        } else {
            viewHolder.listItemView.setColors(textColorRes, unitColorRes, groupBgRes);
        }


        // A full bind passes the item index and repopulates the row; a payload bind only refreshes
        // the texts.
        if (isFullBind) {
            viewHolder.listItemView.populateItems(((ListBean.ListItem) rows.get(position)).index, items, columnWidths);
        } else {
            viewHolder.listItemView.refreshItemTexts(items, columnWidths);
        }

        // A plain list has no checkbox or radio to update.
        if (listType == DIVIDER_NORML) {
            return;
        }
        //2：复选 1：单选
        if (listType == 2) {
            if (hasSelection(((ListBean.ListItem) rows.get(position)).index)) {
                // The stored value is unboxed, so it must be a non-null Boolean.
                boolean checked = (boolean) selectionMap.get(((ListBean.ListItem) rows.get(position)).index + "");
                viewHolder.listItemView.setCbCheck(checked);
            } else {
                viewHolder.listItemView.setCbCheck(false);
            }
        } else if (listType == 1) {
            viewHolder.listItemView.setRbCheck(((ListBean.ListItem) rows.get(position)).index == checkedIndex);
        }


    }

    public final void bindDepartmentItem(DepartmentViewHolder viewHolder, int position) {
        // Header and footer rows show only the first column text of their item.
        viewHolder.textView.setText(((ListBean.ListItem) rows.get(position)).items[0]);
        if (gravity == 1) {
            viewHolder.textView.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (gravity == 0) {
            viewHolder.textView.setGravity(Gravity.START);
        }

        //下面是增加的标题内容
        if (titleText.length() > 0) {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(titleText);

            if (titleGravity == 2) {
                //居右
                viewHolder.titleView.setGravity(Gravity.END);
            } else if (titleGravity == 1) {
                //居中
                viewHolder.titleView.setGravity(Gravity.CENTER_HORIZONTAL);
            } else if (titleGravity == 0) {
                //居左
                viewHolder.titleView.setGravity(Gravity.START);
            }

            if (titleSizeLevel == 1) {
                //中
                viewHolder.titleView.setTextSize(21);
            } else if (titleSizeLevel == 2) {
                //大
                viewHolder.titleView.setTextSize(23);
            }

            if (titleBold == 1) {
                //加粗
                viewHolder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
            }

        } else {
            viewHolder.titleView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List payloads) {

        // Any non-empty payload takes the lighter path for normal rows, while header and footer
        // rows are bound the same way on both paths.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        } else {
            if (viewHolder instanceof SimpleViewHolder) {
                SimpleViewHolder simpleViewHolder = (SimpleViewHolder) viewHolder;
                bindSimpleItem(simpleViewHolder, false, position);
            } else {
                DepartmentViewHolder departmentViewHolder = (DepartmentViewHolder) viewHolder;
                bindDepartmentItem(departmentViewHolder, position);
            }
        }
    }

    public void setSelectionMap(Map selectionMapInit) {
        // The given map is stored as is, so later changes the caller makes show up at the next
        // bind.
        selectionMap = selectionMapInit;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCheckedIndex(int index) {
        this.checkedIndex = index;
    }

    public void setSelectedValues(List selectedValues) {
        // Clearing first drops earlier selections, and the values are copied into the adapter's
        // own list rather than keeping the caller's list.
        this.selectedValues.clear();
        this.selectedValues.addAll(selectedValues);
    }

    public void setColumnWidths(int[] columnWidths) {
        this.columnWidths = columnWidths;
    }

    /**
     * Holds the title and text views of the header and footer layout.
     */
    public static class DepartmentViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView textView;

        public DepartmentViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            textView = itemView.findViewById(R.id.tv);
        }
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ListItemView listItemView;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.listItemView = itemView.findViewById(R.id.ll_root);
        }
    }

    @Override
    public void onClick(View view) {
        // NO_POSITION occurs when the clicked view is no longer bound to a row, and such clicks
        // are ignored.
        final int position = recyclerView.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (itemClickListener != null) {
            // The listener receives the row object at the clicked position along with the view and
            // position.
            itemClickListener.onItemClick(recyclerView, view, position, rows.get(position));
        }

    }


}
