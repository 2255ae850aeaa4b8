/*
 * Static entry points that build and query on-screen lists, each keyed by an integer id that
 * selects a ListBean record held by ListControler. Most methods log their arguments and forward
 * them to the controller record. GetItemIsUpdate, GetSelectedRowEx, GetUpdateItems and Show
 * instead send a ListBean through Diagnose.sendListBean, block in BaseArti.lock(), and return a
 * value that must be written into shared static state (isItemIsUpdate, mVector, mUpdateVector,
 * cmd) before that lock is released. Construct should run before other calls for an id, because
 * several methods dereference getById without a null check; Destruct clears the record.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean;
import com.dorritro.diagnose.service.jni.diagnostic.controler.ListControler;

import java.util.Arrays;

/**
 * 列表调用接口
 */
public class CArtiList extends BaseArti {
    /**
     * Result buffer for GetSelectedRowEx; that method resets it to empty before sending, so it
     * returns an empty array if nothing assigns it during the wait.
     */
    public static short[] mVector = new short[0];
    /**
     * Result buffer for GetUpdateItems; it is not reset before sending, so it holds whatever was
     * last assigned, even from an earlier call.
     */
    public static short[] mUpdateVector = new short[0];

    /**
     * Answer slot for GetItemIsUpdate, read only after BaseArti.lock() returns.
     */
    public static boolean isItemIsUpdate;

    public static void Construct(int id)  {
        LLog.logError("lenkor_app", "CArtiList Construct >>> 创建对象" + " index: " + id);
        ListControler.getInstance().setupById(id);
    }

    public static void Destruct(int id) {
        LLog.logError("lenkor_app", "CArtiList Destruct >>> 销毁该对象" + " index: " + id);
        ListControler.getInstance().clearById(id);
    }

    public static void AddButton(int id, String inString) {
        LLog.logError("lenkor_app", "CArtiList  AddButton: id=" + id + ","+inString);

        ListControler.getInstance().addButton(id, inString);
    }

    /**
     * Unlike AddButton, returns the id the controller assigns to the new button, so the caller can
     * later pass it to DelButton, SetButtonStatus or SetButtonText.
     */
    public static int AddButtonEx(int id, String inString) {
        LLog.logError("lenkor_app", "CArtiList  AddButtonEx: id=" + id + ","+inString);
        int buttonId = ListControler.getInstance().addButton(id, inString);
        LLog.logError("lenkor_app","CArtiList  AddButtonEx: id = " + id + ", return: " + buttonId);
        return buttonId;
    }

    public static void AddGroup(int id, String inString) {
        LLog.logError("lenkor_app", "CArtiList  AddGroup: id=" + id + ","+inString);
        ListControler.getInstance().addGroup(id, inString);
    }

    public static void AddItem(int id, String[] pInString, boolean defaultSelected) {
        String jsonResult = GsonUtils.toJson(pInString);
        // Only the first 100 characters of the JSON go to the log, so long rows stay short in the
        // log; the full array still goes to the controller.
        LLog.logError("lenkor_app", "CArtiList  AddItem: id=" + id + "," + (jsonResult.length()>100?jsonResult.substring(0,100):jsonResult) + ","+defaultSelected);
        ListControler.getInstance().addItem(id, pInString, defaultSelected);
    }

    public static void AddTipsOnLeft(int id, String tips, int uTipsType) {
        LLog.logError("lenkor_app", "CArtiList  AddTipsOnLeft:"+tips+"--"+uTipsType);
        ListControler.getInstance().setAddTipsOnLeft(id, tips, uTipsType);
    }

    public static boolean DelButton(int id, int uButtonId) {
        LLog.logError("lenkor_app", "DelButton  uButtonId: id= " + id + "," + uButtonId);
        return ListControler.getInstance().delButton(id, uButtonId);
    }

