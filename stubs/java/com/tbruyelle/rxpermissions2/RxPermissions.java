/*
 * Stand-in for RxPermissions (not served by any registry): asks for runtime permissions and answers
 * through an Observable whether all of them were granted. Permissions already held are answered at
 * once; the others are asked for through a headless fragment of the activity.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One item: true when every permission is granted, false when any is refused. */
    public Observable<Boolean> request(final String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= 23
                    && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        return Observable.defer(() -> {
            RequestFragment fragment = fragment();
            PublishSubject<Boolean> result = PublishSubject.create();
            fragment.ask(missing.toArray(new String[0]), result);
            return result.take(1);
        });
    }

    /** One item for each permission: whether it is granted, and whether a rationale would show. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.fromArray(permissions).concatMap(permission -> request(permission).map(granted ->
                new Permission(permission, granted, !granted && Build.VERSION.SDK_INT >= 23
                        && activity.shouldShowRequestPermissionRationale(permission))));
    }

    private RequestFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** Asks the system and hands the answer on. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private final List<PublishSubject<Boolean>> waiting = new ArrayList<>();

        void ask(String[] permissions, PublishSubject<Boolean> result) {
            waiting.add(result);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || waiting.isEmpty()) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> result = waiting.remove(0);
            result.onNext(granted);
            result.onComplete();
        }
    }
}
