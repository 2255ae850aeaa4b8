/*
 * Binds diagnostic trouble codes to rows of a RecyclerView. Each row shows a code, its
 * description, a level badge and icons for freeze frame, help, online search, detail and AI
 * diagnosis. setTroubleData supplies the trouble items, and setDtcData supplies matching diagnosis
 * rows plus a list-mode flag. onBindViewHolder reads both on every bind, along with isTranslated,
 * and prefers translated text when a translation is present. Taps go out through the
 * TroubleOnClick, Callback and OnItemClickListener hooks. The recyclerView field is only set
 * between attach and detach, and fault levels come from a list that is loaded once and cached.
 */
package com.dorritro.diag.carpal.diagnose.trouble;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.bean.DtcDiagnoseBean;
import com.dorritro.diag.carpal.listener.OnItemClickListener;
import com.dorritro.diag.carpal.utils.TroubleTool;
import com.dorritro.diag.carpal.widget.TipDialog;
import com.dorritro.diag.carpal.widget.TroubleAIHintPop;
import com.dorritro.diag.carpal.widget.TroubleLevelPop;
import com.dorritro.diagnose.core.module.diagnose.trouble.TroubleAdapter;
import com.dorritro.diagnose.core.widget.ClassicDialog;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.widget.ExpandTextView;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FaultCode;
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.lms.sdk.utils.ScreenUtil;
import com.dorritro.lms.sdk.weiget.LmsLoadView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

public class CarPalTroubleAdapter extends TroubleAdapter {
  public RecyclerView recyclerView;
  public OnItemClickListener itemClickListener;
  public Context context;
  public TroubleAIHintPop aiHintPop;
  public TroubleOnClick troubleOnClick;
  public Callback callback;
  public int selectedPosition = -1;
  /**
   * Holds the level popup that is open, so a second tap on a badge while it is showing is ignored
   * instead of opening another.
   */
  public TroubleLevelPop levelPop = null;
  /**
   * When true, engine rows show the loading view and hide both no-data indicators. When false,
   * each row looks up its code in rowList.
   */
  public boolean isListMode = true;
  /**
   * Compared with "engine" during binding and in onDetailClick. The empty default sends every row
   * through the non-engine branch.
   */
  public String systemType = "";

  /**
   * Receives detail taps. onDetailClick picks the method: onDtcRowClick for engine rows outside
   * list mode, and onItemDetail for other system types.
   */
  public interface Callback {
    void onItemDetail(int position);

    void onDtcRowClick(DtcDiagnoseBean.Data.Row item, int position);
  }

  /**
   * onFreezeFrameClick and onDiagnoseClick call this directly, so it must be set before those
   * icons can be tapped.
   */
  public interface TroubleOnClick {
    void onFreezeFrame(int position);

    void onDiagnose(int position);
  }

  public void setSystemType(String type) {
    systemType = type;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
  }

  /**
   * Passing null for isListMode throws NullPointerException when it is unboxed into the primitive
   * field. rowList must hold DtcDiagnoseBean.Data.Row elements, because binding casts each one.
   */
  public void setDtcData(Boolean isListMode, ArrayList rowList) {
    this.isListMode = isListMode;
    this.rowList = rowList;
    notifyDataSetChanged();
  }

  public void setTroubleOnClick(TroubleOnClick troubleOnClick) {
    this.troubleOnClick = troubleOnClick;
  }