    /**
     * Sends a one-off bean carrying the record's items and the queried row index, then blocks
     * until released; the answer comes from isItemIsUpdate, not from the bean.
     */
    public static boolean GetItemIsUpdate(int id, int uIndex) {
        LLog.logError("lenkor_app", "CArtiList  GetItemIsUpdate id:" + id + ",index: " + uIndex);
        ListBean listBean = new ListBean();
        listBean.id = id;
        listBean.clazz = "CArtiList";
        listBean.action = "GetItemIsUpdate";
        listBean.actions.put("GetItemIsUpdate", true);
        // Throws NullPointerException if no record exists for this id, so Construct must run
        // first.
        listBean.item = ListControler.getInstance().getById(id).item;
        listBean.getItemUpdate = uIndex;
        Diagnose.sendListBean(listBean);
        // The return value is only meaningful if isItemIsUpdate was set before this lock was
        // released; otherwise it is the previous call's answer.
        BaseArti.lock();
        LLog.logError("lenkor_app", "CArtiList  GetItemIsUpdate id:" + id + ",index: " + uIndex + " ,return: " + isItemIsUpdate);
        return isItemIsUpdate;
    }

    /**
     * Answers from local state without blocking: the first stored default-selected row, or -1 when
     * the id has no record or no row is stored. Example: stored ["3","5"] returns 3.
     */
    public static short GetSelectedRow(int id) {
        ListBean bean = ListControler.getInstance().getById(id);
        if (bean == null) {
            LLog.logError("lenkor_app", "CArtiList  GetSelectedRow：0");
            return -1;
        }

        if (bean.defaultSelectedRows.size() > 0) {
            LLog.logError("lenkor_app", "CArtiList  GetSelectedRow：id" + id +",defaultSelectedRow: " + bean.defaultSelectedRows.toString());
            // Entries are kept as strings, so this parse throws NumberFormatException for any
            // entry that is not a number in short range.
            return Short.parseShort(bean.defaultSelectedRows.get(0));
        }
        LLog.logError("lenkor_app", "CArtiList  GetSelectedRow：id" + id +",defaultSelectedRow = -1 return: 0");
        return -1;
    }

    public static short[] GetSelectedRowEx(int id) {
        LLog.logError("lenkor_app", "CArtiList  GetSelectedRowEx:" + id);
        // Cleared before the request goes out so an answer left over from a previous call cannot
        // be returned.
        mVector = new short[0];
        ListBean bean = new ListBean();
        bean.id = id;
        bean.clazz = "CArtiList";
        bean.action = "GetSelectedRowEx";
        bean.actions.put("GetSelectedRowEx", true);
        // Copies type and top tips from the stored record into a fresh bean; getById must not
        // return null here.
        bean.type = ListControler.getInstance().getById(id).type;
        bean.topTips = ListControler.getInstance().getById(id).topTips;
        Diagnose.sendListBean(bean);
        BaseArti.lock();
        // Sorts the received rows ascending in place, e.g. {5,1,3} becomes {1,3,5}; this also
        // reorders the shared array that other code holds.
        Arrays.sort(mVector);
        LLog.logError("lenkor_app", "CArtiList   GetSelectedRowEx  return2: " + Arrays.toString(mVector));
        return mVector;
    }

    public static short[] GetUpdateItems(int id) {
        LLog.logError("lenkor_app", "CArtiList  GetUpdateItems:" + id);
        ListBean bean = new ListBean();
        bean.id = id;
        bean.clazz = "CArtiList";
        bean.action = "GetUpdateItems";
        bean.actions.put("GetUpdateItems", true);
        // Sends the record's current items with the request, so the receiver can work against the
        // full list.
        bean.item = ListControler.getInstance().getById(id).item;
        Diagnose.sendListBean(bean);
        BaseArti.lock();
        // Sorts in place like GetSelectedRowEx; the array is returned as is, not copied.
        Arrays.sort(mUpdateVector);
        LLog.logError("lenkor_app", "CArtiList   GetUpdateItems  return: " + Arrays.toString(mUpdateVector));
        return mUpdateVector;
    }

    public static boolean InitTitle(int id, String inString) {
        LLog.logError("lenkor_app", "CArtiList  InitTitle:"+id+","+inString);
        ListControler.getInstance().setInit(id, inString);
        // Always reports success; the controller's outcome is not checked.
        return true;
    }

    public static void SetBlockStatus(int id, boolean isLock) {
        LLog.logError("lenkor_app", "CArtiList  SetBlockStatus:id="+id+","+isLock);

        ListControler.getInstance().setBlockStatus(id, isLock);
    }

    public static void SetButtonStatus(int id, int inButtonId, int uStatus) {
        LLog.logError("lenkor_app", "CArtiList  SetButtonStatus: id-" + id + ",index:"+inButtonId+
                ", status: "+uStatus);
        ListControler.getInstance().setButtonStatus(id, inButtonId, uStatus);
    }

