// Stand-in for RxPermissions (not served by any registry): only the members this app calls.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Predicate;

/**
 * Permissions already granted are reported at once; for the others Android is asked (through a
 * headless fragment) and, when it answers, each requested permission is reported as Android then
 * holds it, in the order requested.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final Context mContext;
    private final FragmentManager mFragmentManager;

    public RxPermissions(FragmentActivity activity) {
        mContext = activity;
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        mContext = fragment.getActivity();
        mFragmentManager = fragment.getChildFragmentManager();
    }

    /** One true when every permission is granted, otherwise one false. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(new Predicate<Permission>() {
            @Override
            public boolean test(Permission permission) {
                return permission.granted;
            }
        }).toObservable();
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(mContext, permission)) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emitAll(mContext, permissions, emitter);
                } else {
                    requestFragment().request(permissions, missing.toArray(new String[0]), emitter);
                }
            }
        });
    }

    private RxPermissionsFragment requestFragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) mFragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            mFragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    static void emitAll(Context context, String[] permissions, ObservableEmitter<Permission> emitter) {
        for (String permission : permissions) {
            emitter.onNext(new Permission(permission, isGranted(context, permission)));
        }
        emitter.onComplete();
    }

    /** Asks Android for the missing permissions and reports all requested ones when it answers. */
    public static class RxPermissionsFragment extends Fragment {
        private static final int REQUEST_CODE = 42;

        /**
         * This fragment is not retained, so if it is recreated before Android answers, the new one
         * has no emitter and the subscriber never hears back; the library's fragment calls
         * setRetainInstance(true) to keep the pending request.
         */
        private String[] mPermissions;
        /**
         * Only one request can wait here: a second request made before the answer replaces this
         * emitter, and the first subscriber never gets a result. The library instead keeps a
         * subject for each permission, so overlapping requests each get an answer.
         */
        private ObservableEmitter<Permission> mEmitter;

        void request(String[] permissions, String[] missing, ObservableEmitter<Permission> emitter) {
            mPermissions = permissions;
            mEmitter = emitter;
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE && mEmitter != null) {
                ObservableEmitter<Permission> emitter = mEmitter;
                mEmitter = null;
                emitAll(getContext(), mPermissions, emitter);
            }
        }
    }
}
