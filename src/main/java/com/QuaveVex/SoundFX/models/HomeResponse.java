/*
 * Gson model for the home response: a string status code and message, plus a top-download list, a
 * catalog list and a catalog item list. Any key missing from the JSON leaves its field null, so
 * callers must check the lists before iterating.
 */
package com.QuaveVex.SoundFX.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomeResponse {

    /**
     * Held as a String, so compare it as text rather than as a number.
     */
    @SerializedName("status_code")
    @Expose
    private String statusCode;
    @SerializedName("status_message")
    @Expose
    private String statusMessage;
    @SerializedName("topdownload")
    @Expose
    private List<SoundItem> topdownload = null;
    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList here and the setter
     * accepts only that type.
     */
    @SerializedName("catalog")
    @Expose
    private ArrayList<Catalog> catalog = null;
    @SerializedName("catalog_item")
    @Expose
    private List<SoundItem> catalogItem = null;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public List<SoundItem> getTopdownload() {
        return topdownload;
    }

    public void setTopdownload(List<SoundItem> topdownload) {
        this.topdownload = topdownload;
    }

    public ArrayList<Catalog> getCatalog() {
        return catalog;
    }

    public void setCatalog(ArrayList<Catalog> catalog) {
        this.catalog = catalog;
    }

    public List<SoundItem> getCatalogItem() {
        return catalogItem;
    }

    public void setCatalogItem(List<SoundItem> catalogItem) {
        this.catalogItem = catalogItem;
    }

}
