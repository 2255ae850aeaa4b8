package com.dorritro.diag.carpal.tab.vm;

import androidx.lifecycle.MutableLiveData;

public class StoreViewModel extends BaseViewModel {

    public MutableLiveData stateLiveData = new MutableLiveData<>();


}
