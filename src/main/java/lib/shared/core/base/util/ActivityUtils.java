/*
 * Starts an activity from the application context rather than from a caller's activity, optionally
 * passing a Bundle as extras.
 */
package lib.shared.core.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmetix.code.commonlib.base.BaseApplication;

/**
 * 从应用上下文启动页面
 */
public class ActivityUtils {

    public static void start(Class<? extends Activity> clazz) {
        start(clazz, null);
    }

    public static void start(Class<? extends Activity> clazz, Bundle bundle) {
        Context context = BaseApplication.getContext();
        Intent intent = new Intent(context, clazz);
        // Needed because the application context is not an activity, so the activity is launched
        // as a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
