/*
 * Routes live-data messages carried by a LiveDataBean to the attached LiveDataView, and answers
 * the bean's queries from the view's state. Calls enter through loadBean, which passes to
 * showBean; showBean checks that a view is attached and then calls handleAction. handleAction
 * first shows the whole bean when its actions map holds an AddItem key, then branches on the
 * bean's single action string. Query actions read the view, choosing what to read by
 * getCurrentType or getColumnCount, and reply through showMessage with JSON or plain text;
 * GetItemIsUpdate sets the loading flag through updateItemFlag instead. Resume either only sets a
 * progress code or, when the column count is 0, resets refresh and the graph and redraws the items
 * sorted by index.
 */
package com.dorritro.presenter.module.presenter.livedata;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.livedata.LiveDataView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class LiveDataPresenter extends BasePresenter<LiveDataView> {

    public final int initialState = 0;

    /**
     * Only writes a log line; no view state is touched here.
     */
    @Override
    public void onDetached() {
        Log.i("view-uninstall", "SecondActivity finished");
    }

    /**
     * When no view is attached the bean is dropped, so calls made before attach or after detach
     * have no effect. Otherwise it sets the title from the bean and hands off to handleAction.
     */
    public final void showBean(LiveDataBean bean, Context context, boolean isUpdate) {


        if (getView() != null) {


            getView().setTitle(bean.title);
            bean.actions.size();
            handleAction(bean,context);

        }
    }

    /**
     * Sets the view's loading flag from whether getItemIndex appears in actionArray. Only Short
     * and Integer elements are compared, so an element of any other type never matches. A null or
     * empty array also sets loading to true. Example: for {0, 3, 5}, index 3 sets loading true and
     * index 4 sets it false.
     */
    private void updateItemFlag(int getItemIndex, Object[] actionArray) {

        boolean isUdpate = false;
        if (actionArray != null && actionArray.length > 0) {
            for (Object action : actionArray) {
                if (action instanceof Short) {
                    if ((short) action == getItemIndex) {
                        isUdpate = true;
                        getView().setLoading(true);
                        break;
                    }
                } else if (action instanceof Integer) {
                    if ((int) action == getItemIndex) {
                        isUdpate = true;
                        getView().setLoading(true);
                        break;
                    }
                }
            }

            if (!isUdpate) {
                getView().setLoading(false);
            }
        } else {
            getView().setLoading(true);
        }
    }

    /**
     * Sorts the list in place into ascending index order, so the caller's list (bean.item) is
     * itself reordered. Example: indexes 5 and 2 give compareResult -3, so compare returns 1 and
     * the item with index 5 goes after the one with 2. Equal indexes return 0, and
     * Collections.sort is stable, so such items keep their relative order.
     */
    private void sortItemsByIndex(List<LiveDataBean.Item> items) {
        // 使用 Collections.sort() 和 Comparator 对 items 进行排序
        Collections.sort(items, new Comparator<LiveDataBean.Item>() {
            @Override
            public int compare(LiveDataBean.Item item1, LiveDataBean.Item item2) {
                int compareResult = item2.index - item1.index;
                if (compareResult > 0) {
                    return -1;
                } else if (compareResult < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Public entry point; it forwards unchanged to showBean, which guards against a detached view.
     */
    public void loadBean(LiveDataBean bean, Context context, boolean isUpdate) {
        showBean(bean,context,isUpdate);
    }

    /**
     * Assumes a view is attached, since getView() is used here without a null check. bean.action
     * and bean.actions must be non-null because equals and containsKey are called on them. Exactly
     * one branch below runs per call, and it runs after the AddItem pre-step.
     */
    public final void handleAction(LiveDataBean bean, Context context) {
        //如果AddItem 则直接先展示数据
        if (bean.actions.containsKey("AddItem")) {
            getView().showBean(bean);
            // the page's items start in the unit the settings hold; an item's settings page changes its own
            getView().updateUnitTypes(bean);
        }
        if (bean.action.equals("AddItem")) {
            List<LiveDataBean.Item> items = bean.item;
            sortItemsByIndex(items);
            getView().showList(items);
        }else if (bean.action.equals("GetUpdateItems")){

            // The reply depends on the view's current type: 0 sends the row indices, 1 the values,
            // 2 the names, 3 the row count as a one-element array, and any other type the first
            // positions, up to ten.
            if (getView().getCurrentType() == 0) {
                Object[] indexArray = new Object[]{
                        0
                };
                // If the view has no rows the reply stays [0], because the fallback below does not
                // replace a lone 0.
                if (getView().getRows() != null && getView().getRows().length > 0){
                    indexArray = getView().getRows() ;
                }

                // Only a null, empty or single -1 array is replaced, by the positions 0 to min(10,
                // item count) - 1. Example: rows {-1} with 4 items reply [0,1,2,3]; with 25 items
                // they reply [0,...,9]. Integer.parseInt throws NumberFormatException if the text
                // of that single element is not an integer.
                if(indexArray == null || indexArray.length<1 || (indexArray.length==1&&Integer.parseInt(indexArray[0].toString())==-1)){
                    indexArray = new Object[10];
                    int count = 10;
                    if(bean.item.size()>=10){
                        indexArray = new Object[10];
                    }else {
                        indexArray = new Object[ bean.item.size()];
                        count = bean.item.size();
                    }
                    for (int s = 0; s <count; s++) {
                        indexArray[s] = s;
                    }
                }
                getView().showMessage(JSON.toJSONString(indexArray));
            } else if (getView().getCurrentType() == 1) {
                Object[] indexArray = getView().getValues();
                getView().showMessage(JSON.toJSONString(indexArray));
            } else if (getView().getCurrentType() == 2) {
                Object[] indexArray = getView().getNames();
                getView().showMessage(JSON.toJSONString(indexArray));
            } else if (getView().getCurrentType() == 3) {
                Object[] indexArray = new Object[]{
                        getView().getRowCount()
                };
                getView().showMessage(JSON.toJSONString(indexArray));
            }else {

                // Same capped sequence as the fallback above; with 0 items the reply is an empty
                // array [].
                Object[] indexArray = null;
                int count = 10;
                if(bean.item.size()>=10){
                    indexArray = new Object[10];
                }else {
                    indexArray = new Object[ bean.item.size()];
                    count = bean.item.size();
                }
                for (int s = 0; s <count; s++) {
                    indexArray[s] = s;
                }
                getView().showMessage(JSON.toJSONString(indexArray));
            }

        }else if (bean.action.equals("GetItemIsUpdate")){
            int getItemIndex = bean.getItemIndex;

            // Modes 0 to 2 look the index up in the matching view array. Mode 3 compares it with
            // the row count directly, and any other mode always shows loading.
            if (getView().getCurrentType() == 0) {
                updateItemFlag(getItemIndex, getView().getRows());
            } else if (getView().getCurrentType() == 1) {
                updateItemFlag(getItemIndex, getView().getValues());
            } else if (getView().getCurrentType() == 2) {
                updateItemFlag(getItemIndex, getView().getNames());
            } else if (getView().getCurrentType() == 3) {
                if (getItemIndex == getView().getRowCount()) {
                    getView().setLoading(true);
                } else {
                    getView().setLoading(false);
                }
            }else {
                getView().setLoading(true);
            }
        } else if(bean.action.equals("GetSearchItems")){
            // These four actions each reply with an int array read from the view and encoded as
            // JSON.
            int[] seich_indices = getView().getIndices();
            getView().showMessage(JSON.toJSONString(seich_indices));
        } else if(bean.action.equals("GetSelectedItems")){
            int[] colors = getView().getColors();
            getView().showMessage(JSON.toJSONString(colors));
        } else if(bean.action.equals("GetReportItems")){
            int[] width = getView().getWidths();
            getView().showMessage(JSON.toJSONString(width));
        } else if(bean.action.equals("GetLimitsModifyItems")){
            int[] limits = getView().getSizes();
            getView().showMessage(JSON.toJSONString(limits));
        }else if(bean.action.equals("GetLimitsMin")){
            // The two limit queries reply with plain text from the view, not JSON, looked up by
            // bean.limitIndex.
            String getLabel = getView().getUnit(bean.limitIndex);
            getView().showMessage(getLabel);
        }else if(bean.action.equals("GetLimitsMax")){
            String limitsLabel = getView().getLabel(bean.limitIndex);
            getView().showMessage(limitsLabel);
        }else if(bean.action.equals("Resume")){
            // A negative current type only reports a progress code and returns, leaving the list
            // and the graph untouched.
            if(getView().getCurrentType()<0){
                getView().setProgress(Constant.getCode04000000());
                return;
            }
            // Column count 0 is the only case that redraws. Refresh is started and stopped, the
            // graph is cleared and redrawn, and progress is set before the items are shown.
            if (getView().getColumnCount() == 0){
                getView().startRefresh();
                getView().stopRefresh();
                getView().clearGraph();
                getView().refreshGraph();
                getView().setProgress(Constant.getCode04000000());
                List<LiveDataBean.Item> items = bean.item;
                // The items are sorted in place first, so showList, showData and updateList all
                // receive them in ascending index order.
                sortItemsByIndex(items);
                // AddItem takes precedence over FlushValue; with neither key the existing list is
                // updated.
                if (bean.actions.containsKey("AddItem")) {
                    getView().showList(items);
                } else if(bean.actions.containsKey("FlushValue")) {
                    //如果包含FlushValue 则只修改value值
                    getView().showData(items,bean.flushIndex);
                } else {
                    getView().updateList(items);
                }
                // Refresh is started again once the list is filled, and only type 0 also receives
                // the whole bean.
                getView().startRefresh();
                if (getView().getCurrentType() == 0) {
                    getView().updateBean(bean);
                }
            }else {
                // A nonzero column count only sets a progress code. Counts 2 to 4 also set the
                // refresh rate to 0, while 1 and any other count share one code and leave the rate
                // unchanged.
                if (getView().getColumnCount() == 1) {
                    getView().setProgress(Constant.getMaskAllBits());
                } else if( getView().getColumnCount() == 2){
                    getView().setProgress(Constant.getCode80000010());
                    getView().setRefreshRate(0);
                }else if(getView().getColumnCount() == 3){
                    getView().setProgress(Constant.getCode80000011());
                    getView().setRefreshRate(0);

                }else if(getView().getColumnCount() == 4){

                    getView().setProgress(Constant.getCode80000003());
                    getView().setRefreshRate(0);
                }else {
                    getView().setProgress(Constant.getMaskAllBits());
                }
            }
        }else {
            // Reached for any other action name. Each key of the actions map is handled in the
            // map's iteration order, and the Boolean values are not read, so a key mapped to false
            // still takes effect.
            Map<String, Boolean> actions = bean.actions;
            for (Map.Entry<String, Boolean> entry : actions.entrySet()) {
                String action = entry.getKey();
                if (action.equals("AddItem")) {
                     List<LiveDataBean.Item> items = bean.item;
                    sortItemsByIndex(items);
                    getView().showList(items);
                } else if(action.equals("SetNextButtonVisible")) {
                    getView().startRefresh();
                } else if(action.equals("SetNextButtonText")) {
                    getView().stopRefresh();
                }else if(action.equals("GetUpdateItems")){
                    // nothing to do for this key here
                }else if(action.equals("GetItemIsUpdate")){
                    int getItemIndex = bean.getItemIndex;
                    // As a map key, GetItemIsUpdate acts only in modes 0 to 2; other modes leave
                    // the loading flag as it was.
                    if (getView().getCurrentType() == 0) {
                        updateItemFlag(getItemIndex, getView().getRows());
                    } else if (getView().getCurrentType() == 1) {
                        updateItemFlag(getItemIndex, getView().getValues());
                    } else if (getView().getCurrentType() == 2) {
                        updateItemFlag(getItemIndex, getView().getNames());
                    }

                }else if(action.equals("Resume") && getView().getCurrentType()>=0){
                    // Unlike the top-level Resume branch, this path skips the stop, graph reset
                    // and progress steps. It does nothing when the column count is nonzero or the
                    // current type is negative.
                    if(getView().getColumnCount() == 0){
                        getView().startRefresh();
                        List<LiveDataBean.Item> items = bean.item;
                        sortItemsByIndex(items);
                        if (bean.actions.containsKey("AddItem")) {
                            getView().showList(items);
                        } else if(bean.actions.containsKey("FlushValue")) {
                            //如果包含FlushValue 则只修改value值
                            getView().showData(items,bean.flushIndex);
                        } else {
                            getView().updateList(items);
                        }
                        if (getView().getCurrentType() == 0) {
                            getView().updateBean(bean);
                        }
                    }

                }
            }

            if (bean.action.equals("GetUpdateItems")) {

                if (getView().getCurrentType() == 0) {
                    Object[] indexArray = new Object[]{
                    };
                    if (getView().getRows() != null && getView().getRows().length > 0){
                        indexArray = getView().getRows() ;
                    }


                if(indexArray == null || indexArray.length<1 || (indexArray.length==1&&Integer.parseInt(indexArray[0].toString())==-1)){
                    indexArray = new Object[10];
                    int count = 10;
                    if(bean.item.size()>=10){
                        indexArray = new Object[10];
                    }else {
                        indexArray = new Object[ bean.item.size()];
                        count = bean.item.size();
                    }
                    for (int s = 0; s <count; s++) {
                        indexArray[s] = s;
                    }
                }
                    Log.w("123","GetUpdateItems 回复: 1"+JSON.toJSONString(indexArray));
                    getView().showMessage(JSON.toJSONString(indexArray));
                } else if (getView().getCurrentType() == 1) {
                    Object[] indexArray = getView().getValues();
                    Log.w("123","GetUpdateItems 回复: 3"+JSON.toJSONString(indexArray));
                    getView().showMessage(JSON.toJSONString(indexArray));
                } else if (getView().getCurrentType() == 2) {
                    Object[] indexArray = getView().getNames();
                    Log.w("123","GetUpdateItems 回复: 4"+JSON.toJSONString(indexArray));
                    getView().showMessage(JSON.toJSONString(indexArray));
                } else if (getView().getCurrentType() == 3) {
                    Object[] indexArray = new Object[]{
                            getView().getRowCount()
                    };
                    Log.w("123","GetUpdateItems 回复: 5"+JSON.toJSONString(indexArray));
                    getView().showMessage(JSON.toJSONString(indexArray));
                }else {
                    Object[] indexArray = null;
                    int count = 10;
                    if(bean.item.size()>=10){
                        indexArray = new Object[10];
                    }else {
                        indexArray = new Object[ bean.item.size()];
                        count = bean.item.size();
                    }
                    for (int s = 0; s <count; s++) {
                        indexArray[s] = s;
                    }
                    getView().showMessage(JSON.toJSONString(indexArray));
                }

            } else if(bean.action.equals("GetItemIsUpdate")){
                int getItemIndex = bean.getItemIndex;
                // modes 0, 1 and 2 are handled in the loop above
                if (getView().getCurrentType() != 0 && getView().getCurrentType() != 1 && getView().getCurrentType() != 2) {
                    if (getView().getCurrentType() == 3) {
                        if (getItemIndex == getView().getRowCount()) {
                            getView().setLoading(true);
                        } else {
                            getView().setLoading(false);
                        }
                    }else {
                        getView().setLoading(true);
                    }
                }
            } else {
                Log.w("123","其它处理 getLiveDataAction: "+getView().getColumnCount());
                // After the loop, a negative current type still gets the same progress code as the
                // top-level Resume branch sets.
                if(getView().getCurrentType()<0){
                    Log.w("123","其它 回复: noKey");
                    getView().setProgress(Constant.getCode04000000());
                }
            }
        }
    }
}
