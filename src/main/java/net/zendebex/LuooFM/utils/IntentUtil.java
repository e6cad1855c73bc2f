/*
 * Every start variant builds its Intent in buildIntent, which copies each KeyValuePair into the
 * extras using the putExtra overload for the value's runtime type. startActivityWithExtras adds
 * NEW_TASK for contexts that are not activities. startDetailActivity maps a numeric app id to the
 * static start or launch method of one detail screen and ignores ids it does not know.
 */
package net.zendebex.LuooFM.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

import net.zendebex.LuooFM.activity.essay.EssayDetailsActivity;
import net.zendebex.LuooFM.activity.event.EventPlaceDetailWebActivity;
import net.zendebex.LuooFM.activity.forum.ForumContentDetailActivity;
import net.zendebex.LuooFM.activity.musician.AlbumDetailActivity;
import net.zendebex.LuooFM.activity.musician.MusicianDetailActivity;
import net.zendebex.LuooFM.activity.single.RecommendSongDetailActivity;
import net.zendebex.LuooFM.activity.video.VideoDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageTrialDetailActivity;

/**
 * Starts screens with extras given as {@link KeyValuePair}s.
 */
public class IntentUtil {

    public static void start(Context context, Class<?> cls) {
        // With no extras the varargs array is empty and buildIntent adds nothing.
        startActivityWithExtras(context, cls);
    }

    public static void startActivity(Context context, Class<?> cls, KeyValuePair... extras) {
        startActivityWithExtras(context, cls, extras);
    }

    public static void startActivityWithExtra(Context context, Class<?> cls, String key, Object value) {
        // The value is accepted as any Object; whether and how it is stored is decided in
        // buildIntent.
        startActivityWithExtras(context, cls, new KeyValuePair<>(key, value));
    }

    public static void startActivityWithExtras(Context context, Class<?> cls, KeyValuePair... extras) {
        Intent intent = buildIntent(context, cls, extras);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from an application or
        // service context and throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, Class<?> cls, int requestCode, KeyValuePair... extras) {
        startActivityForResultWithExtras(activity, cls, requestCode, extras);
    }

    public static void startActivityForResultWithExtras(Activity activity, Class<?> cls, int requestCode, KeyValuePair... extras) {
        // Always an Activity here, so no NEW_TASK flag is needed.
        activity.startActivityForResult(buildIntent(activity, cls, extras), requestCode);
    }

    /**
     * Opens the detail screen of a resource by its app id (1 vol, 2 essay, 3/19 song, 11 event, 12 livehouse,
     * 15/16 forum post, 17 musician, 18 album, 21 video, 23 vol package, 1023 trial vol of package {@code extra[0]}).
     */
    public static void startDetailActivity(Context context, int appId, long resId, long... extra) {
        // Nothing opens for a context that is not an Activity, e.g. the application context, and
        // no error is raised.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        switch (appId) {
            case 1:
                VolDetailActivity.start(activity, resId);
                break;
            case 2:
                EssayDetailsActivity.launch(activity, resId);
                break;
            case 3:
            case 19:
                RecommendSongDetailActivity.start(activity, resId);
                break;
            case 11:
            case 12:
                // The app id is passed on so the one screen can tell an event (11) from a
                // livehouse (12).
                EventPlaceDetailWebActivity.start(activity, resId, appId);
                break;
            case 15:
            case 16:
                ForumContentDetailActivity.start(activity, resId);
                break;
            case 17:
                MusicianDetailActivity.start(activity, resId);
                break;
            case 18:
                AlbumDetailActivity.start(activity, resId);
                break;
            case 21:
                VideoDetailActivity.launch(activity, resId);
                break;
            case 23:
                VolPackageDetailActivity.start(activity, resId);
                break;
            case 1023:
                // With no extra value given, 0L is passed, e.g. startDetailActivity(ctx, 1023, 5)
                // passes 5 and 0.
                VolPackageTrialDetailActivity.start(activity, resId, extra.length > 0 ? extra[0] : 0L);
                break;
            // Unknown app ids open nothing.
            default:
                break;
        }
    }

    private static Intent buildIntent(Context context, Class<?> cls, KeyValuePair... extras) {
        Intent intent = new Intent(context, cls);
        // Only when a caller passes null explicitly as the varargs array.
        if (extras == null) {
            return intent;
        }
        // String, the boxed numbers and Boolean are also Serializable, so they are tested first to
        // get typed extras; Parcelable comes before Serializable, so a value that is both is
        // stored as Parcelable. Other types such as Short or Character fall through to
        // Serializable and must be read with getSerializableExtra. A null value or an unsupported
        // type is skipped without notice, and a repeated key keeps the later value.
        for (KeyValuePair pair : extras) {
            String key = pair.getKey();
            Object value = pair.getValue();
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Long) {
                // Unboxed to long, so the receiver reads it with getLongExtra.
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (Float) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            }
        }
        return intent;
    }
}
