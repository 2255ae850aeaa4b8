package com.dorritro.diagnose.module.bean;

/**
 * Description  : 服务器返回的VIN信息原文 (the server's raw VIN information)
 */
public class DiagnoseCarVinBean {
    public String vinInfoServer;
}
