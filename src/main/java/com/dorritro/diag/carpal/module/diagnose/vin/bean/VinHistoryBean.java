/*
 * Serializable holder for a list of strings, started empty so callers can add without a null
 * check.
 */
package com.dorritro.diag.carpal.module.diagnose.vin.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VinHistoryBean implements Serializable {
    public List<String> content;

    public VinHistoryBean() {
        content = new ArrayList<>();
    }
}
