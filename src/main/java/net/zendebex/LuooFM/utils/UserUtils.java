/*
 * Keeps the signed-in user's session in ACache: a Token under "token" and a User under "user",
 * with the User also held in a static field so later lookups skip the cache. Login requires both
 * entries. The favorite and like helpers map integer type codes onto methods of that same User
 * object and change it in place; none of them calls saveUser. Other helpers add up numeric badge
 * counters stored as strings, look up a cached per-user vol package map, and rebind the push alias
 * to the user id.
 */
package net.zendebex.LuooFM.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import hugo.weaving.DebugLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.http.Token;

import org.greenrobot.eventbus.EventBus;

public class UserUtils {

	/**
	 * Static, so every caller in the process shares one User instance, whichever Context it
	 * passes.
	 */
	private static User currentUser;

	/**
	 * Records that the cache has already been read once. Without it, a missing "user" entry would
	 * send every getUser call back to ACache. clearUser resets it so the next read reloads.
	 */
	private static boolean userLoaded = false;

	@DebugLog
	public static boolean isLogin(Context context) {
		// A token alone is not a login. After clearUser the token may remain, but this still
		// returns false.
		return getToken(context) != null && getUser(context) != null;
	}

	public static long getUserId(Context context) {
		// -1 is returned for a null context or when there is no user. isInVolPackage relies on
		// this by testing uid > 0.
		long uid = -1;
		if (context != null) {
			User user = getUser(context);
			if (user != null) {
				uid = user.getUid();
			}
		}
		return uid;
	}

	@DebugLog
	public static Token getToken(Context context) {
		Object object = ACache.get(context).getAsObject("token");
		// A missing entry, or an object of another type stored under the key, gives null.
		return object != null && object instanceof Token ? (Token) object : null;
	}

	@DebugLog
	public static void saveToken(Context context, Token token) {
		// A token with an empty string or a uid of 0 or less is dropped silently, and any earlier
		// saved token stays in place.
		if (token != null && !TextUtils.isEmpty(token.getToken())
				&& token.getUid() > 0) {
			// kept for seven days
			ACache.get(context).put("token", token, 60 * 60 * 24 * 7);
		}
	}

	@DebugLog
	public static void clearToken(Context context) {
		ACache.get(context).remove("token");
	}

	/**
	 * The LoginEvent is posted before any push call, so subscribers get it even if the push calls
	 * throw. Exceptions from the push library are swallowed.
	 */
	public static void bindPushAlias(User user, final Context context) {
		LoginEvent event = new LoginEvent();
		EventBus.getDefault().post(event);
		Set<String> tags = new LinkedHashSet<>();
		tags.add("product");
		try {
			// The empty alias and empty tag set are sent first, so the uid alias and the "product"
			// tag are set only after the old ones are reset.
			JPushInterface.setAliasAndTags(context, "", Collections.<String>emptySet(), null);
			if(JPushInterface.isPushStopped(context)) {
				JPushInterface.resumePush(context);
			}
			JPushInterface.setAliasAndTags(context, user.getUid() + "", tags, null);
		}catch (Exception e) {
		}
	}

	@DebugLog
	public static void saveUser(User user, Context context) {
		// Setting the field first means getUser returns this exact object from then on, without
		// reading the cache.
		currentUser = user;
		ACache.get(context).put("user", user);
	}

	public static User getUser(Context context) {
		// The cache is read at most once until clearUser. If the entry is absent, currentUser
		// stays null and later calls return null without trying the cache again.
		if (currentUser == null && !userLoaded) {
			Object object = ACache.get(context).getAsObject("user");
			if (object != null && object instanceof User) {
				currentUser = (User) object;
			}
			userLoaded = true;
			return currentUser;
		}
		return currentUser;
	}

	public static void clearUser(Context context) {
		currentUser = null;
		userLoaded = false;
		ACache.get(context).remove("user");
	}

	/**
	 * Favorite codes: 3 albums, 19 singles, 1 comments, 2 vols, 11 songs, 12 tags, 16 artists.
	 * Some User methods take arrays, so id is wrapped in a one-element array. An unknown code or a
	 * missing user does nothing.
	 */
	public static void setUserValue(Context context, int type, long id) {
		User user = getUser(context);
		if (user != null) {
			switch (type) {
				case 3:
					user.addFavoriteAlbums(id);
					break;
				case 19:
					user.addFavoriteSingles(id);
					break;
				case 1:
					user.addFavoriteComments(id);
					break;
				case 2:
					user.addFavoriteVols(new long[]{id});
					break;
				case 11:
					user.addFavoriteSongs(new long[]{id});
					break;
				case 12:
					user.addFavoriteTags(new long[]{id});
					break;
				case 16:
					user.addFavoriteArtists(new long[]{id});
					break;
			}
		}
	}

