// Stand-in for RxPermissions (RxJava 1): checks and requests runtime permissions through a headless fragment.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final Activity activity;
    private final RequestFragment fragment;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Must be created on the main thread. */
    public RxPermissions(Activity activity) {
        this.activity = activity;
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment f = (RequestFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new RequestFragment();
            fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
        }
        fragment = f;
    }

    public static RxPermissions getInstance(Context context) {
        // Each call builds a new instance and casts the context to Activity, so any other Context
        // throws ClassCastException; RxPermissions' own getInstance keeps one shared instance
        // built from the application context.
        return new RxPermissions((Activity) context);
    }

    /** isGranted */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** ensure: each item emitted upstream asks for all the permissions and emits whether all were granted. */
    public Observable.Transformer<Object, Boolean> ensure(final String[] permissions) {
        return upstream -> upstream.flatMap(o -> request(permissions));
    }

    /** request: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) return false;
            }
            return true;
        });
    }

    /** requestEach: one Permission per name, in the given order. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> results = new ArrayList<>();
            List<String> ask = new ArrayList<>();
            for (String p : permissions) {
                if (isGranted(p)) {
                    results.add(Observable.just(new Permission(p, true)));
                    continue;
                }
                AsyncSubject<Permission> subject = fragment.pending.get(p);
                if (subject == null) {
                    subject = AsyncSubject.create();
                    fragment.pending.put(p, subject);
                    ask.add(p);
                }
                results.add(subject);
            }
            if (!ask.isEmpty()) {
                final String[] names = ask.toArray(new String[0]);
                main.post(() -> {
                    if (fragment.isAdded()) fragment.requestPermissions(names, 42);
                });
            }
            return Observable.concat(Observable.from(results));
        });
    }

    public static class RequestFragment extends Fragment {
        final Map<String, AsyncSubject<Permission>> pending = new ConcurrentHashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                AsyncSubject<Permission> subject = pending.remove(permissions[i]);
                if (subject != null) {
                    subject.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
                    subject.onCompleted();
                }
            }
        }
    }
}
