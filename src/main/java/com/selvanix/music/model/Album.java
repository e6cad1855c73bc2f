/*
 * Holds album data filled from JSON, and supplies an image name and URL along with a source type
 * derived from the check flag. Identity rests on albumId alone: equals and hashCode use only that
 * id, so two instances that share an id are equal whatever their other fields hold. set overwrites
 * this instance in place with another album's data and returns this, which allows chained calls.
 */
package com.selvanix.music.model;

import com.google.gson.annotations.SerializedName;

public class Album implements Image, SourceClassify {
	private long albumId;
	private String albumName;
	private long artistId;
	private String artistName;
	private String artistLogo;
	private String description;
	private String language;
	private String logo;
	private float grade;
	private int songCount;
	/**
	 * Maps the JSON key gmt_publish, which the snake_case naming policy would not derive from
	 * publishTime.
	 */
	@SerializedName("gmt_publish")
	private long publishTime;
	private int playCount;
	private int comments;
	@SerializedName("album_category")
	private String albumCategory;
	private int isExclusive;
	private int isCheck;
	private String company;
	private String cdCount;
	private String recNote;

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		Album album = (Album) o;

		// Only albumId is compared, matching hashCode.
		if (album.getAlbumId() != albumId) {
			return false;
		}

		return true;
	}

	public String getAlbumCategory() {
		return albumCategory;
	}

	public long getAlbumId() {
		return albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public long getArtistId() {
		return artistId;
	}

	public String getArtistLogo() {
		return artistLogo;
	}

	public String getArtistName() {
		return artistName;
	}

	public String getCdCount() {
		return cdCount;
	}

	protected int getComments() {
		return comments;
	}

	public String getCompany() {
		return company;
	}

	public String getDescription() {
		return description;
	}

	public float getGrade() {
		return grade;
	}

	@Override
	public String getImageName() {
		// An album with id 42 gets "Album_42", so the name is stable per album and differs from
		// other types' names that use the same id.
		return "Album_" + albumId;
	}

	@Override
	public String getImageUrl() {
		// Returns the same logo field that getLogo returns.
		return logo;
	}

	protected int getIsCheck() {
		return isCheck;
	}

	protected int getIsExclusive() {
		return isExclusive;
	}

	public String getLanguage() {
		return language;
	}

	protected String getLogo() {
		return logo;
	}

	protected int getPlayCount() {
		return playCount;
	}

	public long getPublishTime() {
		return publishTime;
	}

	protected String getRecNote() {
		return recNote;
	}

	public int getSongCount() {
		return songCount;
	}

	@Override
	public SourceType getSourceType() {
		// Only isCheck value 3 maps to OFF_SELF; every other value, including the default 0, maps
		// to ORDINARY.
		return isCheck == 3 ? SourceType.OFF_SELF : SourceType.ORDINARY;
	}

	@Override
	public int hashCode() {
		// Hashes the boxed id, so equal albums always share a hash.
		return new Long(albumId).hashCode();
	}

	/**
	 * Every field is copied except cdCount and recNote, which keep their current values. A null
	 * argument throws NullPointerException.
	 */
	public Album set(Album album) {
		this.albumId = album.albumId;
		this.albumName = album.albumName;
		this.artistId = album.artistId;
		this.artistName = album.artistName;
		this.artistLogo = album.artistLogo;
		this.description = album.description;
		this.language = album.language;
		this.logo = album.logo;
		this.grade = album.grade;
		this.songCount = album.songCount;
		this.publishTime = album.publishTime;
		this.playCount = album.playCount;
		this.comments = album.comments;
		this.albumCategory = album.albumCategory;
		this.isExclusive = album.isExclusive;
		this.isCheck = album.isCheck;
		this.company = album.company;
		return this;
	}

	public void setAlbumCategory(String albumCategory) {
		this.albumCategory = albumCategory;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setArtistId(long artistId) {
		this.artistId = artistId;
	}

	public void setArtistLogo(String artistLogo) {
		this.artistLogo = artistLogo;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public void setCdCount(String cdCount) {
		this.cdCount = cdCount;
	}

	protected void setComments(int comments) {
		this.comments = comments;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGrade(float grade) {
		this.grade = grade;
	}

	protected void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	protected void setIsExclusive(int isExclusive) {
		this.isExclusive = isExclusive;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	protected void setLogo(String logo) {
		this.logo = logo;
	}

	protected void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public void setPublishTime(long time) {
		this.publishTime = time;
	}

	protected void setRecNote(String recNote) {
		this.recNote = recNote;
	}

	public void setSongCount(int songCount) {
		this.songCount = songCount;
	}

	@Override
	public String toString() {
		// Returns the name alone, which is null until it is set.
		return albumName;
	}
}
