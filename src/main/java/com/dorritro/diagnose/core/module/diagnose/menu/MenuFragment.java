/*
 * Shows a diagnostic menu as a two-column grid, filters it by search text and can translate the
 * item labels and title. setMenuData stores the incoming MenuBean and its ids, clears translation
 * state when a new menu arrives, and passes the bean to the presenter. The MenuView methods
 * clearMenu and showMenu then fill the adapter, the help button and the bottom bar. Item taps are
 * debounced through lastClickTime and turned into command actions according to each item's status.
 * Translation sends the items and the title as two requests, and each successful reply is written
 * back into menuBean and the title bar by applyTranslation.
 */
package com.dorritro.diagnose.core.module.diagnose.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.TranslateBean;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.core.listener.OnItemClickListener;
import com.dorritro.diagnose.core.module.diagnose.DiagnoseFragmentActivity;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.widget.CommonDialog;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.AnimationUtil;
import com.dorritro.presenter.module.presenter.menu.MenuPresenter;
import com.dorritro.presenter.module.view.menu.MenuView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuFragment extends MVPBaseDiagnoseFragment<MenuView, MenuPresenter> implements MenuView {
    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;

    public MenuAdapter adapter = null;
    public MenuBean menuBean;
    public IDiagnoseTranslateListener translateListener;


    //翻译
    public boolean translated = false;//是否翻译成功
    public String translatedTitle = "";//翻译菜单名称
    public String searchText = "";//全局过滤标志
    /**
     * Starts at creation time, so a tap within the first second after construction counts as a
     * repeat; setMenuData later sets it to 0 so the first tap on a new menu always passes.
     */
    public long lastClickTime = System.currentTimeMillis();

    public MenuFragment(IDiagnoseAidlInterface service) {
        super(service);
    }

    @Override
    public MenuPresenter getPresenter() {
        return new MenuPresenter();
    }

    @Override
    public MenuView getView2() {
        return this;
    }

    //防止重复请求数据
    public boolean isDoubleClick() {
        // A tap is a repeat when it comes less than 1000 ms after the last accepted tap. Repeats
        // do not move lastClickTime, so the window is measured from the accepted tap. Example:
        // last 5000, now 5600 gives 600, which is a repeat; now 6100 gives 1100, which is accepted
        // and stored. A negative interval from a clock set back is accepted.
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        if (timeInterval >= 0 && timeInterval < 1000) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }


    public int getLayoutId() {
        return R.layout.fragment_menu_list;
    }

    public MenuAdapter createAdapter() {
        return new MenuAdapter(hostActivity);
    }

    public void setMenuData(MenuBean menuBean, boolean isToMenu) {
        LLog.logWarn("dev_a", "Menu接收UI:" + menuBean.toString());
        boolean isSendNetWork = false;
        // A different id means a new menu: the search box is shown and prefilled only when the
        // bean carries search text. For the same id, a reload is requested only when isToMenu is
        // true.
        if (menuBean.id != fragmentId) {
            isSendNetWork = true;
            if (TextUtils.isEmpty(menuBean.strSearch)) {
                if (getTitleHolder() != null) {
                    getTitleHolder().setSearchVisibility(View.GONE);
                }
            } else {
                if (getTitleHolder() != null) {
                    getTitleHolder().setSearchVisibility(View.VISIBLE);
                    getTitleHolder().searchEdit.setText(menuBean.strSearch);
                }
            }
        } else {
            isSendNetWork = isToMenu;
        }

        // On a new or reloaded menu, cached translations and the translated title are dropped so
        // text from the previous menu is not shown.
        if (isSendNetWork) {
            if (adapter != null) {
                adapter.disableTranslation();
            }
            resetTranslation();//清除翻译状态。
            translated = false;
            translatedTitle = "";

            if (getTitleHolder() != null) {
                getTitleHolder().setTranslateVisible(false);
            }
        }
        // Stored before presenter.refresh, so anything the refresh triggers right away already
        // reads the new menu and search text.
        fragmentId = menuBean.id;
        clazzName = menuBean.clazz;
        actionName = menuBean.action;
        searchText = menuBean.strSearch;
        this.menuBean = menuBean;
        presenter.refresh(menuBean, isSendNetWork);
        lastClickTime = 0;
    }

    //底部按钮布局
    public void setHelpButton() {
        // Needs menuBean to be set and bottomBar to be bound by initView.
        boolean helpButtonVisible = menuBean.helpButtonVisible;

        bottomBar.setHelpClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMessageRes(Constant.getCode80000001());
            }
        });
        bottomBar.setHelpVisible(helpButtonVisible);
    }

    public void sendMenuTreeVisible() {
        boolean menuTreeVisible = menuBean.menuTreeVisible;
        // Posted as a JSON string such as {"MenuTreeVisible":true} on the default EventBus.
        JSONObject json = new JSONObject();
        json.put("MenuTreeVisible", menuTreeVisible);
        EventBus.getDefault().post(json.toJSONString());
    }

    public void updateTranslateState() {
        // Mode 0 switches translation on, mode 2 switches it off, and mode 1 and any other value
        // change nothing. translateListener is only set in init when the host implements
        // IDiagnoseTranslateListener.
        int mode = translateListener.getTranslateMode();
        switch (mode) {
            case 0:
                setTranslateIcon(R.mipmap.ic_diag_translate);
                switchTranslation(true);
                break;
            case 1:
                break;
            case 2:
                setTranslateIcon(R.mipmap.ic_diag_translate);
                switchTranslation(false);
                break;
        }
    }

    /**
     * Sends softStatus as the index of a SelectIndex action; showBuyPopup passes the item index
     * here, so confirming the dialog selects that item.
     */
    public final void onSelectIndex(int softStatus, int selectIndex) {
        sendCmdAction(softStatus, "SelectIndex");
    }


    public final void showBuyPopup(int itemIndex) {
        CommonDialog commonDialog = new CommonDialog(hostActivity, selectIndex -> onSelectIndex(itemIndex, selectIndex),
                     getString(R.string.buy_tips), getString(R.string.demo_buy_tips),null,getString(R.string.app_confirm));
        new XPopup.Builder(hostActivity).asCustom(commonDialog).show();
    }

    @Override
    public void clearMenu() {
        setHelpButton();
        sendMenuTreeVisible();

        // The adapter is created lazily, because this can run before the view is set up.
        if (this.adapter == null) {
            initView();
        }
        // With a search text set, only matching items are shown; an empty result shows
        // noDataLayout in place of the list.
        if (!TextUtils.isEmpty(searchText)) {
            List<MenuBean.Item> items = CoreUtils.filterMenuItemList(searchText, menuBean.item);
            adapter.updateData(items, menuBean.isItemClick);
            setListVisible(items.size());
        } else {
            adapter.updateData(menuBean.item, menuBean.isItemClick);
            setListVisible(menuBean.item.size());
        }
        // isItemClick holds positions as strings, and the last one is the scroll target. Example:
        // ["3","7"] scrolls to position 7. A value that is not a number is caught and printed, and
        // the list keeps its position.
        if (menuBean.isItemClick.isEmpty()) {
            recyclerView.scrollToPosition(0);
        } else {
            try {
                recyclerView.scrollToPosition(Integer.parseInt(menuBean.isItemClick.get(menuBean.isItemClick.size() - 1)));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }   

    public void filterMenu(String filterText) {
        // The text is kept even when no menu has arrived yet, so a later clearMenu still applies
        // it.
        this.searchText = filterText;
        if (menuBean == null) {
            return;
        }
        setHelpButton();
        sendMenuTreeVisible();

        if (adapter == null) {
            initView();
        }
        List<MenuBean.Item> items = CoreUtils.filterMenuItemList(filterText, menuBean.item);
        adapter.updateData(items, menuBean.isItemClick);
        setListVisible(items.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitMenu(String ExitMenuData) {
        // Every String posted on the bus reaches this subscriber on the main thread, including the
        // JSON from sendMenuTreeVisible, so only the exact "ExitMenuData" string acts. An open
        // search box is closed first; otherwise the exit message is sent.
        if (ExitMenuData.equals("ExitMenuData")) {
            if (getTitleHolder() != null) {
                if (getTitleHolder().searchLayout.getVisibility() == View.VISIBLE) {
                    getTitleHolder().setSearchVisibility(View.GONE);
                    getTitleHolder().searchEdit.setText("");
                } else {
                    setMessageRes(Constant.getMaskAllBits());
                }
            } else {
                setMessageRes(Constant.getMaskAllBits());
            }
        }
    }

    public final void setListVisible(int size) {
        // Any non-zero count shows the list; zero shows the empty layout.
        if (size > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMenu() {
        // All bottom buttons are hidden before showButtons decides which ones appear.
        bottomBar.hideAll();
        bottomBar.showButtons();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        recyclerView = root.findViewById(R.id.rv_list);
        noDataLayout = root.findViewById(R.id.ll_no_date);

        // The host activity is used as the translation listener only when it implements the
        // interface, and updateTranslateState, resetTranslation and notifyTranslateState call it.
        if (hostActivity instanceof IDiagnoseTranslateListener) {
            this.translateListener = (IDiagnoseTranslateListener) hostActivity;
        }

        initView();
        // Posted only after the view and adapter are ready.
        EventBus.getDefault().post(new EBConstants(1069));
        return root;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if (getTitleHolder() != null) {
            getTitleHolder().setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back closes an open search box and clears its text before it would leave the
                    // menu.
                    if (getTitleHolder().searchLayout.getVisibility() == View.VISIBLE) {
                        getTitleHolder().setSearchVisibility(View.GONE);
                        getTitleHolder().searchEdit.setText("");
                    } else {
                        exitMenu("ExitMenuData");
                    }
                }
            });
            getTitleHolder().getRightView().setVisibility(View.VISIBLE);
            getTitleHolder().getLeftView().setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // Runs once: later calls from clearMenu or filterMenu return early because the adapter
        // already exists. If init has not bound the list yet, it is looked up in the activity.
        if (adapter != null) {
            return;
        }
        if (recyclerView == null) {
            recyclerView = getActivity().findViewById(R.id.rv_list);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position, Object o) {
                // Status 0 sends the current search text and then SelectIndex. Status 1 sends
                // SelectLockIndex, then shows the buy popup for the demo soft code or the host's
                // expiry dialog otherwise. Other statuses do nothing. The host must be a
                // DiagnoseFragmentActivity.
                if (!isDoubleClick()) {
                    MenuBean.Item item = (MenuBean.Item) o;
                    AnimationUtil.startClickAnimation(itemView.findViewById(R.id.content));
                    switch (item.uStatus) {
                        case 0:
                            sendResultAction(searchText, "selectSearch");
                            sendCmdAction(item.index, "SelectIndex");
                            break;
                        case 1:
                            sendCmdAction(item.index, "SelectLockIndex");

                            VehicleSoftBean.Records recordsBean = ((DiagnoseFragmentActivity) getActivity()).getRecordsBean();
                            if (null != recordsBean && recordsBean.getSoftCode().equals("AD900_CarSW_DEMO")) {
                                showBuyPopup(item.index);
                            } else {
                                if (((DiagnoseFragmentActivity) getActivity()) != null) {
                                    ((DiagnoseFragmentActivity) getActivity()).showSoftExpireDialog();
                                }
                            }
                            break;
                    }
                }
            }
        });
        // bottomBar is bound here, and setHelpButton and showMenu depend on it.
        bottomBar = getBottomBar();
    }


    // 翻译
    private static final int ITEM_POSITION = 0;
    /**
     * These values tag the two translation requests so applyTranslation knows whether a reply
     * holds item labels or the title.
     */
    private static final int TITLE_POSITION = 1;

    private void onItemsTranslated(int errorCode, List<TranslateBean.DataBean> data, int type) {
        if (errorCode == 0) {//翻译成功
            // Only replies with error code 0 are counted and applied; failed replies are dropped
            // without changing the UI.
            pendingRequestId++;
            applyTranslation(data, type);
        }
    }

    private void onTitleTranslated(int errorCode, List<TranslateBean.DataBean> data, int type) {
        if (errorCode == 0) {//翻译成功
            pendingRequestId++;
            applyTranslation(data, type);
        }
    }

    private void translateMenu(int code) {
        // Code 0 from the network check starts the requests. Items go in menu order, so reply
        // index i belongs to item i.
        if (code == 0) {
            errorMessages.clear();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < menuBean.item.size(); i++) {
                list.add(menuBean.item.get(i).item);
            }

            translateTexts(list, ITEM_POSITION, (errorCode, data, type) -> onItemsTranslated(errorCode, data, type));

            List<String> list1 = new ArrayList<>();
            list1.add(menuBean.title);
            translateTexts(list1, TITLE_POSITION, (errorCode, data, type) -> onTitleTranslated(errorCode, data, type));

            if (getTitleHolder() != null) {
                getTitleHolder().setTranslateVisible(true);
            }
        }
    }

    private void applyTranslation(List<TranslateBean.DataBean> data, int type) {
        if (isAdded()) {
            LLogNoWrite.logE("dev_a", "setTranslated--transCount=" + pendingRequestId);
            onRequestFinished(2);
            // translated depends on translateSuccess, which is reset after each reply, so every
            // reply must set it again.
            if (translateSuccess) {
                translated = true;
                if (getTitleHolder() != null) {
                    getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translated);
                }
            } else {
                translated = false;
            }
            notifyTranslateState(2);
            translateSuccess = false;
            if (type == ITEM_POSITION) {
                // Results are written only when the counts match. Example: 5 items and 5 results
                // fill itemTranslate for each item; 4 results write nothing and turn translated
                // display off.
                if (data.size() == menuBean.item.size()) {
                    for (int i = 0; i < menuBean.item.size(); i++) {
                        menuBean.item.get(i).itemTranslate = data.get(i).getTranslatedText();
                    }
                    adapter.setTranslateEnabled(true);
                } else {
                    LLog.logError("dev_b", "menu 翻译失败 数据对不上");
                    adapter.setTranslateEnabled(false);
                }
            } else if (type == TITLE_POSITION) {
                // Only the first result is used for the title, and it is cached so
                // switchTranslation can show it again without a new request.
                if (data != null && data.size() > 0) {
                    translatedTitle = data.get(0).getTranslatedText();
                    setTitle(data.get(0).getTranslatedText());
                }
            }
        }
    }

    private void setTranslateIcon(int mipmap) {
        if (getTitleHolder() != null) {
            getTitleHolder().setTranslateIcon(mipmap);
        }
    }

    private void notifyTranslateState(int mode) {
        translateListener.onTranslate(mode);
    }

    private void switchTranslation(boolean isTrans) {
        // Switching on reuses cached translations when present and otherwise checks the network
        // before requesting them. Switching off restores the original title and labels and reports
        // mode 0. Nothing happens while the fragment is detached.
        if (isAdded()) {
            if (isTrans) {
                if (translated) {
                    setTitle(translatedTitle);
                    adapter.setTranslateEnabled(true);
                    notifyTranslateState(2);
                    setTranslateIcon(R.mipmap.ic_diag_translated);
                } else {
                    checkNetwork(code -> translateMenu(code));
                }
            } else {
                setTitle(menuBean.title);
                adapter.setTranslateEnabled(false);
                notifyTranslateState(0);
            }
        }
    }

    private void resetTranslation() {
        // Reports mode 0 to the host and restores the untranslated icon.
        translateListener.onTranslate(0);
        if (getTitleHolder() != null) {
            getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translate);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The search box is hidden whenever the fragment stops.
        if (getTitleHolder() != null) {
            getTitleHolder().setSearchVisibility(View.GONE);
        }
    }

}
