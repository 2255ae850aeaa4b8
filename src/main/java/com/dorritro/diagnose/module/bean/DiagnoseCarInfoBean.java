package com.dorritro.diagnose.module.bean;

/**
 * Description  : 服务器返回的VIN车辆信息 (the VIN decode from the server, handed to the car library
 * through CArtiGlobal.GetServerVinInfoValue)
 */
public class DiagnoseCarInfoBean {
    public String[] vinBrand;
    public String[] vinModel;
    public String[] vinManufacturerName;
    public String[] vinYear;
    public String[] vinClassic;
    public String[] vinManufacturerType;
    public String[] vinVehicleType;
    public String[] vinFuelType;
    public String[] vinEnergyType;
    public String[] vinCountry;
    public String[] vinArea;
}
