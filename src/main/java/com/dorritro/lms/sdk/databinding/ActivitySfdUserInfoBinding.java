/*
 * Binds the views of the activity_sfd_user_info layout to typed, final fields so callers do not
 * have to look up views by ID. Callers get an instance from inflate, which inflates the layout and
 * passes the root to bind, or from bind on a view that is already inflated. bind resolves each
 * child by resource ID in a fixed order and calls the private constructor only when every lookup
 * succeeds. If a lookup fails, it throws instead, naming the first missing ID. Nothing is
 * reassigned after construction, and getRoot exposes the top-level ConstraintLayout.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot. The public fields
 * give direct typed access to the children, with no casting at the call site.
 */
public final class ActivitySfdUserInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It holds the same object as clRoot, because
   * bind passes the cast root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View rather than a button type, as is btnConfirm, so callers see only View
   * methods unless they cast.
   */
  @NonNull
  public final View btnCancel;

  @NonNull
  public final View btnConfirm;

  @NonNull
  public final AppCompatButton btnFrontReupload;

  @NonNull
  public final AppCompatButton btnReverseReupload;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clEmail;

  @NonNull
  public final ConstraintLayout clFront;

  @NonNull
  public final ConstraintLayout clFrontProcess;

  @NonNull
  public final ConstraintLayout clLeft;

  @NonNull
  public final ConstraintLayout clName;

  @NonNull
  public final ConstraintLayout clPhone;

  @NonNull
  public final ConstraintLayout clPhoto;

  @NonNull
  public final ConstraintLayout clReverse;

  @NonNull
  public final ConstraintLayout clReverseProcess;

  @NonNull
  public final ConstraintLayout clRight;

  /**
   * Not found by ID like the other fields: bind fills it by casting the root view itself, so it is
   * always identical to rootView.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clStore;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etStore;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivFront;

  @NonNull
  public final ImageView ivFrontDel;

  @NonNull
  public final ImageView ivFrontState;

  @NonNull
  public final ImageView ivName;

  @NonNull
  public final ImageView ivNameDel;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivPhoneDel;

  @NonNull
  public final ImageView ivReverse;

  @NonNull
  public final ImageView ivReverseDel;

  @NonNull
  public final ImageView ivReverseState;

  @NonNull
  public final ImageView ivStore;

  @NonNull
  public final ImageView ivStoreDel;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final LinearLayout llExamples;

  /**
   * Declared as ConstraintLayout, the type bind looks it up as, even though the name pattern
   * matches the LinearLayout fields below it. Casting it to LinearLayout would throw.
   */
  @NonNull
  public final ConstraintLayout llyContent;

  @NonNull
  public final LinearLayout llyName;

  @NonNull
  public final LinearLayout llyPhone;

  @NonNull
  public final LinearLayout llyStore;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ProgressBar pbNet;

  @NonNull
  public final ProgressBar pbNet1;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvStoreTitle;

  @NonNull
  public final TextView tvTakePhotoFront;

  @NonNull
  public final TextView tvTakePhotoReverse;

  @NonNull
  public final TextView tvTimeTips;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUploadTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor itself does no checking.
   */
  private ActivitySfdUserInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View btnCancel,
      @NonNull View btnConfirm, @NonNull AppCompatButton btnFrontReupload,
      @NonNull AppCompatButton btnReverseReupload, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clEmail, @NonNull ConstraintLayout clFront,
      @NonNull ConstraintLayout clFrontProcess, @NonNull ConstraintLayout clLeft,
      @NonNull ConstraintLayout clName, @NonNull ConstraintLayout clPhone,
      @NonNull ConstraintLayout clPhoto, @NonNull ConstraintLayout clReverse,
      @NonNull ConstraintLayout clReverseProcess, @NonNull ConstraintLayout clRight,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clStore, @NonNull EditText etName,
      @NonNull EditText etPhone, @NonNull EditText etStore, @NonNull ImageView ivEmail,
      @NonNull ImageView ivFront, @NonNull ImageView ivFrontDel, @NonNull ImageView ivFrontState,
      @NonNull ImageView ivName, @NonNull ImageView ivNameDel, @NonNull ImageView ivPhone,
      @NonNull ImageView ivPhoneDel, @NonNull ImageView ivReverse, @NonNull ImageView ivReverseDel,
      @NonNull ImageView ivReverseState, @NonNull ImageView ivStore, @NonNull ImageView ivStoreDel,
      @NonNull ImageView ivUpload, @NonNull LinearLayout llExamples,
      @NonNull ConstraintLayout llyContent, @NonNull LinearLayout llyName,
      @NonNull LinearLayout llyPhone, @NonNull LinearLayout llyStore,
      @NonNull NestedScrollView nsvContent, @NonNull ProgressBar pbNet, @NonNull ProgressBar pbNet1,
      @NonNull TextView tvEmail, @NonNull TextView tvEmailTitle, @NonNull TextView tvNameTitle,
      @NonNull TextView tvPhoneTitle, @NonNull TextView tvPolicy, @NonNull TextView tvStoreTitle,
      @NonNull TextView tvTakePhotoFront, @NonNull TextView tvTakePhotoReverse,
      @NonNull TextView tvTimeTips, @NonNull TextView tvTips, @NonNull TextView tvUploadTitle) {
    // Each parameter is stored in the field of the same name. Many parameters share a type, so an
    // argument placed in the wrong position in bind's call would still compile. A new view must be
    // added at matching positions in the fields, this parameter list and that call.
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnFrontReupload = btnFrontReupload;
    this.btnReverseReupload = btnReverseReupload;
    this.clBottom = clBottom;
    this.clEmail = clEmail;
    this.clFront = clFront;
    this.clFrontProcess = clFrontProcess;
    this.clLeft = clLeft;
    this.clName = clName;
    this.clPhone = clPhone;
    this.clPhoto = clPhoto;
    this.clReverse = clReverse;
    this.clReverseProcess = clReverseProcess;
    this.clRight = clRight;
    this.clRoot = clRoot;
    this.clStore = clStore;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etStore = etStore;
    this.ivEmail = ivEmail;
    this.ivFront = ivFront;
    this.ivFrontDel = ivFrontDel;
    this.ivFrontState = ivFrontState;
    this.ivName = ivName;
    this.ivNameDel = ivNameDel;
    this.ivPhone = ivPhone;
    this.ivPhoneDel = ivPhoneDel;
    this.ivReverse = ivReverse;
    this.ivReverseDel = ivReverseDel;
    this.ivReverseState = ivReverseState;
    this.ivStore = ivStore;
    this.ivStoreDel = ivStoreDel;
    this.ivUpload = ivUpload;
    this.llExamples = llExamples;
    this.llyContent = llyContent;
    this.llyName = llyName;
    this.llyPhone = llyPhone;
    this.llyStore = llyStore;
    this.nsvContent = nsvContent;
    this.pbNet = pbNet;
    this.pbNet1 = pbNet1;
    this.tvEmail = tvEmail;
    this.tvEmailTitle = tvEmailTitle;
    this.tvNameTitle = tvNameTitle;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvPolicy = tvPolicy;
    this.tvStoreTitle = tvStoreTitle;
    this.tvTakePhotoFront = tvTakePhotoFront;
    this.tvTakePhotoReverse = tvTakePhotoReverse;
    this.tvTimeTips = tvTimeTips;
    this.tvTips = tvTips;
    this.tvUploadTitle = tvUploadTitle;
  }

  /**
   * Returns the view that bind received. That view is the inflated layout root, never a parent it
   * was attached to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root is not attached anywhere. The root's
   * layout_ attributes are not turned into layout params, because LayoutInflater applies them only
   * when given a parent.
   */
  @NonNull
  public static ActivitySfdUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to create matching layout params and, when attachToParent is true, to
   * receive the root. Passing true with a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static ActivitySfdUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when the caller asked to attach. With true,
    // LayoutInflater returns the parent instead of the inflated root, and bind would then look up
    // views in the wrong tree. Attachment is done by hand just below.
    View root = inflater.inflate(R.layout.activity_sfd_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment, so a missing-view exception is thrown only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a ConstraintLayout. If the root is some other
   * type, the cast of the root view fails with ClassCastException before the later lookups run.
   */
  @NonNull
  public static ActivitySfdUserInfoBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // A labelled block acts as a single exit for failures. Each missing view breaks out with id
    // still set to its ID. The only normal exit is the return at the end of the block, so the code
    // after the block runs only on failure.
    missingId: {
      // id is assigned before each lookup so that, on a break, it names the view that was not
      // found. Lookups run in this fixed order, so when several views are missing only the
      // earliest one in this sequence is reported.
      id = R.id.btn_cancel;
      // findChildViewById returns a generic type that is assigned to the declared variable type. A
      // view found under this ID but of an incompatible class therefore throws ClassCastException
      // here rather than producing the missing-view message.
      View btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      View btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_front_reupload;
      // An AppCompatButton is required here. A plain Button under btn_front_reupload would fail
      // the cast described above, not the null check.
      AppCompatButton btnFrontReupload = ViewBindings.findChildViewById(rootView, id);
      if (btnFrontReupload == null) {
        break missingId;
      }

      id = R.id.btn_reverse_reupload;
      AppCompatButton btnReverseReupload = ViewBindings.findChildViewById(rootView, id);
      if (btnReverseReupload == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_email;
      ConstraintLayout clEmail = ViewBindings.findChildViewById(rootView, id);
      if (clEmail == null) {
        break missingId;
      }

      id = R.id.cl_front;
      ConstraintLayout clFront = ViewBindings.findChildViewById(rootView, id);
      if (clFront == null) {
        break missingId;
      }

      id = R.id.cl_front_process;
      ConstraintLayout clFrontProcess = ViewBindings.findChildViewById(rootView, id);
      if (clFrontProcess == null) {
        break missingId;
      }

      id = R.id.cl_left;
      ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, id);
      if (clLeft == null) {
        break missingId;
      }

      id = R.id.cl_name;
      ConstraintLayout clName = ViewBindings.findChildViewById(rootView, id);
      if (clName == null) {
        break missingId;
      }

      id = R.id.cl_phone;
      ConstraintLayout clPhone = ViewBindings.findChildViewById(rootView, id);
      if (clPhone == null) {
        break missingId;
      }

      id = R.id.cl_photo;
      ConstraintLayout clPhoto = ViewBindings.findChildViewById(rootView, id);
      if (clPhoto == null) {
        break missingId;
      }

      id = R.id.cl_reverse;
      ConstraintLayout clReverse = ViewBindings.findChildViewById(rootView, id);
      if (clReverse == null) {
        break missingId;
      }

      id = R.id.cl_reverse_process;
      ConstraintLayout clReverseProcess = ViewBindings.findChildViewById(rootView, id);
      if (clReverseProcess == null) {
        break missingId;
      }

      id = R.id.cl_right;
      ConstraintLayout clRight = ViewBindings.findChildViewById(rootView, id);
      if (clRight == null) {
        break missingId;
      }

      // The root is cast directly and no lookup is done, so id is not updated. If the cast fails,
      // the exception is a ClassCastException rather than the missing-ID error, and id still
      // refers to cl_right.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_store;
      ConstraintLayout clStore = ViewBindings.findChildViewById(rootView, id);
      if (clStore == null) {
        break missingId;
      }

      id = R.id.et_name;
      // Example: if et_name is absent, this lookup returns null and id holds R.id.et_name when the
      // block is left. The message built after the block then ends in the resource name of
      // et_name, in the package:id/et_name form.
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_store;
      EditText etStore = ViewBindings.findChildViewById(rootView, id);
      if (etStore == null) {
        break missingId;
      }

      id = R.id.iv_email;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_front;
      ImageView ivFront = ViewBindings.findChildViewById(rootView, id);
      if (ivFront == null) {
        break missingId;
      }

      id = R.id.iv_front_del;
      ImageView ivFrontDel = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontDel == null) {
        break missingId;
      }

      id = R.id.iv_front_state;
      ImageView ivFrontState = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontState == null) {
        break missingId;
      }

      id = R.id.iv_name;
      ImageView ivName = ViewBindings.findChildViewById(rootView, id);
      if (ivName == null) {
        break missingId;
      }

      id = R.id.iv_name_del;
      ImageView ivNameDel = ViewBindings.findChildViewById(rootView, id);
      if (ivNameDel == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_phone_del;
      ImageView ivPhoneDel = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneDel == null) {
        break missingId;
      }

      id = R.id.iv_reverse;
      ImageView ivReverse = ViewBindings.findChildViewById(rootView, id);
      if (ivReverse == null) {
        break missingId;
      }

      id = R.id.iv_reverse_del;
      ImageView ivReverseDel = ViewBindings.findChildViewById(rootView, id);
      if (ivReverseDel == null) {
        break missingId;
      }

      id = R.id.iv_reverse_state;
      ImageView ivReverseState = ViewBindings.findChildViewById(rootView, id);
      if (ivReverseState == null) {
        break missingId;
      }

      id = R.id.iv_store;
      ImageView ivStore = ViewBindings.findChildViewById(rootView, id);
      if (ivStore == null) {
        break missingId;
      }

      id = R.id.iv_store_del;
      ImageView ivStoreDel = ViewBindings.findChildViewById(rootView, id);
      if (ivStoreDel == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.ll_examples;
      LinearLayout llExamples = ViewBindings.findChildViewById(rootView, id);
      if (llExamples == null) {
        break missingId;
      }

      id = R.id.lly_content;
      // Looked up as a ConstraintLayout; a LinearLayout under lly_content would fail the generic
      // cast at this assignment.
      ConstraintLayout llyContent = ViewBindings.findChildViewById(rootView, id);
      if (llyContent == null) {
        break missingId;
      }

      id = R.id.lly_name;
      LinearLayout llyName = ViewBindings.findChildViewById(rootView, id);
      if (llyName == null) {
        break missingId;
      }

      id = R.id.lly_phone;
      LinearLayout llyPhone = ViewBindings.findChildViewById(rootView, id);
      if (llyPhone == null) {
        break missingId;
      }

      id = R.id.lly_store;
      LinearLayout llyStore = ViewBindings.findChildViewById(rootView, id);
      if (llyStore == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.pb_net;
      // pb_net and pb_net1 are two separate IDs. Both must be present, and each is checked on its
      // own.
      ProgressBar pbNet = ViewBindings.findChildViewById(rootView, id);
      if (pbNet == null) {
        break missingId;
      }

      id = R.id.pb_net1;
      ProgressBar pbNet1 = ViewBindings.findChildViewById(rootView, id);
      if (pbNet1 == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_title;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_title;
      TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_store_title;
      TextView tvStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_take_photo_front;
      TextView tvTakePhotoFront = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhotoFront == null) {
        break missingId;
      }

      id = R.id.tv_take_photo_reverse;
      TextView tvTakePhotoReverse = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhotoReverse == null) {
        break missingId;
      }

      id = R.id.tv_time_tips;
      TextView tvTimeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // This is the last lookup, so passing its check means every required view was found and the
      // constructor receives only non-null arguments.
      id = R.id.tv_upload_title;
      TextView tvUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTitle == null) {
        break missingId;
      }

      // The root view is cast again for the rootView parameter. The same object is also passed as
      // clRoot, which keeps getRoot and clRoot in agreement.
      return new ActivitySfdUserInfoBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          btnFrontReupload, btnReverseReupload, clBottom, clEmail, clFront, clFrontProcess, clLeft,
          clName, clPhone, clPhoto, clReverse, clReverseProcess, clRight, clRoot, clStore, etName,
          etPhone, etStore, ivEmail, ivFront, ivFrontDel, ivFrontState, ivName, ivNameDel, ivPhone,
          ivPhoneDel, ivReverse, ivReverseDel, ivReverseState, ivStore, ivStoreDel, ivUpload,
          llExamples, llyContent, llyName, llyPhone, llyStore, nsvContent, pbNet, pbNet1, tvEmail,
          tvEmailTitle, tvNameTitle, tvPhoneTitle, tvPolicy, tvStoreTitle, tvTakePhotoFront,
          tvTakePhotoReverse, tvTimeTips, tvTips, tvUploadTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its readable
    // package:type/entry name, and it throws Resources.NotFoundException if the ID is unknown to
    // the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, not returned as null, so a layout that is missing a required
    // view fails at bind time rather than at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
