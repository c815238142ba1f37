package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for RxPermissions on RxJava 2 (the library can't be had here). requestEach emits one
 * Permission per name: at once for those already granted; the others are asked for through a
 * headless fragment added to the activity, and emitted when the system answers.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST = 42;
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * This stub asks the system as soon as requestEach is called, not on subscription as
     * RxPermissions does. Called with no names, it returns an Observable that completes empty,
     * whereas RxPermissions throws IllegalArgumentException.
     */
    public Observable<Permission> requestEach(String... permissions) {
        List<Observable<Permission>> each = new ArrayList<>();
        List<String> ask = new ArrayList<>();
        RequestFragment fragment = fragment();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                each.add(Observable.just(new Permission(name, true, false)));
            } else {
                PublishSubject<Permission> subject = PublishSubject.create();
                fragment.pending.put(name, subject);
                each.add(subject);
                ask.add(name);
            }
        }
        if (!ask.isEmpty()) {
            fragment.requestPermissions(ask.toArray(new String[0]), REQUEST);
        }
        return Observable.merge(each);
    }

    private RequestFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Receives the system's answers for the permissions asked for. */
    public static class RequestFragment extends Fragment {
        final java.util.Map<String, PublishSubject<Permission>> pending = new java.util.HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> subject = pending.remove(permissions[i]);
                if (subject != null) {
                    boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    subject.onNext(new Permission(permissions[i], granted,
                            !granted && shouldShowRequestPermissionRationale(permissions[i])));
                    subject.onComplete();
                }
            }
        }
    }
}
