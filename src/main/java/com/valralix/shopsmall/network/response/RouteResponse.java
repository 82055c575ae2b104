/*
 * Gson model of one route record: each field is filled from the JSON key named in its
 * @SerializedName, and the getters and setters only read and write those fields. The record holds
 * route-wide id, name, type, vehicle number and login flag, plus a pickup group and a drop group
 * of the same shape, each with driver, warden, capacity and vehicle details. Every field is a
 * reference type, so a key absent from the JSON leaves null rather than 0 or false.
 */
package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteResponse {

    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("RouteName")
    @Expose
    private String routeName;
    @SerializedName("VehicleNumber")
    @Expose
    private String vehicleNumber;
    /**
     * Boxed Boolean: a caller that unboxes it, as in if (getCurrentlyLoggedIn()), gets a
     * NullPointerException when the key is missing or null.
     */
    @SerializedName("CurrentlyLoggedIn")
    @Expose
    private Boolean currentlyLoggedIn;
    @SerializedName("RouteType")
    @Expose
    private String routeType;
    @SerializedName("PickupDriverName")
    @Expose
    private String pickupDriverName;
    @SerializedName("PickupDriverImage")
    @Expose
    private String pickupDriverImage;
    @SerializedName("PickupWarden")
    @Expose
    private String pickupWarden;
    /**
     * Capacity is a Long, so Gson reads a JSON number such as 12 into it, while a fractional value
     * such as 12.5 fails the whole parse.
     */
    @SerializedName("PickupCapacity")
    @Expose
    private Long pickupCapacity;
    @SerializedName("PickupVehicleNumber")
    @Expose
    private String pickupVehicleNumber;
    @SerializedName("PickupVehicleModelBrand")
    @Expose
    private String pickupVehicleModelBrand;
    @SerializedName("PickupVehicleColour")
    @Expose
    private String pickupVehicleColour;
    @SerializedName("PickupVehicleImage")
    @Expose
    private String pickupVehicleImage;
    /**
     * The drop fields mirror the pickup fields one for one, keyed with a Drop prefix instead of
     * Pickup.
     */
    @SerializedName("DropDriverName")
    @Expose
    private String dropDriverName;
    @SerializedName("DropDriverImage")
    @Expose
    private String dropDriverImage;
    @SerializedName("DropWarden")
    @Expose
    private String dropWarden;
    @SerializedName("DropCapacity")
    @Expose
    private Long dropCapacity;
    @SerializedName("DropVehicleNumber")
    @Expose
    private String dropVehicleNumber;
    @SerializedName("DropVehicleModelBrand")
    @Expose
    private String dropVehicleModelBrand;
    @SerializedName("DropVehicleColour")
    @Expose
    private String dropVehicleColour;
    @SerializedName("DropVehicleImage")
    @Expose
    private String dropVehicleImage;
    /**
     * Declared as List<Object>, so Gson has no element type: each JSON object in the array arrives
     * as a map of its keys, and each number as a Double. The = null initializer matches the
     * default, so a missing RouteStops key gives null, not an empty list.
     */
    @SerializedName("RouteStops")
    @Expose
    private List<Object> routeStops = null;

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public Boolean getCurrentlyLoggedIn() {
        return currentlyLoggedIn;
    }

    public void setCurrentlyLoggedIn(Boolean currentlyLoggedIn) {
        this.currentlyLoggedIn = currentlyLoggedIn;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getPickupDriverName() {
        return pickupDriverName;
    }

    public void setPickupDriverName(String pickupDriverName) {
        this.pickupDriverName = pickupDriverName;
    }

    public String getPickupDriverImage() {
        return pickupDriverImage;
    }

    public void setPickupDriverImage(String pickupDriverImage) {
        this.pickupDriverImage = pickupDriverImage;
    }

    public String getPickupWarden() {
        return pickupWarden;
    }

    public void setPickupWarden(String pickupWarden) {
        this.pickupWarden = pickupWarden;
    }

    public Long getPickupCapacity() {
        return pickupCapacity;
    }

    public void setPickupCapacity(Long pickupCapacity) {
        this.pickupCapacity = pickupCapacity;
    }

    public String getPickupVehicleNumber() {
        return pickupVehicleNumber;
    }

    public void setPickupVehicleNumber(String pickupVehicleNumber) {
        this.pickupVehicleNumber = pickupVehicleNumber;
    }

    public String getPickupVehicleModelBrand() {
        return pickupVehicleModelBrand;
    }

    public void setPickupVehicleModelBrand(String pickupVehicleModelBrand) {
        this.pickupVehicleModelBrand = pickupVehicleModelBrand;
    }

    public String getPickupVehicleColour() {
        return pickupVehicleColour;
    }

    public void setPickupVehicleColour(String pickupVehicleColour) {
        this.pickupVehicleColour = pickupVehicleColour;
    }

    public String getPickupVehicleImage() {
        return pickupVehicleImage;
    }

    public void setPickupVehicleImage(String pickupVehicleImage) {
        this.pickupVehicleImage = pickupVehicleImage;
    }

    public String getDropDriverName() {
        return dropDriverName;
    }

    public void setDropDriverName(String dropDriverName) {
        this.dropDriverName = dropDriverName;
    }

    public String getDropDriverImage() {
        return dropDriverImage;
    }

    public void setDropDriverImage(String dropDriverImage) {
        this.dropDriverImage = dropDriverImage;
    }

    public String getDropWarden() {
        return dropWarden;
    }

    public void setDropWarden(String dropWarden) {
        this.dropWarden = dropWarden;
    }

    public Long getDropCapacity() {
        return dropCapacity;
    }

    public void setDropCapacity(Long dropCapacity) {
        this.dropCapacity = dropCapacity;
    }

    public String getDropVehicleNumber() {
        return dropVehicleNumber;
    }

    public void setDropVehicleNumber(String dropVehicleNumber) {
        this.dropVehicleNumber = dropVehicleNumber;
    }

    public String getDropVehicleModelBrand() {
        return dropVehicleModelBrand;
    }

    public void setDropVehicleModelBrand(String dropVehicleModelBrand) {
        this.dropVehicleModelBrand = dropVehicleModelBrand;
    }

    public String getDropVehicleColour() {
        return dropVehicleColour;
    }

    public void setDropVehicleColour(String dropVehicleColour) {
        this.dropVehicleColour = dropVehicleColour;
    }

    public String getDropVehicleImage() {
        return dropVehicleImage;
    }

    public void setDropVehicleImage(String dropVehicleImage) {
        this.dropVehicleImage = dropVehicleImage;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<Object> getRouteStops() {
        return routeStops;
    }

    public void setRouteStops(List<Object> routeStops) {
        this.routeStops = routeStops;
    }

}