	/**
	 * Uses the same codes as setUserValue. Tags are removed by a single id here, but added as an
	 * array there.
	 */
	public static void clearUserValue(Context context, int type, long id) {
		User user = getUser(context);
		if (user != null) {
			switch (type) {
				case 3:
					user.removeFavoriteAlbums(id);
					break;
				case 19:
					user.removeFavoriteSingles(id);
					break;
				case 1:
					user.removeFavoriteComments(id);
					break;
				case 2:
					user.removeFavoriteVols(new long[]{id});
					break;
				case 11:
					user.removeFavoriteSongs(new long[]{id});
					break;
				case 12:
					user.removeFavoriteTags(id);
					break;
				case 16:
					user.removeFavoriteArtists(new long[]{id});
					break;
			}
		}
	}

	/**
	 * Returns false when there is no user or the code is unknown.
	 */
	public static boolean checkUserValue(Context context, int type, long id) {
		boolean ret = false;
		User user = getUser(context);
		if (user != null) {
			switch (type) {
				case 3:
					ret = user.isFavoriteAlbum(id);
					break;
				case 19:
					ret = user.isFavoriteSingle(id);
					break;
				case 1:
					ret = user.isFavoriteComment(id);
					break;
				case 2:
					ret = user.isFavoriteVol(id);
					break;
				case 11:
					ret = user.isFavoriteSong(id);
					break;
				case 12:
					ret = user.isFavoriteTag(id);
					break;
				case 16:
					ret = user.isFavoriteArtist(id);
					break;
			}
		}
		return ret;
	}

	/**
	 * Stops at the first favorited id. An empty list returns true.
	 */
	public static boolean containsNone(Context context, int type, List<Long> ids) {
		for (long id: ids) {
			if (checkUserValue(context, type, id)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * These like codes are a separate set: here 16 means liked vols, while in the favorite helpers
	 * it means artists.
	 */
	public static void addUserValue(Context context, int type, long id) {
		User user = getUser(context);
		if (user != null) {
			switch (type) {
				case 5:
					user.addLikedSongs(new long[]{id});
					break;
				case 16:
					user.addLikedVols(new long[]{id});
					break;
			}
		}
	}

	public static void removeUserValue(Context context, int type, long id) {
		User user = getUser(context);
		if (user != null) {
			switch (type) {
				case 5:
					user.removeLikedSongs(new long[]{id});
					break;
				case 16:
					user.removeLikedVols(new long[]{id});
					break;
			}
		}
	}

	public static boolean isInVolPackage(Context context, long id) {
		long uid = getUserId(context);
		ACache cache = ACache.get(context);
		boolean ret = false;
		// A user id of -1 from getUserId skips the lookup, so a logged-out user is never in a
		// package.
		if(uid > 0) {
			// cached map from user id to the ids in that user's vol packages
			Object object = cache.getAsObject("volPackageKey");
			if(object != null) {
				@SuppressWarnings("unchecked")
				HashMap<Long, HashSet<Long>> map = (HashMap<Long, HashSet<Long>>)object;
				HashSet<Long> subMap = map.get(uid);
				if(subMap != null && subMap.contains(id)) {
					ret = true;
				}
			}
		}
		return ret;
	}

	public static boolean hasUserValue(Context context, int type, long id) {
		boolean ret = false;
		User user = getUser(context);
		if (user != null) {
			switch (type) {
				case 5:
					ret = user.isLikedSong(id);
					break;
				case 16:
					ret = user.isLikedVol(id);
					break;
			}
		}
		return ret;
	}

	/**
	 * Each key should hold a digit string. A missing or non-digit value, such as "-2", counts as
	 * zero and is rewritten as "0". For example, "a"="3" and "b"="x" give 3, and "b" becomes "0".
	 */
	public static int getCachedCountSum(Context context, String... keys) {
		int sum = 0;
		if (keys != null && keys.length > 0) {
			ACache dbHelper = ACache.get(context);
			for (String key : keys) {
				String badge$count = dbHelper.getAsString(key);
				if (!TextUtils.isEmpty(badge$count) && TextUtils.isDigitsOnly(badge$count)) {
					sum += Integer.parseInt(badge$count);
				}
				else {
					dbHelper.put(key, "0");
				}
			}
		}
		return sum;
	}

	public static boolean checkUserFlag(Context context, long value) {
		User user = getUser(context);

		// Returns false when no user is loaded.
		return user != null && user.isFollowing(value);
	}

	/**
	 * A sum of 0 gives "", 5 gives "5", and 150 gives "99+".
	 */
	public static String getCountText(Context context, String... keys) {
		String countText = "";
		int count = getCachedCountSum(context, keys);
		if (count > 0) {
			countText = count + "";
			if (count > 99) {
				countText = "99+";
			}
		}
		return countText;
	}

}
