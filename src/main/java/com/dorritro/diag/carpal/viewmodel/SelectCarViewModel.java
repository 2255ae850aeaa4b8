/*
 * A ViewModel holding two raw-typed MutableLiveData values that survive configuration changes;
 * neither starts with a value.
 */
package com.dorritro.diag.carpal.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SelectCarViewModel extends ViewModel {
    public final MutableLiveData firstLiveData = new MutableLiveData<>();
    public final MutableLiveData secondLiveData = new MutableLiveData<>();
}
