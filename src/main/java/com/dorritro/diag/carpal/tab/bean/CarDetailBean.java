/*
 * Holds the vehicle detail response. The outer bean carries code, msg and success together with
 * one CarDetail in data. CarDetail holds the vehicle's attributes as text plus a check flag and a
 * support number. A caller reads getData() and then the CarDetail getters, and nothing here
 * parses, validates or cross-checks values. Both classes are Serializable, and CarDetail's
 * constructor starts every String field at "" so reads on a fresh instance do not return null for
 * them.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.io.Serializable;

/**
 * Declares its own code, msg and success fields instead of extending BaseResponseBean. So it has
 * no serverTime and cannot be passed where a BaseResponseBean is expected. Both this class and
 * CarDetail are final and cannot be subclassed.
 */
public final class CarDetailBean implements Serializable {

    /**
     * A plain int, so a response that never sets a code reads as 0, the same as an explicit 0.
     */
    private int code;
    /**
     * Null on a new instance, since the implicit constructor does not create a CarDetail. The ""
     * defaults exist only once a CarDetail has been built and stored here.
     */
    private CarDetail data;
    private String msg;
    /**
     * A boxed Boolean that is null when never set. A condition like if (bean.getSuccess()) then
     * throws NullPointerException, while Boolean.TRUE.equals(bean.getSuccess()) treats null as
     * false.
     */
    private Boolean success;

    public final int getCode() {
        return code;
    }

    /**
     * Returns the stored reference, not a copy, so setter calls on the result change what this
     * bean holds.
     */
    public final CarDetail getData() {
        return data;
    }

    /**
     * Returns null when never set, because the outer bean's fields get no "" default, unlike
     * CarDetail's Strings.
     */
    public final String getMsg() {
        return msg;
    }

