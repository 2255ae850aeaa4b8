/*
 * Shows the boxes of an InputBean as a list and reports the user's outcome through setMessageRes.
 * The user can fill the boxes by typing, with a custom car keyboard, from history drop-downs, by
 * pasting from the clipboard or by a camera scan. showInput takes each bean, restores remembered
 * combo choices from DiagnoseUtil on a new page, resets translation state and passes the bean to
 * the presenter, and showConfirm builds the bottom buttons. showInputHint answers value requests
 * with buildHistoryBeans or collectSelectedIndexes, which read the adapter's items and
 * inputBean.inputBoxs side by side by index, so the two must line up position for position.
 * Translation sends three batches (box texts, item buttons, title), and setTranslated handles each
 * answer by its mode.
 */
package com.dorritro.diagnose.core.module.diagnose.input;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.dorritro.bluetooth.commons.helper.PermissionsRequester;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.TranslateBean;
import com.dorritro.diagnose.core.listener.CallBackListener;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.core.module.diagnose.input.adapter.InputAdapter;
import com.dorritro.diagnose.core.module.diagnose.input.db.InputHistoryBeanUtils;
import com.dorritro.diagnose.core.utils.CarKeyBoardUtil;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.widget.CarKeyboardView;
import com.dorritro.diagnose.core.widget.CommonDialog;
import com.dorritro.diagnose.core.widget.InputHistoryPop;
import com.dorritro.diagnose.core.widget.MarqueeView;
import com.dorritro.diagnose.core.widget.VinSelectDialog;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.InputBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.ListUtils;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.InputHistoryBean;
import com.dorritro.ocr.OCRApp;
import com.dorritro.ocr.OCRScanActivity;
import com.dorritro.ocr.bean.OCRConfigBean;
import com.dorritro.presenter.module.presenter.input.InputPresenter;
import com.dorritro.presenter.module.view.input.InputView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Input page: shows the input and combo boxes and submits the entered values.
 */