  public CarPalTroubleAdapter(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * When true, binding prefers the ...Translate fields and falls back to the original text when a
   * translation is empty.
   */
  public boolean isTranslated = false;

  @Override
  public int getItemCount() {
    // The count follows troubleList alone. rowList only adds detail to codes that are already
    // listed.
    return troubleList.size();
  }

  @Override
  public void resetTranslation() {
    isTranslated = false;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // Kept so onClick can turn a view into an adapter position, and so showAiHintPop can find the
    // first row.
    this.recyclerView = recyclerView;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;
    // The item is cached on the holder, so the help, search and detail handlers read the code of
    // the row currently bound there.
    viewHolder.item = (TroubleBean.Item) troubleList.get(position);
    viewHolder.codeText.setText(viewHolder.item.troubleCode);
    // For example, with isTranslated true and troubleDescTranslate empty, the result is
    // troubleDesc. With isTranslated false, it is troubleDesc whatever the translation holds.
    String descText = isTranslated ? TextUtils.isEmpty(((TroubleBean.Item) troubleList.get(position)).troubleDescTranslate) ? ((TroubleBean.Item) troubleList.get(position)).troubleDesc : ((TroubleBean.Item) troubleList.get(position)).troubleDescTranslate : ((TroubleBean.Item) troubleList.get(position)).troubleDesc;
    // The listener is attached either way, but a disabled view does not perform clicks, so freeze
    // frame works only when freezeStatus is set.
    if (viewHolder.item.freezeStatus) {
      viewHolder.freezeIcon2.setEnabled(true);
    } else {
      viewHolder.freezeIcon2.setEnabled(false);
    }
    viewHolder.freezeIcon2.setOnClickListener(v -> onFreezeFrameClick(position, v));

    // troubleHelp is trimmed, so whitespace-only help disables the icon. It must be non-null here,
    // because trim is called on it.
    if (TextUtils.isEmpty(viewHolder.item.troubleHelp.trim())) {
      viewHolder.helpIcon2.setEnabled(false);
    } else {
      viewHolder.helpIcon2.setEnabled(true);
    }
    String helpString = isTranslated ? TextUtils.isEmpty(((TroubleBean.Item) troubleList.get(position)).troubleHelpTranslate) ? ((TroubleBean.Item) troubleList.get(position)).troubleHelp : ((TroubleBean.Item) troubleList.get(position)).troubleHelpTranslate : ((TroubleBean.Item) troubleList.get(position)).troubleHelp;
    viewHolder.helpIcon2.setOnClickListener(v -> showHelpDialog(viewHolder, helpString, v));

    viewHolder.searchIcon2.setOnClickListener(v -> searchOnline(viewHolder, v));
    // Posted instead of set directly, so the view has been laid out and setupExpandText can read
    // its width.
    postExpandText(viewHolder.descText, viewHolder.item.troubleCode, descText);
    String statusString = isTranslated ? TextUtils.isEmpty(((TroubleBean.Item) troubleList.get(position)).troubleStatusTranslate) ? ((TroubleBean.Item) troubleList.get(position)).troubleStatus : ((TroubleBean.Item) troubleList.get(position)).troubleStatusTranslate : ((TroubleBean.Item) troubleList.get(position)).troubleStatus;
    viewHolder.statusText.setText(statusString);
    // onDetailClick decides by systemType and isListMode which callback, if any, receives the tap.
    viewHolder.detailLayout.setOnClickListener(v -> onDetailClick(viewHolder, position, v));
    viewHolder.levelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Only one level popup can be open at a time; taps during that time do nothing.
        if (levelPop != null && levelPop.isShow())
          return;
        // The text is recomputed at tap time, so it reflects the isTranslated value then, not the
        // value at bind time.
        String levelString = isTranslated ? TextUtils.isEmpty(((TroubleBean.Item) troubleList.get(position)).troubleStatusTranslate) ? ((TroubleBean.Item) troubleList.get(position)).troubleStatus : ((TroubleBean.Item) troubleList.get(position)).troubleStatusTranslate : ((TroubleBean.Item) troubleList.get(position)).troubleStatus;
        levelPop = new TroubleLevelPop(context);
        levelPop.setData(levelString);
        // Anchored 8dp from the level badge, with width capped at 70% of the screen; on a
        // 1080px-wide screen that is 756px. The popup is destroyed on dismiss, and a new one is
        // built on each tap.
        new XPopup.Builder(context).navigationBarColor(ContextCompat.getColor(context, R.color.black)).isViewMode(true)
                .dismissOnTouchOutside(true)
                .setPopupCallback(new SimpleCallback() {
                  @Override
                  public void onDismiss(@NonNull BasePopupView basePopupView) {
                    super.onDismiss(basePopupView);
                    levelPop.dismiss();
                  }
                })
                .isDestroyOnDismiss(true)
                .offsetX(0).offsetY(SizeUtils.dp2px(8f)).maxWidth((int) (ScreenUtils.getScreenWidth() * 0.7))
                .hasShadowBg(false)
                .atView(viewHolder.levelView).asCustom(levelPop)
                .show();
      }
    });


    PreUtil.getInstance(context).getBoolean("backdoor_ignore_ai_functionConfigMask", false);
    // The lowest bit of the mask marks AI support. For example, mask 0b0110 gives 0 (unsupported)
    // and 0b0101 gives 1 (supported).
    boolean isAiSupport = (DiagUtils.getFunctionConfigMask() & 0b1) >= 1;
    // Forcing this false also keeps the AI hint popup at the end of the method from showing for
    // this device type.
    if (DiagnoseTool.isSecondOemObd()) {
      isAiSupport = false;
    }
    if (isAiSupport) {
      viewHolder.diagnoseIcon.setImageResource(R.mipmap.ic_trouble_diagnose_support);
      viewHolder.diagnoseIcon.setEnabled(true);
    } else {
      viewHolder.diagnoseIcon.setImageResource(R.mipmap.ic_trouble_diagnose_unsupport);
      viewHolder.diagnoseIcon.setEnabled(false);
    }
    // For this device type the icon is still enabled, with a selector drawable, so the diagnose
    // action stays reachable even though isAiSupport is false.
    if (DiagnoseTool.isSecondOemObd()) {
      viewHolder.diagnoseIcon.setImageResource(R.drawable.selector_btn_trouble_diagnose);
      viewHolder.diagnoseIcon.setEnabled(true);
    }
    viewHolder.diagnoseIcon.setOnClickListener(v -> onDiagnoseClick(position, v));
    StringBuilder sb = new StringBuilder();
    // Level 1 maps to urgent and 3 to prompt. Level 2, the -1 that getFaultLevel returns on no
    // match or failure, and any other value all fall to the unknown style.
    int level = getFaultLevel(((TroubleBean.Item) troubleList.get(position)).troubleStatus);
    switch (level) {
      case 1:
        viewHolder.levelView.setBackgroundResource(R.drawable.shape_trouble_code_status_urgent_2);
        sb.append(context.getString(R.string.sign_urgent));
        break;
      case 3:
        viewHolder.levelView.setBackgroundResource(R.drawable.shape_trouble_code_status_notice_2);
        sb.append(context.getString(R.string.sign_prompt));
        break;
      case 2:
      default:
        viewHolder.levelView.setBackgroundResource(R.drawable.shape_trouble_code_status_unknown_2);
        sb.append(context.getString(R.string.fault_level_unknwon));
        break;
    }
    // This level label replaces the status text written above, so the label is what the row shows.
    viewHolder.statusText.setText(sb.toString());

    if (TextUtils.equals(systemType, "engine")) {
      if (isListMode) viewHolder.loadView.setVisibility(View.VISIBLE);
      else viewHolder.loadView.setVisibility(View.GONE);
      if (!isListMode) {
        DtcDiagnoseBean.Data.Row dataRow = null;
        // A linear scan where the first row whose fault code equals this item's code wins, so a
        // duplicate code later in rowList is never used.
        for (int i = 0; i < rowList.size(); i++) {
          if (TextUtils.equals(viewHolder.item.troubleCode, ((DtcDiagnoseBean.Data.Row) rowList.get(i)).getFaultCode())) {
            dataRow = (DtcDiagnoseBean.Data.Row) rowList.get(i);
            break;
          }
        }
        // No matching row shows the no-data text. A match shows the icon, and onDetailClick will
        // then forward that row.
        if (dataRow == null) {
          viewHolder.noDataText.setVisibility(View.VISIBLE);
          viewHolder.noDataIcon.setVisibility(View.GONE);
        } else {
          viewHolder.noDataText.setVisibility(View.GONE);
          viewHolder.noDataIcon.setVisibility(View.VISIBLE);
        }
      } else {
        viewHolder.noDataIcon.setVisibility(View.GONE);
        viewHolder.noDataText.setVisibility(View.GONE);
      }
    } else {
      // Rows for other system types never show the loading view.
      viewHolder.loadView.setVisibility(View.GONE);
      String brand = DiagnoseUtil.vehicleInfo.getName();
      if (!TextUtils.isEmpty(brand)) {
        boolean disable = PreUtil.getInstance(context)
                .getBoolean("fault_code_details_remove_vehicle", false);
        LLogNoWrite.logE("app_log", "FAULT_CODE_DETAILS_REMOVE_VEHICLE--isSwitch=" + disable + "--name=" + brand);
        ArrayList<String> disabledBrands = new ArrayList<>(Arrays.asList(
                "CHRYSLER", "JEEP", "DODGE", "FIAT", "TOYOTA", "LEXUS", "SCION", "NISSAN", "INFINITI",
                "HONDA", "ACURA", "CADILLAC", "BUICK", "CHEVROLET", "GM", "GMC", "SAAB", "DEMO"
        ));
        if (!disable) {
          disabledBrands.contains(brand.toUpperCase());
        }
      }
    }

    // Offered only on the first row, only when AI is supported and not yet entered. The 500 ms
    // delay lets the list lay out, so findViewByPosition(0) can return the row. showAiHintPop then
    // rechecks attachment and any open hint, so repeated binds do not stack popups.
    if (!isAiEntered && isAiSupport && position == 0) {
      viewHolder.anchorView.postDelayed(() -> {
        showAiHintPop(viewHolder);
      }, 500);
    }
  }

  /**
   * Raw list of TroubleBean.Item. The reference passed to setTroubleData is stored as is, not
   * copied.
   */
  public List troubleList = new ArrayList<>();
  public ArrayList rowList = new ArrayList<>();
  /**
   * Defaults to true, so the AI hint stays hidden until setTroubleData passes false.
   */
  public boolean isAiEntered = true;

  public void setTroubleData(List list, boolean isAiEntered) {
    troubleList = list;
    this.isAiEntered = isAiEntered;
    notifyDataSetChanged();
  }

  /**
   * Looks up every child view once per inflated row. Only item changes, and it is reassigned on
   * each bind.
   */
  public class ViewHolder extends TroubleAdapter.ViewHolder {
    public final View rootView;
    public final TextView codeText;
    public final TextView statusText;
    public final ImageView levelIcon;
    public final View levelView;
    public final LmsLoadView loadView;
    public final ExpandTextView descText;
    public final ImageView freezeIcon2;
    public final ImageView helpIcon2;
    public final ImageView searchIcon2;
    public final View anchorView;
    public final View topAnchorView;
    public final ImageView diagnoseIcon;
    public final View detailLayout;
    public TroubleBean.Item item;
    public final ImageView noDataIcon;
    public final TextView noDataText;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      rootView = itemView;
      codeText = itemView.findViewById(R.id.tv_code);
      descText = itemView.findViewById(R.id.tv_desc);
      statusText = itemView.findViewById(R.id.tv_status);
      levelIcon = itemView.findViewById(R.id.iv_level);
      levelView = itemView.findViewById(R.id.view_level);
      loadView = itemView.findViewById(R.id.loadView);
      detailLayout = itemView.findViewById(R.id.layout_detail);
      noDataIcon = itemView.findViewById(R.id.noDataIcon);
      noDataText = itemView.findViewById(R.id.noDataText);
      searchIcon2 = itemView.findViewById(R.id.search_icon2);
      helpIcon2 = itemView.findViewById(R.id.help_icon2);
      freezeIcon2 = itemView.findViewById(R.id.freeze_icon2);
      anchorView = itemView.findViewById(R.id.anchor_view);
      topAnchorView = itemView.findViewById(R.id.top_anchor_view);
      diagnoseIcon = itemView.findViewById(R.id.diagnose_icon);
    }
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflated against the parent without attaching, so RecyclerView adds it. The row root gets
    // this adapter as its click listener, which is handled in onClick.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fault, parent, false);
    view.setOnClickListener(this);
    return new ViewHolder(view);
  }

  @Override
  public void onClick(View v) {
    // NO_POSITION comes back for a view whose position is no longer known, such as one being
    // removed; such taps are dropped.
    int childAdapterPosition = recyclerView.getChildAdapterPosition(v);
    if (itemClickListener != null && childAdapterPosition != RecyclerView.NO_POSITION) {
      itemClickListener.onItemClick(recyclerView, v, childAdapterPosition,
              troubleList.get(childAdapterPosition));
    }
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    // Cleared so the adapter stops referencing the list. showAiHintPop checks for null before
    // using it.
    this.recyclerView = null;
  }

  @Override
  public void setTranslated(boolean translated) {
    // Rebinds every row, so descriptions, help and status switch language immediately.
    isTranslated = translated;
    notifyDataSetChanged();
  }
  
  private void onFreezeFrameClick(int position, View view) {
    troubleOnClick.onFreezeFrame(position);
    DCApp.reportEvent(context, "Event_Troublecodefreezeframe");
  }

  /**
   * The title is the trouble code, and the message is left-aligned. The single confirm button has
   * no listener of its own.
   */
  public final void showHelpDialog(ViewHolder viewHolder, String description, View v) {
    ClassicDialog dialog = new ClassicDialog(context);
    dialog.setTitle(viewHolder.item.troubleCode);
    dialog.setMessageWithGravity(description, Gravity.START);
    dialog.setRightButton(R.string.app_confirm, null);
    dialog.show();
    DCApp.reportEvent(context, "Event_Troublecodehelp");
  }

  public final void searchOnline(ViewHolder viewHolder, View v) {
    Intent viewIntent = new Intent();
    viewIntent.setAction(Intent.ACTION_VIEW);
    // The query joins the vehicle name and code with a space. For example, "TOYOTA" and "P0300"
    // encode to q=TOYOTA%20P0300.
    viewIntent.setData(Uri.parse("https://www.google.com/search?q=" + Uri.encode(DiagnoseUtil.vehicleInfo.getName() +
            " " + viewHolder.item.troubleCode)));
    context.startActivity(viewIntent);
    DCApp.reportEvent(context, "Event_Troublecodesearch");
  }

  public final void onDetailClick(ViewHolder viewHolder, int position, View v) {
    // In list mode an engine row's tap does nothing. Outside it, a code with no matching row also
    // returns silently, which matches the no-data text shown while binding.
    if (TextUtils.equals(systemType, "engine")) {
      if (!isListMode) {
        DtcDiagnoseBean.Data.Row dataRow = null;
        for (int i = 0; i < rowList.size(); i++) {
          if (TextUtils.equals(viewHolder.item.troubleCode, ((DtcDiagnoseBean.Data.Row) rowList.get(i)).getFaultCode())) {
            dataRow = (DtcDiagnoseBean.Data.Row) rowList.get(i);
            break;
          }
        }
        if (dataRow == null) {
          return;
        }
        if (callback != null) {
          callback.onDtcRowClick(dataRow, position);
        }
      }
    } else {
      if (callback != null) {
        callback.onItemDetail(position);
      }
    }
  }

  public final void onDiagnoseClick(int position, View v) {
    troubleOnClick.onDiagnose(position);
  }

  /**
   * The in-memory flag stops further hints from this adapter. The stored preference lets callers
   * pass true on later calls to setTroubleData.
   */
  public final void onAiEnter(View view) {
    isAiEntered = true;
    PreUtil.getInstance(context).put("IS_ENTER_TROUBLE_AI", true);
  }

  public final void showAiHintPop(ViewHolder viewHolder) {
    // The adapter may have been detached before the delayed call runs
    if (recyclerView == null || recyclerView.getLayoutManager() == null) {
      return;
    }
    // Returns null when the first row is not laid out, for example after it has been recycled off
    // screen; no hint is shown then.
    View topLayout = recyclerView.getLayoutManager().findViewByPosition(0);
    if (topLayout == null) {
      return;
    }
    // A negative top means the first row is partly scrolled above the list, so the popup is
    // anchored to the row's top anchor instead.
    int top = topLayout.getTop();
    if (aiHintPop != null && aiHintPop.isShow()) {
      return;
    }
    aiHintPop = new TroubleAIHintPop(context, view -> {
      onAiEnter(view);
    });
    // The hint cannot be dismissed by an outside touch or the back key. onDismiss clears
    // aiHintPop, so a later bind can show a new one.
    XPopup.Builder builder = new XPopup.Builder(context)
            .navigationBarColor(ContextCompat.getColor(context, R.color.black))
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupWidth((int) (ScreenUtil.getScreenWidth(context) * 0.7))
            .setPopupCallback(new SimpleCallback() {
              @Override
              public void onDismiss(@NonNull BasePopupView basePopupView) {
                super.onDismiss(basePopupView);
                aiHintPop = null;
              }
            });
    View anchorView = viewHolder.anchorView;
    if (top < 0) {
      anchorView = viewHolder.topAnchorView;
    }
    builder.atView(anchorView).asCustom(aiHintPop).show();
  }

  /**
   * Compares the status case-insensitively with each FaultCode state, and the first match supplies
   * the level. It returns -1 when nothing matches or on any exception, including a load failure in
   * getFaultCodes or a null status.
   */
  public final int getFaultLevel(String status) {
    int level;
    try {
      level = -1;
      for (int i = 0; i < getFaultCodes().size(); i++) {
        if (status.equalsIgnoreCase(((FaultCode) getFaultCodes().get(i)).getState())) {
          LLog.logDebug("fqp", "匹配故障级别成功---it.level=" + ((FaultCode) getFaultCodes().get(i)).getLevel());
          level = ((FaultCode) getFaultCodes().get(i)).getLevel();
          break;
        }
      }
    } catch (Exception e) {
      LLog.logError("fqp", "---e: $e");
      level = -1;
    }
    return level;
  }

  /**
   * The try covers only scheduling the post. Exceptions thrown later inside setupExpandText are
   * not caught here.
   */
  public final void postExpandText(ExpandTextView descText, String title, String source) {
    try {
      descText.post(() -> {
        setupExpandText(descText, source, title);
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void setupExpandText(ExpandTextView descText, String source, String title) {
    // The layout is null before the first measure, and then initWidth is skipped.
    if (descText.getLayout() != null) {
      descText.initWidth(descText.getLayout().getWidth());
    }
    // Text over three lines is cut and ends with "..." plus the localized learn-more label.
    // Tapping it opens showConfirmDialog with the full text and the code as the title.
    descText.setMaxLines(3);
    descText.setAppendText(true);
    String learnMoreText = "..." + context.getString(R.string.search_learn_more);
    descText.setOpenString(learnMoreText);
    descText.setCloseText(source);
    descText.setCallBackListener(() -> {
      showConfirmDialog(title, source);
    });
  }

  public final void showConfirmDialog(String title, String source) {
    TipDialog dialog = new TipDialog.Builder(context)
            .setTitle(title)
            .setMessage(source)
            .setPositiveButton(R.string.app_confirm, CarPalTroubleAdapter::onConfirmClick)
            .create();
    dialog.show();
  }

  /**
   * Matches a Kotlin function type returning Unit, so it can serve as the positive-button action;
   * it does no work of its own.
   */
  public static Unit onConfirmClick() {
    return null;
  }

  /**
   * Stays null until the first getFaultCodes call.
   */
  public List faultCodes = null;

  /**
   * Loaded once per adapter and reused. If loading throws, the field stays null and the next call
   * tries again.
   */
  public final List getFaultCodes() throws IOException {
    if (faultCodes == null) {
      faultCodes = TroubleTool.INSTANCE.loadFaultCodes(context);
    }
    return faultCodes;
  }


  @Override
  public long getItemId(int position) {
    // Ids equal positions, so an id names a slot in the list, not a particular trouble code.
    return position;
  }
}
