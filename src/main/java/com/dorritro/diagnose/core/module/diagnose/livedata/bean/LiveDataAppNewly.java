package com.dorritro.diagnose.core.module.diagnose.livedata.bean;

/**
 * The unit chosen for one live-data item: 0 the engine's unit, 1 the converted (imperial/metric) one.
 */
public class LiveDataAppNewly {
    public int unitType;

    public LiveDataAppNewly(int unitType) {
        this.unitType = unitType;
    }

    public int getUnitType() {
        return unitType;
    }
}