public class InputFragment extends MVPBaseDiagnoseFragment<InputView, InputPresenter> implements
        InputView, CallBackListener {

    /**
     * Bound in init; paste writes straight into the view holder at position 0 when that row is
     * bound.
     */
    public RecyclerView recyclerView;
    /**
     * Created in initData; buildHistoryBeans and the scan and paste paths index its items together
     * with inputBean.inputBoxs, so both lists must share order and length.
     */
    public InputAdapter adapter;
    /**
     * Launcher of the scan page
     */
    public ActivityResultLauncher<Intent> scanLauncher;
    /**
     * Recreated on every scan request; onRequestPermissionsResult forwards to it, so a permission
     * answer is only handled after requestCameraPermission has run.
     */
    public PermissionsRequester permissionsRequester;
    /**
     * Non-null while a history pop-up exists; a second tap while it is showing dismisses it
     * instead of opening another.
     */
    public InputHistoryPop historyPop;
    /**
     * Currently selected edit box
     */
    public EditText mEditText;
    /**
     * Custom keyboard for masked input boxes; null means none is attached, and releaseKeyBoard
     * hides it and drops the reference so the next touch builds one for the touched box's mask.
     */
    public CarKeyBoardUtil keyBoardUtil;
    /**
     * keyParent, keyboardView and mainLayout are bound in init; keyboardView is recoloured for
     * each mask before a CarKeyBoardUtil is built around it.
     */
    public LinearLayout keyParent;
    public CarKeyboardView keyboardView;
    public ConstraintLayout mainLayout;

    /**
     * Bottom buttons built from the item list
     */
    public List marqueeViews;
    /**
     * Combo drop-down dialog, toggled the same way as historyPop: a tap while it is showing closes
     * it.
     */
    public VinSelectDialog vinSelectDialog;
    /**
     * Current input data
     */
    public InputBean inputBean;
    /**
     * Assigned only in init, when the host activity implements IDiagnoseTranslateListener; the
     * translation methods call it directly, so they rely on such a host.
     */
    public IDiagnoseTranslateListener translateListener;
    /**
     * Set by each translation answer from translateSuccess; when true, switchTranslation reuses
     * the cached texts instead of asking again.
     */
    public boolean isTranslated = false;

    /**
     * Title text cached from the mode 2 answer and cleared on every refresh in showInput.
     */
    public String translatedTitle="";
    /**
     * Bottom-button texts cached from the mode 1 answer; null makes switchTranslation fall back to
     * inputBean.item.
     */
    public List translatedItems;
    // translation answers received for the current page
    public int transCount = 0;


    /**
     * Permissions needed for scanning
     *
     * @return permission names
     */
    private List getCameraPermissions() {
        List list = new ArrayList();
        list.add("android.permission.CAMERA");
        return list;
    }
    public InputFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
        marqueeViews = new ArrayList();
        // registerForActivityResult has to be called before the fragment is created, so the scan
        // launcher is registered here rather than on click; its results go to onScanResult.
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onScanResult(result);
        });
    }
    public int getLayoutId() {
        return R.layout.fragment_input;
    }

    private void requestCameraPermission() {
        // A new requester per request; its callback onPermissionsResult either starts the scan or
        // shows the settings tip.
        permissionsRequester = new PermissionsRequester(this);
        permissionsRequester.setCallback(this::onPermissionsResult);
        permissionsRequester.checkAndRequest(getCameraPermissions());
    }

    /**
     * initData takes the adapter from this method, so overriding it changes the adapter the list
     * uses.
     */
    public InputAdapter createAdapter() {
        return new InputAdapter(hostActivity);
    }

    /**
     * Title back button listener
     */
    private void onBackClick(View view) {
        // Back, cancel (getMaskAllOnes), confirm (getZero) and the item buttons (256 plus index)
        // each send a different message code through setMessageRes.
        setMessageRes(Constant.getMaskAllBits());
    }

    private void onRootClick(View view) {
        // A tap on the empty page area hides both the system and the custom keyboard.
        hideKeyboard();
    }

    private void onScanResult(ActivityResult result) {
        // Only an OK result that carries data is used; the "content" array is joined with no
        // separator, so ["AB","12"] gives "AB12", and a missing array gives "", which still
        // overwrites the value.
        if ( result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if(data != null){
                String[] str_content = data.getStringArrayExtra("content");
                StringBuilder text = new StringBuilder();
                if(str_content != null){
                    for(String s:str_content){
                        text.append(s);
                    }
                }

                LLog.logWarn("app_log","input qr 识别到内容: "+ text.toString());
                // The scanned text goes into the first box whichever box has focus, and only that
                // row is redrawn through the payload notify.
                adapter.setAction(inputBean.action);
                ((InputBean.InputBox) adapter.getItems().get(0)).defaultValue = text.toString();
                adapter.notifyItemChanged(0, adapter.getItems().get(0));
            }

        }
    }

    public void pasteFromClipboard() {
        // Only the first clip item is read, and getText returns null for items that carry no text,
        // in which case nothing changes.
        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            // first text item of the clipboard
            CharSequence text = clip.getItemAt(0).getText();
            if (text != null) {
                adapter.setAction(inputBean.action);
                // append the pasted text to the current value
                ((InputBean.InputBox) adapter.getItems().get(0)).defaultValue += text.toString().trim();
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(0);
                // When row 0 is bound, its EditText is updated directly: focus is dropped before
                // setText and given back 10 ms later by focusEditText, which puts the caret at the
                // end of the new text.
                if (vh != null && vh instanceof InputAdapter.ViewHolder) {
                    InputAdapter.ViewHolder viewHolder = (InputAdapter.ViewHolder) vh;
                    if (viewHolder.etText.hasFocus()) {
                        viewHolder.etText.clearFocus();
                    }
                    viewHolder.etText.setText(((InputBean.InputBox) adapter.getItems().get(0)).defaultValue);
                    viewHolder.etText.postDelayed(() -> {
                        focusEditText(viewHolder);
                    },10);
                } else {
                    // A row that is not bound (for example scrolled away) is redrawn through the
                    // adapter, after asking it to fix the selection when the row binds again.
                    adapter.requestSelectionFix();
                    adapter.notifyItemChanged(0, adapter.getItems().get(0));
                }
            }
        }
    }

    public final void focusEditText(InputAdapter.ViewHolder viewHolder){
        viewHolder.etText.requestFocus();
        // The caret index is the length of box 0's value, which matches the text just set in
        // pasteFromClipboard.
        viewHolder.etText.setSelection(((InputBean.InputBox) adapter.getItems().get(0)).defaultValue.length());
    }

    public void showInput(InputBean inputBean, boolean refresh) {
        LLog.logError("bcf", "InputBean: " + inputBean.toString());
        // A bean with a different id means a new page and forces a refresh; the same id with
        // refresh false keeps the adapter and translation state and only updates the fields and
        // the presenter.
        if (inputBean.id != fragmentId){
            refresh = true;
        }
        if (refresh){
            if (adapter!=null){
                adapter.disableTranslation();
                // Remembered choices are keyed by page id; they are restored only into boxes whose
                // type contains "combo" (any case) and only if the value is one of the box's
                // options, so remembered ["", "Auto"] leaves box 0 alone and sets box 1 to "Auto"
                // if it offers it.
                DiagnoseUtil.InputSelect inputSelect = DiagnoseUtil.getInstance().getInputSelect(inputBean.id);
                if (inputSelect != null){
                    try {
                        for (int i = 0; i < inputBean.inputBoxs.size(); i++) {
                            // The per-box catch means a remembered list shorter than the boxes, or
                            // a null entry, only logs and skips that box.
                            try {
                                if (!((String) inputSelect.items.get(i)).isEmpty()){
                                    if (inputBean.inputBoxs.get(i).type.toLowerCase().contains("combo")){
                                        if (inputBean.inputBoxs.get(i).inputContent.contains(inputSelect.items.get(i))){
                                            inputBean.inputBoxs.get(i).defaultValue = (String) inputSelect.items.get(i);
                                        }
                                    }
                                }
                            }catch (Exception e){
                                LLogNoWrite.logE("app_log","input defaultValue设置异常: "+e.getMessage());
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    // With nothing remembered for this id yet, the current defaults are stored as
                    // its starting choices; showComboDropList later updates single entries through
                    // setInputItem.
                    ArrayList<String> items = new ArrayList<>();
                    inputBean.inputBoxs.forEach(box->{
                        items.add(box.defaultValue);
                    });
                    DiagnoseUtil.getInstance().setInputSelect(inputBean.id,items);
                }
                adapter.setItems(inputBean.inputBoxs);
            }

            // A refreshed page starts untranslated: the host state, the icon, the caches and the
            // bottom bar are all cleared before the new bean is stored.
            resetTranslation();
            isTranslated = false;
            translatedTitle="";
            translatedItems = null;
            if (getTitleHolder()!=null){
                getTitleHolder().setTranslating(false);
            }
            bottomBar.reset();
        }
        fragmentId = inputBean.id;
        clazzName = inputBean.clazz;
        actionName = inputBean.action;
        this.inputBean = inputBean;
        // The presenter is told last, after fragmentId, clazzName, actionName and inputBean
        // already describe the new bean.
        presenter.onBeanReceived(inputBean, refresh);

    }

    public final void releaseKeyBoard() {
        if (keyBoardUtil != null) {
            keyBoardUtil.hide();
            keyBoardUtil = null;
        }
    }

    /**
     * Answers a request for the current input content.
     *
     * @param className requested content kind
     */
    @Override
    public void showInputHint(String className) {
        // Each request kind is answered through showMenuItem: "Many" and "GetMixedInputComboBox"
        // send a JSON array of history beans, "One" kinds send the first box's value, and the
        // "Num" kinds send a JSON array of option indexes. Since buildHistoryBeans gives one bean
        // per box, the size check only asks whether the page has boxes. Without boxes most kinds
        // send "", the two "Mixed" kinds send nothing, and an unknown kind gets no answer.
        if (className.equals("GetManyInputBox")) {
            if (buildHistoryBeans().size() > 0) {
                showMenuItem(JSON.toJSONString(buildHistoryBeans()));
            } else {
                showMenuItem("");
            }
        } else if (className.equals("GetOneInputBox")) {
            if (buildHistoryBeans().size() > 0) {
                showMenuItem(buildHistoryBeans().get(0).getValue());
            } else {
                showMenuItem("");
            }
        } else if (className.equals("GetOneComboBox")) {
            if (buildHistoryBeans().size() > 0) {
                showMenuItem(buildHistoryBeans().get(0).getValue());
            } else {
                showMenuItem("");
            }
        } else if (className.equals("GetManyComboBox")) {
            if (buildHistoryBeans().size() > 0) {
                String listString = JSON.toJSONString(buildHistoryBeans());
                LLogNoWrite.logE("bcf", "InputFragment--GetManyComboBox2=" + listString);
                showMenuItem(listString);
            } else {
                showMenuItem("");
            }
        } else if (className.equals("GetManyComboBoxNum")) {
            if (buildHistoryBeans().size() > 0) {
                // With false, every box contributes one index, and 0 stands in when the value
                // matches no option.
                String listString = JSON.toJSONString(collectSelectedIndexes(false));
                LLogNoWrite.logE("bcf", "InputFragment--GetManyComboBoxNum=" + listString);
                showMenuItem(listString);
            } else {
                showMenuItem("");
            }
        } else if (className.equals("GetMixedInputComboBox")) {
            if (buildHistoryBeans().size() > 0) {
                String listString = JSON.toJSONString(buildHistoryBeans());
                LLogNoWrite.logE("bcf", "InputFragment--GetMixedInputComboBox=" + listString);
                showMenuItem(listString);
            }
        } else if (className.equals("GetMixedComboBoxNum")) {
            if (buildHistoryBeans().size() > 0) {
                // With true, only combo boxes with a matching value contribute, so list positions
                // need not match box positions.
                String listString = JSON.toJSONString(collectSelectedIndexes(true));
                LLogNoWrite.logE("bcf", "InputFragment--GetMixedComboBoxNum=" + listString);
                showMenuItem(listString);
            }
        }
    }

    /**
     * Shows or closes the drop-down list of a combo box
     */
    public void showComboDropList(List list, final int position, InputBean.InputBox inputBox) {
        // An empty list does nothing, so a combo box with no history or options never opens.
        if (!ListUtils.isEmpty(list)) {
            // close the list if it is already shown
            if (vinSelectDialog != null && vinSelectDialog.isShowing()) {
                vinSelectDialog.dismiss();
                vinSelectDialog = null;
                inputBox.isOpen = false;
                adapter.notifyItemChanged(position, inputBox);
                return;
            }
            // isOpen drives the row's open state, and the row is redrawn before the dialog
            // appears; onDismiss sets it back.
            inputBox.isOpen = true;
            adapter.notifyItemChanged(position, inputBox);
            vinSelectDialog = new VinSelectDialog(hostActivity, position, list, new VinSelectDialog.OnItemListener<InputHistoryBean>() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    LLogNoWrite.logE("bcf", "InputFragment--setInputDropList--onDismiss--position=" + position);
                    inputBox.isOpen = false;
                    adapter.notifyItemChanged(position, inputBox);
                }

                @Override
                public void onItemSelected(int position, InputHistoryBean inputHistoryBean) {
                    LLogNoWrite.logE("bcf", "InputFragment--combox--showPop--callBack=position=" + position + "--inputHistoryBean=" + GsonUtils.toJson(inputHistoryBean));
                    // The box is fetched again by the position the dialog reports, its value
                    // replaced, and the choice remembered under the page id, so a later refresh of
                    // the same page restores it in showInput.
                    InputBean.InputBox inputBox = (InputBean.InputBox) adapter.getItems().get(position);
                    inputBox.defaultValue = inputHistoryBean.getValue();
                    adapter.setAction(inputBean.action);
                    adapter.notifyItemChanged(position, inputBox);
                    DiagnoseUtil.getInstance().setInputItem(inputBean.id,inputHistoryBean.getValue(),position);
                }
            });
            vinSelectDialog.show();

        }
    }


    @Override
    public InputPresenter getPresenter() {
        // Each call creates a new presenter instance.
        return new InputPresenter();
    }

    @Override
    public InputView getView2() {
        // The fragment itself serves as the presenter's view.
        return this;
    }

    /**
     * Queries the input history
     */
    public final List<InputHistoryBean> queryHistory(String type, String mask, List list) {
        return InputHistoryBeanUtils.getInputHistory(type, mask, list);
    }

    @Override
    public void onProgress(int progress) {
        // 0 hides the bottom bar and any other value shows it; onDestroyView passes -1 so the bar
        // is left visible.
        LLogNoWrite.logE("bcf","InputFragment--底部按钮隐藏显示--callback--code="+progress);
        getBottomBar().setRootVisibility(progress == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds history entries from the current values of the input boxes
     */
    public final List<InputHistoryBean> buildHistoryBeans() {
        LLogNoWrite.logE("bcf", "InputFragment--GetManyComboBox3=" + GsonUtils.toJson(inputBean.inputBoxs));
        // One bean per box of inputBean, with the value read from the adapter item at the same
        // index, so the adapter must hold at least as many items as the bean has boxes.
        List<InputHistoryBean> historyBeans = new ArrayList<>(inputBean.inputBoxs.size());
        for (int i = 0; i < inputBean.inputBoxs.size(); i++) {
            InputHistoryBean inputHistoryBean = new InputHistoryBean();
            String content = ((InputBean.InputBox) adapter.getItems().get(i)).defaultValue;
            //Set history name
            inputHistoryBean.setName(DiagnoseUtil.vehicleInfo.getName() + "_" + inputBean.inputBoxs.get(i).mask);
            if (!TextUtils.isEmpty(content)) {
                inputHistoryBean.setValue(content);
            } else {
                inputHistoryBean.setValue("");
            }
            inputHistoryBean.setUnique(DiagnoseUtil.vehicleInfo.getName() + "_" + inputBean.inputBoxs.get(i).mask + "_" + inputHistoryBean.getValue());
            historyBeans.add(inputHistoryBean);
            LLog.logDebug("qwert", "dbid: " + inputHistoryBean.getDbid());
        }
        return historyBeans;
    }

    @Override
    public void initData() {
        super.initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = createAdapter();
        // Touches on edit boxes go to onInputTouch, which decides whether the custom keyboard
        // appears.
        adapter.setTouchListener(this::onInputTouch);
        adapter.setHistoryListener(new InputAdapter.HistoryListener() {
            @Override
            public void onHistorySelected(View anchor, int adapterPosition, InputBean.InputBox inputBox) {
                // Boxes of type "input" open the history pop-up only when history exists; any
                // other type goes to showComboDropList, which ignores an empty list itself.
                if (inputBox.type.equals("input")) {
                    List list = queryHistory(inputBox.type, inputBox.mask, inputBox.inputContent);
                    LLogNoWrite.logE("bcf", "InputFragment---list=" + GsonUtils.toJson(list));
                    if (!ListUtils.isEmpty(list)) {
                        showHistoryPop(anchor, adapterPosition, list, inputBox);
                    }
                } else {
                    showComboDropList(queryHistory(inputBox.type, inputBox.mask, inputBox.inputContent), adapterPosition, inputBox);
                }
            }

            @Override
            public void onHideKeyboard(View view) {
                hideKeyboard();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // With no title holder the title setup is skipped; otherwise only the back button is
        // shown.
        if (getTitleHolder() != null) {
            getTitleHolder().setBackClickListener(this::onBackClick);
            getTitleHolder().setRightVisibility(View.GONE);
            getTitleHolder().getBackView().setVisibility(View.VISIBLE);
            getTitleHolder().getRightView().setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        mainLayout.setOnClickListener(this::onRootClick);
    }

    /**
     * Inflates the layout and binds its views
     */
    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mainLayout = view.findViewById(R.id.constraint_main);
        recyclerView = view.findViewById(R.id.recyclerView);
        keyParent = view.findViewById(R.id.ll_key_parent);
        keyboardView = view.findViewById(R.id.ky_keyboard);
        // The only place translateListener is assigned.
        if (hostActivity instanceof IDiagnoseTranslateListener){
            translateListener = (IDiagnoseTranslateListener) hostActivity;
        }
        // initView uses mainLayout, so it runs only after the views above are bound.
        initView();
        return view;
    }


    @Override
    public void showConfirm() {
        // Buttons are rebuilt from scratch on every call; clearing first keeps repeat calls from
        // stacking duplicates.
        marqueeViews.clear();
        bottomBar.clearButtons();
        for (String s : inputBean.item) {
            // one bottom button per item
            MarqueeView bottomButton = new MarqueeView(hostActivity);

            bottomButton.setText(s);
            bottomButton.setBackgroundResource(R.drawable.bg_button);
            marqueeViews.add(bottomButton);
        }
        // setItemClickListeners gives item i the message code 256 plus i, so the first item sends
        // 256.
        bottomBar.addButtons(marqueeViews);
        setItemClickListeners(marqueeViews);

        bottomBar.setBtn1Visible(true);
        bottomBar.setBtn1Enabled(true);
        bottomBar.setBtn1ResText(R.string.app_cancel, this::onCancelClick);
        // Scan and paste are set visible or hidden on every call, so their state follows the
        // current bean's qr_btn and paste_btn flags.
        if (inputBean.qr_btn) {
            bottomBar.setBtn3Visible(true);
            bottomBar.setBtn3Enabled( true);
            bottomBar.setBtn3ResText(R.string.diagnostic_button_scan, this::onScanClick);
        } else {
            bottomBar.setBtn3Visible(false);
        }
        if (inputBean.paste_btn) {
            bottomBar.setBtn4Visible(true);
            bottomBar.setBtn4Enabled(true);
            bottomBar.setBtn4ResText(R.string.paste_text, this::onPasteClick);
        } else {
            bottomBar.setBtn4Visible(false);
        }
        // Cancel and confirm are shown for every bean, whatever its item list holds.
        bottomBar.setBtn2Visible(true);
        bottomBar.setBtn2Enabled(true);
        bottomBar.setBtn2ResText(R.string.app_confirm, this::onConfirmClick);
    }

    /**
     * Indexes of the selected values of the boxes
     *
     * @param flag true - only combo boxes are counted; false - every box, 0 when nothing matches
     * @return list of indexes
     */
    public final List collectSelectedIndexes(boolean flag) {
        List list;
        LLogNoWrite.logE("bcf", "InputFragment--GetManyComboBoxNum=" + GsonUtils.toJson(inputBean.inputBoxs));
        list = new ArrayList();
        // Reads the adapter's items, not inputBean.inputBoxs, so it reflects the values the user
        // has changed.
        List<InputBean.InputBox> inputBoxes = adapter.getItems();
        for (int i = 0; i < inputBoxes.size(); i++) {
            InputBean.InputBox box = inputBoxes.get(i);
            if (!flag) {
                int index = 0;
                // With options ["Off","On"], a value "On" gives 1, while "Off" or an unmatched
                // value both give 0.
                for (int j = 0; j < box.inputContent.size(); j++) {
                    if (TextUtils.equals(box.inputContent.get(j), box.defaultValue)) {
                        index = j;
                        break;
                    }
                }
                list.add(index);
            } else {
                // The type must equal "combo" exactly, and an unmatched combo adds nothing.
                if (box.type.equals("combo")) {
                    for (int j = 0; j < box.inputContent.size(); j++) {
                        if (TextUtils.equals(box.inputContent.get(j), box.defaultValue)) {
                            list.add(j);
                            break;
                        }
                    }
                }
            }
        }
        return list;
    }

    public final void hideKeyboard() {
        LLogNoWrite.logE("bcf", "InputFragment---隐藏键盘1111");
        // Acts only once an edit box has been touched; mEditText is not reset here, so later calls
        // work on the same box.
        if (mEditText != null) {
            LLogNoWrite.logE("bcf", "InputFragment---隐藏键盘");
            InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The system keyboard is hidden through the box's window token, focus is cleared, and
            // the custom keyboard is released.
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            mEditText.clearFocus();
            releaseKeyBoard();
        }
    }

    /**
     * Saves the non-empty values to the history and confirms
     */
    public final void onConfirmClick(View view) {
        LLogNoWrite.logE("bcf", "InputFragment--app_confirm---inputBoxs=" + GsonUtils.toJson(inputBean.inputBoxs));
        // Values are read before the page is confirmed; empty and null values are filtered out
        // below, so blank boxes leave no history.
        List<InputHistoryBean> inputBoxContent = buildHistoryBeans();
        LLogNoWrite.logE("bcf", "InputFragment--app_confirm--inputBoxContent=" + GsonUtils.toJson(inputBoxContent));

        List<InputHistoryBean> list = new ArrayList<>();
        for (int i = 0; i < inputBoxContent.size(); i++) {
            if (inputBoxContent.get(i) != null && inputBoxContent.get(i).getValue() != null && !inputBoxContent.get(i).getValue().isEmpty()) {
                LLog.logDebug("qwert", "inputBoxContent add dbid: " + inputBoxContent.get(i).getDbid());
                list.add(inputBoxContent.get(i));
            }
        }
        // The non-empty entries are written in one transaction; without a DbHelper instance
        // nothing is saved, but the confirm message is still sent.
        if (DbHelper.getInstance() != null) {
            DbHelper.getInstance().getDaoSession().getInputHistoryBeanDao().insertOrReplaceInTx(list);
        }
        setMessageRes(Constant.getZero());

    }

    /**
     * Cancel button listener
     */
    public final void onCancelClick(View view) {
        setMessageRes(Constant.getMaskAllOnes());
    }

    /**
     * Scan button listener
     */
    public final void onScanClick(View view) {
        requestCameraPermission();
    }

    /**
     * Paste button listener
     */
    public final void onPasteClick(View view) {
        pasteFromClipboard();
    }

    /**
     * Touch listener of the edit boxes
     *
     * @param view  touched edit box
     * @param event touch event
     * @return always false
     */
    public final boolean onInputTouch(View view, MotionEvent event) {
        // While a finger is down, the parent list is told not to intercept, so a drag inside the
        // edit box does not scroll the list; UP lifts that again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            mEditText = (EditText) view;
            view.getParent().requestDisallowInterceptTouchEvent(false);
            // The InputBox comes from the view's tag, so the adapter must tag each edit box with
            // its item.
            InputBean.InputBox inputBox = (InputBean.InputBox) view.getTag();
            // The custom keyboard is used only when the page action has no "Combo", the box type
            // is "input" and its mask is non-empty without "*"; any earlier keyboard is released
            // first so the new one uses this box's mask.
            if (!inputBean.action.contains("Combo") && inputBox.type.equals("input")) {
                LLogNoWrite.logE("bcf", "InputFragment---onTouch222222222--editText=" + mEditText.hashCode() + "---InputBox=" + GsonUtils.toJson(inputBox));
                releaseKeyBoard();
                if (!TextUtils.isEmpty(inputBox.mask)) {
                    if (!inputBox.mask.contains("*")) {
                        // a mask without "*" uses the custom car keyboard
                        if (keyBoardUtil == null) {
                            keyboardView.setMaskChangeColor(inputBox.mask);
                            keyBoardUtil = new CarKeyBoardUtil(keyParent, keyboardView, mEditText, inputBox.mask, this);
                        }
                        if (keyBoardUtil.getVisibility() == View.GONE || keyBoardUtil.getVisibility() == View.INVISIBLE) {
                            keyBoardUtil.show();
                        }
                    }
                }
            }
        }
        // Returning false lets the EditText handle the touch as usual (caret, focus).
        return false;
    }

    public final void onPermissionsResult(List<String> deniedPermissionsList) {
        // With nothing denied, the scanner screen is configured through OCRApp and launched; its
        // result comes back through scanLauncher to onScanResult.
        if (deniedPermissionsList.isEmpty()) {
            OCRConfigBean configBean = new OCRConfigBean();
            configBean.setThemeColorRes(R.color.rhinovy_theme);
            configBean.setLightOpenTip(hostActivity.getString(R.string.torch_open));
            configBean.setLightCloseTip(hostActivity.getString(R.string.torch_close));
            configBean.setScanTitleStr(hostActivity.getString(R.string.diagnostic_button_scan));
            configBean.setScanTextStr(hostActivity.getString(R.string.scan_text));
            configBean.setAnalysisStr(hostActivity.getString(R.string.analyzing));
            configBean.setScanBarcodeStr(hostActivity.getString(R.string.scan_qr));
            configBean.setSecondThemeColorRes(R.color.lms_color_00F4E6);
            configBean.setThemeColorRes(R.color.lms_color_1093FF);
            OCRApp.setConfig(configBean);
            scanLauncher.launch(new Intent(hostActivity, OCRScanActivity.class));
        } else {
            showCameraPermissionTip(deniedPermissionsList);
        }
    }

    /**
     * Asks the user to enable the denied camera permission in the settings
     *
     * @param deniedPermissionsList denied permissions
     */
    public final void showCameraPermissionTip(List<String> deniedPermissionsList) {
        LLog.logWarn("bcf","InputFragment--还有权限未打开="+GsonUtils.toJson(deniedPermissionsList));
        String tipMessage = "";
        for (String deniedPermission : deniedPermissionsList) {
            // Upper-casing with Locale.ENGLISH keeps the match independent of the device language;
            // when no denied name contains "CAMERA", no tip is shown.
            if (deniedPermission.toUpperCase(Locale.ENGLISH).contains("CAMERA")) {
                tipMessage = getString(R.string.camera_permission_open_setting, CoreUtils.getAppName());
                break;
            }
        }
        if (TextUtils.isEmpty(tipMessage)) {
            return;
        }
        // The dialog's button index is passed to onPermissionDialogResult.
        CommonDialog permissionDialog = new CommonDialog(hostActivity, this::onPermissionDialogResult, tipMessage, getString(R.string.app_cancel), getString(R.string.to_turn_on));
        new XPopup.Builder(hostActivity)
                .navigationBarColor(ContextCompat.getColor(hostActivity, R.color.black))
                .asCustom(permissionDialog)
                .show();
    }

    public final void onPermissionDialogResult(int index) {
        // Index 0 opens this app's details page in the system settings; any other index does
        // nothing.
        if (index == 0) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.parse("package:" + hostActivity.getPackageName());
            intent.setData(uri);
            startActivity(intent);
        }
    }


    /**
     * Shows or closes the history pop-up of an input box
     */
    public final void showHistoryPop(View anchor, final int adapterPosition, List historyList, InputBean.InputBox inputBox) {
        // close the pop-up if it is already shown
        if (historyPop != null && historyPop.isShowing()) {
            historyPop.dismiss();
            historyPop = null;
            inputBox.isOpen = false;
            adapter.notifyItemChanged(adapterPosition, inputBox);
            return;
        }
        // Marks the box open and redraws it before the pop-up appears; the dismiss listener below
        // sets it back.
        inputBox.isOpen = true;
        adapter.notifyItemChanged(adapterPosition, inputBox);
        historyPop = new InputHistoryPop(hostActivity);
        historyPop.setItems(historyList, new InputHistoryPop.OnItemListener() {
            @Override
            public void onItemSelected(InputHistoryBean inputHistoryBean) {
                LLogNoWrite.logE("bcf", "InputFragment--input--showPop--callBack=position=" + adapterPosition + "--inputHistoryBean=" + GsonUtils.toJson(inputHistoryBean));
                // Picking history writes the value into the box, but unlike combo choices it is
                // not remembered in DiagnoseUtil.
                InputBean.InputBox inputBox = (InputBean.InputBox) adapter.getItems().get(adapterPosition);
                inputBox.defaultValue = inputHistoryBean.getValue();
                adapter.setAction(inputBean.action);
                adapter.notifyItemChanged(adapterPosition, inputBox);

            }

            @Override
            public void onItemDeleted(InputHistoryBean inputHistoryBean) {
                LLogNoWrite.logE("bcf", "InputFragment--showPop--delListener--position=" + adapterPosition + "--inputHistoryBean=" + GsonUtils.toJson(inputHistoryBean));
                // Deletion is keyed by value here and by name in onNameDeleted; the open pop-up is
                // not rebuilt by this code.
                InputHistoryBeanUtils.deleteByValue(inputHistoryBean.getValue());
            }

            @Override
            public void onNameDeleted(String name) {
                LLogNoWrite.logE("bcf", "InputFragment--showPop--delListener--position=" + adapterPosition + "--name=" + name);
                InputHistoryBeanUtils.deleteByName(name);
            }
        });
        historyPop.setOnDismissListener(() -> {
            LLogNoWrite.logE("bcf", "InputFragment--showPop--onDismiss--position=" + adapterPosition);
            inputBox.isOpen = false;
            adapter.notifyItemChanged(adapterPosition, inputBox);
        });
        // Shown under the anchor with offsets 0 and 12 dp converted to pixels.
        historyPop.showAsDropDown(anchor, 0, SizeUtils.dp2px(12f));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared bottom bar is reset and made visible again, and any open pop-up or dialog is
        // dismissed so it does not outlive this view.
        bottomBar.reset();
        onProgress(-1);
        if (historyPop != null) historyPop.dismiss();
        if (vinSelectDialog != null) vinSelectDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system answer is forwarded to the requester created by requestCameraPermission.
        permissionsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void clearInput() {
        // Runs the refresh on the base class's executor so the 50 ms wait in delayRefresh does not
        // block the UI thread.
        executorService.submit(() -> {
            delayRefresh();
        });
    }

    public final void delayRefresh(){
        try {
            Thread.sleep(50);
            // If the fragment is detached during the wait, no refresh is posted.
            if (getActivity() != null){
                getActivity().runOnUiThread(()->{
                    refreshInputBoxes();
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void refreshInputBoxes() {
        try {
            // Rebinds the adapter to the bean's current boxes and action; any exception, such as
            // no bean yet, is only printed.
            List<InputBean.InputBox> inputBoxes = inputBean.inputBoxs;
            LLogNoWrite.logE("bcf", "InputFragment--GetManyComboBox4=" + GsonUtils.toJson(inputBean.inputBoxs));
            adapter.setItems(inputBoxes);
            adapter.setAction(inputBean.action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshTranslation() {
        int mode = translateListener.getTranslateMode();
        // Mode 0 shows translated text and mode 2 shows the original; other modes change nothing,
        // and in both handled cases the untranslated icon is set first.
        if (mode == 0){
            setTitleIcon(R.mipmap.ic_diag_translate);
            switchTranslation(true);
        }else if (mode == 2){
            setTitleIcon(R.mipmap.ic_diag_translate);
            switchTranslation(false);
        }
    }

    private void setTranslated(List<TranslateBean.DataBean> texts, int mode) {
        // Answers arriving after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }
        LLogNoWrite.logE("bcf","setTranslated--transCount="+transCount);
        // Each answer reports to onRequestFinished with 3, the number of batches
        // requestTranslation sends.
        onRequestFinished(3);
        // translateSuccess is read and then cleared on every answer, so isTranslated reflects the
        // last of the three answers to arrive.
        if (translateSuccess){
            isTranslated = true;
            getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translated);
        }else {
            isTranslated = false;
        }

        setTranslateState(2);
        translateSuccess = false;

        if (mode == 0){
            // Texts are matched to boxes by index and used only if the counts are equal; for
            // example 3 boxes and 2 texts leave the boxes untranslated.
            if (texts.size() == inputBean.inputBoxs.size()){
                for (int i = 0; i < inputBean.inputBoxs.size(); i++) {
                    inputBean.inputBoxs.get(i).contentTranslate = texts.get(i).getTranslatedText();
                }
                adapter.setTranslated(true);
            }else {
                LLog.logError("ywq","menu 翻译失败 数据对不上");
                adapter.setTranslated(false);
            }
        }else if (mode == 1){
            // Button translations are cached and applied only on an exact count match; a mismatch
            // also resets the host state and the icon.
            if (texts.size() == inputBean.item.size()){
                translatedItems = new ArrayList<>();
                for (int i = 0; i < texts.size(); i++) {
                    translatedItems.add(texts.get(i).getTranslatedText());
                }

                bottomBar.setButtonTexts(translatedItems);
            }else {
                LLog.logError("ywq","menu 翻译失败 数据对不上");
                adapter.setTranslated(false);
                resetTranslation();
            }
        }else if (mode == 2){
            // The first text becomes the title and is cached for switchTranslation; an empty or
            // null answer leaves the title unchanged.
            if (texts != null && texts.size() > 0){
                translatedTitle = texts.get(0).getTranslatedText();
                setTitle(texts.get(0).getTranslatedText());
            }
        }
    }


    private void setTitleIcon(int iconRes) {
        getTitleHolder().setTranslateIcon(iconRes);
    }

    private void setTranslateState(int state) {
        // The translation paths in this fragment pass 0 when originals are shown or reset and 2
        // after a translation is applied.
        translateListener.onTranslate(state);
    }

    private void switchTranslation(boolean edit) {
        if (isAdded()) {
            if (edit) {
                // Cached translations are reapplied without a new request; buttons fall back to
                // the original items when only the item batch failed.
                if (isTranslated){
                    setTitle(translatedTitle);
                    bottomBar.setButtonTexts(translatedItems != null ? translatedItems : inputBean.item);
                    adapter.setTranslated(true);
                    setTranslateState(2);
                    setTitleIcon(R.mipmap.ic_diag_translated);
                }else {
                    // With nothing cached, the network is checked and requestTranslation receives
                    // the result code.
                    checkNetwork(this::requestTranslation);
                }

            } else {
                // Switching off restores the bean's original title, buttons and box texts.
                setTitle(inputBean.title);
                bottomBar.setButtonTexts(inputBean.item);
                adapter.setTranslated(false);
                setTranslateState(0);
            }
        }
    }

    public final void requestTranslation(int code) {
        // Only code 0 from checkNetwork starts the requests.
        if (code == 0) {
            errorMessages.clear();
            List<String> menuText = new ArrayList<>();
            List<String> items = new ArrayList<>();
            for (int j = 0; j < inputBean.inputBoxs.size(); j++) {
                menuText.add(inputBean.inputBoxs.get(j).content);
            }
            items.addAll(inputBean.item);
            // Three separate batches are sent (box texts as mode 0, item buttons as mode 1, title
            // as mode 2); they may answer in any order, and setTranslated picks its branch by
            // mode.
            translateTexts(menuText,0,this::onMenuTranslated);
            translateTexts(items,1,this::onItemsTranslated);
            List<String> title = new ArrayList<>();
            title.add(inputBean.title);
            translateTexts(title,2, this::onTitleTranslated);
            getTitleHolder().setTranslating(true);
        }
    }

    private void resetTranslation(){
        // Sets the host back to state 0 and the untranslated icon; the title icon is skipped when
        // there is no title holder.
        translateListener.onTranslate(0);
        if (getTitleHolder() != null){
            getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translate);
        }
    }


    private void setItemClickListeners(List<MarqueeView> buttons) {
        for (int i = 0; i < buttons.size(); i++) {
            // A final copy of the index per button, so the third button sends 258.
            final int position = i;
            buttons.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // bottom button messages start at 256
                    setMessageRes(position + 256);
                }
            });
        }
    }

    public final void onMenuTranslated(int requestId, List<TranslateBean.DataBean> texts, int mode){
        // Only answers with requestId 0 are applied; transCount only counts them for the log in
        // setTranslated.
        if (requestId == 0){
            transCount++;
            setTranslated(texts,mode);
        }
    }

    public final void onItemsTranslated(int requestId, List<TranslateBean.DataBean> texts, int mode){
        // Same handling as onMenuTranslated; the mode argument, not the callback, picks the branch
        // in setTranslated.
        if (requestId == 0){
            transCount++;
            setTranslated(texts,mode);
        }
    }

    public final void onTitleTranslated(int requestId, List<TranslateBean.DataBean> texts, int mode){
        // Same handling as onMenuTranslated, for the title batch.
        if (requestId == 0){
            transCount++;
            setTranslated(texts,mode);
        }
    }

}
