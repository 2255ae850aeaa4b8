package com.dorritro.commons.util;

/**
 * The settings the app hands to the diagnosis process: posted on EventBus, sent as JSON through
 * the diagnosis AIDL and read back there by eventOrder (the type the sender sets).
 */
public class DiagnoseEventBusBean {
    /** What the event carries: 1 language, 2 SN connection, 3 enter, 4 entry type, 5 SN path,
     *  6 menu mask, 7 car paths, 8 all diagnosis settings, 9 log file tag, 1000-1003 car data. */
    private int eventOrder;
    private String language;
    private boolean snConnection;
    private boolean enterDiagnose;
    private long diagEntryType;
    /** The full function mask as a decimal string. */
    private String diagEntryTypeMask;
    /** Serial number of the VCI the diagnosis runs on. */
    private String snPath;
    private long diagMenuMask;
    private String jsonData;
    private int obdEntryType;
    private int autoVinType;
    private int downType;
    private int networkFunctionSupport;
    private String logFileTag;
    private String scanVin;
    private boolean supportProgram;
    private long primaryBtnConfigMask;
    private boolean deviceChange;

    public int getEventOrder() {
        return eventOrder;
    }

    public void setType(int type) {
        this.eventOrder = type;
    }

    public String getLanguage() {
        return language;
    }

    public boolean getSnConnection() {
        return snConnection;
    }

    public boolean getEnterDiagnose() {
        return enterDiagnose;
    }

    public long getDiagEntryType() {
        return diagEntryType;
    }

    public void setDiagEntryType(long diagEntryType) {
        this.diagEntryType = diagEntryType;
    }

    public String getDiagEntryTypeMask() {
        return diagEntryTypeMask;
    }

    public void setDiagLimit(String diagLimit) {
        this.diagEntryTypeMask = diagLimit;
    }

    public String getSnPath() {
        return snPath;
    }

    public void setVciSn(String vciSn) {
        this.snPath = vciSn;
    }

    public long getDiagMenuMask() {
        return diagMenuMask;
    }

    public void setDiagMenuMask(long diagMenuMask) {
        this.diagMenuMask = diagMenuMask;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public int getObdEntryType() {
        return obdEntryType;
    }

    public void setObdEntryType(int obdEntryType) {
        this.obdEntryType = obdEntryType;
    }

    public int getAutoVinType() {
        return autoVinType;
    }

    public void setAutoVinType(int autoVinType) {
        this.autoVinType = autoVinType;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public int getNetworkFunctionSupport() {
        return networkFunctionSupport;
    }

    public String getLogFileTag() {
        return logFileTag;
    }

    public void setTag(String tag) {
        this.logFileTag = tag;
    }

    public String getScanVin() {
        return scanVin;
    }

    public void setScanVin(String scanVin) {
        this.scanVin = scanVin;
    }

    public void setSupportProgram(boolean supportProgram) {
        this.supportProgram = supportProgram;
    }

    public void setPrimaryBtnConfigMask(long primaryBtnConfigMask) {
        this.primaryBtnConfigMask = primaryBtnConfigMask;
    }

    public void setDeviceChange(boolean deviceChange) {
        this.deviceChange = deviceChange;
    }
}
