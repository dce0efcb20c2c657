/*
 * Reads the logged-in user's id from key userId in the preference file user.info. An empty string
 * means no one is logged in.
 */
package lib.food.core.talent.util;

import lib.shared.core.base.util.PreferenceUtils;

/**
 * 当前登录用户，来自登录时保存的 user.info
 */
public class UserSession {

    public static String getUserId() {
        return PreferenceUtils.get(String.class, "user.info", "userId", "");
    }

    public static boolean isNotLoggedIn() {
        return "".equals(getUserId());
    }

    // 当前用户是否为 userId 本人
    public static boolean isOwner(String userId) {
        // False whenever no one is logged in, even when userId is also empty.
        return !isNotLoggedIn() && getUserId().equals(userId);
    }
}
