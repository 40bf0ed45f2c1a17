/*
 * Maps an image list response through Gson into a status flag, a total count and the entries from
 * the "data" array.
 */
package com.prisanex.crocodilewallpaper.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageModel {

    @SerializedName("status")
    private boolean status;

    /**
     * total_count is read from the JSON as given and is not derived from the list's size, so the
     * two can differ.
     */
    @SerializedName("total_count")
    private int total_count;

    /**
     * This stays null, not empty, when the response has no "data" key.
     */
    @SerializedName("data")
    private List<ImageDataModel> imageDataList = null;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setImageDataList(List<ImageDataModel> imageDataList) {
        this.imageDataList = imageDataList;
    }

    public int getTotal_count() {
        return total_count;
    }

    public List<ImageDataModel> getImageDataList() {
        return imageDataList;
    }

}
