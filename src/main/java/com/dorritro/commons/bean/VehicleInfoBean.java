/*
 * Plain data holder with no logic of its own: each field is set and read only through its setter
 * and getter, and nothing is derived or checked. Collection getters return the field itself, so a
 * caller that changes the returned map or list changes the bean.
 */
package com.dorritro.commons.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * A vehicle software package found on the device (read from its Diag.ini) and what the app
 * learned about it; kept as JSON per device and passed between screens.
 */
public class VehicleInfoBean implements Serializable {
    /**
     * Fixed, so serialized copies keep loading after compatible field changes; changing it makes
     * beans serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /** Vehicle software name, upper case (the model name in Diag.ini). */
    private String name;
    /**
     * Like every String field here, it is null until its setter runs.
     */
    private String version;
    private String language;
    /** Area folder (Asia, Europe, ...). */
    private String area;
    /** Folder the software was found in, ending with "/". */
    private String originalPath;
    /** Name of the main vehicle this one links to; empty for a main vehicle. */
    private String link;
    /** Folder the diagnosis runs from (the link's when linked). */
    private String path;
    /** Maintenance functions of Diag.ini. */
    private HashMap<String, String> maintenance;
    /** Systems of Diag.ini. */
    private HashMap<String, String> iniSystem;
    /** Special function types of Diag.ini. */
    private HashMap<String, String> spcfuntype;
    /** Language codes the software ships. */
    private List<String> listLanguage;
    /** Download type: 0 vehicles, 1 ECU refresh, 2 T-darts, 4 app device, 5 app java. */
    private int downType;
    /** Display name per language. */
    private HashMap<String, String> languageNameHashMap;
    /** Server-side name per language. */
    private HashMap<String, String> serverNameByLanguage = new HashMap<>();
    /**
     * Separate from serverNameByLanguage; setting one does not touch the other.
     */
    private String serverName;
    /** Function mask per language (split type 4). */
    private HashMap<String, String> langFunctionMask = new HashMap<>();
    /**
     * Masks are kept as text and never parsed here.
     */
    private String sourceFunctionMask;
    private String labFunctionMask;
    /** 4 when the software is downloaded as separate function packages. */
    private int splitType;
    /**
     * fileLength and fileSize are set independently, and nothing keeps them matching.
     */
    private long fileLength;
    private String fileSize;
    /** 1 when deleted by the user. */
    private int delStatue;
    /**
     * false until set, as are update and the int fields at 0.
     */
    private boolean check;
    private String sn;
    private String softCode;
    private String vin;
    /** Maintenance entry the diagnosis is started for. */
    private String maintain;
    private String vehiclInfo;
    private String system;
    /**
     * Held as text and not parsed.
     */
    private String publishTime;
    private boolean update;
    private String carBrand;

    public String getName() {
        return name;
    }

    /**
     * Stores the value as given and does not change its case.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPath() {
        return path;
    }

    /**
     * Nothing here derives path from link or originalPath; each is set on its own.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns null until setMaintenance runs, since the field starts unset.
     */
    public HashMap<String, String> getMaintenance() {
        return maintenance;
    }

    /**
     * Stores the given map itself and does not copy it, so later changes by the caller show
     * through.
     */
    public void setMaintenance(HashMap<String, String> maintenance) {
        this.maintenance = maintenance;
    }

    public HashMap<String, String> getIniSystem() {
        return iniSystem;
    }

    public void setIniSystem(HashMap<String, String> iniSystem) {
        this.iniSystem = iniSystem;
    }

    public HashMap<String, String> getSpcfuntype() {
        return spcfuntype;
    }

    public void setSpcfuntype(HashMap<String, String> spcfuntype) {
        this.spcfuntype = spcfuntype;
    }

    public List<String> getListLanguage() {
        return listLanguage;
    }

    /**
     * The list is kept as given and not copied.
     */
    public void setListLanguage(List<String> listLanguage) {
        this.listLanguage = listLanguage;
    }

    /**
     * 0, the vehicles type, until it is set.
     */
    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public HashMap<String, String> getLanguageNameHashMap() {
        return languageNameHashMap;
    }

    public void setLanguageNameHashMap(HashMap<String, String> languageNameHashMap) {
        this.languageNameHashMap = languageNameHashMap;
    }

    /**
     * There is no setter; the map starts empty and is filled through the returned reference.
     */
    public HashMap<String, String> getServerNameByLanguage() {
        return serverNameByLanguage;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Starts as an empty map, but setLangFunctionMask can replace it with null, so callers cannot
     * assume it is non-null.
     */
    public HashMap<String, String> getLangFunctionMask() {
        return langFunctionMask;
    }

    public void setLangFunctionMask(HashMap<String, String> langFunctionMask) {
        this.langFunctionMask = langFunctionMask;
    }

    public String getSourceFunctionMask() {
        return sourceFunctionMask;
    }

    public void setSourceFunctionMask(String sourceFunctionMask) {
        this.sourceFunctionMask = sourceFunctionMask;
    }

    public String getLabFunctionMask() {
        return labFunctionMask;
    }

    public void setLabFunctionMask(String labFunctionMask) {
        this.labFunctionMask = labFunctionMask;
    }

    /**
     * Defaults to 0, so the bean counts as split into packages only once it is set to 4.
     */
    public int getSplitType() {
        return splitType;
    }

    public void setSplitType(int splitType) {
        this.splitType = splitType;
    }

    /**
     * A long, so lengths beyond the int range fit.
     */
    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * 0 by default, which means not marked deleted.
     */
    public int getDelStatue() {
        return delStatue;
    }

    public void setDelStatue(int delStatue) {
        this.delStatue = delStatue;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSoftCode() {
        return softCode;
    }

    public void setSoftCode(String softCode) {
        this.softCode = softCode;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getMaintain() {
        return maintain;
    }

    public void setMaintain(String maintain) {
        this.maintain = maintain;
    }

    public String getVehiclInfo() {
        return vehiclInfo;
    }

    public void setVehiclInfo(String vehiclInfo) {
        this.vehiclInfo = vehiclInfo;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * false until setUpdate runs.
     */
    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getCarBrand() {
        return carBrand;
    }

    /**
     * Independent of name; setting one leaves the other as it is.
     */
    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }
}
