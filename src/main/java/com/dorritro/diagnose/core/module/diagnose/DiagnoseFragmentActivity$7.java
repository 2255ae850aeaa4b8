package com.dorritro.diagnose.core.module.diagnose;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.dorritro.commons.util.LLog;
import com.dorritro.diagnose.IDiagSetUI2View;
import com.dorritro.diagnose.core.module.diagnose.floatdialog.FloatBottomSheet;
import com.dorritro.diagnose.core.widget.DragBean;
import com.dorritro.diagnose.core.widget.DragFloatBannerTextView;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ActiveBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ArtiPictureBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.CArtiCoilReaderBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.EcuInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FileDialogBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FloatMiniBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreezeBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreqWaveBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FuelLevelBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.InputBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MiniMsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ObdReviewBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.PopupBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxDsBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxGroupBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WebBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WheelBrowBean;
import com.dorritro.diagnose.tool.DiagnoseTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives every UI command for DiagnoseFragmentActivity and turns it into a page, a dialog or a
 * floating banner. Most page methods follow one order: close both message dialogs, store the
 * command id, class and action, then either update the page already showing or clear the container
 * and build a new one. The fields below hold only banner state, while pages and dialogs live on
 * the activity.
 */
class DiagnoseFragmentActivity$7 implements IDiagSetUI2View {
    public final DiagnoseFragmentActivity this$0;

    /**
     * Set while the banner list sheet is open, and reset to null by its dismiss callback.
     * showFloatMini pushes live updates only while this field is set and its dialog is showing.
     */
    public FloatBottomSheet bottomSheet;
    // LinkedHashMap 保持插入顺序
    public LinkedHashMap<Integer, FloatMiniBean> floatMiniBeans;
    /**
     * The enable value of the previous float message, starting at 0. A change between calls tears
     * down every banner before the new mode builds its own.
     */
    public int lastEnable;
    // LinkedHashMap 保持插入顺序和高效查找
    public final LinkedHashMap<Integer, DragFloatBannerTextView> bannerViews;
    /**
     * Maps a banner id to its display slot, counted from 1. The slot sets the bottom margin in
     * createBannerView, and an id with no entry counts as slot 0.
     */
    public final LinkedHashMap<Integer, Integer> bannerPositions;
    // fillPositionArray 写入数组时使用的下标
    public int positionCursor;
    /**
     * Holds banner items saved by removeAllBanners(false) when the enable mode flips, so the next
     * showFloatMini can rebuild them. It is emptied at the end of every showFloatMini, so it lasts
     * for one call.
     */
    public List<DragBean> pendingBeans;

    public DiagnoseFragmentActivity$7(DiagnoseFragmentActivity this$0){
        this.this$0 = this$0;
        bottomSheet = null;
        floatMiniBeans = new LinkedHashMap<>();
        lastEnable = 0;
        // 保持插入顺序
        bannerViews = new LinkedHashMap<>();
        bannerPositions = new LinkedHashMap<>();
        positionCursor = 0;
        pendingBeans = new ArrayList<>();
    }

    //显示悬浮窗数据并启动
    public static void refreshBannerText(DragFloatBannerTextView view, List<DragBean> list) {
        // The text list is set before scrolling and the timer start, so both run over the new
        // items. The caller posts this, so the view is attached by then.
        view.setTextList(list);
        // setTextList already starts the countdown of timed items.
        view.startTicking();
    }

    /**
     * showMenu：显示菜单界面
     * 逻辑：
     * - 先判断是否有 miniMsgBoxDialog ，有释放对象
     * - 再判断是否有 std_msg_box_dialog ，有释放对象
     * - 隐藏 loadProgress 界面
     * - 赋值currentCmdId指令、currentClazz、cmdAction
     * - 判断当前显示的fragmentName标签是MenuFragment
     *   - 如果是，更新UI；否则，新建菜单界面，最后添加到Fragment堆栈中
     * - toggleSystemLayout(false)
     */
    @Override
    public void showMenu(MenuBean menuBean){
        // Both dialogs are dismissed if showing, and their references are dropped either way. The
        // next dialog call then builds a fresh one, and no dialog from the previous command stays
        // over the new page.
        if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }
        this$0.loadProgress.setVisibility(View.GONE);

        // Stored on every call, including the update path, so the activity always holds the id,
        // class and action of the latest menu command.
        DiagnoseFragmentActivity.setCurrentCmdId(this$0, menuBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, menuBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, menuBean.action);

