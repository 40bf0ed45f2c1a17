/*
 * Wraps the ad config response as a "status" flag plus a "data" object; the settings activity
 * reads data only after status is true.
 */
package com.prisanex.crocodilewallpaper.models;

import com.google.gson.annotations.SerializedName;

public class AdsModel{

	@SerializedName("data")
	private AdsDataModel dataModel = null;

	@SerializedName("status")
	private boolean status;

	public AdsDataModel getDataModel(){
		return dataModel;
	}

	public boolean isStatus(){
		return status;
	}

	public void setDataModel(AdsDataModel dataModel) {
		this.dataModel = dataModel;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
