/*
 * Wraps PermissionHelper so the caller gets one of three callbacks for each answered request, and
 * routes a request that throws IllegalStateException to an ErrorHandler.
 */
package app.food.shared.common.util;

import android.widget.Toast;

import app.extra.permission.PermissionHelper;
import app.food.shared.common.error.ErrorHandler;
import app.food.shared.common.error.ErrorInfo;

import java.util.List;

/**
 * 申请权限并把结果分成：全部允许 / 被拒绝 / 被拒绝且不再询问
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();

        void onDenied(List<String> permissions);

        void onPermanentlyDenied(List<String> permissions);
    }

    public static void request(PermissionCallback callback, PermissionHelper helper, ErrorHandler errorHandler, String... permissions) {
        try {
            helper.request(permissions, (denied, permanentlyDenied) -> {
                // Precedence is all granted, else any permanently denied, else plain denial.
                // Example: if CAMERA and RECORD_AUDIO are both denied and only RECORD_AUDIO is
                // permanent, onPermanentlyDenied([RECORD_AUDIO]) is called and the camera denial
                // is not reported.
                if (denied.isEmpty()) {
                    callback.onGranted();
                } else if (!permanentlyDenied.isEmpty()) {
                    callback.onPermanentlyDenied(permanentlyDenied);
                } else {
                    callback.onDenied(denied);
                }
            });
        } catch (IllegalStateException e) {
            // 申请本身失败时交给 errorHandler，有描述就提示给用户
            ErrorInfo info = errorHandler.handle(e);
            if (info != null) {
                Toast.makeText(helper.getActivity(), info.message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