        // The page is rebuilt only when another page type is showing. A repeat menu command
        // updates the existing fragment in place and keeps its callback.
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("MenuFragment")) {
            LLog.logWarn("bcf--", "setMenuUI1");

            // The old page is cleared before the name is set and the new fragment is attached, so
            // the previous page is gone before the new one arrives.
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "MenuFragment");

            this$0.menuFragment = this$0.newMenuFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.menuFragment);

            // Routes beans sent back by the page to the matching show method. The checks run in
            // order and the first match wins. A bean of any type not listed is ignored.
            this$0.menuFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$1(this, menuBean));

            // Pushed onto the stack after its callback is set, so the stacked fragment already
            // routes what it sends back.
            this$0.addFragmentStack(this$0.menuFragment);
        } else {
            LLog.logWarn("bcf--", "setMenuUI2");

            this$0.menuFragment.setMenuData(menuBean, false);
        }

        // Every page method except showSystem, showPopup and showArtiPicture ends with this call.
        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showInput：显示输入框
     * 逻辑：
     * - 判断当前mMiniMsgBoxDialog是否已显示，则关闭弹窗
     * - 判断当前std_msg_box是否已显示
     * - 隐藏loadProgress
     * - 赋值currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是InputFragment
     *   - 是：更新输入界面
     *   - 否则：新建 InputFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showInput(InputBean inputBean){
        // Same dialog teardown as showMenu: dismiss if showing, then drop the reference.
        if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }
        this$0.loadProgress.setVisibility(View.GONE);

        DiagnoseFragmentActivity.setCurrentCmdId(this$0, inputBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, inputBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, inputBean.action);
        // A repeat input command refreshes the current InputFragment instead of replacing it.
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("InputFragment")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "InputFragment");
            this$0.inputFragment = this$0.newInputFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.inputFragment);
            // Same dispatch as the menu page. The first matching type wins, and unlisted types are
            // ignored.
            this$0.inputFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$7(this, inputBean));

            this$0.addFragmentStack(this$0.inputFragment);
        } else {
            this$0.inputFragment.showInput(inputBean, false);
        }
        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }


    /**
     * 给新悬浮窗分配位置，结果存入 bannerPositions
     */
    public final void assignBannerPosition(int id){
        // Slot used when the map is empty or the search throws.
        int position = 1;
        try {
            if (!bannerPositions.isEmpty()) {
                // Finds the lowest free slot, starting at 1. With slots {1, 2, 4} the max is 4,
                // the loop tries 1 to 5 and stops at 3. With slots {1, 2, 3} nothing below 4 is
                // free, so the extra pass at max + 1 returns 4.
                int size = bannerPositions.size();
                int[] array = new int[size];
                // The cursor is reset because fillPositionArray writes at this shared index. A
                // value left from an earlier call would write past the end of the new array and
                // throw, and the catch below would then fall back to slot 1.
                positionCursor = 0; // 使用顺序索引
                // bannerPositions 是 LinkedHashMap，forEach 键的顺序与 put 的顺序一致
                bannerPositions.keySet().forEach(k -> fillPositionArray(array, k));
                // 找出现有位置中的最大值
                int positionSize = Arrays.stream(array).max().getAsInt();
                // 从 1 遍历到最大值 + 1，找出第一个"空位"的位置
                for (int i = 1; i <= positionSize + 1; i++) {
                    int finalI = i;
                    // The predicate reads finalI and not i, because a lambda or anonymous class
                    // can only capture an effectively final local and i changes on every pass.
                    if (Arrays.stream(array).noneMatch(new java.util.function.IntPredicate() {
                        @Override
                        public boolean test(int value) {
                            return value == finalI;
                        }
                    })) {
                        // 若当前位置未被占用，则将其找出
                        position = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // On any failure the slot stays at 1 and is still stored below, so every call leaves
            // an entry for the id even if it shares slot 1 with another banner.
            LLog.logWarn("app_log", "显示位置判断异常" + e.getMessage());
            e.printStackTrace();
        }
        // If this id already holds a slot, that slot counted as taken in the search above, so the
        // id moves to another free slot and the old one is overwritten here.
        bannerPositions.put(id, position);
        LLog.logWarn("app_log", "显示位置" + bannerPositions);
    }

    //底部悬浮小窗
    public DragFloatBannerTextView createBannerView(int id, boolean delete) {
        // A delete call skips slot assignment. The banner then uses the slot the id already holds,
        // or 0 if it has none.
        if (!delete) {
            assignBannerPosition(id);
        }
        DragFloatBannerTextView view = new DragFloatBannerTextView(this$0.context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Tapping any banner opens the list sheet with all visible items, not only the items of
        // this banner.
        view.setOnClickListener(this::onBannerClick);
        view.setGravity(Gravity.CENTER);
        view.setPadding(SizeUtils.dp2px(10.0F), SizeUtils.dp2px(5.0F), SizeUtils.dp2px(10.0F), SizeUtils.dp2px(5.0F));
        // Anchored to the bottom end corner. bottomMargin then lifts it according to its slot.
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // A missing slot counts as 0. That happens for an id created with delete true and never
        // assigned, and it puts the banner flush with the bottom edge.
        int p = this.bannerPositions.get(id) == null ? 0 : this.bannerPositions.get(id);
        // Slots stack upward 55 dp apart and wrap after five. Slot 1 gives 55 dp, slot 3 gives 55
        // + 2 * 55 = 165 dp, and slot 6 wraps back to 55 dp. Slot 0 gives (-1) % 5 = -1, because
        // the Java remainder keeps the sign, so the margin is 55 - 55 = 0 dp.
        params.bottomMargin = SizeUtils.dp2px(55 + (p - 1) % 5 * 55);
        params.setMarginEnd(SizeUtils.dp2px(10.0F));
        params.setMarginStart(SizeUtils.dp2px(10.0F));
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Frees the slot so assignBannerPosition can hand it out again. An unknown id is a no-op.
     */
    public final void releaseBannerPosition(int id){
        if (bannerPositions.containsKey(id)) {
            bannerPositions.remove(id);
        }
    }

    // 把每个已占用的位置依次写入数组
    public final void fillPositionArray(int[] array, Integer key) {
        // Writes at positionCursor and then advances it. The caller must reset the cursor to 0 and
        // size the array to the map first. A null slot is written as 0, which never blocks a
        // candidate because the search starts at 1.
        array[positionCursor++] = this.bannerPositions.get(key) == null ? 0 : this.bannerPositions.get(key);
    }

    /**
     * Builds the sheet from every visible float item, in the order the ids were first put into
     * floatMiniBeans.
     */
    public final void onBannerClick(View v){
        // title 为空时使用空串
        java.util.List<DragBean> beans = new java.util.ArrayList<>();
        String title = "";
        for (Map.Entry<Integer, FloatMiniBean> entry : floatMiniBeans.entrySet()) {
            FloatMiniBean value = entry.getValue();
            // The title is read from every entry, visible or not, so the sheet shows the title of
            // the last entry in the map.
            title = entry.getValue().title;
            if (value.visible) {
                beans.add(new DragBean(value.id, value.content, value.type, value.strName, value.strFullName, value.timerValueS, value.time));
            }
        }
        bottomSheet = FloatBottomSheet.Companion.newInstance(new ArrayList<>(beans), title == null ? "" : title);
        // Clears the field on dismiss, so showFloatMini stops sending updates to a closed sheet.
        // The null return satisfies the callback's return type.
        bottomSheet.setDismissCallback(() -> {
            bottomSheet = null;
            return null;
        });
        // Each tap creates and shows a new sheet and points the field at it.
        bottomSheet.show(this$0.getSupportFragmentManager(), "");
    }

    /**
     * Replaces the banner's items with this single bean. This is used in per-item mode, where one
     * banner holds one item.
     */
    public final void bindBannerBean(FloatMiniBean bean1, DragFloatBannerTextView bannerTextView) {
        List<DragBean> list1 = new ArrayList<>();
        list1.add(new DragBean(bean1.id, bean1.content, bean1.type, bean1.strName, bean1.strFullName, bean1.timerValueS, bean1.time));
        bannerTextView.setTextList(list1);
    }

    /**
     * Called from the popup page's callback. The flag b is not read. The popup is refreshed with
     * the bean captured when the page was built and with TRUE, while an in-place update from
     * showPopup passes FALSE.
     */
    public final void showPopupResult(PopupBean popupBean, boolean b) {
        this$0.popFragment.showPopup(popupBean, Boolean.TRUE);
    }

    //清除悬浮小窗
    public final void removeAllBanners(boolean delete){
        // Starts from an empty stash, so after this call pendingBeans holds only the items of
        // banners removed here.
        pendingBeans.clear();
        // 按插入顺序遍历
        for (Map.Entry<Integer, DragFloatBannerTextView> entry : bannerViews.entrySet()) {
            if (entry.getValue() != null) {
                try {
                    // With delete false the banner's items are stashed so the next showFloatMini
                    // can rebuild them. With delete true they are dropped along with the views.
                    if (!delete) {
                        pendingBeans.addAll(entry.getValue().getItemData());
                    }
                    // The slot is freed by map key, and that key is -1 for the merged banner.
                    releaseBannerPosition(entry.getKey());
                    DragFloatBannerTextView view = entry.getValue();
                    DiagnoseFragmentActivity.getDiagMainContent(this$0).removeView(view);
                } catch (Exception e) {
                    // A failure on one banner is logged and the loop moves on to the next. The map
                    // is still cleared below, so a view that failed to detach is no longer
                    // tracked.
                    LLog.logInfo("DiagnoseFragmentActivity", "清除浮窗异常：" + e.getMessage());
                }
            }
        }
        // The map is cleared once after the loop and not entry by entry. Removing from a
        // LinkedHashMap while iterating its entry set throws ConcurrentModificationException.
        bannerViews.clear();
    }

    /**
     * Only detaches the view. The caller must also remove the map entry and free the slot. A
     * missing id passes null on to removeBannerView.
     */
    public final void removeBannerViewById(int id) {
        DragFloatBannerTextView bannerTextView = bannerViews.get(id);
        removeBannerView(bannerTextView);
    }

    // 移除 View，捕获异常
    public final void removeBannerView(View view) {
        // Failures are logged and not thrown, so callers can go on updating the maps after a
        // failed detach.
        try {
            DiagnoseFragmentActivity.getDiagMainContent(this$0).removeView(view);
        } catch (Exception e) {
            LLog.logInfo("DiagnoseFragmentActivity", "清除浮窗异常：" + e.getMessage());
        }
    }

    // 移除最先添加的悬浮窗
    public final void removeOldestBanner() {
        // 获取第一个（最早添加的）条目
        Iterator<Map.Entry<Integer, DragFloatBannerTextView>> it = bannerViews.entrySet().iterator();
        // LinkedHashMap iterates in insertion order, so the first entry is the banner added
        // earliest. Putting an existing key again does not move it to the end. With an empty map
        // nothing happens.
        if (it.hasNext()) {
            Map.Entry<Integer, DragFloatBannerTextView> eldest = it.next();
            // 移除视图
            removeBannerView(eldest.getValue());
            // 释放位置
            releaseBannerPosition(eldest.getKey());
            // 从映射中移除
            bannerViews.remove(eldest.getKey());
        }
    }



    /**
     * 标准消息框
     */
    public final void showStdMsgBox2(StdMsgBoxBean stdMsgBoxBean) {
        // Called from showStdMsgBox after its dialog teardown, so this method skips that step and
        // starts at loadProgress.
        this$0.loadProgress.setVisibility(View.GONE);
        DiagnoseFragmentActivity.setCurrentCmdId(this$0, stdMsgBoxBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, stdMsgBoxBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, stdMsgBoxBean.action);
        // A repeat message updates the StdShowMsgBoxFragment that is already showing.
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("StdShowMsgBoxFragment")) {
            LLog.logWarn("bcf--", "setStdMsgBoxUI1");
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "StdShowMsgBoxFragment");
            this$0.stdShowMsgBoxFragment = this$0.newStdShowMsgBoxFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.stdShowMsgBoxFragment);
            this$0.stdShowMsgBoxFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$11(this, stdMsgBoxBean));

            this$0.addFragmentStack(this$0.stdShowMsgBoxFragment);
        } else {
            LLog.logWarn("bcf--", "setStdMsgBoxUI2");
            this$0.stdShowMsgBoxFragment.showMsgBox(stdMsgBoxBean, false);
        }
        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);

        // The search text is cleared and the no-result layout hidden on both the new and the
        // update path.
        this$0.seacherEditext.setText("");
        this$0.noSearchDataLayout.setVisibility(View.GONE);
    }

    //获取特定位置(id)的View
    public final DragFloatBannerTextView getBannerView(int id) {
        // Key -1 is the merged banner used when enable is 1, and other keys are float item ids.
        // Returns null when there is no entry.
        return bannerViews.get(id);
    }


    /**
     * showMiniMsgBox：显示消息框（normal 模式）
     * 逻辑：
     * - 判断 std_msg_box 已显示，则关闭弹窗
     * - 如果 miniMsgBoxDialog 未初始化，则初始化
     * - 赋值currentClazz
     * - 刷新数据
     * - 显示
     */
    @Override
    public void showMiniMsgBox(MiniMsgBoxBean miniMsgBoxBean){
        // Only the std dialog is closed. An existing normal-mode dialog is kept and refilled
        // below, so repeated mini messages reuse one dialog.
        if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }
        // The bean goes into the constructor only on creation. Every call then sets the current
        // bean before showing.
        if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) == null){
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, this$0.newMiniMsgBoxDialog(miniMsgBoxBean, "normal"));
        }
        // Only the class is stored. The command id and action keep the values of the previous
        // command.
        DiagnoseFragmentActivity.setCurrentClazz(this$0, miniMsgBoxBean.clazz);
        DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).applyBean(miniMsgBoxBean);
        DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).show();
    }

    /**
     * showFreqWave：显示频率波形界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 赋值currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是FreqWaveFragment
     *   - 是：更新数据
     *   - 否则：新建 FreqWaveFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showFreqWave(FreqWaveBean freqWaveBean){
        // Same dialog teardown as showMenu. This page leaves loadProgress as it is.
        if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }

        DiagnoseFragmentActivity.setCurrentCmdId(this$0, freqWaveBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, freqWaveBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, freqWaveBean.action);

        // A repeat wave command updates the data on the existing fragment.
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("FreqWaveFragment")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "FreqWaveFragment");
            this$0.freqWaveFragment = this$0.newFreqWaveFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.freqWaveFragment);

            this$0.freqWaveFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$19(this, freqWaveBean));

            this$0.addFragmentStack(this$0.freqWaveFragment);
        } else {
            this$0.freqWaveFragment.updateBean(freqWaveBean);
        }
        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showFca：显示FCA界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 隐藏 loadProgress
     * - 赋值currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是StdShowFcaFragment
     *   - 是：刷新数据
     *   - 否则：新建 FcaFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showFca(FcaBean fcaBean){
        if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }
        this$0.loadProgress.setVisibility(View.GONE);

        DiagnoseFragmentActivity.setCurrentCmdId(this$0, fcaBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, fcaBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, fcaBean.action);

        // The name StdShowFcaFragment guards a gateway-hint fragment. The check and the setter
        // must use the same string, or every FCA command rebuilds the page.
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("StdShowFcaFragment")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "StdShowFcaFragment");
            // The region flag is set on the new fragment before it is attached.
            DiagnoseFragmentActivity.setGatewayHintShopFragment(this$0, this$0.newGatewayHintShopFragment());
            DiagnoseFragmentActivity.getGatewayHintShopFragment(this$0).setOverseas(DiagnoseFragmentActivity.isNorthAmerica(this$0));
            DiagnoseFragmentActivity.attachFragment(this$0, DiagnoseFragmentActivity.getGatewayHintShopFragment(this$0));
            DiagnoseFragmentActivity.getGatewayHintShopFragment(this$0).setFragmentViewCallback(hasBack ->
                    DiagnoseFragmentActivity.getGatewayHintShopFragment(this$0).updateGatewayHint(fcaBean, true));

            this$0.addFragmentStack(DiagnoseFragmentActivity.getGatewayHintShopFragment(this$0));
        } else {
            DiagnoseFragmentActivity.getGatewayHintShopFragment(this$0).updateGatewayHint(fcaBean, false);
        }
        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showFreeze：显示冻结帧界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 赋值currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是FreezeFragment
     *   - 是：更新数据
     *   - 否则：新建 FreezeFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showFreeze(FreezeBean freezeBean){
        if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }

        // No loadProgress change on this page.
        DiagnoseFragmentActivity.setCurrentCmdId(this$0, freezeBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, freezeBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, freezeBean.action);

        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("FreezeFragment")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "FreezeFragment");
            this$0.freezeFragment = this$0.newFreezeFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.freezeFragment);
            this$0.freezeFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$5(this, freezeBean));
            this$0.addFragmentStack(this$0.freezeFragment);
        } else {
            // The update here passes true, while most pages pass false.
            this$0.freezeFragment.setFreezeData(freezeBean, true);
        }
        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showWheelBrow：显示轮眉界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 隐藏 loadProgress
     * - 赋值currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是CArtiWheelBrow
     *   - 是：更新内容
     *   - 否则：新建 WheelBrowFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showWheelBrow(WheelBrowBean wheelBrowBean) {
        if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }
        this$0.loadProgress.setVisibility(View.GONE);

        DiagnoseFragmentActivity.setCurrentCmdId(this$0, wheelBrowBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, wheelBrowBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, wheelBrowBean.action);

        // The page name is CArtiWheelBrow. The check and the setter must use the same string.
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("CArtiWheelBrow")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "CArtiWheelBrow");
            this$0.wheelBrowFragment = this$0.newWheelBrowFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.wheelBrowFragment);
            this$0.wheelBrowFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$23(this, wheelBrowBean));
            this$0.addFragmentStack(this$0.wheelBrowFragment);
        } else {
            this$0.wheelBrowFragment.updateWheelBrow(wheelBrowBean, false);
        }
        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showWeb：显示网页界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 赋值currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是WebViewsFragment
     *   - 是：更新webViewFragment显示
     *   - 否则：新建WebViewsFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showWeb(WebBean webBean){
        if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }

        DiagnoseFragmentActivity.setCurrentCmdId(this$0, webBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, webBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, webBean.action);

        // A repeat web command goes through updateWeb on the same fragment.
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("WebViewsFragment")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "WebViewsFragment");
            this$0.webViewFragment = this$0.newWebViewsFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.webViewFragment);
            this$0.webViewFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$9(this, webBean));

            this$0.addFragmentStack(this$0.webViewFragment);
        } else {
            this$0.webViewFragment.loadWebBean(webBean);
        }

        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showPopup：显示弹窗
     * 逻辑：
     * - 判断当前设备类型
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 赋值currentClazz
     * - 显示或更新 PopFragment
     */
    @Override
    public void showPopup(PopupBean popupBean){
        // Popups are handled only on handheld, OBD dongle and compact OBD models. On any other
        // model the call does nothing, not even store the class.
        if(DiagnoseTool.isHandheldModel() || DiagnoseTool.isObdDongleModel() || DiagnoseTool.isCompactObdModel()){
            if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null){
                if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()){
                    DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
                }
                DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
            }
            if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null){
                if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()){
                    DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
                }
                DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
            }

            // Only the class is stored, with no command id or action.
            DiagnoseFragmentActivity.setCurrentClazz(this$0, popupBean.clazz);
            if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("PopFragment")) {
                DiagnoseFragmentActivity.clearFragmentsOf(this$0);
                DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "PopFragment");
                this$0.popFragment = this$0.newPopFragment();
                DiagnoseFragmentActivity.attachFragment(this$0, this$0.popFragment);
                // The callback captures the bean of this first call. Later in-place updates do not
                // change what showPopupResult refreshes with.
                this$0.popFragment.setFragmentViewCallback(aBoolean -> {
                    showPopupResult(popupBean, aBoolean);
                });
                this$0.addFragmentStack(this$0.popFragment);
            } else {
                // Nothing in this method calls toggleSystemLayout.
                this$0.popFragment.showPopup(popupBean, Boolean.FALSE);
            }
        }
    }

    /**
     * showReport：显示报告界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 隐藏 loadProgress 界面
     * - 赋值currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是ReportFragment
     *   - 是：更新内容
     *   - 否则：新建 ReportFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showReport(ReportBean reportBean){
        if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }
        this$0.loadProgress.setVisibility(View.GONE);

        DiagnoseFragmentActivity.setCurrentCmdId(this$0, reportBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, reportBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, reportBean.action);

        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("ReportFragment")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "ReportFragment");
            this$0.reportFragment = this$0.newReportFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.reportFragment);
            // Every type here is checked with an independent if, so a bean matching two checks
            // would be routed twice. SystemBean, FreezeBean and LiveDataBean have no branch, so
            // those beans from the report page are ignored.
            this$0.reportFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$2(this, reportBean));
            this$0.addFragmentStack(this$0.reportFragment);
        } else {
            this$0.reportFragment.loadReport(reportBean);
        }

        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showFuelLevel：显示燃油液位界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 隐藏 loadProgress
     * - 赋值currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是CArtiFuelLevel
     *   - 是：更新内容
     *   - 否则：新建 FuelLevelFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showFuelLevel(FuelLevelBean fuelLevelBean) {
        if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }
        this$0.loadProgress.setVisibility(View.GONE);

        DiagnoseFragmentActivity.setCurrentCmdId(this$0, fuelLevelBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, fuelLevelBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, fuelLevelBean.action);

        // The name CArtiFuelLevel guards this page, and the check and the setter must match.
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("CArtiFuelLevel")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "CArtiFuelLevel");
            this$0.fuelLevelFragment = this$0.newFuelLevelFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.fuelLevelFragment);
            this$0.fuelLevelFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$24(this, fuelLevelBean));
            this$0.addFragmentStack(this$0.fuelLevelFragment);
        } else {
            this$0.fuelLevelFragment.updateBean(fuelLevelBean, false);
        }
        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showStdMsgBoxDs：显示标准消息框数据流
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 隐藏 loadProgress
     * - 判断当前显示的fragmentName是StdShowMsgBoxDsFragment
     *   - 是：更新内容
     *   - 否则：新建 StdShowMsgBoxDsFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showStdMsgBoxDs(StdMsgBoxDsBean stdMsgBoxDsBean) {
        if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }
        this$0.loadProgress.setVisibility(View.GONE);

        // No command id, class or action is stored for this page, so those keep the previous
        // command's values.
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("StdShowMsgBoxDsFragment")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "StdShowMsgBoxDsFragment");
            this$0.stdShowMsgBoxDsFragment = this$0.newStdShowMsgBoxDsFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.stdShowMsgBoxDsFragment);
            this$0.stdShowMsgBoxDsFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$14(this, stdMsgBoxDsBean));
            this$0.addFragmentStack(this$0.stdShowMsgBoxDsFragment);
        } else {
            this$0.stdShowMsgBoxDsFragment.updateData(stdMsgBoxDsBean, false);
        }
        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showSystem：显示系统界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 赋值 currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是SystemFragment
     *   - 是：更新内容
     *   - 否则：新建 SystemFragment
     */
    @Override
    public void showSystem(SystemBean systemBean) {
        // The system page leaves loadProgress and toggleSystemLayout alone, and its update path
        // passes true.
        if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }

        DiagnoseFragmentActivity.setCurrentCmdId(this$0, systemBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, systemBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, systemBean.action);

        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("SystemFragment")) {
            // 替换内容后显示
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "SystemFragment");
            this$0.systemFragment = this$0.newSystemNewFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.systemFragment);
            this$0.systemFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$15(this, systemBean));
            this$0.addFragmentStack(this$0.systemFragment);
        } else {
            this$0.systemFragment.bindSystemData(systemBean, true);
        }
    }

    /**
     * showEcuInfo：显示ECU信息界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 隐藏 loadProgress
     * - 赋值currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是EcuInfoFragment
     *   - 是：刷新内容
     *   - 否则：新建 EcuInfoFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showEcuInfo(EcuInfoBean ecuInfoBean) {
        if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }
        this$0.loadProgress.setVisibility(View.GONE);

        DiagnoseFragmentActivity.setCurrentCmdId(this$0, ecuInfoBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, ecuInfoBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, ecuInfoBean.action);

        // A repeat ECU info command refreshes the existing fragment.
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("EcuInfoFragment")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "EcuInfoFragment");
            this$0.ecuInfoFragment = this$0.newEcuInfoFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.ecuInfoFragment);
            this$0.ecuInfoFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$3(this, ecuInfoBean));
            this$0.addFragmentStack(this$0.ecuInfoFragment);
        } else {
            this$0.ecuInfoFragment.showEcuInfo(ecuInfoBean, false);
        }
        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showMiniMsgBoxAlt：以 std 模式显示小消息框
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - currentClazz 设为 StdMiniMsgBox，action 设为 Show
     * - 如果 std_msg_box_dialog 未初始化，则初始化
     * - 刷新数据并显示
     */
    @Override
    public void showMiniMsgBoxAlt(MiniMsgBoxBean miniMsgBoxBean) {
        // Only the normal-mode dialog is closed. An existing std dialog is reused and refilled.
        if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        // The class is forced to StdMiniMsgBox and written into the bean, with action Show, before
        // the dialog is built. The dialog sees these values, not the ones the bean arrived with.
        DiagnoseFragmentActivity.setCurrentClazz(this$0, "StdMiniMsgBox");
        miniMsgBoxBean.clazz = DiagnoseFragmentActivity.getCurrentClazz(this$0);
        miniMsgBoxBean.action = "Show";
        if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) == null) {
            // Stored in the std dialog slot, so the next page method or showMiniMsgBox closes it
            // like any other std dialog.
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, this$0.newMiniMsgBoxDialog(miniMsgBoxBean, "std"));
        }
        DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).applyBean(miniMsgBoxBean);
        DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).show();
    }

    /**
     * showObdReview：空实现
     */
    @Override
    public void showObdReview(ObdReviewBean obdReviewBean){
    }

    /**
     * showList：显示列表界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 隐藏 loadProgress
     * - 赋值currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是ListFragment且listFragment不为空
     *   - 是：更新内容
     *   - 否则：新建 ListFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showList(ListBean listBean){
        if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }
        this$0.loadProgress.setVisibility(View.GONE);

        DiagnoseFragmentActivity.setCurrentCmdId(this$0, listBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, listBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, listBean.action);


        // Also rebuilds when listFragment is null, so the update path never runs on a missing
        // fragment, even if the stored name still says ListFragment.
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("ListFragment") || this$0.listFragment == null) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "ListFragment");
            this$0.listFragment = this$0.newListFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.listFragment);

            // Independent ifs as on the report page. FreezeBean has no branch, so a freeze bean
            // from the list page is ignored.
            this$0.listFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$8(this, listBean));
            this$0.addFragmentStack(this$0.listFragment);
        } else {
            this$0.listFragment.loadBean(listBean, false);
        }

        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showCArtiCoilReader：显示线圈读取界面
     * 逻辑：
     * - 赋值 currentClazz
     * - 判断当前显示的fragmentName是CoilReaderFragment
     *   - 是：刷新内容
     *   - 否则：新建 CoilReaderFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showCArtiCoilReader(CArtiCoilReaderBean cArtiCoilReaderBean){
        // Dialogs are left open and loadProgress untouched. Only the class is stored, not the
        // command id or action.
        LLog.logDebug("bcf", "CoilReaderFragment创建");
        DiagnoseFragmentActivity.setCurrentClazz(this$0, cArtiCoilReaderBean.clazz);
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("CoilReaderFragment")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "CoilReaderFragment");
            this$0.coilReaderFragment = this$0.newCoilReaderFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.coilReaderFragment);
            // Independent ifs covering every routed type.
            this$0.coilReaderFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$20(this, cArtiCoilReaderBean));
            this$0.addFragmentStack(this$0.coilReaderFragment);
        } else {
            this$0.coilReaderFragment.loadCoilReaderBean(cArtiCoilReaderBean);
        }
        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showFileDialog：显示文件对话框界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 隐藏 loadProgress
     * - 赋值currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是FileDialogFragment
     *   - 是：更新内容
     *   - 否则：新建 FileDialogFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showFileDialog(FileDialogBean fileDialogBean){
        if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }
        this$0.loadProgress.setVisibility(View.GONE);

        DiagnoseFragmentActivity.setCurrentCmdId(this$0, fileDialogBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, fileDialogBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, fileDialogBean.action);
        // A repeat file dialog command updates the existing fragment.
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("FileDialogFragment")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "FileDialogFragment");
            this$0.fileDialogFragment = this$0.newFileDialogFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.fileDialogFragment);
            // Independent ifs covering every routed type.
            this$0.fileDialogFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$4(this, fileDialogBean));
            this$0.addFragmentStack(this$0.fileDialogFragment);
        } else {
            this$0.fileDialogFragment.applyDialogBean(fileDialogBean);
        }
        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showMsgBox：显示消息框界面（非标准消息框）
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 隐藏 loadProgress
     * - 赋值currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是MsgBoxFragment
     *   - 是：刷新内容
     *   - 否则：新建MsgBoxFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showMsgBox(MsgBoxBean msgBoxBean){
        if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }
        this$0.loadProgress.setVisibility(View.GONE);

        DiagnoseFragmentActivity.setCurrentCmdId(this$0, msgBoxBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, msgBoxBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, msgBoxBean.action);
        // A repeat message box command refreshes the existing MsgBoxFragment.
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("MsgBoxFragment")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "MsgBoxFragment");
            this$0.msgBoxFragment = this$0.newMsgBoxFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.msgBoxFragment);
            // Independent ifs covering every routed type.
            this$0.msgBoxFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$12(this, msgBoxBean));

            this$0.addFragmentStack(this$0.msgBoxFragment);
        } else {
            this$0.msgBoxFragment.showMsgBox(msgBoxBean, false);
        }
        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showTrouble：显示故障码界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 赋值currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是TroubleFragment
     *   - 是：刷新内容
     *   - 否则：新建TroubleFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showTrouble(TroubleBean troubleBean) {
        if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }

        DiagnoseFragmentActivity.setCurrentCmdId(this$0, troubleBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, troubleBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, troubleBean.action);

        // A repeat trouble code command refreshes the existing fragment.
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("TroubleFragment")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "TroubleFragment");

            this$0.troubleFragment = this$0.newTroubleFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.troubleFragment);
            this$0.troubleFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$10(this, troubleBean));
            this$0.addFragmentStack(this$0.troubleFragment);
        } else {
            this$0.troubleFragment.updateTroubleBean(troubleBean, false);
        }

        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showLiveData：显示实时数据界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 赋值currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是LiveDataFragment
     *   - 是：刷新内容显示
     *   - 否则：清空搜索框，新建LiveDataFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showLiveData(LiveDataBean liveDataBean) {
        if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }

        DiagnoseFragmentActivity.setCurrentCmdId(this$0, liveDataBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, liveDataBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, liveDataBean.action);

        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("LiveDataFragment")) {
            // The search text is cleared only when switching into this page and only when it holds
            // text. An in-place update keeps the user's search.
            if (this$0.seacherEditext.getText().length() > 0){
                this$0.seacherEditext.setText("");
            }
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "LiveDataFragment");

            this$0.liveDataFragment = this$0.newLiveDataFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.liveDataFragment);
            this$0.liveDataFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$16(this, liveDataBean));

            // Set only on a newly built fragment. The update path relies on the listener from the
            // first build. When there is no data the search box is shown, and otherwise it is
            // hidden along with the no-result layout.
            this$0.liveDataFragment.setNoDataListener(isNoData -> {
                if (isNoData) {
                    this$0.seacherEditext.setVisibility(View.VISIBLE);
                } else {
                    this$0.seacherEditext.setVisibility(View.GONE);
                    this$0.noSearchDataLayout.setVisibility(View.GONE);
                }
            });
            this$0.addFragmentStack(this$0.liveDataFragment);

        } else {
            this$0.liveDataFragment.loadLiveData(liveDataBean, false);
        }
        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showArtiPicture：显示ARTI图片界面
     * 逻辑：
     * - 赋值 currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是ArtiPictureFragment
     *   - 是：刷新数据
     *   - 否则：新建 ArtiPictureFragment
     */
    @Override
    public void showArtiPicture(ArtiPictureBean artiPictureBean){
        // No dialog teardown, loadProgress change or toggleSystemLayout here. Only the command
        // fields and the page change.
        DiagnoseFragmentActivity.setCurrentCmdId(this$0, artiPictureBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, artiPictureBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, artiPictureBean.action);
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("ArtiPictureFragment")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "ArtiPictureFragment");
            this$0.artiPictureFragment = this$0.newArtiPictureFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.artiPictureFragment);
            // Independent ifs covering every routed type.
            this$0.artiPictureFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$21(this, artiPictureBean));
            this$0.addFragmentStack(this$0.artiPictureFragment);
        } else {
            this$0.artiPictureFragment.bindBean(artiPictureBean, false);
        }
    }

    /**
     * 悬浮小窗口
     */
    @Override
    public void showFloatMini(FloatMiniBean floatMiniBean) {
        LLog.logWarn("devuser_app", "FloatMini: " + floatMiniBean.toString());
        // The command fields are stored first on every float call, whichever branch follows.
        DiagnoseFragmentActivity.setCurrentCmdId(this$0, floatMiniBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, floatMiniBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, floatMiniBean.action);

        // floatMiniBeans mirrors every live float item by id for the list sheet. A delete removes
        // the item, and anything else inserts or replaces it. Replacing an existing id keeps its
        // first insertion position.
        if (floatMiniBean.delete) {
            if (floatMiniBeans.containsKey(floatMiniBean.id)) {
                floatMiniBeans.remove(floatMiniBean.id);
            }
        } else {
            floatMiniBeans.put(floatMiniBean.id, floatMiniBean);
        }

        // A change of enable since the last call tears down every banner and stashes their items
        // in pendingBeans, so the branch below rebuilds them in the new layout. lastEnable starts
        // at 0, so the first call with a nonzero enable also runs this, with no banners to remove.
        if (lastEnable != floatMiniBean.enable) {
            removeAllBanners(false);
        }

        // When enable is 1, a single merged banner under key -1 scrolls all items. Any other value
        // gives one banner per item id, with at most five.
        if (floatMiniBean.enable == 1) {

            // Key -1 holds the merged banner. A null result means merged mode has no banner yet.
            DragFloatBannerTextView bannerTextView = getBannerView(-1);
            if (bannerTextView == null && !floatMiniBean.delete) {

                if (floatMiniBean.visible) {
                    // The slot is assigned under the item id, while the view itself is stored
                    // under key -1.
                    DragFloatBannerTextView bannerTextView1 = createBannerView(floatMiniBean.id, false);
                    DiagnoseFragmentActivity.getDiagMainContent(this$0).addView(bannerTextView1);
                    // 放入 Map 管理，ID 设为 -1
                    bannerViews.put(-1, bannerTextView1);
                    List<DragBean> list = new ArrayList<>();
                    // After a mode switch, the stashed items seed the merged banner, and the
                    // incoming id is skipped from the stash. The list holds the incoming bean
                    // alone only when nothing else was stashed.
                    if (pendingBeans != null && !pendingBeans.isEmpty()) {
                        pendingBeans.forEach(dragBean -> {
                            if (dragBean.getId() != floatMiniBean.id) {
                                list.add(new DragBean(dragBean.getId(), dragBean.getContent(), dragBean.getType(), dragBean.getName(), dragBean.getFullName(), dragBean.getStartTimeS(), dragBean.getStartTime()));
                            }
                        });
                    }
                    if (list.isEmpty()) {
                        list.add(new DragBean(floatMiniBean.id, floatMiniBean.content, floatMiniBean.type, floatMiniBean.strName, floatMiniBean.strFullName, floatMiniBean.timerValueS, floatMiniBean.time));
                    }

                    // 等视图挂载后再绑定数据
                    bannerTextView1.post(() -> refreshBannerText(bannerTextView1, list));
                }
            } else if (bannerTextView != null) {
                // On delete, the item and its slot go. The merged banner and its -1 entry are
                // removed only once no item is left in it.
                if (floatMiniBean.delete) {
                    bannerTextView.removeItemById(floatMiniBean.id);
                    releaseBannerPosition(floatMiniBean.id);
                    LLog.logError("FloatMini: ", "浮窗删除: " + new Gson().toJson(bannerTextView.getItemData()));

                    if (bannerTextView.getItemSize() == 0) {
                        // 从 Map 中移除 key=-1
                        bannerViews.remove(-1);
                        removeBannerView(bannerTextView);
                    }
                } else {

                    // When visible, the item is inserted or updated by id and the banner is made
                    // visible.
                    if (floatMiniBean.visible) {
                        bannerTextView.setVisibility(View.VISIBLE);
                        bannerTextView.upsertItem(new DragBean(floatMiniBean.id, floatMiniBean.content, floatMiniBean.type, floatMiniBean.strName, floatMiniBean.strFullName, floatMiniBean.timerValueS, floatMiniBean.time));
                    } else {

                        // When hidden, the item leaves the banner. A banner emptied this way is
                        // set to VISIBLE and stays attached, keeping its -1 entry.
                        bannerTextView.removeItemById(floatMiniBean.id);
                        if (bannerTextView.getItemSize() == 0) {
                            bannerTextView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {

            // This is per-item mode right after a switch. Each stashed item gets its own banner if
            // it has none. For a stashed id that already has a banner, the branch acts on the
            // incoming bean's id and data, not on the stashed item.
            if (pendingBeans != null && pendingBeans.size() > 0) {
                Log.e("FloatMini：数据", new Gson().toJson(pendingBeans));
                for (int i = 0; i < pendingBeans.size(); i++) {
                    DragFloatBannerTextView v = getBannerView(pendingBeans.get(i).getId());
                    if (v == null) {
                        // This caps the per-item mode at five banners, which matches the five
                        // slots of the margin formula. The earliest banner and its slot are freed
                        // first, so the new banner can take that slot.
                        if (bannerViews.size() >= 5) {
                            removeOldestBanner();
                        }
                        v = createBannerView(pendingBeans.get(i).getId(), false);
                        DiagnoseFragmentActivity.getDiagMainContent(this$0).addView(v);
                        bannerViews.put(pendingBeans.get(i).getId(), v);
                        DragFloatBannerTextView finalV = v;
                        // Rebuilt banners are shown at once, whatever visibility their items had
                        // before the switch.
                        finalV.setVisibility(View.VISIBLE);
                        List<DragBean> list = new ArrayList<>();
                        list.add(new DragBean(pendingBeans.get(i).getId(),
                                pendingBeans.get(i).getContent(),
                                pendingBeans.get(i).getType(),
                                pendingBeans.get(i).getName(),
                                pendingBeans.get(i).getFullName(),
                                pendingBeans.get(i).getStartTimeS(),
                                pendingBeans.get(i).getStartTime()
                        ));
                        // The list is set directly, without post() and without starting scroll or
                        // timer, unlike the merged-mode path.
                        finalV.setTextList(list);
                    } else {
                        if (floatMiniBean.delete) {
                            // Same order as the normal path. The map entry has to outlive
                            // removeBannerViewById, which reads it.
                            removeBannerViewById(floatMiniBean.id);
                            releaseBannerPosition(floatMiniBean.id);
                            bannerViews.remove(floatMiniBean.id);
                        } else {

                            v.setVisibility(floatMiniBean.visible ? View.VISIBLE : View.GONE);
                            // Index 0 is replaced because a per-item banner holds a single item.
                            v.replaceItem(0, new DragBean(floatMiniBean.id, floatMiniBean.content, floatMiniBean.type, floatMiniBean.strName, floatMiniBean.strFullName, floatMiniBean.timerValueS, floatMiniBean.time));
                        }
                    }
                }
            } else {

                // This is the normal per-item path with nothing stashed: one banner for each item
                // id.
                DragFloatBannerTextView bannerTextView = getBannerView(floatMiniBean.id);
                if (bannerTextView == null && !floatMiniBean.delete) {

                    if (bannerViews.size() >= 5) {
                        removeOldestBanner();
                    }

                    // delete is false on this path, so createBannerView always assigns a slot.
                    DragFloatBannerTextView bannerTextView1 = createBannerView(floatMiniBean.id, floatMiniBean.delete);
                    DiagnoseFragmentActivity.getDiagMainContent(this$0).addView(bannerTextView1);
                    bannerViews.put(floatMiniBean.id, bannerTextView1);
                    // A hidden item still gets a banner and a slot, with visibility GONE.
                    bannerTextView1.setVisibility(floatMiniBean.visible ? View.VISIBLE : View.GONE);

                    // Data is bound once the view is attached. The lambda captures this call's
                    // bean.
                    bannerTextView1.post(() -> bindBannerBean(floatMiniBean, bannerTextView1));
                } else if (bannerTextView != null) {
                    if (floatMiniBean.delete) {
                        // The order is to detach the view, free the slot, and then drop the map
                        // entry. removeBannerViewById looks the view up in bannerViews, so the
                        // entry must still be there when it runs.
                        removeBannerViewById(floatMiniBean.id);
                        releaseBannerPosition(floatMiniBean.id);
                        bannerViews.remove(floatMiniBean.id);
                    } else {

                        // Visibility follows the bean on every update, so an item hidden earlier
                        // reappears here when visible is set again.
                        bannerTextView.setVisibility(floatMiniBean.visible ? View.VISIBLE : View.GONE);
                        bannerTextView.replaceItem(0, new DragBean(floatMiniBean.id, floatMiniBean.content, floatMiniBean.type, floatMiniBean.strName, floatMiniBean.strFullName, floatMiniBean.timerValueS, floatMiniBean.time));
                    }
                }
            }
        }

        // The open sheet is refreshed only for a visible, non-delete item. Deletes and hides leave
        // its list as it was until the next visible update or a new tap.
        if (bottomSheet != null && bottomSheet.getDialog() != null && bottomSheet.getDialog().isShowing() && !floatMiniBean.delete && floatMiniBean.visible) {
            List<DragBean> bottomList = new ArrayList<>();
            for (Map.Entry<Integer, FloatMiniBean> entry : floatMiniBeans.entrySet()) {
                FloatMiniBean value = entry.getValue();
                if (value.visible) {
                    bottomList.add(new DragBean(value.id, value.content, value.type, value.strName, value.strFullName, value.timerValueS, value.time));
                }
            }
            bottomSheet.updateData(bottomList);
            // The sheet title follows the latest item, while a new sheet from onBannerClick takes
            // the title of the last map entry.
            bottomSheet.setTitleText(floatMiniBean.title == null ? "" : floatMiniBean.title);
        }
        // The stash is used once. Later calls start without it unless another enable change fills
        // it again.
        pendingBeans.clear();
        // Updated after all branches, so the next call compares against this call's enable value.
        lastEnable = floatMiniBean.enable;
        // Reached on every float call, whichever branch ran.
        DiagnoseFragmentActivity.invokeSendCommand(this$0, 0);
    }

    /**
     * showStdMsgBox：显示标准消息框界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示则关闭
     * - 判断 Activity 是否已恢复（isResumed）
     *   - 是：showStdMsgBox2(stdMsgBox)（直接显示）
     *   - 否：设置 hasPendingStdMsg = true，记录 pendingStdMsgBox，稍后处理
     */
    @Override
    public void showStdMsgBox(StdMsgBoxBean stdMsgBox) {
        // Dialogs are closed even when the page itself is deferred below.
        if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null) {
            if (DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()) {
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }

        // The page is built only while the activity is resumed. Otherwise the flag and the bean
        // are stored together on the activity, and nothing else changes here.
        if (DiagnoseFragmentActivity.isResumed(this$0)) {
            // 如果 Activity 已恢复，直接处理逻辑更新 UI
            showStdMsgBox2(stdMsgBox);
        } else {
            // 如果 Activity 在后台，缓存指令，稍后处理
            LLog.logWarn("bcf--", "setStdMsgBoxUI called in BACKGROUND. Caching the command.");
            DiagnoseFragmentActivity.setHasPendingStdMsg(this$0, true);
            DiagnoseFragmentActivity.setPendingStdMsgBox(this$0, stdMsgBox);
        }
    }

    /**
     * showActive：显示动作测试界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 赋值currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是ActiveTestNewFragment
     *   - 是：刷新界面
     *   - 否则：新建 ActiveTestNewFragment 来显示
     * - toggleSystemLayout(false)
     */
    @Override
    public void showActive(ActiveBean activeBean){
        if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }

        DiagnoseFragmentActivity.setCurrentCmdId(this$0, activeBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, activeBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, activeBean.action);

        // A repeat active test command refreshes the existing fragment.
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("ActiveTestNewFragment")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "ActiveTestNewFragment");

            this$0.activeTestFragment = this$0.newActiveTestFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.activeTestFragment);
            this$0.activeTestFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$6(this, activeBean));
            this$0.addFragmentStack(this$0.activeTestFragment);
        } else {
            this$0.activeTestFragment.showActiveBean(activeBean, false);
        }

        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showStdMsgBoxGroup：显示标准消息框分组界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 隐藏 loadProgress
     * - 判断当前显示的fragmentName是StdShowMsgBoxGroupFragment
     *   - 是：刷新内容
     *   - 否则：新建 StdShowMsgBoxGroupFragment 来显示
     * - toggleSystemLayout(false)
     */
    @Override
    public void showStdMsgBoxGroup(StdMsgBoxGroupBean stdMsgBoxGroupBean){
        if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }
        this$0.loadProgress.setVisibility(View.GONE);

        // Like the Ds page, no command id, class or action is stored here.
        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("StdShowMsgBoxGroupFragment")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "StdShowMsgBoxGroupFragment");
            this$0.stdShowMsgBoxGroupFragment = this$0.newStdShowMsgBoxGroupFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.stdShowMsgBoxGroupFragment);
            // Independent ifs covering every routed type.
            this$0.stdShowMsgBoxGroupFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$13(this, stdMsgBoxGroupBean));
            this$0.addFragmentStack(this$0.stdShowMsgBoxGroupFragment);
        } else {
            this$0.stdShowMsgBoxGroupFragment.showGroupMsgBox(stdMsgBoxGroupBean, false);
        }

        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }

    /**
     * showReportJson：显示报告编辑界面
     * 逻辑：
     * - 判断 miniMsgBoxDialog 已显示，则关闭弹窗
     * - 判断 std_msg_box 已显示
     * - 隐藏 loadProgress，填充报告信息
     * - 赋值currentCmdId、currentClazz、cmdAction
     * - 判断当前显示的fragmentName是ReportEditFragment
     *   - 是：刷新报告内容信息
     *   - 否则：新建 ReportEditFragment
     * - toggleSystemLayout(false)
     */
    @Override
    public void showReportJson(ReportJsonBean reportJsonBean){
        if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getMiniMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setMiniMsgBoxDialog(this$0, null);
        }
        if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0) != null){
            if(DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).isShowing()){
                DiagnoseFragmentActivity.getStdMsgBoxDialog(this$0).dismiss();
            }
            DiagnoseFragmentActivity.setStdMsgBoxDialog(this$0, null);
        }
        this$0.loadProgress.setVisibility(View.GONE);

        // Report info is filled before the command fields and the page change, on both the new and
        // the update path.
        DiagnoseFragmentActivity.fillReportInfo(this$0, reportJsonBean);

        DiagnoseFragmentActivity.setCurrentCmdId(this$0, reportJsonBean.id);
        DiagnoseFragmentActivity.setCurrentClazz(this$0, reportJsonBean.clazz);
        DiagnoseFragmentActivity.setCmdAction(this$0, reportJsonBean.action);

        if (!DiagnoseFragmentActivity.getCurrentFragmentName(this$0).equals("ReportEditFragment")) {
            DiagnoseFragmentActivity.clearFragmentsOf(this$0);
            DiagnoseFragmentActivity.setCurrentFragmentName(this$0, "ReportEditFragment");
            this$0.reportEditFragment = this$0.newReportEditFragment();
            DiagnoseFragmentActivity.attachFragment(this$0, this$0.reportEditFragment);
            // Independent ifs covering every routed type.
            this$0.reportEditFragment.setFragmentViewCallback(new DiagnoseFragmentActivity$7$18(this, reportJsonBean));
            this$0.addFragmentStack(this$0.reportEditFragment);
        } else {
            this$0.reportEditFragment.setReportJsonBean(reportJsonBean);
        }
        DiagnoseFragmentActivity.toggleSystemLayout(this$0, false);
    }
}
