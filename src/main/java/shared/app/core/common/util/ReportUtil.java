/*
 * Writes each map entry with one PreferenceUtils.put call. An empty map writes nothing, and a null
 * map throws NullPointerException at entrySet.
 */
package shared.app.core.common.util;

import lib.shared.core.base.util.PreferenceUtils;

import java.util.Map;

/**
 * 把一组数据保存到名为 name 的偏好文件中
 */
public class ReportUtil {

    public static void report(String name, Map<String, ?> data) {
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            PreferenceUtils.put(name, entry.getKey(), entry.getValue());
        }
    }
}
