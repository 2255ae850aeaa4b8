/*
 * Displays a table delivered as a ListBean, lets the user pick rows in plain, single-select or
 * multi-select mode, and sends item clicks, button presses and exit requests back through
 * sendCmdAction. loadBean stores each incoming bean and passes it to the presenter, and the
 * ListView methods here do the drawing: setEditable fills the RecyclerView and header row,
 * showBean the top tip, showError the bottom tip, and clearSelection the bottom buttons. Selection
 * lives in selectedRowsMap keyed by bean id, in checkedMap for multi-select and in radioRow for
 * single-select, and resetList clears all of it when a different table arrives. For non-blocking
 * beans, clicks and exits are only flagged and hideLoading2 later sends the matching command,
 * while blocking beans send at once. A share button offers a QR code, an email or a text file in
 * Downloads.
 */
package com.dorritro.diagnose.core.module.diagnose.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.tab.BaseResponseBean;
import com.dorritro.diagnose.core.http.CoreHttpUtils;
import com.dorritro.diagnose.core.listener.OnItemClickListener;
import com.dorritro.diagnose.core.utils.DisplayUtil;
import com.dorritro.diagnose.core.utils.ScreenUtil;
import com.dorritro.diagnose.core.widget.DiagnoseGenerateQRCodeDialog;
import com.dorritro.diagnose.core.widget.DiagnoseSendEmailDialog;
import com.dorritro.diag.carpal.widget.DragFloatActionImg;
import com.dorritro.diagnose.core.widget.ListShareButtonPop;
import com.dorritro.diagnose.core.widget.MarqueeView;
import com.dorritro.diagnose.core.widget.MaxHeightScrollView;
import com.dorritro.diagnose.core.widget.QRCodeUtil;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.module.utils.TimeUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.FileUtil;
import com.dorritro.framework.ListUtils;
import com.dorritro.framework.widget.RecyclerDivider;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.presenter.module.presenter.list.ListPresenter;
import com.dorritro.presenter.module.view.list.ListView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is both the MVP view for ListPresenter and the click listener for the tip toggles.
 * Most fields are public and hold per-table state that resetList and onDestroyView reset.
 */
public class ListFragment extends MVPBaseDiagnoseFragment<ListView, ListPresenter> implements View.OnClickListener, ListView {
    public RecyclerView recyclerView;
    public ListAdapter adapter = null;
    /**
     * When the bean is not blocking, these three flags record an exit, a button press or an item
     * click whose command is deferred until hideLoading2 runs. hideLoading2 handles at most one of
     * them per call, in the order item, button, exit.
     */
    public boolean exitPending = false;
    public boolean buttonClickPending = false;
    public boolean itemClickPending = false;
    /**
     * Holds the tag of the last pressed bottom button, which is the bean's button index, so
     * hideLoading2 can send it later.
     */
    public int pendingButtonIndex = 256;
    /**
     * Bottom bar views in display order, with the share button first when present. refreshButtons
     * compares their count with the bean's buttons to decide between an in-place update and a
     * rebuild.
     */
    public List<View> buttonViews = new ArrayList<>();
    public ListBean currentBean;
    public LinearLayoutManager layoutManager;
    public LinearLayout headLayout;
    // 第一行数据
    public LinearLayout firstRowLayout;
    public ProgressBar loadProgress;
    /**
     * Only used inside saveToFile, which sets it back to null after each write.
     */
    public FileWriter shareFileWriter;
    public String lastSearchKey;
    /**
     * True when the bottom buttons must be rebuilt rather than updated. loadBean sets it from its
     * argument and forces it true when the table id changes.
     */
    public boolean buttonsChanged;
    public LinearLayout rfidLayout;
    public TextView pictureTipText;
    public ImageView connectStateImg;
    public RelativeLayout photoTitleLayout;
    /**
     * Selected row indices per table, keyed by currentBean.id. Each entry is replaced as a whole,
     * never merged.
     */
    public Map<Integer, String[]> selectedRowsMap = new HashMap<>();
    public int listType = 0;//0普通 1单选 2多选
    /**
     * Multi-select state keyed by the row index as a string. A key is present with true while that
     * row is checked, and unchecking removes it.
     */
    public Map<String, Boolean> checkedMap = new HashMap<>();
    /**
     * Row index of the single-select choice; -1 means nothing is chosen.
     */
    public int radioRow = -1;//默认无选择
    /**
     * Set by the scroll listener while the list is dragging or settling. setEditable skips
     * refreshes while it is true, and the skipped refresh is dropped rather than queued.
     */
    public boolean isScrolling = false;
    /**
     * Ensures the bean's defaultSelectedRows are applied once per table. resetList sets it back to
     * true.
     */
    public boolean defaultSelectionPending = true;

