/*
 * Customises the live-data screen: it filters readings by a search string through each item's
 * isShow flag, stores the first read time, retitles EOBD pages by display mode and steps back from
 * graph or settings modes to text mode 0. init adds five hidden child fragments to one container
 * and shows the text one; a one-time searchSnapshot lets an empty query restore the flags saved
 * when search opened.
 */
package com.dorritro.diag.carpal.diagnose.livedata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.diagnose.livedata.adapter.LiveDataCheckAdapter;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.widget.TipDialog;
import com.dorritro.diagnose.core.bean.IntBooleanBean;
import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataGraphFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataMultiGraphFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.bean.LiveDataDao;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.widget.ClassicDialog;
import com.dorritro.diagnose.core.widget.MarqueeView;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean;

import java.util.List;
import java.util.Locale;

public class CarPalLiveDataFragment extends LiveDataFragment implements View.OnClickListener {
    /**
     * Set once the first read time is stored, so loadLiveData writes the time only on its first
     * call for this fragment instance.
     */
    public boolean readTimeSaved = false;

    public CarPalLiveDataFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    /**
     * Matching lowercases both strings with Locale.ENGLISH and trims only the item name, so "
     * Engine RPM " matches "rpm" but not "rpm " with a trailing space; Locale.ENGLISH keeps case
     * mapping the same on every device locale.
     */
    @Override
    public void filterBySearch(String searchString) {
        int checkSize = 0;

        // Each item's isShow flag is saved with its list position, then shouldSnapshotSearch is
        // cleared so later keystrokes keep the flags from when search opened.
        if (searchShown && shouldSnapshotSearch) {
            searchSnapshot.clear();
            for (int i = 0; i < liveDataList.size(); i++) {
                IntBooleanBean intBooleanBean = new IntBooleanBean();
                intBooleanBean.mBoolean = ((LiveDataDao) liveDataList.get(i)).isShow;
                intBooleanBean.mInt = i;
                searchSnapshot.add(intBooleanBean);
            }
            LLog.logWarn("seaching_list", searchSnapshot.toString());
            shouldSnapshotSearch = false;
        }

        // An empty query first restores each saved isShow flag by position, skipping null entries.
        if (TextUtils.isEmpty(searchString)) {
            for (int i = 0; i < searchSnapshot.size(); i++) {
                IntBooleanBean intBooleanBean = (IntBooleanBean) searchSnapshot.get(i);
                if(liveDataList.get(intBooleanBean.mInt)!=null) {
                    ((LiveDataDao) liveDataList.get(intBooleanBean.mInt)).isShow = intBooleanBean.mBoolean;
                }
            }

            // With a selection, position i of the selection list is applied to position i of
            // liveDataList, so the two lists must line up and liveDataList must be at least as
            // long.
            boolean isHasSelect = hasSelection;
            if (isHasSelect) {
                List<LiveDataDao> liveDataDaos = DiagnoseUtil.getInstance().getSelectList();
                for (int i = 0; i < liveDataDaos.size(); i++) {
                    LiveDataDao daoTemp = liveDataDaos.get(i);
                    if (daoTemp.isShow) {
                        if (daoTemp.getName().toLowerCase(Locale.ENGLISH).trim().contains(searchString.toLowerCase(Locale.ENGLISH))) {
                            ((LiveDataDao) liveDataList.get(i)).isShow = true;
                        } else {
                            ((LiveDataDao) liveDataList.get(i)).isShow = false;
                        }
                    }
                }
            } else {
                // contains("") is always true, so with an empty query this loop marks every item
                // shown.
                for (int i = 0; i < liveDataList.size(); i++) {
                    String liveDataName = ((LiveDataDao) liveDataList.get(i)).getName();
                    //字面上的匹配
                    if (liveDataName.toLowerCase(Locale.ENGLISH).trim().contains(searchString.toLowerCase(Locale.ENGLISH))) {
                        ((LiveDataDao) liveDataList.get(i)).isShow = true;
                    } else {
                        ((LiveDataDao) liveDataList.get(i)).isShow = false;
                    }
                }
            }

            if (noDataListener != null) {
                noDataListener.onNoDataVisibility(false);
            }
            filteredIndexes.clear();

        } else {
            boolean isHasSelect = hasSelection;

            // Only selected items already shown are tested; checkSize counts those that match, so
            // a query hiding them all reports no data.
            if (isHasSelect) {
                List<LiveDataDao> liveDataDaos = DiagnoseUtil.getInstance().getSelectList();
                for (int i = 0; i < liveDataDaos.size(); i++) {
                    LiveDataDao daoTemp = liveDataDaos.get(i);
                    if (daoTemp.isShow) {
                        if (daoTemp.getName().toLowerCase(Locale.ENGLISH).trim().contains(searchString.toLowerCase(Locale.ENGLISH))) {
                            checkSize++;
                            ((LiveDataDao) liveDataList.get(i)).isShow = true;
                        } else {
                            ((LiveDataDao) liveDataList.get(i)).isShow = false;
                        }
                    }
                }
            } else {
                for (int i = 0; i < liveDataList.size(); i++) {
                    String liveDataName = ((LiveDataDao) liveDataList.get(i)).getName();
                    if (liveDataName.toLowerCase(Locale.ENGLISH).trim().contains(searchString.toLowerCase(Locale.ENGLISH))) {
                        checkSize++;
                        ((LiveDataDao) liveDataList.get(i)).isShow = true;
                    } else {
                        ((LiveDataDao) liveDataList.get(i)).isShow = false;
                    }
                }
            }

            filteredIndexes.clear();
            liveDataList.forEach(liveDataDao -> addIfNameMatches(searchString, (LiveDataDao) liveDataDao));

            // Shows the no-data view only when checkSize is 0, for example when no name contains
            // the query.
            if (noDataListener != null) {
                noDataListener.onNoDataVisibility(checkSize == 0);
            }
        }
    }

