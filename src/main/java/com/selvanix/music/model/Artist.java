/*
 * Holds artist data that both Gson, through @SerializedName, and fastjson, through @JSONField, map
 * to the same snake_case JSON keys, so either library reads and writes the same form. It also
 * supports Java serialization and supplies an image name and URL from its id and logo. set copies
 * another artist's core fields into this instance in place.
 */
package com.selvanix.music.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Artist implements Image, Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -2589758752317851424L;
	@SerializedName("artist_id")
	@JSONField(name = "artist_id")
	private long id;
	@SerializedName("artist_name")
	@JSONField(name = "artist_name")
	private String name;
	@SerializedName("artist_logo")
	@JSONField(name = "artist_logo")
	private String logo;
	@SerializedName("description")
	@JSONField(name = "description")
	private String description;
	@SerializedName("albums_count")
	@JSONField(name = "albums_count")
	private int albumsCount;
	@SerializedName("gender")
	@JSONField(name = "gender")
	private String gender;
	@SerializedName("category")
	@JSONField(name = "category")
	private int category;
	@SerializedName("area")
	@JSONField(name = "area")
	private String area;
	@SerializedName("recommends")
	@JSONField(name = "recommends")
	private int recommends;
	@SerializedName("count_likes")
    @JSONField(name = "count_likes")
    private int countLikes;
    @SerializedName("english_name")
    @JSONField(name = "english_name")
    private String english_name;
    @SerializedName("songs_count")
    @JSONField(name = "songs_count")
    private int songsCount;
	/**
	 * Has no key annotation, so its JSON key follows whatever naming rule the reading library
	 * applies.
	 */
	private String recNote;

	public int getAlbumsCount() {
		return albumsCount;
	}

	public String getArea() {
		return area;
	}

	public int getCategory() {
		return category;
	}

	public int getCountLikes() {
		return countLikes;
	}

	public String getDescription() {
		return description;
	}
	
	public String getEnglish_name() {
		return english_name;
	}
	
	public String getGender() {
		return gender;
	}
	
	/**
	 * fastjson also serializes through getters and setters, so annotating the accessors keeps the
	 * key "artist_id" rather than "id".
	 */
	@JSONField(name = "artist_id")
	public long getId() {
		return id;
	}

	@Override
	public String getImageName() {
		// Artist id 7 gets "Artist_7", which stays distinct from an album with the same id.
		return "Artist_" + id;
	}

	@Override
	public String getImageUrl() {
		return logo;
	}

	public String getLogo() {
		return logo;
	}
	
	@JSONField(name = "artist_name")
	public String getName() {
		return name;
	}

	public String getRecNote() {
		return recNote;
	}

	public int getRecommends() {
		return recommends;
	}

	public int getSongsCount() {
		return songsCount;
	}

	/**
	 * Copies id through recommends only. category, countLikes, english_name, songsCount and
	 * recNote keep their current values, and a null argument throws NullPointerException.
	 */
	public Artist set(Artist artist) {
		this.id = artist.id;
		this.name = artist.name;
		this.logo = artist.logo;
		this.description = artist.description;
		this.albumsCount = artist.albumsCount;
		this.gender = artist.gender;
		this.area = artist.area;
		this.recommends = artist.recommends;
		return this;
	}

	public void setAlbumsCount(int albumsCount) {
		this.albumsCount = albumsCount;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setCountLikes(int countLikes) {
		this.countLikes = countLikes;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEnglish_name(String english_name) {
		this.english_name = english_name;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	@JSONField(name = "artist_id")
	public void setId(long id) {
		this.id = id;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	@JSONField(name = "artist_name")
	public void setName(String name) {
		this.name = name;
	}

	public void setRecNote(String recNote) {
		this.recNote = recNote;
	}

	public void setRecommends(int recommends) {
		this.recommends = recommends;
	}

	public void setSongsCount(int songsCount) {
		this.songsCount = songsCount;
	}
	
	@Override
	public String toString() {
		// Returns the name alone, which may be null.
		return name;
	}
}
