/*
 * Shows and edits the signed-in user's profile. The profile is loaded from the server, and if the
 * response code is not 2000 a locally stored copy is used instead; it then fills the name, id,
 * email, an optional vspId row and the two-factor state. Taps open rename, password, account
 * deletion, verification, subscription, email change and logout flows. An avatar change runs as a
 * chain: chooser dialog, permission request, camera or image picker, square uCrop crop, then
 * onActivityResult decodes, shrinks, saves, uploads and stores the returned file key in the
 * profile. Flags set before leaving for some flows make onResume reload the profile once, and a
 * local deletion broadcast closes the screen.
 */
package com.dorritro.lms.sdk.activity.hd;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.activity.verification.activity.SecondaryVerificationActivity;
import com.dorritro.lms.sdk.activity.verification.activity.SecondaryVerificationSecondActivity;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.IPersonCallback;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.FileUtil;
import com.dorritro.lms.sdk.utils.ImageUtil;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.PermissionsUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.VersionUtils;
import com.dorritro.lms.sdk.weiget.HDClassicDialog;
import com.dorritro.lms.sdk.weiget.LmsChooseDialog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HDUserInfoActivity extends LmsBaseActivity {

    private LinearLayout mLlNick, mLlHead, mllPhone;
    private ImageView mIvHead;
    private TextView mTvPass, mTvDelUser, mTvNick, mTvPhone, mTitlePhone, mTvTitleAvatar, mTvTitleNick;
    private TextView btnLogout;
    /**
     * Profile last shown by setView. It stays null until a load succeeds, and the verification,
     * email-change and avatar-upload paths stop early while it is null. The upload path changes
     * this same object and sends it back to the server.
     */
    private PersonInfoBean mPersonInfoBean;
    private LmsChooseDialog chooseDialog;
    /**
     * Output location given to the camera in takePhoto and read back for TAKE_PHOTO in
     * onActivityResult. The photo is cropped from this URI rather than from the result intent.
     */
    private Uri mTakePhotoUri;
    private HDClassicDialog mDialog;

    private LinearLayout llRoot;

    private LinearLayout llNastf;
    private TextView mTitleNastf, mTvNastf;
    private LinearLayout llVerification;
    private TextView tvVerification;
    private TextView tvState;
    private TextView tvSubscription;
    private TextView tvAccount;
    private ImageView ivNickArrow;
    private ImageView ivPhoneArrow;
    private ImageView ivVerificationArrow;
    /**
     * Set just before leaving for the verification, rename or email-change flows. onResume reloads
     * the profile when any of the three is set and then clears all three, so one return gives one
     * reload.
     */
    private boolean toVerification;
    private boolean toModifyName;
    private boolean toBindAccount;

    /**
     * Hidden tap counter on the avatar title: the start time of the current 3-second window and
     * the number of taps counted inside it.
     */
    private long mLastClickTime = 0;
    private int mClickCount = 1;


    @Override
    public int setLayoutResID() {
        return R.layout.activity_userinfo_for_hd;
    }

    /**
     * Storage permissions for the runtime request. initData fills this by API level, so it is null
     * until initData has run.
     */
    private String[] readWritePermissions = null;
    private final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    /**
     * 获取相机权限
     */
    private List<String> getCameraPermissions() {
        // Only index 0 is read, by the camera listener, to test whether the permission is already
        // granted.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        return permissions;
    }

    /**
     * 获取读写权限
     */
    private List<String> getGalleryPermissions() {
        List<String> permissions = new ArrayList<>();
        // Below Android 13 (TIRAMISU) the legacy read/write storage pair is used; from 13 on,
        // image access is READ_MEDIA_IMAGES. The gallery listener tests only element 0, so on
        // older devices only the read permission is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        }
        return permissions;
    }

    @Override
    public void setListener() {
        // Each view registered here sends taps to onClick, which dispatches on the view id. A view
        // added here needs a matching branch there.
        super.setListener();
        mLlNick.setOnClickListener(this);
        mLlHead.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        mTvPass.setOnClickListener(this);
        mTvDelUser.setOnClickListener(this);
        llVerification.setOnClickListener(this);
        tvSubscription.setOnClickListener(this);
        mllPhone.setOnClickListener(this);
        tvAccount.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        findViewById(R.id.tv_unbound).setOnClickListener(this);
        mTvTitleAvatar.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 按设备系统版本选择运行时申请的存储权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            readWritePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            readWritePermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        // The load dialog stays up until the profile callback runs. It is dismissed before either
        // branch, so a failed fetch with no local copy still clears it.
        lmsLoadDialog.show();
        LMS.getInstance().getUserInfo((ICommonCallback) bean -> {
            lmsDialogDismiss();
            if (bean.code != 2000) { //获取失败时使用本地保存的用户信息
                // When the local copy is null, the screen keeps what it showed before and
                // mPersonInfoBean is not replaced.
                LMS.getInstance().getLocalUserInfo((IPersonCallback) localInfo -> {
                    if (localInfo != null) {
                        setView(localInfo);
                    }
                });
            } else {
                // On success, bean.data holds the profile JSON, which fastjson maps onto
                // PersonInfoBean.
                setView(JSON.parseObject(bean.data, PersonInfoBean.class));
            }
        });

        // Registered again on every initData call, including the reloads from onResume. After a
        // logout it closes the dialog and finishes the screen.
        LMS.getInstance().setLogoutCallback(() -> {
            lmsDialogDismiss();
            finish();
        });
    }

    @Override
    public void initView() {
        setTitleTextAndColor(R.string.personal_center);
        mDialog = new HDClassicDialog(mContext);
        llRoot = findViewById(R.id.ll_root);
        mTvTitleAvatar = findViewById(R.id.tv_title_avatar);
        mTvTitleNick = findViewById(R.id.tv_title_nick);
        mTitlePhone = findViewById(R.id.tv_title_phone);
        mTvPass = findViewById(R.id.tv_lms_pass);
        mTvNick = findViewById(R.id.tv_lms_nick);
        mTvPhone = findViewById(R.id.tv_phone);
        mLlNick = findViewById(R.id.ll_lms_nick);
        mLlHead = findViewById(R.id.ll_lms_head);
        mIvHead = findViewById(R.id.iv_lms_head);
        mTvDelUser = findViewById(R.id.tv_del_user);
        mllPhone = findViewById(R.id.ll_phone);
        btnLogout = findViewById(R.id.btn_lms_logout);
        ivNickArrow = findViewById(R.id.iv_nick_arrow);
        ivPhoneArrow = findViewById(R.id.iv_phone_arrow);

        llNastf = findViewById(R.id.ll_nastf);
        mTitleNastf = findViewById(R.id.tv_title_nastf);
        mTvNastf = findViewById(R.id.tv_nastf);

        llVerification = findViewById(R.id.ll_verification);
        tvVerification = findViewById(R.id.tv_verification);
        tvState = findViewById(R.id.tv_state);
        ivVerificationArrow = findViewById(R.id.iv_verification_arrow);
        tvSubscription = findViewById(R.id.tv_subscription);

        tvAccount = findViewById(R.id.tv_account);

        // The verification and subscription rows follow SDK switches. Channel type 1 hides the
        // email row and shows the linked-account entry; any other type does the reverse, so
        // exactly one of the two is visible.
        llVerification.setVisibility(LMS.getInstance().isShowVerification() ? View.VISIBLE : View.GONE);
        tvSubscription.setVisibility(LMS.getInstance().isShowSubscriptionManage() ? View.VISIBLE : View.GONE);
        mllPhone.setVisibility(LMS.getInstance().getChannelType() == 1 ? View.GONE : View.VISIBLE);
        tvAccount.setVisibility(LMS.getInstance().getChannelType() == 1 ? View.VISIBLE : View.GONE);

        // Colors are applied only after every view has been looked up, because updateColor touches
        // most of them. The receiver registered here is removed in onDestroy.
        updateColor();
        registerBroadcastReceiver();
    }

    /**
     * Finishes this screen when a local broadcast reports the account was deleted. Intents without
     * an action are ignored.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (null == action) {
                return;
            }
            if (action.equals(Config.ACTION_BROADCAST_DELUSER)) { //注销
                finish();
            }
        }
    };

    private void registerBroadcastReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Config.ACTION_BROADCAST_DELUSER);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, mFilter);
    }


    /**
     * 加载头像
     *
     * @param path 图片路径
     */
    private void loadHead(String path) {
        TLog.i("bcf", "loadHead path: " + path);
        if (isDestroyed()) { //已销毁的Activity不能再用Glide加载
            return;
        }
        // An empty path shows the bundled default head without calling Glide.
        if (TextUtils.isEmpty(path)) {
            mIvHead.setImageResource(ColorUtil.defaultHead);
            return;
        }

        if (!path.startsWith("http") && !path.startsWith("/")) {
            mIvHead.setImageResource(ColorUtil.defaultHead);
            return;
        }

        // Corner radius is 50dp converted to pixels. The default head is both the placeholder
        // while loading and the fallback on error.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(SystemUtil.dip2px(this, 50)));
        Glide.with(this).load(path).placeholder(ColorUtil.defaultHead).error(ColorUtil.defaultHead).apply(requestOptions).into(mIvHead);

    }

    @SuppressLint("SetTextI18n")
    private void setView(PersonInfoBean personInfoBean) {
        if (personInfoBean ==null){
            return;
        }
        // Keeps the bean so later taps and the avatar upload work on the same object.
        this.mPersonInfoBean = personInfoBean;
        mTvNick.setText(personInfoBean.getUserName());
        // The avatar row title is reused to show the user id: the id label, a full-width colon,
        // then the id.
        mTvTitleAvatar.setText(getString(R.string.lms_person_id) + "：" + personInfoBean.getDorritroId());
        // The contact row is always labelled as email and always shows the email field.
        mTitlePhone.setText(R.string.sign_email);
        mTvPhone.setText(personInfoBean.getEmail());
        loadHead(personInfoBean.getUrl());

        // The vspId row is hidden when the id is empty; its text is set either way.
        llNastf.setVisibility(StringUtils.isEmpty(personInfoBean.getVspId()) ? View.GONE : View.VISIBLE);
        mTvNastf.setText(personInfoBean.getVspId());
        // twoFactorStatus 0 shows the not-open text and any other value shows open. The
        // verification tap uses the same 0 test to pick its screen.
        tvState.setText(getString(personInfoBean.getTwoFactorStatus() == 0 ? R.string.charge_manage_diy_not_open : R.string.charge_manage_diy_open));


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_lms_nick) { //修改昵称
            // Makes onResume reload the profile so the new name appears on return.
            toModifyName = true;
            LMS.getInstance().activityModifyName();
        } else if (id == R.id.ll_lms_head) { //拍照或者选照片
            // The chooser dialog and its two listeners are built on the first avatar tap and
            // reused afterwards.
            if (chooseDialog == null) {
                chooseDialog = new LmsChooseDialog(mContext);
                chooseDialog.setCameraListener(v12 -> {
                    chooseDialog.dismiss();
                    // Both branches start the same camera request with cameraResult as the
                    // callback. That callback's passPermissions opens the camera.
                    if (!(PermissionUtils.isGranted(getCameraPermissions().get(0)))) {
                        PermissionsUtils.getInstance().chekPermissions(HDUserInfoActivity.this, cameraPermissions, cameraResult, getString(R.string.lms_camera_permission_tips));
                        return;
                    }
                    PermissionsUtils.getInstance().chekPermissions(HDUserInfoActivity.this, cameraPermissions, cameraResult, getString(R.string.lms_camera_permission_tips));
                });
                chooseDialog.setGalleryListener(v1 -> {
                    chooseDialog.dismiss();
                    // Same pattern as the camera listener. It uses the storage permissions chosen
                    // in initData and galleryResult, which opens the picker.
                    if (!(PermissionUtils.isGranted(getGalleryPermissions().get(0)))) {
                        PermissionsUtils.getInstance().chekPermissions(HDUserInfoActivity.this, readWritePermissions, galleryResult, getString(R.string.lms_storage_permission_tips));
                        return;
                    }
                    PermissionsUtils.getInstance().chekPermissions(HDUserInfoActivity.this, readWritePermissions, galleryResult, getString(R.string.lms_storage_permission_tips));
                });
            }
            if (!chooseDialog.isShowing()) {
                chooseDialog.show();
            }
        } else if (id == R.id.btn_lms_logout) { //退出
            // When a diagnose app is open, logout is replaced by returning to it and no dialog is
            // shown.
            if (LMS.getInstance().isHasOpenDiagnose()) {
                LMS.getInstance().backDiagnoseApp();
                return;
            }
            mDialog.setTitle(R.string.person_exit);
            mDialog.setMessage(R.string.lms_login_logout_tip);
            // Confirming logs out and finishes this screen; the cancel button has no listener.
            mDialog.setRightListener(R.string.lms_person_exit, view -> {
                LMS.getInstance().logout();
                finish();
            });
            mDialog.setLeftListener(R.string.lms_app_cancel, null);
            mDialog.show();
        } else if (id == R.id.tv_lms_pass) { //修改密码
            // Password change reuses the register screen, with TYPE 2 selecting that mode.
            Intent intent = new Intent(mContext, HDRegisterActivity.class);
            intent.putExtra("TYPE", 2);
            startActivity(intent);
        } else if (id == R.id.tv_del_user) { //注销用户
            startActivity(new Intent(mContext, HDDelUserActivity.class));
        } else if (id == R.id.tv_title_avatar) {
            // 调试模式下3秒内连续点击10次显示SDK版本
            if (!TLog.isDebug) {
                return;
            }
            // A tap more than 3000 ms after the window start opens a new window with count 1, and
            // taps inside the window count up. Later taps do not move the window start, so all ten
            // taps must fall within 3 s of the first. On the 10th tap the dialog shows and the
            // count restarts at 1.
            if (System.currentTimeMillis() - mLastClickTime > 3000) {
                mLastClickTime = System.currentTimeMillis();
                mClickCount = 1;
            } else {
                mClickCount++;
                if (mClickCount >= 10) {
                    mClickCount = 0;
                    mDialog.setMessage("SDK Version: V4.76.005", Gravity.CENTER);
                    mDialog.setRightListener(R.string.lms_app_confirm, null);
                    mDialog.setCancelable(false);
                    mDialog.show();
                    mClickCount = 1;
                }
            }
        } else if (id == R.id.iv_back || id == R.id.tv_title) {
            finish();
        } else if (id == R.id.tv_unbound) {
            // The unbind entry opens the deletion screen with INTENTTYPE set to 1.
            Intent intent = new Intent(mContext, HDDelUserActivity.class);
            intent.putExtra(HDDelUserActivity.INTENTTYPE, 1);
            startActivity(intent);
        } else if (id == R.id.ll_verification) {
            // A loaded profile is needed to know the current two-factor state. toVerification
            // reloads the profile on return, so the state text refreshes.
            if (mPersonInfoBean == null) {
                return;
            }
            toVerification = true;
            // Status 0 opens the setup screen; otherwise the second screen opens with intentType
            // 1.
            if (mPersonInfoBean.twoFactorStatus == 0) {
                startActivity(new Intent(this, SecondaryVerificationActivity.class));
            } else {
                Intent intent = new Intent(this, SecondaryVerificationSecondActivity.class);
                intent.putExtra("intentType", 1);
                startActivity(intent);
            }

        } else if (id == R.id.tv_subscription) {
            LMS.getInstance().gotoSubscriptionManager();
        } else if (id == R.id.ll_phone) {
            // Runs only when the SDK allows email change and a profile is loaded. The reload flag
            // is set as soon as the dialog opens, before the user confirms.
            if (LMS.getInstance().isSupportChangeEmail() && mPersonInfoBean != null) {
                toBindAccount = true;
                showChangeEmailDialog(mPersonInfoBean.getEmail());
            }
        } else if (id == R.id.tv_account) {
            startActivity(new Intent(HDUserInfoActivity.this, HDBindAccountActivity.class));

        }
    }

    private void showChangeEmailDialog(String email) {
        // The email is put into the tip's format placeholder. The email and a color resource are
        // also passed to getSpannableStringBuilder for the message.
        SpannableStringBuilder builder = getSpannableStringBuilder(String.format(getString(R.string.lms_email_change_tips), email), email, R.color.lms_color_0164E6);
        VciClassicDialog dialog = new VciClassicDialog(mContext);
        dialog.setTitle(R.string.lms_email_change);
        dialog.setMessage(builder);
        dialog.setLeftListener(R.string.lms_app_cancel, null);
        // Confirming closes the dialog and requests a code for the email shown.
        dialog.setRightListener(R.string.lms_modify, v -> {
            dialog.dismiss();
            getVerCode(email);
        });
        dialog.show();
    }

    /**
     * 请求验证码
     */
    private void getVerCode(String phone) {
        // Without a network connection no request is sent, and a toast is shown instead.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        lmsLoadDialog.show();

        // On code 2000 the email-code screen opens with the email and TYPE 12. Any other code is
        // turned into a message string and shown as a toast.
        LMS.getInstance().sendCaptcha(phone, CaptchaCodeType.CHANGE_EMAIL_OLD.value(), false, new IResponseCallback() {
            @Override
            public void onResponse(String responseStr) {
                lmsDialogDismiss();
                // fastjson's getIntValue gives 0 when code is missing, and 0 takes the error
                // branch.
                int code = JSON.parseObject(responseStr).getIntValue("code");
                if (2000 == code) {
                    Intent intent = new Intent(HDUserInfoActivity.this, HDEmailCodeActivity.class);
                    intent.putExtra("email", phone);
                    intent.putExtra("TYPE", 12); //修改邮箱时获取验证码
                    startActivity(intent);
                } else {
                    String tipStr = StringUtils.getResString(HDUserInfoActivity.this, code);
                    TToast.shortToast(HDUserInfoActivity.this, tipStr);
                }
            }

            @Override
            public void onFail(Exception e) {
                // On failure only the load dialog is closed; no message is shown.
                lmsDialogDismiss();
            }
        });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HDUserInfoActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Request codes matched in onActivityResult. They must differ from each other and from uCrop's
     * 69.
     */
    public static final int TAKE_PHOTO = 1;//拍照
    public static final int CHOOSE_PHOTO = 2;//选择照片


    /**
     * 打开相册
     */
    private void openAlbum() {
        Intent intent = null;
        // Login type 3 uses ACTION_PICK and all other types use ACTION_GET_CONTENT; both are
        // limited to image MIME types.
        if (LMS.mLoginType == 3) {
            intent = new Intent(Intent.ACTION_PICK);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO); // 打开相册
    }

    /**
     * 拍照
     */
    @SuppressLint("QueryPermissionsNeeded")
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (VersionUtils.isAndroidN()) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (VersionUtils.isAndroidQ()) {
                mTakePhotoUri = FileUtil.createImagePathUri(this);
            } else {
                // The authority must match a FileProvider declared with the package name plus
                // ".fileprovider".
                mTakePhotoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                        new File(FileUtil.getExternalCachePath(this), "photo.jpg"));
            }
        } else {
            mTakePhotoUri = Uri.fromFile(new File(FileUtil.getExternalCachePath(this), "photo.jpg"));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
        startActivityForResult(intent, TAKE_PHOTO); // 启动相机程序
    }

    /**
     * Callback given to the storage permission request: passPermissions opens the picker, and a
     * refusal does nothing.
     */
    PermissionsUtils.IPermissionsResult galleryResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissions() {
            openAlbum();
        }

        @Override
        public void forbidPermission() {
        }
    };

    /**
     * Callback given to the camera permission request: passPermissions starts takePhoto, and a
     * refusal does nothing.
     */
    PermissionsUtils.IPermissionsResult cameraResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissions() {
            takePhoto();
        }

        @Override
        public void forbidPermission() {
        }
    };

    /**
     * @param requestCode  请求码
     * @param resultCode   返回码
     * @param intent 返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The camera wrote its photo to mTakePhotoUri, so that URI is what gets cropped.
        if (TAKE_PHOTO == requestCode) {
            if (resultCode == RESULT_OK) {
                startCrop(mTakePhotoUri);
            }
        } else if (CHOOSE_PHOTO == requestCode) {
            if (resultCode == RESULT_OK) {
                // The picker returns the chosen image's URI in the intent data.
                startCrop(intent.getData());
            }
        } else if (resultCode == RESULT_OK && requestCode == 69) { //裁剪完成
            final Uri resultUri = UCrop.getOutput(intent);
            if (resultUri != null) {
                try {
                    Bitmap bitmap;
                    // try-with-resources closes the stream before the upload starts. If decoding
                    // fails the bitmap is null, and updateUserInfo reports that with a toast; an
                    // IOException from opening the stream is only printed.
                    try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    updateUserInfo(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == 96) { //裁剪出错
            TToast.shortToast(mContext, R.string.http_code999);
        }
    }

    /**
     * 以1:1比例裁剪图片，结果保存为缓存目录下的uCrop.jpg
     */
    public void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        // The destination name is fixed, so each crop overwrites the previous uCrop.jpg in the
        // external cache dir.
        Uri destUri = Uri.fromFile(new File(FileUtil.getExternalCachePath(mContext), "uCrop.jpg"));
        options.setAllowedGestures(1, 2, 0);
        options.setToolbarTitle("crop");
        options.setCropGridStrokeWidth(1);
        options.setCropFrameStrokeWidth(2);
        options.setMaxScaleMultiplier(6);
        options.setHideBottomControls(true);
        options.setShowCropGrid(true);
        options.setShowCropFrame(true);
        options.setToolbarWidgetColor(Color.WHITE);
        options.setDimmedLayerColor(ContextCompat.getColor(mContext, R.color.lms_trans_black_66));
        options.setToolbarColor(Color.BLACK);
        options.setStatusBarColor(Color.BLACK);
        options.setCropGridColor(ContextCompat.getColor(mContext, R.color.lms_trans_white_99));
        options.setCropFrameColor(Color.WHITE);

        // start(this) launches the crop screen, whose result comes back to onActivityResult with
        // request code 69.
        UCrop.of(uri, destUri)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);
    }

    private void updateUserInfo(Bitmap bmp) {
        TLog.w("bcf", "调用剪裁后的文件上传");
        // These checks run before the load dialog is shown, so an early return leaves no dialog
        // open.
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }
        if (bmp == null || mPersonInfoBean == null) {
            TToast.shortToast(mContext, R.string.http_code999);
            return;
        }
        lmsLoadDialog.show();
        // Only the height is tested, which is enough for a 1:1 crop. A 1080×1080 crop is passed to
        // zoomBitmap with a 512×512 target, while a 400×400 crop is used as is.
        if (bmp.getHeight() > 512) {
            bmp = ImageUtil.zoomBitmap(bmp, 512, 512, true);
        }

        // The millisecond timestamp prefix gives each upload its own file name in the app cache
        // dir.
        final String fileName = System.currentTimeMillis() + "_avatar.jpeg";
        ImageUtil.save(bmp, mContext.getCacheDir() + File.separator + fileName, Bitmap.CompressFormat.JPEG);
        final File file = new File(mContext.getCacheDir() + File.separator + fileName);
        // After saving, the bitmap is passed to releaseBitmap and not used again; only the saved
        // file is used from here on.
        ImageUtil.releaseBitmap(bmp);
        LMS.getInstance().uploadFile(file, 0, 6, 20, bean -> {
            if (2000 == bean.code) {
                JSONObject json = JSON.parseObject(bean.data);
                // On success, fileSecret from the response data becomes the profile picture, and
                // the local file path is stored as the local head before the profile is sent back.
                mPersonInfoBean.setProfilePicture(json.getString("fileSecret"));
                LMS.getInstance().setLocalHeadPath(file.getAbsolutePath());
                // The load dialog closes only after the profile update returns, whatever the
                // outcome. The avatar view switches to the local file, an absolute path that
                // loadHead accepts, only when the update succeeds.
                LMS.getInstance().setUserInfo(mPersonInfoBean, updateResult -> {
                    if (updateResult.code == 2000) {
                        loadHead(file.getPath());
                        TToast.shortToast(mContext, R.string.lms_person_update_success);
                    } else {
                        String tipStr = StringUtils.getResString(mContext, updateResult.code);
                        TToast.shortToast(mContext, tipStr);
                    }
                    lmsDialogDismiss();
                });
            } else {
                lmsDialogDismiss();
                String tipStr = StringUtils.getResString(mContext, bean.code);
                // If the code maps to an empty message, the generic failure text is shown instead.
                TToast.shortToast(mContext, TextUtils.isEmpty(tipStr) ? getString(R.string.lms_request_fail) : tipStr);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog and unregisters the receiver from initView before the base teardown
        // runs.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on to PermissionsUtils, the helper that started every permission
        // request on this screen.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A signed-out user is sent to login and this screen closes. Otherwise the profile reloads
        // only if a flagged flow was visited.
        if (LMS.getInstance().isLogin()) {
            if (toModifyName || toVerification || toBindAccount) {
                initData();
                // The flags are cleared right after initData starts its asynchronous load, so a
                // later resume does not reload again.
                toModifyName = false;
                toVerification = false;
                toBindAccount = false;
            }

        } else {
            LMS.getInstance().activityLogin();
            finish();
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void showCameraDialog() {
        // Built once and reused. The app name is put into the message, and confirming starts the
        // same camera permission request as the chooser.
        if (cameraDialog == null) {
            cameraDialog = new VciClassicDialog(this);
            cameraDialog.setMessage(getString(R.string.lms_permission_request_camera, SystemUtil.getAppName(this)));
            cameraDialog.setLeftListener(R.string.lms_app_cancel, v -> cameraDialog.dismiss());
            cameraDialog.setTitleGone();
            cameraDialog.setRightListener(R.string.lms_app_confirm, v -> {
                cameraDialog.dismiss();
                PermissionsUtils.getInstance().chekPermissions(HDUserInfoActivity.this, cameraPermissions, cameraResult, getString(R.string.lms_camera_permission_tips));
            });
        }
        cameraDialog.show();
    }

    @SuppressLint("StringFormatInvalid")
    private void showGalleryDialog() {
        // Built once and reused. The app name is put into the message, and confirming starts the
        // storage request with the permissions chosen in initData.
        if (galleryDialog == null) {
            galleryDialog = new VciClassicDialog(this);
            galleryDialog.setMessage(getString(R.string.lms_permission_request_storage, SystemUtil.getAppName(this)));
            galleryDialog.setLeftListener(R.string.lms_app_cancel, v -> galleryDialog.dismiss());
            galleryDialog.setTitleGone();
            galleryDialog.setRightListener(R.string.lms_app_confirm, v -> {
                galleryDialog.dismiss();
                PermissionsUtils.getInstance().chekPermissions(HDUserInfoActivity.this, readWritePermissions, galleryResult, getString(R.string.lms_storage_permission_tips));
            });
        }
        galleryDialog.show();
    }

    private VciClassicDialog cameraDialog = null;
    private VciClassicDialog galleryDialog = null;

    public void updateColor() {
        // Applies the theme through the shared helpers: root background, value text, row
        // backgrounds, hint labels and arrow images, then the avatar row gradient and the logout
        // text color.
        ConfigurationUtilsKt.updateAppBg(llRoot, 1);
        ConfigurationUtilsKt.updateTextColor(mTvNick, mTvPhone, mTvNastf, tvState);
        ConfigurationUtilsKt.updateUserInfoItemBg(mTvPass, mTvDelUser, btnLogout, mLlNick, mllPhone, llNastf, llVerification, tvSubscription, tvAccount);
        ConfigurationUtilsKt.updateHintTextColor(mTvTitleNick, mTvPass, mTvDelUser, mTitlePhone, mTitleNastf, tvVerification, tvSubscription, tvAccount);
        ConfigurationUtilsKt.updateTextArrowRes(mTvPass, mTvDelUser, tvSubscription, tvAccount);
        ConfigurationUtilsKt.updateImageArrowRes(ivNickArrow, ivVerificationArrow, ivPhoneArrow);
        mLlHead.setBackgroundResource(R.drawable.shape_head_gradient_bg_artidiag);
        btnLogout.setTextColor(ContextCompat.getColor(LMS.mContext, ColorUtil.loginOutTextColor));

    }

}
