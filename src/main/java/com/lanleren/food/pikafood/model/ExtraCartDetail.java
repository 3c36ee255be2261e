/*
 * Holds one cart's checkout state for a restaurant order. It mixes fields that Gson fills from a
 * server response through @SerializedName with fields the client sets itself, such as the pickup
 * or instant choice, payment type, chosen phone number and a later date. The user id is read from
 * the login profile in the StoreEntityBean singleton when the object is built, and falls back to
 * "0". Several getters replace null with a default, and the service tax, VAT and delivery charge
 * getters also write "0" back into the field, so reading them can change the object.
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implementing Cloneable is what lets super.clone() in clone() return a copy instead of throwing
 * CloneNotSupportedException.
 */
public class ExtraCartDetail implements Serializable, Cloneable {
    /**
     * result_code is a primitive int, so it stays 0 when the response has no "result_code" key.
     */
    @SerializedName("result_code")
    private int result_code;
    @SerializedName("error_msg")
    private String error_msg;



    @SerializedName("deliveryTime")
    private String deliveryTime;

    @SerializedName("branches")
    private ArrayList<CuisineListBean.Branches> branches;
    @SerializedName("location")
    private ArrayList<CuisineListBean.Location> location;
    private String offerPrice;
    private String offerId;
    @SerializedName("imageRatio16_3")
    private String imageRatio16_3;
    @SerializedName("deliveryStatus")
    private String deliveryStatus;
    @SerializedName("restProfileImg")
    private String restProfileImg;
    /**
     * The offer numbers start at 0 and are doubles, unlike the string price fields from the
     * server. offerType starts as "Offer Discount", the same value that getOfferType falls back
     * to.
     */
    private int catId = 0;
    private double minimumOfferOrder = 0;
    private double maximumOfferorder = 0;
    private String offerType = "Offer Discount";
    private double discount = 0;
    @SerializedName("minOrderPrice")
    private String minOrderPrice;
    @SerializedName("isAvailable")
    private String isAvailable;
    /**
     * This runs once, when the object is constructed. A user who logs in later still has "0" here
     * until setUserId is called. Calling checkUserId also creates the StoreEntityBean singleton if
     * none exists yet.
     */
    private String userId = checkUserId();//check if user login then there will be userId else "0"
    private String restId;
    /**
     * totalAmount and subTotal start as "0", and address and zipcode start as "". The setters can
     * still store null, which is why the getters below guard against it.
     */
    private String totalAmount = "0";
    private String subTotal = "0";
    private String address = "";
    private String zipcode = "";
    @SerializedName("serviceTax")
    private String serviceTax;

    @SerializedName("imageRatio1_1")
    private String imageRatio1_1;
    public String getAdvanceReservation() {
        return advanceReservation;
    }

    public void setAdvanceReservation(String advanceReservation) {
        this.advanceReservation = advanceReservation;
    }
    public String getPrepresionTime() {
        return prepresionTime;
    }

    public void setPrepresionTime(String prepresionTime) {
        this.prepresionTime = prepresionTime;
    }

    public String getImageRatio1_1() {
        return imageRatio1_1;
    }

