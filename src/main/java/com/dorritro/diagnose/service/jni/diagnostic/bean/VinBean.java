package com.dorritro.diagnose.service.jni.diagnostic.bean;

/**
 * A VIN that the UI posts on EventBus; ConnectDiagService hands it to the diagnosis service.
 */
public class VinBean {
    public String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
