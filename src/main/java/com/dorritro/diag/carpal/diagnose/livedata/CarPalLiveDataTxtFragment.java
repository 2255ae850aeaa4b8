/*
 * Car-tool text list of live data that tells its adapter whether the screen is actually visible.
 * The foreground flag is cleared when the whole app goes to the background (process ON_STOP) or
 * this fragment pauses. It is set on process ON_START or fragment resume, and it is passed to the
 * adapter with each data refresh.
 */
package com.dorritro.diag.carpal.diagnose.livedata;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.diagnose.livedata.adapter.LiveDataTxtAdapter;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataTxtFragment;

import java.util.List;

/**
 * DES: 车工具定制
 */
public class CarPalLiveDataTxtFragment extends LiveDataTxtFragment {

    static public CarPalLiveDataTxtFragment newInstance() {
        return new CarPalLiveDataTxtFragment();
    }

    @Override
    public LiveDataTxtAdapter createAdapter() {
        return new LiveDataTxtAdapter(context, getActivity());
    }

    @Override
    public void refreshAdapterData(List shownData) {
        // Passes the incoming list, the fragment's own shownData field, the first visible row
        // position and the foreground flag.
        adapter.refreshData(shownData, this.shownData, layoutManager.findFirstVisibleItemPosition(), foreground);
    }

    public boolean foreground;

    public final LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        //应用程序从后台到前台，可见状态
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onAppForegrounded() {
            if (!foreground) {
                foreground = true;
            }
        }

        //应用程序从前台到后台，不可见状态
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onAppBackgrounded() {
            foreground = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Watches the process-wide lifecycle; the observer is removed in onDestroy so it does not
        // outlive the fragment.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
    }


    @Override
    public void onPause() {
        super.onPause();
        foreground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        foreground = true;
        // Guarded because adapter can be null here; otherwise every row is rebound when the
        // fragment becomes visible again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_car_pal_livedata_txt;
    }
}
