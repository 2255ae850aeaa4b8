package com.dorritro.commons.base.entity;

import java.util.List;

/**
 * The maintenance vehicle list shipped in the assets (vehicle.json): a version and one entry per
 * make.
 */
public class VehicleMaintenanceBean {
    private String version;
    private List<MaintenanceBean> list;

    public String getVersion() {
        return version;
    }

    public List<MaintenanceBean> getList() {
        return list;
    }

    public static class MaintenanceBean {
        private String make;

        public String getMake() {
            return make;
        }
    }
}
