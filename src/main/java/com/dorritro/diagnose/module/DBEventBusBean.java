/*
 * Wraps an int message code, such as BLUETOOTH_SERVICE_SUCCESS, that is set at construction and
 * read back through getWhat.
 */
package com.dorritro.diagnose.module;

/** 事件总线消息 */
public class DBEventBusBean {

    /** 蓝牙服务成功 */
    public static final int BLUETOOTH_SERVICE_SUCCESS = 2000;
    private int what;
    private Object object;

    public DBEventBusBean(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