    /**
     * Adds the item's index field, not its list position, when its trimmed lowercase name contains
     * the lowercase constraint.
     */
    private void addIfNameMatches(String constraint, LiveDataDao liveDataDao) {
        if (liveDataDao.getName().toLowerCase(Locale.ENGLISH).trim().contains(constraint.toLowerCase(Locale.ENGLISH))) {
            filteredIndexes.add(liveDataDao.index);
        }
    }

    @Override
    public void setItemEnabled(MarqueeView item, boolean isAvailable) {
        item.setEnabled(isAvailable);
    }

    /**
     * Stores the first read time, retitles EOBD pages, then hands the bean to the base loader,
     * which therefore sees the changed title.
     */
    @Override
    public void loadLiveData(LiveDataBean liveDataBean, boolean isSuccess) {
        // The key joins "obd_read_time" with the database file name, so each database keeps its
        // own first read time in milliseconds.
        if (!readTimeSaved) {
            PreUtil.getInstance(hostActivity)
                    .put("obd_read_time" + DBUtils.getDbFileName(), System.currentTimeMillis());
            readTimeSaved = true;
        }

        // For the EOBD vehicle only: modes 1 to 3 take the second live title, mode 4 the settings
        // title, and any other mode, such as 0, the default live title.
        if (TextUtils.equals(DiagnoseUtil.vehicleInfo.getName(), "EOBD")) {
            if (displayMode == 1
                    || displayMode == 2
                    || displayMode == 3) {
                liveDataBean.title = getString(R.string.obd_live_title2);
            } else if (displayMode == 4) {
                liveDataBean.title = getString(R.string.app_setting);
            } else {
                liveDataBean.title = getString(R.string.obd_live_title);
            }
        }

        super.loadLiveData(liveDataBean, isSuccess);
    }

