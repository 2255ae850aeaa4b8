// Stand-in for the Realsil (RTK) DFU library's upgrade settings: what file goes to which device, and how.
package com.realsil.sdk.dfu.model;

public class DfuConfig {
    private String filePath;
    private int fileLocation;
    private String address;
    private int otaWorkMode;
    private boolean automaticActiveEnabled = true;
    private int dfuOption;
    private int channelType;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileLocation() {
        return fileLocation;
    }

    public void setFileLocation(int fileLocation) {
        this.fileLocation = fileLocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getOtaWorkMode() {
        return otaWorkMode;
    }

    public void setOtaWorkMode(int otaWorkMode) {
        this.otaWorkMode = otaWorkMode;
    }

    public boolean isAutomaticActiveEnabled() {
        return automaticActiveEnabled;
    }

    public void setAutomaticActiveEnabled(boolean automaticActiveEnabled) {
        this.automaticActiveEnabled = automaticActiveEnabled;
    }

    public int getDfuOption() {
        return dfuOption;
    }

    public void setDfuOption(int dfuOption) {
        this.dfuOption = dfuOption;
    }

    /**
     * This stub has no setter for channelType, so it always reads 0, unlike the library's
     * DfuConfig, which lets the app choose the channel.
     */
    public int getChannelType() {
        return channelType;
    }
}
