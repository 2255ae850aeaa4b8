package com.dorritro.commons.base;

/**
 * The last connected VCI, saved as JSON so the link can be opened again: its link type
 * ("BT" classic or "BLE"), MAC address and name.
 */
public class SaveBean {
    public String type;
    public String mac;
    public String name;

    public SaveBean(String type, String mac, String name) {
        this.type = type;
        this.mac = mac;
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }
}
