package com.QuaveVex.SoundFX.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one catalog; color is a drawable/colour resource id that the app sets, not a JSON
 * field.
 */
public class Catalog {

    @SerializedName("cid")
    @Expose
    private String cid;
    @SerializedName("cname")
    @Expose
    private String cname;
    private int color;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

}