    public static void SetButtonText(int id, int inButtonId, String inString) {
        LLog.logError("lenkor_app", "CArtiList  SetButtonText:"+inButtonId+","+inString);
        ListControler.getInstance().setButtonText(id, inButtonId, inString);
    }

    public static void SetCheckBoxStatus(int id, int uRowIndex, boolean bChecked) {
        LLog.logError("lenkor_app", "CArtiList  SetCheckBoxStatus:id=" + id + "," + uRowIndex + "   bChecked: " + bChecked);
        ListControler.getInstance().SetCheckBoxStatus(id, uRowIndex, bChecked);
    }

    public static void SetColWidth(int id, int[] col) {
        LLog.logError("lenkor_app", "CArtiList  SetColWidth:id="+id+","+GsonUtils.toJson(col));
        ListControler.getInstance().setColWidth(id, col);
    }

    public static void SetDefaultSelectedRow(int id, short uRowIndex) {
        LLog.logError("lenkor_app", "CArtiList  SetDefaultSelectedRow:id=" + id + "," + uRowIndex);
        ListControler.getInstance().SetDefaultSelectedRow(id, uRowIndex);
    }

    public static void SetHeads(int id, String[] inStrArray) {
        LLog.logError("lenkor_app", "CArtiList  SetHeads:id="+id+","+GsonUtils.toJson(inStrArray));
        ListControler.getInstance().setHeads(id, inStrArray);
    }

    public static void SetItem(int id, short uRowIndex, short uColIndex, String strValue) {
        LLog.logError("lenkor_app", "CArtiList  SetItem id=" + id + "," + uRowIndex+"  uColIndex: "+uColIndex+"   strValue:"+strValue);
        ListControler.getInstance().setItem(id, uRowIndex, uColIndex, strValue);
    }

    public static void SetItemPicture(int id, short uRowIndex, String[] pInString) {
        LLog.logError("lenkor_app", "CArtiList  SetItemPicture:id=" + id + "," + uRowIndex +","+ GsonUtils.toJson(pInString));
        ListControler.getInstance().setItemPicture(id, uRowIndex, pInString);
    }


    public static boolean SetLeftLayoutPicture(int id, String path, String pathSelected, int uPictureType) {
        LLog.logError("lenkor_app", "CArtiList  SetLeftLayoutPicture:"+path+"--"+pathSelected+"--"+uPictureType);
        ListControler.getInstance().setLeftPicture(id, path, pathSelected, uPictureType);
        return true;
    }

    public static void SetLockFirstRow(int id) {
        LLog.logError("lenkor_app", "CArtiList  SetLockFirstRow....id=" + id);
        ListControler.getInstance().setLockFirstRow(id);
    }

    public static void SetRowHighLight(int id, short uRowIndex) {
        LLog.logError("lenkor_app", "CArtiList  SetRowHighLight:id="+id+","+uRowIndex);
        ListControler.getInstance().setRowHighLight(id, uRowIndex);
    }

    public static int SetSelectedType(int id,int uType) {
        LLog.logError(TAG, "CArtiList SetSelectedType :"+uType);
        ListControler.getInstance().setSelectedType(id, uType);
        // Always returns 0 whatever the controller does with the type.
        return 0;
    }

    public static int SetShareButtonVisible(int id, boolean bVisible, String pTitle, String pContent) {
        LLog.logError(TAG, "CArtiList SetShareButtonVisible visible:"+bVisible+",title: "+pTitle+",content: "+pContent);
        ListControler.getInstance().setShareButtonVisible(id, bVisible, pTitle, pContent);
        return 0;
    }

    public static void SetTipsOnBottom(int id,String tips) {
        LLog.logError("lenkor_app", "CArtiList  SetTipsOnBottom:id="+id+","+tips);
        ListControler.getInstance().setBottomTips(id, tips);
    }

    public static void SetTipsOnTop(int id,String inString, int uTipsType) {
        LLog.logError("lenkor_app", "CArtiList  SetTipsOnTop:id="+id+","+inString+","+uTipsType);
        ListControler.getInstance().setTopTips(id, inString, uTipsType);
    }

