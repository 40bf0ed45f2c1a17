/*
 * Holds one image entry, with Gson binding the keys id, image, tag and thumb. The wallpaper
 * service also fills these by hand from local files, setting image and thumb to the same absolute
 * path and tag to an empty string.
 */
package com.prisanex.crocodilewallpaper.models;

import com.google.gson.annotations.SerializedName;

public class ImageDataModel {

    @SerializedName("id")
    private String id;

    @SerializedName("image")
    private String image;

    @SerializedName("tag")
    private String tag;

    @SerializedName("thumb")
    private String thumb;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTag() {
        return tag;
    }

    public String getThumb() {
        return thumb;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