    /**
     * Back steps out one level: in mode 0 it closes the search, or asks to exit if no search is
     * open; in any other mode it returns to the text view in mode 0.
     */
    @Override
    public void handleBack() {
        if (displayMode == 0) {
            if (searchShown) {
                setSearchVisible(false);
                searchShown = false;
                shouldSnapshotSearch = false;
                titleHolder.searchEdit.setText("");
                if (noDataListener != null) {
                    noDataListener.onNoDataVisibility(false);
                }
                getTitleHolder().setRightVisibility(View.GONE);
            } else {
                // Confirming sets tabType to 1 and, if a load dialog exists, switches it to the
                // exiting message and blocks cancelling by back or outside touch; cancelling does
                // nothing.
                new TipDialog.Builder(hostActivity)
                        .setTitle(R.string.app_tip)
                        .setMessage(R.string.dialog_exit_diagnose_tips)
                        .setPositiveButton(R.string.app_confirm, () -> {
                            tabType = 1;
                            if (loadDialog != null) {
                                loadDialog.setMessage(R.string.live_exiting);
                                loadDialog.setCancelable(false);
                                loadDialog.setCanceledOnTouchOutside(false);
                            }
                            return null;
                        })
                        .setNegativeButton(R.string.app_cancel, () -> null)
                        .create()
                        .show();
            }
        } else if (displayMode == 4) {
            // In settings mode with unsaved changes, a dialog asks first and the method returns,
            // leaving displayMode at 4 until a button is pressed.
            if (settingFragment != null) {
                if (settingFragment.isSettingChanged()) {
                    tipDialog = new ClassicDialog(hostActivity)
                            .setTitle(R.string.app_tip)
                            .setMessage(R.string.lms_modify_name_tips)
                            .setRightButton(R.string.app_confirm, this::onModifyNameConfirm)
                            .setLeftButton(R.string.app_cancel, this::onModifyNameCancel);
                    tipDialog.show();
                    return;
                } else {
                    // Otherwise the built item replaces the one at selectedPosition; a range of
                    // exactly 0 to 100 counts as unlimited and any other range marks that position
                    // as limited.
                    LiveDataDao dao = settingFragment.buildDao();
                    liveDataList.set(selectedPosition, dao);
                    if (dao.progressMax == 100f && dao.progressMin == 0f) {
                        limitedIndexes.remove(selectedPosition);
                    } else {
                        limitedIndexes.add(selectedPosition);
                    }
                }
            }
            displayMode = 0;
            updateViewsForMode(displayMode);
            switchFragment(txtFragment);
            titleHolder.setRightVisibility(searchShown ? View.VISIBLE : View.GONE);
        } else {
            // Graph modes also re-enable the comb and graph buttons and re-report checkCount after
            // returning to text mode.
            displayMode = 0;
            updateViewsForMode(displayMode);
            titleHolder.setRightVisibility(searchShown ? View.VISIBLE : View.GONE);
            switchFragment(txtFragment);
            tvComb.setEnabled(true);
            tvGraph.setEnabled(true);
            receiverCheckCount(checkCount);
        }
    }

    @Override
    public Intent createChooserIntent() {
        return new Intent(hostActivity, CarPalLiveDataItemChooseActivity.class);
    }

    /**
     * Relabels the title's right text to the save string after the base setup has run.
     */
    @Override
    public void setupClearSearch() {
        super.setupClearSearch();
        titleHolder.getRightTextView().setText(R.string.person_save);
    }

    /**
     * Confirming leaves settings mode without building or storing the edited item, returns to the
     * text view and dismisses the dialog.
     */
    private void onModifyNameConfirm(View view) {
        displayMode = 0;
        updateViewsForMode(displayMode);
        switchFragment(txtFragment);
        titleHolder.setRightVisibility(searchShown ? View.VISIBLE : View.GONE);
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    private void onModifyNameCancel(View view) {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * Inflates the layout without attaching it, creates the text, graph, combined, multi-graph and
     * settings fragments plus the check adapter, then binds views and starts on the text view.
     */
    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);

        txtFragment = CarPalLiveDataTxtFragment.newInstance();
        graphFragment = LiveDataGraphFragment.newInstance();
        combGraphFragment = CarPalLiveDataCombGraphFragment.newInstance();
        multiGraphFragment = LiveDataMultiGraphFragment.newInstance();

        settingFragment = CarPalLiveDataSettingFragment.newInstance2();

        checkAdapter = new LiveDataCheckAdapter(hostActivity);

        // All five children go into R.id.container, each added hidden under its own tag.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.container, txtFragment, "txt")
                .hide(txtFragment);
        transaction.add(R.id.container, graphFragment, "graph")
                .hide(graphFragment);
        transaction.add(R.id.container, multiGraphFragment, "multi")
                .hide(multiGraphFragment);
        transaction.add(R.id.container, combGraphFragment, "comb")
                .hide(combGraphFragment);
        transaction.add(R.id.container, settingFragment, "setting")
                .hide(settingFragment);
        // Commits at once so the children exist before bindViews and switchFragment run, and
        // allows state loss so the commit does not throw after state is saved.
        transaction.commitNowAllowingStateLoss();
        super.bindViews(rootView);

        // The text fragment's callback resets displayMode to 0 whatever setting value it passes.
        txtFragment.setViewCallback(new IFragmentViewCallback() {
            @Override
            public void onCallback(boolean setting) {
                displayMode = 0;
            }
        });

        updateViewsForMode(0);
        switchFragment(txtFragment);
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_live_data;
    }
}
