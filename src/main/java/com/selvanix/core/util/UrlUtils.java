/*
 * Holds the host names used for requests and builds absolute web links for albums, artists,
 * collects and songs from numeric ids. The test methods reverse those links by extracting the
 * first digit run after a path prefix. addQueryParams appends an escaped query string to a
 * builder, passing a first-parameter flag through appendParam so that only the first written pair
 * gets '?'.
 */
package com.selvanix.core.util;

import com.google.api.client.util.escape.CharEscapers;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zendebex.LuooFM.config.Urls;

public class UrlUtils {
	public final static String COUNT_HOST = "count.music.example";
	public static String API_HOST = Urls.getApiBase().replaceFirst("^https?://", "");
	public final static String WEB_HOST = "www.music.example";

	public static String HAVANA_HOST = "https://passport.alipay.com";

	static final Pattern SONG_PATTERN = Pattern.compile("/song/(\\d+)");
	static final Pattern ALBUM_PATTERN = Pattern.compile("/album/(\\d+)");
	static final Pattern ARTIST_PATTERN = Pattern.compile("/artist/(\\d+)");
	/**
	 * Collect links never match SONG_PATTERN, because "showcollect" is not a digit run.
	 */
	static final Pattern COLLECT_PATTERN = Pattern.compile("/song/showcollect/id/(\\d+)");

	static long parseId(String link, Pattern pattern) {
		Matcher matcher = pattern.matcher(link);
		// find searches anywhere, so "/song/123?x=1" gives 123, and no match gives -1. A digit run
		// too long for a long makes parseLong throw NumberFormatException.
		return matcher.find() ? Long.parseLong(matcher.group(1)) : -1;
	}

	/**
	 * The first call writes '?' and later calls write '&'. If CharEscapers.escapeUri returns an empty
	 * value, only the key is written, with no '='.
	 */
	private static boolean appendParam(boolean isFirstParam, StringBuilder url, String key, Object value) {
		if (isFirstParam) {
			isFirstParam = false;
			url.append('?');
		} else {
			url.append('&');
		}
		url.append(key);
		try {
			// A null collection element throws NullPointerException here, which is caught, leaving
			// the key already written with no value.
			String val = CharEscapers.escapeUri(value.toString());
			if (val.length() != 0) {
				url.append('=').append(val);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return isFirstParam;
	}

	public static void addQueryParams(Set<Map.Entry<String, Object>> params, StringBuilder url) {
		// The flag is local to each call, so the first pair always gets '?' even if url already
		// holds a query.
		boolean isFirstParam = true;
		for (Map.Entry<String, Object> entry : params) {
			final Object value = entry.getValue();
			// Null values are skipped before any separator is written, so they leave no trace.
			if (value == null) {
				continue;
			}

			final String key = CharEscapers.escapeUri(entry.getKey());
			// Each element repeats the key: tags=[a,b] becomes "?tags=a&tags=b", and an empty
			// collection writes nothing.
			if (value instanceof Collection<?>) {
				for (Object selement : (Collection<?>) value) {
					isFirstParam = appendParam(isFirstParam, url, key, selement);
				}
			} else {
				isFirstParam = appendParam(isFirstParam, url, key, value);
			}
		}
	}

	public static String album(long albumId) {
		return "http://www.music.example/album/" + albumId;
	}

	public static String artist(long artistId) {
		return "http://www.music.example/artist/" + artistId;
	}

	public static String collect(long listId) {
		return "http://www.music.example/song/showcollect/id/" + listId;
	}

	public static String song(long id) {
		return "http://www.music.example/song/" + id;
	}

	public static long testAlbum(String url) {
		return parseId(url, ALBUM_PATTERN);
	}

	public static long testArtist(String url) {
		return parseId(url, ARTIST_PATTERN);
	}

	public static long testCollect(String url) {
		return parseId(url, COLLECT_PATTERN);
	}

	public static long testSong(String url) {
		return parseId(url, SONG_PATTERN);
	}
}