    public final Boolean getSuccess() {
        return success;
    }


    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * Keeps the passed object itself. Passing null clears data, and later changes to that
     * CarDetail show through getData().
     */
    public final void setData(CarDetail carDetail) {
        this.data = carDetail;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Static, so it can be created without an outer CarDetailBean. It is Serializable because
     * serializing a CarDetailBean with a non-null data also writes this object, and a
     * non-Serializable field value would make that write throw NotSerializableException.
     */
    public static final class CarDetail implements Serializable{
        /**
         * Primitive and not touched by the constructor, so a fresh instance reports false until
         * setCheck(true) is called.
         */
        private boolean check;
        /**
         * Also primitive and left out of the constructor, so it starts at 0, which makes 0 both
         * the unset value and a possible real value.
         */
        private int support;
        /**
         * Every field from here to the end of the list is a String, even values that read as
         * numbers such as displacement, horsepower or torqueNm. Converting them is left to
         * callers, and Integer.parseInt on the "" default throws NumberFormatException, so test
         * isEmpty() first.
         */
        private String antifreezeFluidRefilled;
        private String batteryEnergy;
        private String batteryType;
        private String biggestMileage;
        private String bore;
        private String brakeFluidRefilled;
        private String brand;
        private String chassisCode;
        private String compressionRatio;
        private String country;
        private String cylinderArrangement;
        private String cylinderVolume;
        private String cylinders;
        private String displacement;
        private String doors;
        private String engineManufacturer;
        private String engineModel;
        private String engineoilRefilled;
        private String fdjxl;
        private String frontRim;
        private String frontTyre;
        private String fuelGrade;
        private String fuelInjection;
        private String fuelType;
        private String gearNumber;
        private String horsepower;
        private String id;
        private String induction;
        private String manufacturers;
        private String models;
        /**
         * The spelling motorYype carries into getMotorYype and setMotorYype. Any mapping by field
         * or property name matches that exact spelling, so renaming the field or its accessors
         * changes the key it answers to.
         */
        private String motorYype;
        private String nylx;
        private String powerConsumptionPer;
        private String powerKw;
        private String powerRpm;
        private String rearTyre;
        private String seats;
        private String series;
        private String seriesClass;
        private String softCode;
        private String stroke;
        private String torqueNm;
        private String torqueRpm;
        private String totalPower;
        private String totalTorque;
        private String transmissionFluidCyclicFilling;
        private String transmissionFluidInitialFill;
        private String transmissionFluidRefilled;
        /**
         * urbanFuelConsumption and combinedFuelConsumption are separate Strings, and nothing here
         * derives one from the other.
         */
        private String urbanFuelConsumption;
        private String combinedFuelConsumption;
        private String valvesPerCylinder;
        private String vehicleAttributes;
        private String vehicleType;
        /**
         * vin and vinYear are plain text like the rest. Nothing here checks their length or
         * characters, or that vinYear agrees with year.
         */
        private String vin;
        private String vinYear;
        private String warrantyPeriod;
        private String ycddmbs;
        private String ycqd;
        private String year;
        private String zdbhsjqgs;
        private String ccyjsj;


        /**
         * Starts all 61 String fields at "" so getters on a new instance return empty text, not
         * null. For example, new CarDetail().getBrand() gives "", whose length() is 0. check and
         * support are not assigned and keep false and 0. A String field added to the class must
         * also be assigned here, or it will start as null.
         */
        public CarDetail() {
            this.id = "";
            this.antifreezeFluidRefilled = "";
            this.batteryEnergy = "";
            this.batteryType = "";
            this.biggestMileage = "";
            this.bore = "";
            this.brakeFluidRefilled = "";
            this.brand = "";
            this.chassisCode = "";
            this.compressionRatio = "";
            this.country = "";
            this.cylinderArrangement = "";
            this.cylinderVolume = "";
            this.cylinders = "";
            this.displacement = "";
            this.doors = "";
            this.engineManufacturer = "";
            this.engineModel = "";
            this.engineoilRefilled = "";
            this.fdjxl = "";
            this.frontRim = "";
            this.frontTyre = "";
            this.fuelGrade = "";
            this.fuelInjection = "";
            this.fuelType = "";
            this.gearNumber = "";
            this.horsepower = "";
            this.induction = "";
            this.manufacturers = "";
            this.models = "";
            this.motorYype = "";
            this.nylx = "";
            this.powerConsumptionPer = "";
            this.powerKw = "";
            this.powerRpm = "";
            this.rearTyre = "";
            this.seats = "";
            this.series = "";
            this.seriesClass = "";
            this.softCode = "";
            this.stroke = "";
            this.torqueNm = "";
            this.torqueRpm = "";
            this.totalPower = "";
            this.totalTorque = "";
            this.transmissionFluidCyclicFilling = "";
            this.transmissionFluidInitialFill = "";
            this.transmissionFluidRefilled = "";
            this.urbanFuelConsumption = "";
            this.combinedFuelConsumption = "";
            this.valvesPerCylinder = "";
            this.vehicleAttributes = "";
            this.vehicleType = "";
            this.warrantyPeriod = "";
            this.ycddmbs = "";
            this.ycqd = "";
            this.year = "";
            this.zdbhsjqgs = "";
            this.vin = "";
            this.vinYear = "";
            this.ccyjsj = "";
        }

        /**
         * Getters return the stored reference as is: "" from the constructor when nothing was set,
         * otherwise whatever a setter last stored. That may be null, because the setters do not
         * reject it.
         */
        public final String getAntifreezeFluidRefilled() {
            return this.antifreezeFluidRefilled;
        }

        public final String getBatteryEnergy() {
            return this.batteryEnergy;
        }

        public final String getBatteryType() {
            return this.batteryType;
        }

        public final String getBiggestMileage() {
            return this.biggestMileage;
        }

        public final String getBore() {
            return this.bore;
        }

        public final String getBrakeFluidRefilled() {
            return this.brakeFluidRefilled;
        }

        public final String getBrand() {
            return this.brand;
        }

        /**
         * The getters, and later the setters, run in alphabetical order of their property names
         * rather than field order, which is why getCcyjsj appears here.
         */
        public final String getCcyjsj() {
            return this.ccyjsj;
        }

        public final String getChassisCode() {
            return this.chassisCode;
        }

        /**
         * Uses the get prefix for a boolean. JavaBeans introspection accepts get as well as is for
         * boolean reads, so the property is still named check.
         */
        public final boolean getCheck() {
            return this.check;
        }

        public final String getCombinedFuelConsumption() {
            return this.combinedFuelConsumption;
        }

        public final String getCompressionRatio() {
            return this.compressionRatio;
        }

        public final String getCountry() {
            return this.country;
        }

        public final String getCylinderArrangement() {
            return this.cylinderArrangement;
        }

        public final String getCylinderVolume() {
            return this.cylinderVolume;
        }

        public final String getCylinders() {
            return this.cylinders;
        }

        public final String getDisplacement() {
            return this.displacement;
        }

        public final String getDoors() {
            return this.doors;
        }

        public final String getEngineManufacturer() {
            return this.engineManufacturer;
        }

        public final String getEngineModel() {
            return this.engineModel;
        }

        public final String getEngineoilRefilled() {
            return this.engineoilRefilled;
        }

        public final String getFdjxl() {
            return this.fdjxl;
        }

        public final String getFrontRim() {
            return this.frontRim;
        }

        public final String getFrontTyre() {
            return this.frontTyre;
        }

        public final String getFuelGrade() {
            return this.fuelGrade;
        }

        public final String getFuelInjection() {
            return this.fuelInjection;
        }

        public final String getFuelType() {
            return this.fuelType;
        }

        public final String getGearNumber() {
            return this.gearNumber;
        }

        public final String getHorsepower() {
            return this.horsepower;
        }

        /**
         * Gives "" for a CarDetail whose id was never set, but null if setId(null) was called, so
         * a test for no id must cover both isEmpty() and null.
         */
        public final String getId() {
            return this.id;
        }

        public final String getInduction() {
            return this.induction;
        }

        public final String getManufacturers() {
            return this.manufacturers;
        }

        public final String getModels() {
            return this.models;
        }

        public final String getMotorYype() {
            return this.motorYype;
        }

        public final String getNylx() {
            return this.nylx;
        }

        public final String getPowerConsumptionPer() {
            return this.powerConsumptionPer;
        }

        public final String getPowerKw() {
            return this.powerKw;
        }

        public final String getPowerRpm() {
            return this.powerRpm;
        }

        public final String getRearTyre() {
            return this.rearTyre;
        }

        public final String getSeats() {
            return this.seats;
        }

        public final String getSeries() {
            return this.series;
        }

        public final String getSeriesClass() {
            return this.seriesClass;
        }

        public final String getSoftCode() {
            return this.softCode;
        }

        public final String getStroke() {
            return this.stroke;
        }

        /**
         * Returns the int exactly as stored, with no range applied, so negative values from
         * setSupport come back unchanged.
         */
        public final int getSupport() {
            return this.support;
        }

        public final String getTorqueNm() {
            return this.torqueNm;
        }

        public final String getTorqueRpm() {
            return this.torqueRpm;
        }

        public final String getTotalPower() {
            return this.totalPower;
        }

        public final String getTotalTorque() {
            return this.totalTorque;
        }

        public final String getTransmissionFluidCyclicFilling() {
            return this.transmissionFluidCyclicFilling;
        }

        public final String getTransmissionFluidInitialFill() {
            return this.transmissionFluidInitialFill;
        }

        public final String getTransmissionFluidRefilled() {
            return this.transmissionFluidRefilled;
        }

        public final String getUrbanFuelConsumption() {
            return this.urbanFuelConsumption;
        }

        public final String getValvesPerCylinder() {
            return this.valvesPerCylinder;
        }

        public final String getVehicleAttributes() {
            return this.vehicleAttributes;
        }

        public final String getVehicleType() {
            return this.vehicleType;
        }

        /**
         * Returns "" on a fresh instance, so empty text, like null, means no VIN was stored
         * through setVin.
         */
        public final String getVin() {
            return this.vin;
        }

        public final String getVinYear() {
            return this.vinYear;
        }

        public final String getWarrantyPeriod() {
            return this.warrantyPeriod;
        }

        public final String getYcddmbs() {
            return this.ycddmbs;
        }

        public final String getYcqd() {
            return this.ycqd;
        }


        public final String getYear() {
            return this.year;
        }

        public final String getZdbhsjqgs() {
            return this.zdbhsjqgs;
        }


        /**
         * Setters assign without checking. null, blank or non-numeric text replaces the ""
         * default, so after a setter call the constructor's no-null start no longer holds for that
         * field.
         */
        public final void setAntifreezeFluidRefilled(String antifreezeFluidRefilled) {
            this.antifreezeFluidRefilled = antifreezeFluidRefilled;
        }

        public final void setBatteryEnergy(String batteryEnergy) {
            this.batteryEnergy = batteryEnergy;
        }

        public final void setBatteryType(String batteryType) {
            this.batteryType = batteryType;
        }

        public final void setBiggestMileage(String biggestMileage) {
            this.biggestMileage = biggestMileage;
        }

        public final void setBore(String bore) {
            this.bore = bore;
        }

        public final void setBrakeFluidRefilled(String brakeFluidRefilled) {
            this.brakeFluidRefilled = brakeFluidRefilled;
        }

        public final void setBrand(String brand) {
            this.brand = brand;
        }

        public final void setCcyjsj(String ccyjsj) {
            this.ccyjsj = ccyjsj;
        }

        public final void setChassisCode(String chassisCode) {
            this.chassisCode = chassisCode;
        }

        /**
         * The only boolean setter in CarDetail. It changes check alone and leaves support and the
         * String fields untouched.
         */
        public final void setCheck(boolean check) {
            this.check = check;
        }

        public final void setCombinedFuelConsumption(String combinedFuelConsumption) {
            this.combinedFuelConsumption = combinedFuelConsumption;
        }


        public final void setCompressionRatio(String compressionRatio) {
            this.compressionRatio = compressionRatio;
        }

        public final void setCountry(String country) {
            this.country = country;
        }

        public final void setCylinderArrangement(String cylinderArrangement) {
            this.cylinderArrangement = cylinderArrangement;
        }

        public final void setCylinderVolume(String cylinderVolume) {
            this.cylinderVolume = cylinderVolume;
        }

        public final void setCylinders(String cylinders) {
            this.cylinders = cylinders;
        }

        public final void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public final void setDoors(String doors) {
            this.doors = doors;
        }

        public final void setEngineManufacturer(String engineManufacturer) {
            this.engineManufacturer = engineManufacturer;
        }

        public final void setEngineModel(String engineModel) {
            this.engineModel = engineModel;
        }

        public final void setEngineoilRefilled(String engineoilRefilled) {
            this.engineoilRefilled = engineoilRefilled;
        }

        public final void setFdjxl(String fdjxl) {
            this.fdjxl = fdjxl;
        }

        public final void setFrontRim(String frontRim) {
            this.frontRim = frontRim;
        }

        public final void setFrontTyre(String frontTyre) {
            this.frontTyre = frontTyre;
        }

        public final void setFuelGrade(String fuelGrade) {
            this.fuelGrade = fuelGrade;
        }

        public final void setFuelInjection(String fuelInjection) {
            this.fuelInjection = fuelInjection;
        }

        public final void setFuelType(String fuelType) {
            this.fuelType = fuelType;
        }

        public final void setGearNumber(String gearNumber) {
            this.gearNumber = gearNumber;
        }

        public final void setHorsepower(String horsepower) {
            this.horsepower = horsepower;
        }

        /**
         * Accepts any text, including null, which replaces the "" start value the constructor gave
         * id.
         */
        public final void setId(String id) {
            this.id = id;
        }

        public final void setInduction(String induction) {
            this.induction = induction;
        }

        public final void setManufacturers(String manufacturers) {
            this.manufacturers = manufacturers;
        }

        public final void setModels(String models) {
            this.models = models;
        }

        public final void setMotorYype(String motorYype) {
            this.motorYype = motorYype;
        }

        public final void setNylx(String nylx) {
            this.nylx = nylx;
        }

        public final void setPowerConsumptionPer(String powerConsumptionPer) {
            this.powerConsumptionPer = powerConsumptionPer;
        }

        public final void setPowerKw(String powerKw) {
            this.powerKw = powerKw;
        }

        public final void setPowerRpm(String powerRpm) {
            this.powerRpm = powerRpm;
        }
        public final void setRearTyre(String rearTyre) {
            this.rearTyre = rearTyre;
        }

        public final void setSeats(String seats) {
            this.seats = seats;
        }

        public final void setSeries(String series) {
            this.series = series;
        }

        public final void setSeriesClass(String seriesClass) {
            this.seriesClass = seriesClass;
        }

        public final void setSoftCode(String softCode) {
            this.softCode = softCode;
        }

        public final void setStroke(String stroke) {
            this.stroke = stroke;
        }

        /**
         * Stores any int, negative values included, with no range check.
         */
        public final void setSupport(int support) {
            this.support = support;
        }

        public final void setTorqueNm(String torqueNm) {
            this.torqueNm = torqueNm;
        }

        public final void setTorqueRpm(String torqueRpm) {
            this.torqueRpm = torqueRpm;
        }

        public final void setTotalPower(String totalPower) {
            this.totalPower = totalPower;
        }

        public final void setTotalTorque(String totalTorque) {
            this.totalTorque = totalTorque;
        }

        /**
         * Each of the three transmission-fluid setters writes only its own field, so setting one
         * leaves the other two as they were.
         */
        public final void setTransmissionFluidCyclicFilling(String transmissionFluidCyclicFilling) {
            this.transmissionFluidCyclicFilling = transmissionFluidCyclicFilling;
        }

        public final void setTransmissionFluidInitialFill(String transmissionFluidInitialFill) {
            this.transmissionFluidInitialFill = transmissionFluidInitialFill;
        }

        public final void setTransmissionFluidRefilled(String transmissionFluidRefilled) {
            this.transmissionFluidRefilled = transmissionFluidRefilled;
        }

        public final void setUrbanFuelConsumption(String urbanFuelConsumption) {
            this.urbanFuelConsumption = urbanFuelConsumption;
        }


        public final void setValvesPerCylinder(String valvesPerCylinder) {
            this.valvesPerCylinder = valvesPerCylinder;
        }

        public final void setVehicleAttributes(String vehicleAttributes) {
            this.vehicleAttributes = vehicleAttributes;
        }

        public final void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        /**
         * Does not trim, change the case of or check the value, so getVin returns exactly what was
         * passed in.
         */
        public final void setVin(String vin) {
            this.vin = vin;
        }

        public final void setVinYear(String vinYear) {
            this.vinYear = vinYear;
        }

        public final void setWarrantyPeriod(String warrantyPeriod) {
            this.warrantyPeriod = warrantyPeriod;
        }

        public final void setYcddmbs(String ycddmbs) {
            this.ycddmbs = ycddmbs;
        }

        public final void setYcqd(String ycqd) {
            this.ycqd = ycqd;
        }


        public final void setYear(String year) {
            this.year = year;
        }

        /**
         * Like the other setters, it writes a field that no other member reads except its own
         * getter, getZdbhsjqgs.
         */
        public final void setZdbhsjqgs(String zdbhsjqgs) {
            this.zdbhsjqgs = zdbhsjqgs;
        }

    }
}
