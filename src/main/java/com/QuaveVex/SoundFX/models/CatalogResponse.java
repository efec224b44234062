/*
 * Gson model for a response that carries only the catalog_item array, mapped to a list of
 * SoundItem. The list stays null when that key is absent.
 */
package com.QuaveVex.SoundFX.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatalogResponse {

    @SerializedName("catalog_item")
    @Expose
    private List<SoundItem> catalogItem = null;

    public List<SoundItem> getCatalogItem() {
        return catalogItem;
    }

    public void setCatalogItem(List<SoundItem> catalogItem) {
        this.catalogItem = catalogItem;
    }

}
