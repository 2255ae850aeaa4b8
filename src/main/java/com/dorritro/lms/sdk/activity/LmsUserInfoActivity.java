/*
 * Shows the signed-in user's account screen. It loads the profile through the SDK, falling back to
 * the locally cached profile when the server reply is not code 2000, then fills the rows and sends
 * each row tap to a follow-up screen or dialog. An avatar change runs from camera or gallery to a
 * square UCrop crop, then a downscale and save to the cache, then an upload, a profile update and
 * a reload of the round avatar. Flags set before opening the nickname, identity, binding or
 * two-factor screens make onResume refetch the profile once on return. Local broadcasts finish the
 * screen, flip the cached two-factor status or trigger a refetch, and onClick ignores taps until
 * mPersonInfoBean has been set.
 */
package com.dorritro.lms.sdk.activity;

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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.chinese.CaptchaCodeActivity;
import com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity;
import com.dorritro.lms.sdk.activity.identity.activity.MyIdentityActivity;
import com.dorritro.lms.sdk.activity.identity.bean.IdentityType;
import com.dorritro.lms.sdk.activity.verification.activity.SecondaryVerificationActivity;
import com.dorritro.lms.sdk.activity.verification.activity.SecondaryVerificationSecondActivity;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.IPersonCallback;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.FileUtil;
import com.dorritro.lms.sdk.utils.ImageUtil;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.PermissionsUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.weiget.LmsChooseDialog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the click listener for every row registered in setListener, and onClick
 * dispatches on the view id.
 */
public class LmsUserInfoActivity extends LmsBaseActivity {
    public static final String TAG = "LmsUserInfoActivity";

