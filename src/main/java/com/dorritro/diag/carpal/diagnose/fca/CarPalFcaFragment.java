/*
 * Restyles the fault code screen with white text, gray hints and a shared key and link colour, and
 * opens the web view activity when related information is needed.
 */
package com.dorritro.diag.carpal.diagnose.fca;

import android.content.Intent;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.activity.WebViewSFDActivity;
import com.dorritro.diagnose.core.module.diagnose.fca.FcaFragment;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;

public class CarPalFcaFragment extends FcaFragment {
    public CarPalFcaFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    @Override
    public void beforeInitView() {
        txtColorRes = R.color.white;
        hintColorRes = R.color.discount_button_gray_text;
        keyColorRes = R.color.carpal_fca_key;
        linkColorRes = R.color.carpal_fca_key;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_code;
    }

    /**
     * Passes the email id and access token as the "user_email" and "token" extras, and starts the
     * activity through the inherited activityLauncher rather than startActivity.
     */
    @Override
    public void onNeedRelateInfo(String userEmailId, String accessToken) {
        Intent intent = new Intent(getActivity(), WebViewSFDActivity.class);
        intent.putExtra("user_email", userEmailId);
        intent.putExtra("token", accessToken);
        activityLauncher.launch(intent);
    }
}