    public ListFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    public MaxHeightScrollView topTipScrollView;
    public LinearLayout topTipLayout;
    public TextView topTipTitleText;
    public ImageView topTipCloseImg;
    public TextView topTipContentText;
    public DragFloatActionImg bottomDragImg;
    public View bottomLayout;
    public TextView bottomTipTitleText;
    public TextView bottomTipContentText;
    public ImageView bottomTipCloseImg;

    /**
     * Handles a row tap. It ignores taps while the picture layout is shown, on highlighted rows,
     * on rows with index -1, and in plain mode when itemClickType is 1. Otherwise it reports
     * "ItemClick", stores the tapped row as the only selected row, updates the radio or checkbox
     * state, and then asks for "GetSelectedRow".
     */
    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView recyclerView, View view, int position, Object data) {
            ListBean.ListItem item = (ListBean.ListItem) data;
            if (photoTitleLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            if (item.isRowHighLight) {
                return; // 如果该行已被高亮
            }
            if (item.index == -1) {
                return; // 如果是无效数据，直接返回
            }
            if (listType == 0) { // 普通模式
                if (currentBean.itemClickType == 1) {
                    return;
                }
            }
            sendCmdAction(item.index, "ItemClick");
            List<String> selectedRows = new ArrayList<>();
            selectedRows.add(String.valueOf(item.index));
            // The tapped row replaces any earlier selection for this table, so getSelectedItems()
            // below returns just this index.
            saveSelectedRows(selectedRows);
            adapter.setSelectedValues(getSelectedItems());
            if (listType == 1) { // 单选
                setSelectedIndex(item.index);
            } else if (listType == 2) { // 多选
                // Toggles the row: a present true entry is removed, a present false entry becomes
                // true, and a missing entry is added as true. For example, tapping row 4 twice
                // first adds "4" and then removes it.
                if (checkedMap.containsKey(String.valueOf(item.index))) { // 如果map中包含该索引
                    if (checkedMap.get(String.valueOf(item.index))) { // 如果该索引对应的值为true
                        checkedMap.remove(String.valueOf(item.index)); // 删除该索引
                    } else {
                        checkedMap.put(String.valueOf(item.index), true); // 否则將该索引和值加入map
                    }
                } else {
                    checkedMap.put(String.valueOf(item.index), true); // 如果map中不包含该索引，则將该索引和值加入map
                }
                adapter.setSelectionMap(checkedMap); // 通知适配器更新数据
            }
            // An index of 65535 is sent as 0. Blocking beans get the result at once through
            // setMessageRes. Otherwise itemClickPending makes hideLoading2 send "itemClick" later.
            if (currentBean.isBlock) {
                int index = Integer.parseInt((String) getSelectedItems().get(0)) == 65535 ? 0 : Integer.parseInt((String) getSelectedItems().get(0));
                sendCmdAction(index, "GetSelectedRow");
                setMessageRes(index);
            } else {
                int index = Integer.parseInt((String) getSelectedItems().get(0)) == 65535 ? 0 : Integer.parseInt((String) getSelectedItems().get(0));
                sendCmdAction(index, "GetSelectedRow");
                itemClickPending = true;
            }
        }
    };
    public String topTips = "";
    public String topTipsTitle = "";
    public String bottomTip = "";

    /**
     * Returns the index values of the rows currently on screen, as strings. For example, if
     * positions 3 to 5 are visible, the result holds item.index of currentBean.item entries 3, 4
     * and 5. Positions outside the list and null items are skipped, and there is an empty array
     * when nothing is laid out yet.
     */
    @Override
    public Object[] getItems() {
        if (layoutManager == null || currentBean == null || currentBean.item == null || currentBean.item.isEmpty()) {
            return new Object[0];
        }
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // 如果第一个或最后一个可见项为RecyclerView.NO_POSITION，表示没有可见项
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION || lastVisibleItemPosition == RecyclerView.NO_POSITION) {
            return new Object[0];
        }
        List<String> items = new ArrayList<>();
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            if (i >= 0 && i < currentBean.item.size()) { // 确保索引在数据集的有效范围内
                ListBean.ListItem item = currentBean.item.get(i);
                if (item != null) {
                    items.add(String.valueOf(item.index));
                }
            }
        }
        return items.toArray();
    }

    /**
     * Replaces checkedMap with the given map. The adapter only sees it on its next setSelectionMap
     * call, for example from showMessage or setEditable.
     */
    @Override
    public void showMap(Map map) {
        checkedMap = map;
    }

    /**
     * Fills the first-row layout, not the header, with the items' text. A null or empty array
     * changes nothing, and the loading spinner stays visible.
     */
    @Override
    public void showItems(Object[] items) {
        if (items != null && items.length > 0) {
            loadProgress.setVisibility(View.GONE);
            String[] strings = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                strings[i] = items[i].toString();
            }
            fillRow(strings, false);
        }
    }

    @Override
    public void setSelectedIndex(int index) {
        radioRow = index;
    }

    /**
     * Reacts only to the two status messages: it pushes the checkbox map or the radio index into
     * the adapter and redraws every row. Any other message is ignored.
     */
    @Override
    public void showMessage(String message) {
        if (message.equals("SetCheckBoxStatus")) {
            adapter.setSelectionMap(getMap());
            adapter.notifyDataSetChanged();
        } else if (message.equals("SetRadioButtonStatus")) {
            adapter.setCheckedIndex(getSelectedIndex());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getSelectedIndex() {
        return radioRow;
    }

    /**
     * Returns the stored selection for the current table, or a single "-1" when none is stored.
     * currentBean must be set first. The result is a new list on each call.
     */
    @Override
    public List<String> getSelectedItems() {
        List<String> selectedItems = new ArrayList<>();
        if (selectedRowsMap.get(currentBean.id) == null) {
            selectedItems.add("-1");
        } else {
            String[] items = selectedRowsMap.get(currentBean.id);
            if (items != null) {
                selectedItems.addAll(Arrays.asList(items));
            } else {
                selectedItems.add("-1");
            }
        }
        return selectedItems;
    }

    /**
     * Puts the list back to its empty state for a new table. It gives the RecyclerView a fresh
     * layout manager and adapter, empties both header layouts, and clears the search key, radio
     * choice, checkbox map and all stored selections. Default selections will be applied again.
     */
    public final void resetList() {
        recyclerView.setAdapter(null);
        adapter = null;
        initRecyclerView();
        lastSearchKey = "";
        radioRow = -1;
        defaultSelectionPending = true;
        headLayout.removeAllViews();
        headLayout.setVisibility(View.GONE);
        firstRowLayout.removeAllViews();
        firstRowLayout.setVisibility(View.GONE);
        checkedMap.clear();
        selectedRowsMap.clear();
    }

    /**
     * Stores the rows as the selection for currentBean.id, overwriting any earlier one.
     */
    @Override
    public void saveSelectedRows(List<String> selectedItems) {
        String[] selectRowsString = selectedItems.toArray(new String[0]);
        selectedRowsMap.put(currentBean.id, selectRowsString);
    }

    @Override
    public ListPresenter getPresenter() {
        return new ListPresenter();
    }

    @Override
    public ListView getView2() {
        return this;
    }

    public final void onShareButtonClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_qr_code) {
            showQrCode();
        } else if (id == R.id.tv_email) {
            showEmailDialog();
        } else if (id == R.id.tv_sd_card) {
            saveToFile();
        }
    }

    /**
     * Encodes share_content as a 150 dp square QR bitmap and shows it in a popup 69% of the screen
     * width wide. Tapping outside does not close it.
     */
    public final void showQrCode() {
        Bitmap qrCodeBitmap = QRCodeUtil.createQrCode(currentBean.share_content, SizeUtils.dp2px(150F), SizeUtils.dp2px(150F));
        DiagnoseGenerateQRCodeDialog qrCodeDialog = new DiagnoseGenerateQRCodeDialog(hostActivity, qrCodeBitmap);
        new XPopup.Builder(hostActivity).isDestroyOnDismiss(true).popupWidth((int) (ScreenUtil.getScreenWidth(hostActivity) * 0.69)).dismissOnTouchOutside(false).asCustom(qrCodeDialog).show();
    }

    /**
     * Shows the email form prefilled with the share title and content, in a popup 75% of the
     * screen width wide. Submitting it calls sendEmail.
     */
    public final void showEmailDialog() {
        DiagnoseSendEmailDialog sendEmailDialog = new DiagnoseSendEmailDialog(hostActivity, currentBean.share_title, currentBean.share_content, (mailbox, title, content) -> {
            sendEmail(mailbox, title, content);
        });
        new XPopup.Builder(hostActivity).isDestroyOnDismiss(true).popupWidth((int) (ScreenUtil.getScreenWidth(hostActivity) * 0.75)).autoOpenSoftInput(false).moveUpToKeyboard(false).dismissOnTouchOutside(false).setPopupCallback(new SimpleCallback() {
            @Override
            public void onClickOutside(BasePopupView basePopupView) {
                super.onClickOutside(basePopupView);
                InputMethodManager inputMethodManager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(basePopupView.getWindowToken(), 0);
            }
        }).asCustom(sendEmailDialog).show();
    }

    public final void sendEmail(String mailbox, String title, String content) {
        doSendEmail(mailbox, title, content);
    }

    /**
     * Blocks the screen with a non-cancelable loading dialog while the share text is emailed. The
     * dialog is dismissed on both failure and response.
     */
    public final void doSendEmail(final String mailbox, String title, String content) {
        loadDialog.showWithCancelable(false);
        CoreHttpUtils.shareDetailByEmail(mailbox, title, content, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                loadDialog.dismiss();
                TToast.shortToast(BaseApp.getContext(), R.string.http_code_z60208);
            }

            @Override
            public void onResponse(String response) {
                loadDialog.dismiss();
                BaseResponseBean responseBean = JSON.parseObject(response, BaseResponseBean.class);
                // A response code of 2000 counts as success, and the mailbox is then remembered in
                // preferences so it can be offered again. Any other code is shown as the message
                // that StringUtils maps from it.
                if (responseBean.getCode() == 2000) {
                    TToast.shortToast(hostActivity, R.string.send_success);
                    PreUtil.getInstance(hostActivity).put("diagnose_list_share_btn_send_email_mailbox", mailbox);
                } else {
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(hostActivity, responseBean.getCode()));
                }
            }
        });
    }

    /**
     * Writes title and content to a new timestamped .txt file in the public Downloads folder. The
     * writer is opened in append mode only when the file is newly created. IOExceptions are
     * printed, and the toast is shown only when the content was written.
     */
    public final void saveToFile() {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(path, "SFD" + TimeUtil.currentTimeFileName() + ".txt");
        // If a file with this timestamped name already exists, no writer is opened here, so the
        // null check below returns without writing unless the field already holds a writer.
        if (!file.exists()) {
            try {
                file.createNewFile();
                shareFileWriter = new FileWriter(file.getPath(), true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (shareFileWriter == null) {
            return;
        }
        boolean saved = true;
        try {
            shareFileWriter.write(currentBean.share_title);
            shareFileWriter.write("\n");
            shareFileWriter.write(currentBean.share_content);
            shareFileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
        // Close runs in its own try so the writer is closed even when a write failed. Clearing the
        // field makes the next save open a new file.
        try {
            shareFileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        shareFileWriter = null;
        if (saved) {
            TToast.shortToast(BaseApp.getContext(), R.string.save_download_files);
        }
    }

    public int getLayoutId() {
        return R.layout.fragment_list_list;
    }

    /**
     * Inflates the layout and looks up every view the fragment uses, then wires the tip close and
     * drag images to onClick. initView then builds the list.
     */
    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView = view.findViewById(R.id.rv_list);
        headLayout = view.findViewById(R.id.ll_head);
        firstRowLayout = view.findViewById(R.id.ll_first);
        loadProgress = view.findViewById(R.id.pb_loadlist);
        rfidLayout = view.findViewById(R.id.lt_rfid);
        pictureTipText = view.findViewById(R.id.tv_title1);
        connectStateImg = view.findViewById(R.id.img_connect_state);
        photoTitleLayout = view.findViewById(R.id.rl_photo_title);
        topTipScrollView = view.findViewById(R.id.list_top_tip_max_scroll);
        topTipLayout = view.findViewById(R.id.list_top_tip_lay);
        topTipTitleText = view.findViewById(R.id.list_top_tip_title_text);
        topTipCloseImg = view.findViewById(R.id.list_top_tip_close_img);
        topTipContentText = view.findViewById(R.id.list_top_tip_content_text);
        bottomDragImg = view.findViewById(R.id.list_bottom_drag);
        bottomLayout = view.findViewById(R.id.list_bottom_lay);
        bottomTipTitleText = view.findViewById(R.id.list_bottom_tip_title_text);
        bottomTipContentText = view.findViewById(R.id.list_bottom_tip_content_text);
        bottomTipCloseImg = view.findViewById(R.id.list_bottom_tip_close_img);
        topTipCloseImg.setOnClickListener(this);
        bottomTipCloseImg.setOnClickListener(this);
        bottomDragImg.setOnClickListener(this);
        initView();
        return view;
    }

    /**
     * Creates a new layout manager and adapter on every call, which is how resetList discards old
     * rows. The divider is added only when none exists, so repeated calls do not stack dividers.
     */
    public final void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerDivider(hostActivity, 0.5f, R.color.diagnose_list_line));
        }
    }

    /**
     * Routes the title-bar back button into recAction("ExitListData"), so leaving the list goes
     * through the exit command instead of plain back navigation. It also hides the right-hand
     * title controls.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        if (getTitleHolder() != null) {
            getTitleHolder().setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recAction("ExitListData");
                }
            });
            getTitleHolder().setMenuEnabled(false);
            getTitleHolder().setRightIconVisibility(View.GONE);
            getTitleHolder().setRightTextVisibility(View.GONE);
            getTitleHolder().getRightLayout().setVisibility(View.GONE);
            getTitleHolder().getBackLayout().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        initRecyclerView();
        //初始化监听器
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle (0) counts as scrolling.
                isScrolling = newState > 0;
            }
        });
    }

    /**
     * Makes the bean the current table. A bean with a different id rebuilds the buttons and resets
     * the list, and the same id resets it only when its actions contain "InitTitle". The first
     * bean resets nothing. The reset runs before currentBean is replaced, so selections of the old
     * table are dropped.
     */
    public void loadBean(ListBean bean, boolean excludeMessages) {
        buttonsChanged = excludeMessages;
        if (currentBean != null) {
            if (currentBean.id != bean.id) {
                //如果和前一个bean不是一张表，则更新ActionsBar
                buttonsChanged = true;
                resetList();
            } else {
                for (Map.Entry<String, Boolean> item : bean.actions.entrySet()) {
                    if (item.getKey().equals("InitTitle")) {
                        resetList();
                    }
                }
            }
        }
        fragmentId = bean.id;
        clazzName = bean.clazz;
        actionName = bean.action;

        currentBean = bean;
        bottomBar.showButtons();
        dismissLoadDialog();
        // The presenter is given the bean and whether the buttons changed. The view methods below
        // do the actual drawing.
        presenter.onBeanReceived(bean, buttonsChanged);
    }

    /**
     * The top-tip arrow's rotation stores its state. At 0 the tip is expanded and a tap collapses
     * it to a two-line title. At 180 it is collapsed and a tap expands it again. The bottom tip
     * toggles between its full layout and the small drag image.
     */
    @Override
    public void onClick(View v) {
        if (v == topTipCloseImg) {
            if (topTipCloseImg.getRotation() == 0) {
                topTipCloseImg.setRotation(180);
                topTipContentText.setVisibility(View.GONE);
                topTipTitleText.setMaxLines(2);
                // While the tip is collapsed, its scroll view consumes every touch so it cannot be
                // scrolled. When it is expanded, touches pass through.
                topTipScrollView.setOnTouchListener((v2, event) -> consumeTouch(v2, event));
            } else if (topTipCloseImg.getRotation() == 180) {
                topTipCloseImg.setRotation(0);
                if (!TextUtils.isEmpty(topTips)) {
                    topTipContentText.setVisibility(View.VISIBLE);
                }
                topTipTitleText.setMaxLines(100);
                topTipScrollView.setOnTouchListener((v2, event) -> passTouch(v2, event));
            }
        } else if (v == bottomTipCloseImg) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.GONE);
                bottomDragImg.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomDragImg.setVisibility(View.GONE);
            }
        } else if (v == bottomDragImg) {
            bottomDragImg.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the rows from currentBean. The list type comes from bean.type, rows are sorted by
     * index, and the radio or checkbox state is pushed into the adapter. When editable is true,
     * the first row becomes the locked header.
     */
    @Override
    public void setEditable(boolean editable) {
        if (isScrolling) {
            // 正在滑动，不进行刷新操作
            LLog.logWarn("ListFragment", "正在滑动，不进行刷新操作。。。");
            return;
        }
        ListBean bean=currentBean;
        listType=bean.type;
        List<ListBean.ListItem> dataList = bean.item;
        presenter.sortByIndex(dataList);
        if (adapter == null) {
            initRecyclerView();
        }
        if (listType == 1) {
            adapter.setCheckedIndex(radioRow);
        } else if (listType == 2) {
            adapter.setSelectionMap(checkedMap);
        }
        // dataList is currentBean.item itself, so moving row 0 into the header also removes it
        // from the bean's list.
        if (editable && dataList.size() > 0) {
            fillRow(dataList.get(0).items, true);
            dataList.remove(0);
        }

        adapter.setColumnWidths(currentBean.vctColWidth);
        adapter.setListType(listType);
        adapter.updateData(dataList, false, false, currentBean.topTipsAlignment, currentBean.topTips_title, currentBean.topTips_title_fontSize, currentBean.topTips_title_fontBold, currentBean.topTips_title_alignment);
        // Default selections are stored once per table, so later refreshes keep whatever the user
        // picked since.
        if (currentBean.defaultSelectedRows.size() > 0 && defaultSelectionPending) {
            saveSelectedRows(currentBean.defaultSelectedRows);
            defaultSelectionPending = false;
        }

        if (getSelectedItems() != adapter.getSelectedValues()) {
            adapter.setSelectedValues(getSelectedItems());
        }
        loadProgress.setVisibility(View.GONE);
    }

    /**
     * Builds one TextView per cell in either the header (isHead true) or the first-row layout,
     * replacing what was there. Null cells show as empty text. Header cells use a muted colour,
     * and first-row cells are bold or white depending on DiagnoseTool.isFirstOemObd().
     */
    public final void fillRow(Object[] items, boolean isHead) {
        LinearLayout headLayout = isHead ? this.headLayout : firstRowLayout;
        headLayout.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            TextView textView = new TextView(hostActivity);
            if (items[i] == null) {
                textView.setText("");
            } else {
                textView.setText(items[i].toString());
            }
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMaxLines(5);
            if (!isHead) {
                if (DiagnoseTool.isFirstOemObd()) {
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            } else {
                if (DiagnoseTool.isFirstOemObd()) {
                    textView.setTextColor(getResources().getColor(R.color.white_60));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.txt_999));
                }
            }
            // Each cell's weight comes from vctColWidth at the same position, so vctColWidth must
            // have at least as many entries as items.
            DisplayUtil.setWeightedHeight(textView, currentBean.vctColWidth[i]);
            headLayout.addView(textView);
        }
        headLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Recreates the bottom buttons from currentBean. The bar is hidden when there are neither bean
     * buttons nor a share button. Otherwise the share button comes first, tagged -1, followed by
     * the bean's buttons tagged with their index.
     */
    private void buildButtons() {
        if (ListUtils.isEmpty(currentBean.buttons) && !currentBean.shareButtonVisible) {
            bottomBar.hideButtons();
        } else {
            buttonViews.clear();
            bottomBar.showButtons();

            if (currentBean.shareButtonVisible) {
                MarqueeView shareButton = new MarqueeView(getActivity());
                shareButton.setText(R.string.battery_share);
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setEnabled(true);
                shareButton.setTag(-1);
                buttonViews.add(shareButton);
            }

            for (ListBean.ListButton button : currentBean.buttons) {
                MarqueeView marqueeView = new MarqueeView(getActivity());
                marqueeView.setText(TextUtils.isEmpty(button.title) ? "NULL" : button.title);
                // enable 0 means shown and clickable, 1 means shown but disabled, and any other
                // value hides the button.
                if (button.enable == 0) {
                    marqueeView.setVisibility(View.VISIBLE);
                    marqueeView.setEnabled(true);
                } else if (button.enable == 1) {
                    marqueeView.setVisibility(View.VISIBLE);
                    marqueeView.setEnabled(false);
                } else {
                    marqueeView.setVisibility(View.GONE);
                }
                marqueeView.setTag(button.index);
                buttonViews.add(marqueeView);
            }

            bottomBar.setButtonViews(buttonViews);
            bindButtonClicks(buttonViews);
        }
    }

    /**
     * Touch listeners for the top-tip scroll view: consumeTouch swallows every event and passTouch
     * lets every event through.
     */
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    public static boolean passTouch(View v, MotionEvent event) {
        return false;
    }

