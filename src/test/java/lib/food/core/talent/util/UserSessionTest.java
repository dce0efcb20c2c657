/*
 * Checks that UserSession answers login and ownership from the user info reported under
 * "user.info".
 */
package lib.food.core.talent.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import shared.app.core.common.util.ReportUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {
    @Test
    public void answersFromUserInfo() {
        // Before any user info is reported, there is no login.
        assertTrue(UserSession.isNotLoggedIn());
        // An empty id is not the owner, even with no user.
        assertFalse(UserSession.isOwner(""));
        // After this report, the test expects UserSession to read userId 301.
        ReportUtil.report("user.info", Collections.singletonMap("userId", "301"));
        assertEquals("301", UserSession.getUserId());
        assertFalse(UserSession.isNotLoggedIn());
        assertTrue(UserSession.isOwner("301"));
        // Ownership is an exact match, so 302 is not the owner.
        assertFalse(UserSession.isOwner("302"));
    }
}
