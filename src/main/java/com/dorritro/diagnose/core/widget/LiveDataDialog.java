/*
 * Centered dialog that asks for a file name for saved live data and returns the edited text
 * through OnClickListener. One constructor supplies a fallback default name. The other supplies
 * the current name and a folder path, which also switches the title to a folder label and shows a
 * second title line. Cancel and confirm each notify the listener before dismissing, while the
 * clear icon only empties the field. On Android 13 and later, with back dismissal disabled, an
 * empty back callback is held on the host window between show and dismiss.
 */
package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.dorritro.diagnose.core.utils.TextUtil;
import com.dorritro.diagnose.view.R;

import java.io.File;

public class LiveDataDialog extends CenterPopupView {
    public Context context;
    public OnClickListener mListener;
    /**
     * Shown only when name is empty; only the three-argument constructor sets it.
     */
    public String defaultName;


    /**
     * Only the four-argument constructor sets it. When it is empty, the title keeps the text the
     * layout defines.
     */
    public String folderName;
    public String name;
    public File file;
    /**
     * Remembered so onShow and onDismiss register and unregister on the same window that onCreate
     * used.
     */
    private Window backHostWindow;
    private OnBackInvokedCallback backCallback;


    public LiveDataDialog(@NonNull Context context, String defaultName, OnClickListener listener) {
        super(context);
        this.context = context;
        this.mListener = listener;
        this.defaultName = defaultName;
    }

    public LiveDataDialog(@NonNull Context context,String name, String folderName, OnClickListener listener) {
        super(context);
        this.context = context;
        this.mListener = listener;
        this.name = name;
        this.folderName = folderName;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_dialog_live_data;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PopupInfo popupInfo = this.popupInfo;
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed) {
                Window hostWindow = getHostWindow();
                if (hostWindow != null) {
                    // No-op back callback on the host window
                    backHostWindow = hostWindow;
                    backCallback = () -> { };
                    hostWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, backCallback);
                }
            }
        }
        TextView cancelText = findViewById(R.id.tv_cancel);
        TextView sureText = findViewById(R.id.tv_sure);
        EditText nameEditText = findViewById(R.id.et_name);
        TextView titleTv = findViewById(R.id.tv_title);
        TextView title1Tv = findViewById(R.id.tv_title1);
        // An empty name shows defaultName instead.
        if (TextUtils.isEmpty(name)) {
            String nameStr = "";
            if (TextUtils.isEmpty(nameStr)) {
                nameStr = defaultName;
            } else {
                nameStr = file.getName();
                if (nameStr.contains(".")) {
                    nameStr = nameStr.substring(0, nameStr.indexOf("."));
                }
            }
            nameEditText.setText(nameStr);
        } else {
            nameEditText.setText(name);
        }

        TextUtil.setInputFilter(nameEditText);
        TextUtil.setInputFilter(nameEditText);


        if (!TextUtils.isEmpty(folderName)) {
            // The folder title has the trailing file name removed. For example, folder "Data/Car1" with
            // name "Car1" is shown as the folder label followed by ":Data/".
            String folderLabel = !TextUtils.isEmpty(name) && folderName.endsWith(name)
                    ? folderName.substring(0, folderName.length() - name.length()) : folderName;
            titleTv.setText(context.getString(R.string.folder) + ":" + folderLabel);
            // The second title line appears only in folder mode; otherwise it keeps the visibility
            // set in the layout.
            title1Tv.setVisibility(View.VISIBLE);
            title1Tv.setText(context.getString(R.string.edit_save_file_name));
        }

        findViewById(R.id.iv_clear).setOnClickListener(v -> nameEditText.setText(""));
        // The listener runs before dismiss, the reverse of the order used by the share and unit
        // popups.
        cancelText.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        });
        // Confirm passes the field text as it is, which may be empty; only the input filter set
        // above limits what can be typed.
        sureText.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirm(nameEditText.getText().toString());
            }
            dismiss();
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // onCreate sets both fields together, so this registers again only when onCreate
        // registered too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback != null && backHostWindow != null) {
            backHostWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, backCallback);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback != null && backHostWindow != null) {
            backHostWindow.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        }
    }

    /**
     * Callbacks for the two buttons; onConfirm receives the current text of the name field.
     */
    public interface OnClickListener {
        void onCancel();

        void onConfirm(String text);
    }
}
