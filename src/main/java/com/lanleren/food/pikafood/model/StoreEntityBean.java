/*
 * Keeps the app's shared data beans in one process-wide instance: the login, cuisine, order,
 * restaurant, offer, country, city and place data. getInstance builds an empty instance on first
 * use and returns the same one after that, until setInstance replaces it. A static pickup flag
 * sits alongside the instance and does not belong to it.
 */
package com.lanleren.food.pikafood.model;

import java.io.Serializable;

public class StoreEntityBean implements Serializable {
    /**
     * Java serialization skips static fields, so neither instance nor isPickUp is saved when a
     * store is serialized. setInstance(null) makes the next getInstance call create a new empty
     * store.
     */
    public static StoreEntityBean instance = null;
    public static boolean isPickUp = false;


    /**
     * These fields are package-private, so classes in this package can read and write them
     * directly, not only through the getters.
     */
    LoginBean loginBean;
    CuisineListBean cuisineListBean;
    OrderBean orderBean;
    RestaurantListBean restaurantListBean;
    OfferBean offerBean;
    CountryListBean countryListBean;
    CityListBean cityListBean;
    PlaceListBean placeListBean;

    /**
     * To check if PickUp is selected
     */
    public static boolean isPickUp() {
        return isPickUp;
    }

    public static void setIsPickUp(boolean isPickUp) {
        StoreEntityBean.isPickUp = isPickUp;
    }


    /**
     * Each call after the first returns the same object. This is why ExtraCartDetail and other
     * callers see a login set earlier through setLoginBean.
     */
    public static StoreEntityBean getInstance(){

        if(instance == null){

            instance = new StoreEntityBean();
        }

        return instance;
    }
    public static void setInstance(StoreEntityBean instance) {
        StoreEntityBean.instance = instance;
    }

    public PlaceListBean getPlaceListBean() {
        return placeListBean;
    }

    public void setPlaceListBean(PlaceListBean placeListBean) {
        this.placeListBean = placeListBean;
    }
    public LoginBean getLoginBean() {
        return loginBean;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }
    public OfferBean getOfferBean() {
        return offerBean;
    }

    public void setOfferBean(OfferBean offerBean) {
        this.offerBean = offerBean;
    }

    public OrderBean getOrderBean() {
        return orderBean;
    }

    public void setOrderBean(OrderBean orderBean) {
        this.orderBean = orderBean;
    }

    public CuisineListBean getCuisineListBean() {
        return cuisineListBean;
    }

    public void setCuisineListBean(CuisineListBean cuisineListBean) {
        this.cuisineListBean = cuisineListBean;
    }

    public RestaurantListBean getRestaurantListBean() {
        return restaurantListBean;
    }

    public void setRestaurantListBean(RestaurantListBean restaurantListBean) {
        this.restaurantListBean = restaurantListBean;
    }

    public CountryListBean getCountryListBean() {
        return countryListBean;
    }

    public void setCountryListBean(CountryListBean countryListBean) {
        this.countryListBean = countryListBean;
    }

    public CityListBean getCityListBean() {
        return cityListBean;
    }

    public void setCityListBean(CityListBean cityListBean) {
        this.cityListBean = cityListBean;
    }


}
