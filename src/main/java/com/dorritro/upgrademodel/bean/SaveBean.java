package com.dorritro.upgrademodel.bean;

/**
 * The VCI's Bluetooth identity kept for the upgrade: the name a scan must match and the address.
 */
public class SaveBean {
    public String type;
    public String mac;
    public String name;

    public SaveBean() {
    }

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

    public void setName(String name) {
        this.name = name;
    }
}