/**
 * The share button is recognised by its text, so a bean button titled with the same string also
 * opens the share popup. Other buttons send "ButtonClick" at once for blocking beans, or are
 * deferred to hideLoading2 through pendingButtonIndex.
 */
private void bindButtonClicks(List<View> views) {
    for (int i = 0; i < views.size(); i++) {
        MarqueeView marqueeView = (MarqueeView) views.get(i);
            if (marqueeView.getText().equals(getString(R.string.battery_share))) {
                marqueeView.setOnClickListener(view -> showSharePopup(view));
            } else {
                marqueeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pendingButtonIndex = (int) marqueeView.getTag();
                        if (currentBean.isBlock) {
                            sendCmdAction(pendingButtonIndex, "ButtonClick");
                        } else {
                            buttonClickPending = true;
                        }
                    }
                });
            }
    }
}
    /**
     * Updates the top tip only when its text or title changed since the last call. Alignment 0 is
     * start, 1 is centre and anything else is end. Font size 0 is 14 sp, 1 is 16 sp and anything
     * else is 18 sp. fontBold 1 selects bold.
     */
    @Override
    public void showBean(ListBean bean) {
        if (!(TextUtils.equals(topTips, bean.topTips)
                && TextUtils.equals(topTipsTitle, bean.topTips_title))
        ) {
            topTips = bean.topTips;
            topTipsTitle = bean.topTips_title;
            topTipTitleText.setGravity(bean.topTips_title_alignment == 0 ? Gravity.START : (bean.topTips_title_alignment == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.END));
            topTipTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (bean.topTips_title_fontSize == 0 ? 14 : (bean.topTips_title_fontSize == 1 ? 16 : 18)));
            topTipTitleText.setTypeface(null, bean.topTips_title_fontBold == 1 ? Typeface.BOLD : Typeface.NORMAL);
            topTipContentText.setGravity(bean.topTipsAlignment == 0 ? Gravity.START : (bean.topTipsAlignment == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.END));

            // There are three cases: both texts present show everything, both empty hide the tip,
            // and one missing gets a default title or a hidden body.
            if (!TextUtils.isEmpty(topTips) && !TextUtils.isEmpty(topTipsTitle)) {
                topTipLayout.setVisibility(View.VISIBLE);
                topTipTitleText.setText(topTipsTitle);
                topTipContentText.setText(topTips);
                topTipContentText.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(topTips) && TextUtils.isEmpty(topTipsTitle)) {
                topTipLayout.setVisibility(View.GONE);
            } else {
                topTipLayout.setVisibility(View.VISIBLE);
                //如果没有标题名称，使用默认标题
                if (TextUtils.isEmpty(topTipsTitle)) {
                    topTipTitleText.setText(R.string.list_conditions);
                } else {
                    topTipTitleText.setText(topTipsTitle);
                    // Posted so the line count is read after the title has been laid out with its
                    // new text.
                    topTipTitleText.post(() -> updateTopTipCloseVisibility());
                }
                if (TextUtils.isEmpty(topTips)) {
                    topTipContentText.setVisibility(View.GONE);
                } else {
                    topTipContentText.setText(topTips);
                    topTipContentText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sends at most one deferred command once loading ends. It does nothing after a GetSelectedRow
     * or GetSelectedRowEx action and nothing for blocking beans. Priority is item click, then
     * button click, then a plain result code, then exit, and only the handled flag is cleared.
     */
    @Override
    public void hideLoading2() {
        if(actionName.equals("GetSelectedRow")||actionName.equals("GetSelectedRowEx")){
            return;
        }
        if (currentBean.isBlock) {
            return;
        }
        if (itemClickPending) {
            LLog.logDebug("ListFragment", "list returnCmd isItemClick getGetSelectRows:" + getSelectedItems());
            List<String> items = getSelectedItems();
            // A "-1" selection means no row is stored, so the fixed code from Constant is sent
            // instead of a row index.
            if (items.contains("-1")) {
                sendCmdAction(Constant.getCode04000000(), "itemClick");
            } else {
                sendCmdAction(Integer.parseInt(items.get(0)), "itemClick");
            }
            itemClickPending = false;
        } else if (buttonClickPending) {
            sendCmdAction(pendingButtonIndex, "ButtonClick");
            buttonClickPending = false;
        } else if (!exitPending) {
            setMessageRes(Constant.getCode04000000());
        } else {
            sendCmdAction(Constant.getMaskAllBits(), "ExitList");
            exitPending = false;
        }
    }

    /**
     * Redraws the rows, using lockFirstRow to decide whether the first data row becomes the
     * header, then puts the bean's head names into the first-row layout.
     */
    @Override
    public void clearList() {
        setEditable(currentBean.lockFirstRow);
        showItems(currentBean.vctHeadNames.toArray());
    }

    /**
     * Switches to picture mode, showing the bean's picture and tip. While photoTitleLayout is
     * visible, row taps are ignored by itemClickListener.
     */
    @Override
    public void showEmpty() {
        rfidLayout.setBackgroundResource(R.drawable.item_vehicle_selector);
        pictureTipText.setText(currentBean.strPictureTips);
        // Collapses a "/\" sequence in the path to a single "/" before the file is opened.
        if (currentBean.strPicturePath.contains("/\\")) {
            currentBean.strPicturePath = currentBean.strPicturePath.replace("/\\", "/");
        }
        photoTitleLayout.setVisibility(View.VISIBLE);
        File imgFile=new File(currentBean.strPicturePath);
        // Glide caches the image under this signature, so a different value from FileUtil makes it
        // reload instead of reusing a cached bitmap.
        String version = FileUtil.getFileSignature(imgFile);
        Glide.with(hostActivity).load(imgFile).signature(new ObjectKey(version)).into(connectStateImg);
        LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // setMargins takes pixels, so these are 20 px on every side, not dp.
        linear.setMargins(20, 20, 20, 20);
        rfidLayout.setLayoutParams(linear);
        firstRowLayout.setVisibility(View.GONE);
        headLayout.setVisibility(View.GONE);
    }

    @Override
    public void refreshList() {

    }

    /**
     * Shows info as the bottom tip, or hides the tip when info is empty. Repeating the same text
     * does nothing, so a tip the user closed stays closed until the text changes.
     */
    @Override
    public void showError(String info) {
        if (TextUtils.equals(bottomTip, info)) {
            return;
        }
        bottomTip = info;
        bottomDragImg.setVisibility(View.GONE);
        if (TextUtils.isEmpty(bottomTip)) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomTipContentText.setText(bottomTip);
        }
    }

    @Override
    public void showToast(String info) {
        TToast.shortToast(BaseApp.getContext(), info);
    }

    /**
     * Drops the view references and any pending exit. Selection maps and currentBean survive until
     * resetList or loadBean replaces them.
     */
    @Override
    public void onDestroyView() {
        recyclerView = null;
        adapter = null;
        buttonViews = new ArrayList<>();
        super.onDestroyView();
        exitPending = false;
    }

    /**
     * Receives EventBus strings on the main thread and reacts only to "ExitListData". Blocking
     * beans send ExitList at once. Otherwise a loading dialog is shown and hideLoading2 sends the
     * exit later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recAction(String action) {
        if (action.equals("ExitListData")) {
            if (currentBean.isBlock) {
                sendCmdAction(Constant.getMaskAllBits(), "ExitList");
            } else {
                if (loadDialog != null) {
                    loadDialog.show();
                }
                exitPending = true;
            }
        }
    }

    @Override
    public Map<String, Boolean> getMap() {
        return checkedMap;
    }

    /**
     * Shows the collapse arrow only when the title needs more than two lines. INVISIBLE keeps its
     * space so the title does not shift.
     */
    public final void updateTopTipCloseVisibility() {
        if (topTipTitleText.getLineCount() > 2) {
            topTipCloseImg.setVisibility(View.VISIBLE);
        } else {
            topTipCloseImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Updates the existing button views in place when their count still matches, and rebuilds them
     * otherwise. For example, three bean buttons plus share make 4, and 4 existing views means an
     * update.
     */
    public final void refreshButtons() {
        List<ListBean.ListButton> buttons = currentBean.buttons;
        int totalSize = currentBean.shareButtonVisible ? buttons.size() + 1 : buttons.size();
        if (totalSize != buttonViews.size()) {
            buildButtons();
        } else {
            List<ListBean.ListButton> listButtons = new ArrayList<>();
            // A synthetic share entry (index -1, enabled) is put first so the list lines up with
            // buttonViews, where the share view is also first.
            if (currentBean.shareButtonVisible) {
                ListBean.ListButton shareButton = new ListBean.ListButton();
                shareButton.title = getString(R.string.battery_share);
                shareButton.enable = 0;
                shareButton.index = -1;
                listButtons.add(shareButton);
            }
            listButtons.addAll(buttons);
            bottomBar.updateButtons(listButtons);
        }
    }

/**
 * Opens the share choices as a popup attached to the pressed button, 8 dp below it, without a
 * dimmed background.
 */
public final void showSharePopup(View anchorView) {
    ListShareButtonPop listSharePop = new ListShareButtonPop(hostActivity, view -> onShareButtonClick(view));
    new XPopup.Builder(hostActivity)
            .isDestroyOnDismiss(true)
            .offsetY(SizeUtils.dp2px(8))
            .atView(anchorView)
            .hasShadowBg(false)
            .asCustom(listSharePop)
            .show();
}

    /**
     * Both calls are forwarded straight to the base fragment: setLoading reports a boolean result
     * and setProgress reports a message code.
     */
    @Override
    public void setLoading(boolean load) {
        sendBoolResult(load);
    }

    @Override
    public void setProgress(int progress) {
        setMessageRes(progress);
    }

    /**
     * Factory used by initRecyclerView each time the list is rebuilt.
     */
    public ListAdapter createAdapter() {
        return new ListAdapter(hostActivity);
    }

    /**
     * Despite its name, this only sets listType to the given value, and nothing is scrolled.
     */
    @Override
    public void scrollTo(int index) {
        listType = index;
    }

    /**
     * Rebuilds the bottom buttons when loadBean flagged a change, and otherwise updates them in
     * place.
     */
    @Override
    public void clearSelection() {
        if(buttonsChanged){
            buildButtons();
        }else {
            refreshButtons();
        }
    }

    /**
     * Shows the list's items in the first-row layout through showItems.
     */
    @Override
    public void showList(List list) {
        showItems(list.toArray());
    }
}