    private LmsChooseDialog chooseDialog;
    private LinearLayout llRoot,linear;
    private TextView mTvTitleAvatar,mTvTitleNick,mTvPass, mTvDorritroIdKey,mTvDorritroId, mTvNick,mTitlePhone, mTvPhone, mTvDelUser, btnLogout,tvState,tvIdentity,tvIdentityTitle,tvVerification;
    private View line_bottom,line_top;
    private ImageView ivAvatarArrow, ivNickArrow,ivPhoneArrow,ivVerificationArrow, ivCopy,ivIdentityArrow;
    private ImageView mIvHead;
    private VciClassicDialog mDialog;
    private VciClassicDialog cameraDialog;
    private VciClassicDialog galleryDialog;
    private LinearLayout mllPhone;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context such as
     * the application context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LmsUserInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Start time of the current tap series on the ID row; it is reset only when a tap comes more
     * than 3000 ms after it.
     */
    private long mLastClickTime = 0;
    private int mClickCount = 1;
    /**
     * Text shown in the dialog that the debug tap sequence opens.
     */
    private String mSdkVer = "SDK Version: V4.76.005";
    private TextView mTvAccount;
    private LinearLayout llVerification, llIdentity;
    private LinearLayout mLlHead, mLlNick, mLlDorritroId;
    /**
     * Request codes for startActivityForResult; the crop result arrives under UCrop.REQUEST_CROP
     * and is told apart in onActivityResult.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PHOTO = 2;
    /**
     * Content uri of the camera output file. It is kept here because the capture result is read
     * back from this uri, not from the returned intent.
     */
    private Uri mTakePhotoUri;
    /**
     * Filled in initData according to the API level before any permission check can use it.
     */
    private String[] readWritePermissions = null;
    private String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Set to false in initView and not changed anywhere in this class, so the masked-phone and
     * captcha branches are skipped while that holds.
     */
    private boolean isChinese;
    private PersonInfoBean mPersonInfoBean;
    /**
     * Set just before leaving for the matching screen; onResume refetches the profile when any of
     * them is set and then clears them all.
     */
    private boolean toModifyName,toIdentity,toBindAccount,toVerification;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. A null uri means the user closed the picker without choosing
     * an image.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null) {
                    startCrop(uri);
                } else {
                    TLog.d("bcf", "No media selected");
                }
            });


    @Override
    public int setLayoutResID() {
        return R.layout.lms_activity_userinfo;
    }

    @Override
    public void initView() {
        // statusView and the title setter belong to the base activity.
        statusView = findViewById(R.id.tb_top_view);
        setTitleTextAndColor(R.string.app_user_center);


        mDialog = new VciClassicDialog(mContext);
        isChinese = false;
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        linear=(LinearLayout) findViewById(R.id.linear);
        mTvTitleAvatar = (TextView) findViewById(R.id.tv_title_avatar);
        mTvTitleNick = (TextView) findViewById(R.id.tv_title_nick);
        mTitlePhone = (TextView) findViewById(R.id.tv_title_phone);
        mTvPass = (TextView) findViewById(R.id.tv_lms_pass);
        mTvNick = (TextView) findViewById(R.id.tv_lms_nick);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mLlNick = (LinearLayout) findViewById(R.id.ll_lms_nick);
        mLlHead = (LinearLayout) findViewById(R.id.ll_lms_head);
        mIvHead = (ImageView) findViewById(R.id.iv_lms_head);
        mTvDelUser = (TextView) findViewById(R.id.tv_del_user);
        mTvDorritroIdKey = (TextView) findViewById(R.id.tv_topdonid_key);
        mTvDorritroId = (TextView) findViewById(R.id.tv_topdonid);

        mLlDorritroId = (LinearLayout) findViewById(R.id.ll_topdonid);
        mllPhone = (LinearLayout) findViewById(R.id.ll_phone);
        btnLogout = (TextView) findViewById(R.id.btn_lms_logout);
        ivAvatarArrow = (ImageView) findViewById(R.id.iv_avatar_arrow);
        ivNickArrow = (ImageView) findViewById(R.id.iv_nick_arrow);
        ivPhoneArrow = (ImageView) findViewById(R.id.iv_phone_arrow);
        mTvAccount = findViewById(R.id.tv_bind_account);
        llVerification = findViewById(R.id.ll_verification);
        tvVerification = findViewById(R.id.tv_verification);
        tvState = findViewById(R.id.tv_state);
        ivVerificationArrow = findViewById(R.id.iv_verification_arrow);

        ivCopy = findViewById(R.id.iv_copy);
        llIdentity = findViewById(R.id.ll_identity);
        tvIdentityTitle = findViewById(R.id.tv_identity_title);
        tvIdentity = findViewById(R.id.tv_identity);
        ivIdentityArrow = findViewById(R.id.iv_identity_arrow);
        line_bottom = findViewById(R.id.line_bottom);
        line_top = findViewById(R.id.line_top);

        // The bind-account row is hidden outright when isTs001 is true; otherwise it follows
        // isChinese or the SDK's isShowBindAccount switch.
        if (!LoginTypeToolKt.isTs001()){
            mTvAccount.setVisibility(isChinese || LMS.getInstance().isShowBindAccount() ? View.VISIBLE : View.GONE);
        } else {
            mTvAccount.setVisibility(View.GONE);
        }
        llVerification.setVisibility(LMS.getInstance().isShowVerification() ? View.VISIBLE : View.GONE);
        llIdentity.setVisibility(LMS.getInstance().isShowIdentity() ? View.VISIBLE : View.GONE);
        // Both divider lines appear when either the verification row or the bind-account row is
        // enabled.
        line_bottom.setVisibility(LMS.getInstance().isShowVerification() ||LMS.getInstance().isShowBindAccount() ? View.VISIBLE : View.GONE);
        line_top.setVisibility(LMS.getInstance().isShowVerification() ||LMS.getInstance().isShowBindAccount() ? View.VISIBLE : View.GONE);
        // The ID row is shown for login type 2 or app type 0. For example, login type 2 with app
        // type 1 shows the "EVSE ID" label, and login type 2 with app type 0 shows the other
        // label.
        if (LMS.mLoginType == 2 || LMS.getInstance().getAppType() == 0) {
            mLlDorritroId.setVisibility(View.VISIBLE);
            if (LMS.mLoginType == 2 && LMS.getInstance().getAppType() == 1) {
                mTvDorritroIdKey.setText("EVSE ID");
            } else {
                mTvDorritroIdKey.setText("DORRITRO ID");
            }
        } else {
            mLlDorritroId.setVisibility(View.GONE);
        }

        // updateColor runs after every view above has been found, because it restyles them. The
        // receiver registered next is removed in onDestroy.
        updateColor();
        registerBroadcastReceiver();
    }

    @Override
    public void setListener() {
        super.setListener();
        mLlNick.setOnClickListener(this);
        mLlHead.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        mTvPass.setOnClickListener(this);
        mTvDelUser.setOnClickListener(this);
        mLlDorritroId.setOnClickListener(this);
        mTvAccount.setOnClickListener(this);
        llVerification.setOnClickListener(this);
        llIdentity.setOnClickListener(this);

        ivCopy.setOnClickListener(this);
        // The phone text and its arrow share one branch in onClick, so a tap on either opens email
        // binding when no email is bound.
        mTvPhone.setOnClickListener(this);
        ivPhoneArrow.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // Below API 33 the gallery path asks for storage read and write; from API 33 it asks for
        // READ_MEDIA_IMAGES only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            readWritePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            readWritePermissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
        }

        // The load dialog stays up until the callback. Any code other than 2000 falls back to the
        // locally stored profile, and a null local profile leaves the views as they are.
        lmsLoadDialog.show();
        LMS.getInstance().getUserInfo((ICommonCallback) bean -> {
            lmsDialogDismiss();
            if (bean.code != 2000) {
                LMS.getInstance().getLocalUserInfo(new IPersonCallback() {
                    @Override
                    public void callback(PersonInfoBean bean) {
                        if (bean != null) {
                            setView(bean);
                        }
                    }
                });
            } else {
                setView(JSON.parseObject(bean.data, PersonInfoBean.class));
            }
        });
    }

    /**
     * On API 33 and above the first entry is READ_MEDIA_IMAGES, otherwise it is
     * READ_EXTERNAL_STORAGE; initPermission reads only index 0.
     */
    private List<String> getGalleryPermissions() {
        List<String> permissionLists = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLists.add(Manifest.permission.READ_MEDIA_IMAGES);
        }

        permissionLists.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionLists.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionLists;
    }

    private List<String> getCameraPermissions() {
        List<String> permissionLists = new ArrayList<>();
        permissionLists.add(Manifest.permission.CAMERA);
        return permissionLists;
    }


    /**
     * On grant, the permission helper calls passPermissions, which opens the album; a denial does
     * nothing here.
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
     * On grant, this opens the camera through takePhoto.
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
     * 获取SD卡读写权限
     */
    private void getPermissions() {
        // The helper checks readWritePermissions, asks for them with the given tip when needed,
        // and reports back through galleryResult.
        PermissionsUtils.getInstance().chekPermissions(this, readWritePermissions, galleryResult, getString(R.string.lms_storage_permission_tips));
    }


    /**
     * Reached only below API 33 from the gallery choice. Both branches go to getPermissions, which
     * grants access or prompts and then ends in openAlbum.
     */
    private void initPermission() {
        boolean isGratedPermisson = false;
        isGratedPermisson = PermissionUtils.isGranted((getGalleryPermissions()).get(0));
        if (!isGratedPermisson) {
            getPermissions();
        } else {
            getPermissions();
        }
    }

    /**
     * Binds a profile to the views and keeps it as mPersonInfoBean, which the click handlers and
     * the upload path read later. Any exception while binding is logged, and the fields after the
     * failing step stay unchanged.
     */
    private void setView(PersonInfoBean bean) {
        if (bean == null) return;
        try {
            mPersonInfoBean = bean;
            // Nicknames longer than 20 characters are cut; a 25-character name shows only its
            // first 20.
            if (!StringUtils.isEmpty(bean.getUserName()) && bean.getUserName().length() > 20) {
                mTvNick.setText(bean.getUserName().substring(0, 20));
            } else {
                mTvNick.setText(bean.getUserName());
            }

            // The arrow is hidden by default and shown again only when no email is bound, which
            // marks the row as tappable.
            ivPhoneArrow.setVisibility(View.GONE);
            if (isChinese && !StringUtils.isEmpty(bean.getPhone())) {
                mTitlePhone.setText(R.string.app_mobile_phone);
                // Keeps the first 3 and last 4 digits of an 11-digit run, so 13812345678 is shown
                // as 138****5678.
                String phoneNumber = bean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                mTvPhone.setText(phoneNumber);
            } else {
                mTitlePhone.setText(R.string.sign_email);
                if (StringUtils.isEmpty(bean.email)) {
                    mTvPhone.setText(R.string.lms_unbind);
                    ivPhoneArrow.setVisibility(View.VISIBLE);
                } else {
                    mTvPhone.setText(bean.email);
                }
            }

            mTvDorritroId.setText(String.valueOf(bean.getDorritroId()));
            loadHead(bean.getUrl());
            // A status of 0 shows the "not open" text, and any other value shows "open".
            tvState.setText(getString(bean.getTwoFactorStatus()==0?R.string.charge_manage_diy_not_open:R.string.charge_manage_diy_open));
            // Values up to 4 are looked up as enum constants named identity_N, and larger values
            // show the secrecy text. valueOf throws for a name with no matching constant, and the
            // catch below handles it.
            if (bean.getUserIdentity()<=4) {
                tvIdentity.setText(IdentityType.valueOf("identity_"+bean.getUserIdentity()).text);
            } else {
                tvIdentity.setText(R.string.identity_secrecy);
            }
        } catch (Exception e) {
            TLog.e("bcf", "LmsUserInfoActivity--setView "+ " Exception==" + e.getMessage());
        }

    }

    /**
     * Remote urls and absolute file paths load through Glide with a circle crop and the default
     * head as placeholder and error image. An empty path or any other form shows the default head
     * directly.
     */
    private void loadHead(String path) {
        TLog.i("bcf", "loadHead path: " + path);
        // Glide.with throws for a destroyed activity, and this method can run from network
        // callbacks after the screen is closed.
        if (isDestroyed()) return;
        if (TextUtils.isEmpty(path)) {
            mIvHead.setImageResource(ColorUtil.defaultHead);
        } else if (path.startsWith("http") || path.startsWith("/")) {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(this)
                    .load(path)
                    .placeholder(ColorUtil.defaultHead)
                    .error(ColorUtil.defaultHead)
                    .apply(options)
                    .into(mIvHead);
        } else {
            mIvHead.setImageResource(ColorUtil.defaultHead);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every branch below reads mPersonInfoBean, so taps are ignored until the first profile
        // has been bound.
        if (mPersonInfoBean==null) return;
        if (v.getId() == R.id.ll_lms_nick) {
            // Marks the return so onResume refetches the changed nickname.
            toModifyName = true;
            LMS.getInstance().activityModifyName();
        } else if (v.getId() == R.id.ll_lms_head) {
            // The choose dialog is built once and reused, and its listeners stay attached for
            // later taps.
            if (chooseDialog == null) {
                chooseDialog = new LmsChooseDialog(mContext);
                chooseDialog.setCameraListener(lmsDialog -> {
                    chooseDialog.dismiss();
                    boolean isGratedPermisson = false;
                    // Both branches hand over to chekPermissions, which either prompts or grants
                    // at once, and then calls cameraResult, which takes the photo.
                    isGratedPermisson = PermissionUtils.isGranted((getCameraPermissions()).get(0));
                    if (!isGratedPermisson) {
                        PermissionsUtils.getInstance().chekPermissions(LmsUserInfoActivity.this, cameraPermissions, cameraResult, getString(R.string.lms_camera_permission_tips));
                    } else {
                        PermissionsUtils.getInstance().chekPermissions(LmsUserInfoActivity.this, cameraPermissions, cameraResult, getString(R.string.lms_camera_permission_tips));
                    }
                });
                chooseDialog.setGalleryListener(lmsDialog -> {
                    chooseDialog.dismiss();
                    // Below API 33 the gallery needs runtime storage permission and an intent
                    // picker. From API 33 the system photo picker is used, which needs no storage
                    // permission, and its result goes to pickMedia.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        initPermission();
                    } else {
                        pickMedia.launch(new PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                .build());
                    }
                });
            }
            if (!chooseDialog.isShowing()) {
                chooseDialog.show();
            }
        } else if (v.getId() == R.id.btn_lms_logout) {
            // The right button logs out and closes this screen; the left button has no listener,
            // so it only closes the dialog.
            mDialog.setMessage(R.string.lms_login_logout_tip);
            mDialog.setRightListener(R.string.lms_person_exit,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LMS.getInstance().logout();
                            finish();
                        }
                    });
            mDialog.setLeftListener(R.string.lms_app_cancel, null);
            mDialog.show();
        } else if (v.getId() == R.id.tv_lms_pass) {
            // Outside the isChinese case a bound email is required first; without one the bind
            // prompt appears and the password screen is not opened.
            if (isChinese) {
                getVerCode();
            } else {
                if (LMS.getInstance().checkEmailNotBind()) {
                    LMS.showBindEmailDialog();
                    return;
                }
                Intent it = new Intent(this, SetUpPasswordActivity.class);
                it.putExtra("email", mPersonInfoBean.getEmail());
                startActivity(it);
            }
        } else if (v.getId() == R.id.tv_del_user) {
            gotoDelUserActivity();
        } else if (v.getId() == R.id.ll_topdonid) {
            // in debug builds, ten taps within 3 s show the SDK version
            if (!TLog.isDebug) return;
            // mLastClickTime moves only when a series restarts, so all ten taps must fall within 3
            // s of the first one. A tap after a longer gap starts a new series with a count of 1.
            if (System.currentTimeMillis() - mLastClickTime > 3000) {
                mLastClickTime = System.currentTimeMillis();
                mClickCount = 1;
            } else {
                mClickCount++;
                if (mClickCount >= 10) {
                    // The count ends at 1, so another tap within the same 3 s window counts as the
                    // second tap of a new series.
                    mClickCount = 0;
                    mDialog.setMessage(mSdkVer, Gravity.CENTER);
                    mDialog.setRightListener(R.string.app_confirm, null);
                    mDialog.setCancelable(false);
                    mDialog.show();
                    mClickCount = 1;
                }
            }
        } else if (v.getId() == R.id.tv_bind_account) {
            toBindAccount = true;
            startActivity(new Intent(this, BindAccountActivity.class));
        } else if (v.getId() == R.id.ll_verification) {
            // Two-factor settings require a bound email. Status 0 opens the setup screen;
            // otherwise the second screen opens with intentType 1.
            if (LMS.getInstance().checkEmailNotBind()) {
                LMS.showBindEmailDialog();
                return;
            }

            toVerification = true;
            if (mPersonInfoBean.twoFactorStatus == 0) {
                startActivity(new Intent(this, SecondaryVerificationActivity.class));
            } else {
                Intent intent = new Intent(this, SecondaryVerificationSecondActivity.class);
                intent.putExtra("intentType", 1);
                startActivity(intent);
            }

        } else if (v.getId() == R.id.iv_copy) {
            // Copies the ID text to the system clipboard and confirms with a toast.
            ClipboardUtils.copyText(mPersonInfoBean.getDorritroId());
            TToast.shortToast(mContext, R.string.copy_success);
        } else if (v.getId() == R.id.ll_identity) {
            toIdentity = true;
            startActivity(new Intent(this, MyIdentityActivity.class));
        } else if (v.getId() == R.id.tv_phone || v.getId() == R.id.iv_phone_arrow) {
            // Acts only when no email is bound; binding then sends ACTION_BROADCAST_BIND_EMAIL,
            // whose handler calls initData to refresh the row.
            if (!isChinese) {
                if (LMS.getInstance().checkEmailNotBind()) {
                    LMS.startBindEmailActivity();
                }
            }
        }
    }

    /**
     * The extra named "phone" carries the phone number or the email, whichever account the
     * deletion screen should verify. Outside the isChinese case a bound email is required first.
     */
    private void gotoDelUserActivity() {
        Intent intent = new Intent(this, LmsDelUserActivity.class);
        if (isChinese) {
            if (!StringUtils.isEmpty(mPersonInfoBean.getPhone())) {
                intent.putExtra("phone", mPersonInfoBean.getPhone());
            } else {
                intent.putExtra("phone", mPersonInfoBean.getEmail());
            }
        } else {
            if (LMS.getInstance().checkEmailNotBind()) {
                LMS.showBindEmailDialog();
                return;
            }
            intent.putExtra("phone", mPersonInfoBean.getEmail());
        }

        startActivity(intent);
    }

    /**
     * Sends a change-password captcha to the phone if one is set, otherwise to the email. On code
     * 2000 the matching code-entry screen opens with TYPE 2; any other code is turned into a
     * message by StringUtils.getResString.
     */
    private void getVerCode() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        lmsLoadDialog.show();
        String account = StringUtils.isEmpty(mPersonInfoBean.getPhone()) ? mPersonInfoBean.getEmail() : mPersonInfoBean.getPhone();
        // The dialog shown above is dismissed in onResponse and in onFail(String, String).
        LMS.getInstance().sendCaptcha(account, CaptchaCodeType.CHANGE_PASSWORD.value(), false, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                lmsDialogDismiss();
                JSONObject object = JSON.parseObject(response);
                int code = object.getIntValue("code");
                if (2000 == code) {
                    Intent it = null;
                    // The screen choice repeats the phone-or-email test used for account, so the
                    // extra key matches the kind of account the code was sent to.
                    if (!StringUtils.isEmpty(mPersonInfoBean.getPhone())) {
                        it = new Intent(LmsUserInfoActivity.this, CaptchaCodeActivity.class);
                        it.putExtra("phone", account);
                    } else {
                        it = new Intent(LmsUserInfoActivity.this, EmailCodeActivity.class);
                        it.putExtra("email", account);
                    }
                    it.putExtra("TYPE", 2);
                    startActivity(it);
                } else {
                    String tips = StringUtils.getResString(LmsUserInfoActivity.this, code);
                    TToast.shortToast(LmsUserInfoActivity.this, tips);
                }
            }

            @Override
            public void onFail(String errMsg, String errCode) {
                IResponseCallback.super.onFail(errMsg, errCode);
                lmsDialogDismiss();
                // An empty error code is looked up as "-500".
                TToast.shortToast(LmsUserInfoActivity.this, StringUtils.getResString(LmsUserInfoActivity.this, TextUtils.isEmpty(errCode) ? "-500" : errCode));
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    /**
     * A logged-out user is sent to login and this screen closes. Otherwise the profile is
     * refetched once if a flagged screen was visited, and the flags are cleared so later resumes
     * do not refetch again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (LMS.getInstance().isLogin()) {
            if (toModifyName || toVerification || toIdentity || toBindAccount) {
                initData();
                toModifyName = false;
                toVerification = false;
                toIdentity = false;
                toBindAccount = false;
            }
        } else {
            LMS.getInstance().activityLogin();
            finish();
        }
    }


    /**
     * The camera writes the full image to photo.jpg in the external cache, which each capture
     * overwrites. The FileProvider authority is the package name plus ".fileprovider" and has to
     * match a provider declared in the manifest.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File file = new File(FileUtil.getExternalCachePath(this), "photo.jpg");
        mTakePhotoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }


    private void openAlbum() {
        Intent intent = null;
        // Login type 3 uses ACTION_PICK; other login types use ACTION_GET_CONTENT. Both are
        // limited to image types.
        if (LMS.mLoginType == 3) {
            intent = new Intent(Intent.ACTION_PICK);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO);
    }


    /**
     * Camera and gallery results are sent to the cropper, and the crop result is decoded and
     * uploaded. A UCrop error shows a generic failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (TAKE_PHOTO == requestCode) {
            if (resultCode == RESULT_OK) {
                // The camera result is read from mTakePhotoUri, which takePhoto stored before
                // starting the capture.
                startCrop(mTakePhotoUri);
            }
        } else if (CHOOSE_PHOTO == requestCode) {
            if (resultCode == RESULT_OK) {
                startCrop(data.getData());
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                // try-with-resources closes the stream. decodeStream returns null for data it
                // cannot decode, and updateUserInfo answers that with an error toast.
                try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                    updateUserInfo(BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            TToast.shortToast(mContext, R.string.http_code999);
        }
    }

    /**
     * The crop is fixed at a 1:1 ratio and written to uCrop.jpg in the external cache, overwriting
     * the previous crop; the result returns to onActivityResult as UCrop.REQUEST_CROP.
     */
    public void startCrop(Uri srcUri) {
        UCrop.Options options = new UCrop.Options();
        Uri destinationUri = Uri.fromFile(new File(FileUtil.getExternalCachePath(mContext), "uCrop.jpg"));
        options.setAllowedGestures(1, 2, 0);
        options.setToolbarTitle("crop");
        options.setCropGridStrokeWidth(1);
        options.setCropFrameStrokeWidth(2);
        options.setMaxScaleMultiplier(6f);
        options.setHideBottomControls(true);
        options.setShowCropGrid(true);
        options.setShowCropFrame(true);
        options.setToolbarWidgetColor(-1);
        options.setDimmedLayerColor(ContextCompat.getColor(mContext, R.color.lms_trans_black_66));
        options.setToolbarColor(Color.BLACK);
        options.setStatusBarColor(Color.BLACK);
        options.setCropGridColor(ContextCompat.getColor(mContext, R.color.lms_trans_white_99));
        options.setCropFrameColor(Color.WHITE);
        UCrop.of(srcUri, destinationUri).withAspectRatio(1, 1).withOptions(options)
                .start(LmsUserInfoActivity.this);
    }

    /**
     * The network check runs before the bitmap check, so when offline the offline toast is shown
     * even for a null bitmap. The load dialog is dismissed in every branch of the nested
     * callbacks.
     */
    private void updateUserInfo(Bitmap bitmap) {
        TLog.w("bcf", "调用剪裁后的文件上传");
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }

        if (bitmap == null) {
            TToast.shortToast(mContext, R.string.http_code999);
            return;
        }

        if (!lmsLoadDialog.isShowing()) {
            lmsLoadDialog.show();
        }

        // Only the height is tested, and a 1:1 crop makes width and height equal. A 1080x1080 crop
        // is scaled to 512x512, and a 400x400 crop is kept as it is.
        if (bitmap.getHeight() > 512) {
            bitmap = ImageUtil.zoomBitmap(bitmap, 512, 512, true);
        }
        // A timestamped name gives each upload its own cache file, so a saved avatar is not
        // overwritten by the next one.
        String localPath = System.currentTimeMillis() + "_avatar.jpeg";
        ImageUtil.save(bitmap, mContext.getCacheDir() + File.separator + localPath, Bitmap.CompressFormat.JPEG);
        File headImgFile = new File(mContext.getCacheDir() + File.separator + localPath);
        // The bitmap is released only after it has been saved, because the upload reads the saved
        // file rather than the bitmap.
        ImageUtil.releaseBitmap(bitmap);
        LMS.getInstance().uploadFile(headImgFile,0, 6, 20,new ICommonCallback() {
            @Override
            public void callback(CommonBean bean) {
                if (2000 == bean.code) {
                    JSONObject object = JSON.parseObject(bean.data);
                    // The upload returns a fileSecret, which becomes the profile picture before
                    // the whole profile is sent back through setUserInfo.
                    mPersonInfoBean.setProfilePicture(object.getString("fileSecret"));
                    LMS.getInstance().setLocalHeadPath(headImgFile.getAbsolutePath());
                    LMS.getInstance().setUserInfo(mPersonInfoBean, updateResult -> {
                        if (updateResult.code == 2000) {
                            // The local absolute path starts with "/", so loadHead shows the new
                            // avatar through Glide without waiting for a download.
                            loadHead(headImgFile.getPath());
                            TToast.shortToast(mContext, R.string.lms_person_update_success);
                        } else {
                            String tips = StringUtils.getResString(mContext, updateResult.code);
                            TToast.shortToast(mContext, tips);
                        }
                        lmsDialogDismiss();
                    });
                } else {
                    lmsDialogDismiss();
                    String tips = StringUtils.getResString(mContext, bean.code);
                    TToast.shortToast(mContext, TextUtils.isEmpty(tips) ? getString(R.string.lms_request_fail) : tips);
                }
            }
        });
    }



    /**
     * Forwarding the result lets PermissionsUtils call galleryResult or cameraResult after the
     * system permission dialog closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] resultPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, resultPermissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(LmsUserInfoActivity.this, requestCode, resultPermissions, grantResults);
    }

    /**
     * 相机权限提示弹窗
     */
    @SuppressLint("StringFormatInvalid")
    private void showCameraDialog() {
        // Built once. Confirm runs the camera permission check again, and cancel only closes the
        // dialog.
        if (cameraDialog == null) {
            cameraDialog = new VciClassicDialog(this);
            cameraDialog.setMessage(getString(R.string.lms_permission_request_camera, SystemUtil.getAppName(this)));
            cameraDialog.setLeftListener(R.string.lms_app_cancel, view -> {
                cameraDialog.dismiss();
            });
            cameraDialog.setTitleGone();
            cameraDialog.setRightListener(R.string.lms_app_confirm, view -> {
                cameraDialog.dismiss();
                PermissionsUtils.getInstance().chekPermissions(LmsUserInfoActivity.this,
                        cameraPermissions, cameraResult, getString(R.string.lms_camera_permission_tips));
            });
        }
        cameraDialog.show();
    }

    /**
     * 存储权限提示弹窗
     */
    @SuppressLint("StringFormatInvalid")
    private void showGalleryDialog() {
        // Built once. Confirm goes back through getPermissions, and cancel only closes the dialog.
        if (galleryDialog == null) {
            galleryDialog = new VciClassicDialog(this);
            galleryDialog.setMessage(getString(R.string.lms_permission_request_storage, SystemUtil.getAppName(this)));
            galleryDialog.setLeftListener(R.string.lms_app_cancel, view -> {
                galleryDialog.dismiss();
            });
            galleryDialog.setTitleGone();
            galleryDialog.setRightListener(R.string.lms_app_confirm, view -> {
                galleryDialog.dismiss();
                getPermissions();
            });
        }
        galleryDialog.show();
    }


    /**
     * Applies the theme colors, backgrounds and arrow icons from ColorUtil and
     * ConfigurationUtilsKt, so it must run after initView has assigned every view it touches.
     */
    public void updateColor() {
        ConfigurationUtilsKt.updateAppBg(llRoot, 1);
        ConfigurationUtilsKt.updateUserInfoValueTextColor(mTvNick, mTvPhone, mTvDorritroId, tvState, tvIdentity);
        ConfigurationUtilsKt.updateUserInfoItemBg(mTvPass, mTvDelUser, btnLogout, mLlNick, mLlHead, mLlDorritroId, mTvAccount, mllPhone, llVerification, llIdentity);
        ConfigurationUtilsKt.updateTextColor(mTvTitleAvatar, mTvTitleNick, mTvDorritroIdKey, mTvPass, mTvDelUser, mTvAccount, mTitlePhone, tvVerification, tvIdentityTitle);
        ConfigurationUtilsKt.updateTextArrowRes(mTvPass, mTvDelUser, mTvAccount);
        ConfigurationUtilsKt.updateImageArrowRes(ivAvatarArrow, ivNickArrow, ivVerificationArrow, ivIdentityArrow, ivPhoneArrow);
        linear.setBackgroundResource(ColorUtil.bgSecondaryColor);
        btnLogout.setTextColor(ContextCompat.getColor(LMS.mContext, ColorUtil.loginOutTextColor));

    }

    /**
     * The two-factor actions update only the cached status, so the next tap on the verification
     * row opens the right screen; the shown state text is refreshed by the onResume refetch.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals(Config.ACTION_BROADCAST_DELUSER)) {
                finish();
            } else if (action.equals(Config.ACTION_OPEN_TWO_FACTOR)) {
                mPersonInfoBean.twoFactorStatus = 1;
            } else if (action.equals(Config.ACTION_CLOSE_TWO_FACTOR)) {
                mPersonInfoBean.twoFactorStatus = 0;
            } else if (action.equals(Config.ACTION_BROADCAST_BIND_EMAIL)) {
                initData();
            }
        }
    };

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Config.ACTION_BROADCAST_DELUSER);
        intentFilter.addAction(Config.ACTION_CLOSE_TWO_FACTOR);
        intentFilter.addAction(Config.ACTION_OPEN_TWO_FACTOR);
        intentFilter.addAction(Config.ACTION_BROADCAST_BIND_EMAIL);
        // Through LocalBroadcastManager only in-process broadcasts sent through the same manager
        // are received.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        // Dismissing the shared dialog keeps its window from outliving the activity.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        // Clears any logout callback held by the SDK singleton when this screen goes away.
        LMS.getInstance().setLogoutCallback(null);
        super.onDestroy();
    }
}
