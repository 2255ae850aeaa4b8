/*
 * A bottom popup that shows a scrolling picker of ParamsEntity choices, with one already selected.
 * Scrolling updates the current choice. Save closes the popup and reports the choice's code value
 * and list index, while Cancel only closes it. The caller gives the list, the starting index and
 * the listener when it builds the dialog.
 */
package com.dorritro.lms.sdk.feedback.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.BottomPopupView;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.feedback.pickerview.ParamsEntity;
import com.dorritro.lms.sdk.feedback.pickerview.PickerView;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;

import java.util.List;

public class PickerDialog extends BottomPopupView {

    private Context mContext;
    private TextView mTvCancel, mTvSave;
    private PickerView mPickerView;
    private LinearLayout mLlyParent;
    private View view;
    private View line;
    private OnClickListener mOnClickListener;

    private List<ParamsEntity> paramsList;
    private int selectPos;
    private ParamsEntity mSelectEntity;


    /**
     * The context must be an Activity, because onCreate casts it to reach the window. selectPos
     * must be a valid index into paramsList.
     */
    public PickerDialog(Context context, List<ParamsEntity> paramsList, int selectPos, OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.paramsList = paramsList;
        this.selectPos = selectPos;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_bottom_picker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Window window = ((Activity)mContext).getWindow();
        window.getAttributes();
        // Keeps the window from resizing or panning when the keyboard opens while the popup is
        // shown.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // The first choice is the item at selectPos, so Save works even if the user never scrolls.
        // An index that is out of range throws here.
        mSelectEntity = paramsList.get(selectPos);
        mLlyParent = findViewById(R.id.lly_parent);
        mPickerView = findViewById(R.id.pickerView);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvSave = findViewById(R.id.tv_save);
        view = findViewById(R.id.view);
        line = findViewById(R.id.line_divider);
        // Themes the background, picker text, buttons and divider from the shared colour settings.
        mLlyParent.setBackgroundResource(ColorUtil.feedbackDeleteBg);
        mPickerView.setTextColor(ContextCompat.getColor(LMS.mContext, ColorUtil.textColor));
        ConfigurationUtilsKt.updateTextSecondaryColor(mTvSave);
        ConfigurationUtilsKt.updateHintTextColor(mTvCancel);
        line.setBackgroundResource(ColorUtil.paraTextColor);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvSave.setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                // The index comes from indexOf, which finds the first equal entry, so with
                // duplicate entries it may differ from the row that was scrolled to.
                mOnClickListener.choiceResultListener(mSelectEntity.codeValue,paramsList.indexOf(mSelectEntity));
            }
        });

        // Each time the picker's selection changes, the callback replaces the current choice that
        // Save reports.
        mPickerView.setItems(paramsList, entity -> mSelectEntity = entity);
        // Runs after setItems, so the position refers to the list that was just loaded.
        mPickerView.setSelectedItemPosition(selectPos);
    }

    public interface OnClickListener {
        void choiceResultListener(String data, int pos);
    }
}