    public static void SetTipsTitleOnLeft(int id, String tips, int uTipsType) {
        LLog.logError("lenkor_app", "CArtiList  SetTipsTitleOnLeft:"+tips+"--"+uTipsType);
        ListControler.getInstance().setTipsOnLeft(id, tips, uTipsType);
    }

    public static void SetTipsTitleOnTop(int id, String tips, int uAlignType, int fontSize, int fontBold) {
        LLog.logError("lenkor_app", "CArtiList  SetTipsTitleOnTop:id="+id+","+tips+",uAlignType:"+uAlignType+",fontSize:"+fontSize
        +",fontBold:"+fontBold);
        ListControler.getInstance().SetTipsTitleOnTop(id, tips, uAlignType, fontSize, fontBold);
    }

    /**
     * Sends the stored record itself, not a copy, then waits; the result is the value of cmd after
     * lock returns. With no record for the id it returns -1 at once without blocking.
     */
    public static int Show(int id) {
        ListBean bean = ListControler.getInstance().getById(id);
        LLog.logError("lenkor_app", "CArtiList  show id: "+id+", cmd: "+cmd);
        if (bean == null) {
            LLog.logError("lenkor_app", "CArtiList show bean is null ");
            return -1;
        }
        Diagnose.sendListBean(bean);
        // The actions map is cleared after sending but before blocking, so actions present now are
        // not sent again by a later Show of the same record.
        bean.actions.clear();
        BaseArti.lock();
        LLog.logError("lenkor_app", "CArtiList  show return: "+cmd);
        return cmd;
    }

    /**
     * Replaces all default-selected rows with the single given row, stored as its string form;
     * e.g. 4 becomes ["4"], which a later GetSelectedRow returns as 4. An unknown id is ignored.
     */
    public static void setSelectedRow(Short selectRow,Integer id){
        ListBean bean = ListControler.getInstance().getById(id);
        if (bean!=null){
            bean.defaultSelectedRows.clear();
            bean.defaultSelectedRows.add(String.valueOf(selectRow));
        }
    }

    /**
     * Overload of InitTitle that also passes a button count to the controller; like the other
     * overload it always returns true.
     */
    public static boolean InitTitle(int id, String inString, int buttonCount) {
        LLog.logError("lenkor_app", "CArtiList  InitTitle:"+id+","+inString+"  type:"+buttonCount);
        ListControler.getInstance().setInit(id, inString, buttonCount);
        return true;
    }

    /**
     * Boolean overload: the controller receives an enabled flag instead of the integer status code
     * taken by the other SetButtonStatus.
     */
    public static void SetButtonStatus(int id, int inButtonId, boolean isEnable) {
        LLog.logError("lenkor_app", "CArtiList  SetButtonStatus: index "+inButtonId+", isEnable: "+isEnable);
        ListControler.getInstance().setButtonStatus(id, inButtonId, isEnable);
    }

    /**
     * Array overload that hands several default-selected rows to the controller at once, through
     * SetDefaultSelectedRows rather than SetDefaultSelectedRow.
     */
    public static void SetDefaultSelectedRow(int id, int[] uRowIndex) {
        LLog.logError("lenkor_app", "CArtiList  SetDefaultSelectedRow:id="+id+",uRowIndex :"+Arrays.toString(uRowIndex));
        ListControler.getInstance().SetDefaultSelectedRows(id,uRowIndex);
    }

    public static void SetRowHighLight(int id, int uRowIndex, int color) {
        LLog.logError("lenkor_app", "CArtiList  SetRowHighLight:id="+id+",uRowIndex: "+uRowIndex+",colorType :"+color);
        ListControler.getInstance().setRowHighLight(id, uRowIndex, color);
    }

    /**
     * The row and colour arrays are passed together to setRowHighLights; their pairing by index is
     * left to the controller.
     */
    public static void SetRowHighLight(int id, int[] uRowIndex, int[] color) {
        LLog.logError("lenkor_app", "CArtiList  SetRowHighLight:id="+id+",uRowIndex: "+ Arrays.toString(uRowIndex)+",colorType :"+Arrays.toString(color));
        ListControler.getInstance().setRowHighLights(id, uRowIndex,color);
    }

    /**
     * Single-string overload of AddItem; unlike the array form it takes no default-selected flag.
     */
    public static void AddItem(int id, String option) {
        LLog.logError("lenkor_app", "CArtiList  AddItem id="+id+","+option);
        ListControler.getInstance().addItem(id, option);
    }
}
