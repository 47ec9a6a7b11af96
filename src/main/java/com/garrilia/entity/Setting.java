/*
 * Settings holder whose constructor sets defaults and which has accessors for its values. It is
 * read from JSON and carried as the setting field of User.
 */
package com.garrilia.entity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * App-wide settings. Keys annotated with SerializedName map from "channelGuide" and "contentBackground"
 * rather than from the field names.
 */
public class Setting {

	public List<String> alertMessages;
	public int appVersionCode;
	public String appVersionName;
	/**
	 * The constructor leaves this null, and the class has only a getter for it, so it gets a value
	 * only through deserialization or direct field access.
	 */
	@SerializedName("channelGuide")
	public String guideChannelUrl;
	@SerializedName("contentBackground")
	public List<SlideInfo> slideInfos;
	public String tvUrlBase;
	public String videoDefault;
	/**
	 * Boxed Boolean that the constructor sets to false.
	 */
	public Boolean linkReserved;
	public String contentUrlBase;
	
	/**
	 * Every field except guideChannelUrl gets a non-null default: empty strings, empty lists, 0 or
	 * false.
	 */
	public Setting(){
		alertMessages = new ArrayList<String>();
		appVersionCode = 0;
		appVersionName = "";
		slideInfos = new ArrayList<SlideInfo>();
		tvUrlBase = "";
		videoDefault = "";
		linkReserved = false;
		contentUrlBase = "";
	}

	public List<String> getAlertMessages() {
		return alertMessages;
	}

	public void setAlertMessages(List<String> alertMessages) {
		this.alertMessages = alertMessages;
	}

	public int getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(int appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public List<SlideInfo> getSlideInfos() {
		return slideInfos;
	}
	
	/**
	 * Despite the singular name, this replaces the whole slideInfos list.
	 */
	public void setSlideInfo(List<SlideInfo> slideInfos){
		this.slideInfos = slideInfos;
	}

	public String getTvUrlBase() {
		return tvUrlBase;
	}

	public void setTvUrlBase(String tvUrlBase) {
		this.tvUrlBase = tvUrlBase;
	}

	public String getVideoDefault() {
		return videoDefault;
	}

	public void setVideoDefault(String videoDefault) {
		this.videoDefault = videoDefault;
	}

	public Boolean getLinkReserved() {
		return linkReserved;
	}

	public void setLinkReserved(Boolean linkReserved) {
		this.linkReserved = linkReserved;
	}

	public String getContentUrlBase() {
		return contentUrlBase;
	}

	public void setContentUrlBase(String contentUrlBase) {
		this.contentUrlBase = contentUrlBase;
	}

	public String getGuideChannelUrl() {
		return guideChannelUrl;
	}
	
}
