package com.dorritro.diagnose.module.bean;

/**
 * Description  : 车型软件路径 (a vehicle software's name, download type and path)
 */
public class CarPathBean {
    public String name;
    public String path;
    public int type;
}
