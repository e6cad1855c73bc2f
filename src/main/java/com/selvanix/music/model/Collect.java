/*
 * Holds the data of a user-created collect. It supports Java serialization and carries a local
 * state code, one of the STATE_ constants, beside the server listId and a tempId. getAuthorAvatar
 * hides the avatar when the JSON flag avatar_default is set. set copies another collect's server
 * data into this instance in place and leaves local-only fields alone.
 */
package com.selvanix.music.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Collect implements Image, Serializable {
	/**
	 * Public, static and not final, so any code can change the limit at run time, and nothing in
	 * this class checks collectName against it.
	 */
	public static int COLLECT_NAME_LENGTH_LIMIT = 60;
	
	/**
	 * State codes are plain ints. The value 4 is not assigned, and setState accepts any int.
	 */
	public final static int STATE_CACHE = 1;
	public final static int STATE_CREATED = 2;
	public final static int STATE_MODIFIED = 3;
	public final static int STATE_REMOVED = 5;
	public final static int STATE_SYNCED = 6;
	public final static int STATE_SYNCING = 7;
	public final static int STATE_NEED_DETAIL = 8;

	private static final long serialVersionUID = 809774821167858330L;
	private long tempId;

	private long listId;
	private String collectName;
	private long userId;
	private String userName;
	@SerializedName("avatar_default")
	private boolean isAvatarDefault;
	private String authorAvatar;
	private String collectLogo;
	private boolean logoDefault = false;
	private String description;
	private int songCount;
	private int playCount;
	private int views;
	private int downloads;
	private int favorites;
	private int comments;
	private int recommends;
	private int gmtCreate;
	private String recNote;
	private int isVip;
	/**
	 * New instances start as STATE_CACHE, and set leaves state untouched, so copying data keeps
	 * the local state.
	 */
	private int state = STATE_CACHE;

	public String getAuthorAvatar() {
		// The getter writes back to the field, so once the flag is true the stored avatar is
		// cleared for good, and clearing the flag later would not bring it back.
		authorAvatar = isAvatarDefault ? null : authorAvatar;
		return authorAvatar;
	}

	public String getCollectLogo() {
		return collectLogo;
	}

	public String getCollectName() {
		return collectName;
	}

	protected int getComments() {
		return comments;
	}

	/**
	 * Returns gmtCreate as an int, the same value setCreateTime stores.
	 */
	public int getCreateTime() {
		return gmtCreate;
	}

	public String getDescription() {
		return description;
	}

	protected int getDownloads() {
		return downloads;
	}

	protected int getFavorites() {
		return favorites;
	}

	@Override
	public String getImageName() {
		// Built from listId, so a collect whose listId was never set gets "Collect_0".
		return "Collect_" + listId;
	}

	@Override
	public String getImageUrl() {
		return collectLogo;
	}

	protected boolean getIsVip() {
		// Only isVip value 1 counts as true, and any other value counts as false.
		return isVip == 1;
	}

	public long getListId() {
		return listId;
	}

	public int getPlayCount() {
		return playCount;
	}

	protected String getRecNote() {
		return recNote;
	}

	protected int getRecommends() {
		return recommends;
	}

	public int getSongCount() {
		return songCount;
	}

	protected int getState() {
		return state;
	}

	protected long getTempId() {
		return tempId;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	protected int getViews() {
		return views;
	}

	protected boolean isLogoDefault() {
		return logoDefault;
	}

	/**
	 * Copies server data only. state, isVip, recNote, logoDefault and isAvatarDefault keep their
	 * current values, and a null argument throws NullPointerException.
	 */
	public Collect set(Collect collect) {
		this.listId = collect.listId;
		this.tempId = collect.tempId;
		this.collectName = collect.collectName;
		this.userId = collect.userId;
		this.userName = collect.userName;
		this.authorAvatar = collect.authorAvatar;
		this.collectLogo = collect.collectLogo;
		this.description = collect.description;
		this.songCount = collect.songCount;
		this.playCount = collect.playCount;
		this.views = collect.views;
		this.downloads = collect.downloads;
		this.favorites = collect.favorites;
		this.comments = collect.comments;
		this.recommends = collect.recommends;
		this.gmtCreate = collect.gmtCreate;
		return this;
	}

	public void setAuthorAvatar(String authorAvatar) {
		this.authorAvatar = authorAvatar;
	}

	public void setCollectLogo(String collectLogo) {
		this.collectLogo = collectLogo;
	}

	public void setCollectName(String collectName) {
		this.collectName = collectName;
	}

	protected void setComments(int comments) {
		this.comments = comments;
	}

	public void setCreateTime(int gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	protected void setDownloads(int downloads) {
		this.downloads = downloads;
	}

	protected void setFavorites(int favorites) {
		this.favorites = favorites;
	}

	protected void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public void setListId(long listId) {
		this.listId = listId;
	}

	protected void setLogoDefault(boolean logoDefault) {
		this.logoDefault = logoDefault;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	protected void setRecNote(String recNote) {
		this.recNote = recNote;
	}

	protected void setRecommends(int recommends) {
		this.recommends = recommends;
	}

	public void setSongCount(int songCount) {
		this.songCount = songCount;
	}

	protected void setState(int state) {
		this.state = state;
	}

	protected void setTempId(long tempId) {
		this.tempId = tempId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	protected void setViews(int views) {
		this.views = views;
	}

	@Override
	public String toString() {
		// Returns the name alone, which may be null.
		return collectName;
	}
}