    public void setImageRatio1_1(String imageRatio1_1) {
        this.imageRatio1_1 = imageRatio1_1;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public ArrayList<CuisineListBean.Branches> getBranches() {
        return branches;
    }

    public void setBranches(ArrayList<CuisineListBean.Branches> branches) {
        this.branches = branches;
    }

    public ArrayList<CuisineListBean.Location> getLocation() {
        return location;
    }

    public void setLocation(ArrayList<CuisineListBean.Location> location) {
        this.location = location;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getImageRatio16_3() {
        return imageRatio16_3;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setImageRatio16_3(String imageRatio16_3) {
        this.imageRatio16_3 = imageRatio16_3;
    }

    public String getRestProfileImg() {
        return restProfileImg;
    }

    public void setRestProfileImg(String restProfileImg) {
        this.restProfileImg = restProfileImg;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public double getMinimumOfferOrder() {
        return minimumOfferOrder;
    }

    public void setMinimumOfferOrder(double minimumOfferOrder) {
        this.minimumOfferOrder = minimumOfferOrder;
    }

    public double getMaximumOfferorder() {
        return maximumOfferorder;
    }

    public void setMaximumOfferorder(double maximumOfferorder) {
        this.maximumOfferorder = maximumOfferorder;
    }

    /**
     * A null field, from setOfferType(null) or from a JSON null, reads as "Offer Discount". The
     * field itself stays null.
     */
    public String getOfferType() {
        return offerType == null ? "Offer Discount" : offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getMinOrderPrice() {
        return minOrderPrice;
    }

    public void setMinOrderPrice(String minOrderPrice) {
        this.minOrderPrice = minOrderPrice;
    }

    public String getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRestId() {
        return restId;
    }

    public void setRestId(String restId) {
        this.restId = restId;
    }

    /**
     * This returns "0" for null without storing it, unlike getServiceTaxPercent, which writes the
     * default back.
     */
    public String getTotalAmount() {
        return totalAmount == null ? "0" : totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getSubTotal() {
        return subTotal == null ? "0" : subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    /**
     * A null address reads as "". The same rule applies to getZipcode.
     */
    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipcode() {
        return zipcode == null ? "" : zipcode;
    }

    public String getServiceTax() {
        return serviceTax;
    }

    public void setServiceTax(String serviceTax) {
        this.serviceTax = serviceTax;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }


    private String cityId;
    private String locationId;
    private String countryId;

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }
    @SerializedName("serviceTaxPercent")
    private String serviceTaxPercent;

    /**
     * Both null and "" become "0" and are stored. For example, a response with serviceTaxPercent
     * "" reads as "0", and from then on the field and any later clone hold "0". Callers that parse
     * the value as a number therefore never get an empty string.
     */
    public String getServiceTaxPercent() {
        if(serviceTaxPercent == null || serviceTaxPercent.isEmpty()){
            serviceTaxPercent = "0";
        }
        return serviceTaxPercent;
    }

    public void setServiceTaxPercent(String serviceTaxPercent) {
        this.serviceTaxPercent = serviceTaxPercent;
    }

    @SerializedName("vatTax")
    private String vatTax;

    /**
     * This follows the same rule as getServiceTaxPercent: a null or empty vatTax is replaced by
     * "0" and kept in the field.
     */
    public String getVatTax() {
        if(vatTax == null || vatTax.isEmpty()){
            vatTax = "0";
        }
        return vatTax;
    }

    public void setVatTax(String vatTax) {
        this.vatTax = vatTax;
    }
    @SerializedName("deliveryCharge")
    private String deliveryCharge;

    /**
     * A null or empty deliveryCharge is replaced by "0" and stored, so a later getter call or
     * clone sees "0" rather than the original value.
     */
    public String getDeliveryCharge() {
        if(deliveryCharge == null || deliveryCharge.isEmpty()){
            deliveryCharge = "0";
        }
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }


    /**
     * Object.clone makes a shallow copy. Primitives and String references are copied, but
     * branches, location, phoneNumberList and laterDate are shared with the original. Adding to a
     * list or changing the Date through one object is therefore visible through the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        return super.clone();

    }
    /**
     * isPickUp starts false and isInstant starts true. This isPickUp is separate from the static
     * StoreEntityBean.isPickUp, and setting one does not change the other.
     */
    private boolean isPickUp = false;
    private boolean isInstant = true;
    private String paymentType;
    private String selectedPhoneNumber;
    /**
     * laterDate and dateAndTime are set through separate setters, and nothing here keeps the two
     * in step.
     */
    private Date laterDate;
    private String dateAndTime;
    public Date getLaterDate() {
        return laterDate;
    }

    public void setLaterDate(Date laterDate) {
        this.laterDate = laterDate;
    }
    @SerializedName("success_msg")
    private String success_msg;

    public boolean isFromFront() {
        return isFromFront;
    }

    public void setIsFromFront(boolean isFromFront) {
        this.isFromFront = isFromFront;
    }

    private boolean isFromFront;
    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }
    @SerializedName("isPickupActive")
    private String isPickupActive;

    public void setIsPickupActive(String isPickupActive) {
        this.isPickupActive = isPickupActive;
    }

    public String getIsPickupActive() {
        return isPickupActive;
    }

    @SerializedName("advanceReservation")
    private String advanceReservation;

    @SerializedName("prepresionTime")
    private String prepresionTime;

    private String branchAddress;

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    /**
     * branchId starts as "0" rather than null, and zoneId below does the same.
     */
    private String branchId  = "0";

    public String getBranchAddress() {
        return branchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    private ArrayList<String> phoneNumberList;

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    private String zoneId  = "0";
    /**
     * The starting value -1 is not a valid index into phoneNumberList, so indexing the list with
     * it before setPhoneNumberPosition is called would throw.
     */
    private int phoneNumberPosition = -1;

    public int getPhoneNumberPosition() {
        return phoneNumberPosition;
    }

    public void setPhoneNumberPosition(int phoneNumberPosition) {
        this.phoneNumberPosition = phoneNumberPosition;
    }


    public ArrayList<String> getPhoneNumberList() {
        // The list is created lazily and stored, so this never returns null, and items added to
        // the returned list stay in this object. Calling setPhoneNumberList(null) just resets the
        // field to this lazy creation.
        if(phoneNumberList  == null){
            phoneNumberList = new ArrayList<>();
        }
        return phoneNumberList;
    }

    public void setPhoneNumberList(ArrayList<String> phoneNumberList) {
        this.phoneNumberList = phoneNumberList;
    }


    public boolean isInstant() {
        return isInstant;
    }

    public void setIsInstant(boolean isInstant) {
        this.isInstant = isInstant;
    }

    /**
     * The method walks singleton, then login bean, then profile, then userId, and returns "0" as
     * soon as any link is null. It is package-private and is called from the userId field
     * initializer.
     */
    String checkUserId(){
        if(StoreEntityBean.getInstance().getLoginBean() != null && StoreEntityBean.getInstance().getLoginBean().getProfile() != null
                && StoreEntityBean.getInstance().getLoginBean().getProfile().getUserId() != null){

            return  StoreEntityBean.getInstance().getLoginBean().getProfile().getUserId();
        }
        return "0";
    }

    public boolean isPickUp() {
        return isPickUp;
    }

    public void setIsPickUp(boolean isPickUp) {
        this.isPickUp = isPickUp;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getSelectedPhoneNumber() {
        return selectedPhoneNumber;
    }

    public void setSelectedPhoneNumber(String selectedPhoneNumber) {
        this.selectedPhoneNumber = selectedPhoneNumber;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(String dateAndTime) {
        this.dateAndTime = dateAndTime;
    }


    public String getSuccess_msg() {
        return success_msg;
    }

    public void setSuccess_msg(String success_msg) {
        this.success_msg = success_msg;
    }


}
