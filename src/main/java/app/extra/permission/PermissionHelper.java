/*
 * Checks which of the requested runtime permissions are not yet granted and, when some are
 * missing, adds a PermissionFragment with no view to the activity, which asks the system for them
 * in its onCreate. The fragment sorts the answers into denied and permanently denied, removes
 * itself, and then hands both lists to the ResultListener. When nothing is missing, the listener
 * is called at once, inside request(), with two empty lists.
 */
package app.extra.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 为所在 Activity 申请运行时权限：由一个无界面的 Fragment 发起申请并接收结果
 */
public class PermissionHelper {
    public static final String TAG = "permission_helper";
    /**
     * The request code is passed to requestPermissions and checked in onRequestPermissionsResult,
     * so results carrying any other code are ignored.
     */
    public static final int REQUEST_CODE = 42;

    public FragmentActivity activity;

    public interface ResultListener {
        // denied 为被拒绝的权限，其中不再询问的同时放在 permanentlyDenied 中
        void onResult(List<String> denied, List<String> permanentlyDenied);
    }

    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void request(String[] permissions, ResultListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onResult(new ArrayList<>(), new ArrayList<>());
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        fragment.permissions = missing.toArray(new String[0]);
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state; the request itself starts when the fragment reaches onCreate.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {
        public ResultListener listener;
        public String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // permissions is set only by request(); an instance without it asks for nothing.
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> denied = new ArrayList<>();
            List<String> permanentlyDenied = new ArrayList<>();
            // grantResults[i] is the answer for permissions[i]; empty arrays give two empty lists.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                    // After a denial, false here means the system will not ask again, so the
                    // permission also goes into permanentlyDenied. A denial that still shows a
                    // rationale lands only in denied, while a denial with don't-ask-again lands in
                    // both lists.
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        permanentlyDenied.add(permissions[i]);
                    }
                }
            }
            // The fragment removes itself before the listener runs, so each request's fragment
            // lives only until its answer arrives.
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener != null) {
                listener.onResult(denied, permanentlyDenied);
            }
        }
    }
}
