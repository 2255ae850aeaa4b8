/*
 * View contract showing a title, trouble details from a raw HashMap, and a raw List.
 */
package com.dorritro.presenter.module.view.trouble;

import com.dorritro.presenter.module.view.MVPView;

import java.util.HashMap;
import java.util.List;

public interface TroubleView extends MVPView {
    void setTitle(String item);
    void showTroubleInfo(HashMap ids);
    void showTroubleList(List ids);
}
