/*
 * Checks JsonCacheHelper.handleAd, which matches a style entry against styleId "12", type 1 and
 * interaction "download". An entry matches only when its styleId string equals "12", its type's
 * text equals "1" or is empty, its interaction_type equals "download" or is absent or empty, and
 * its minSdkVersion is present and not above this SDK's 3.490. Each negative case breaks exactly
 * one of these checks.
 */
package com.elvenor.advlib.__remote__.ui.banner.json2view.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonCacheHelperTest {
    /**
     * Every case matches against the same request: styleId "12", type 1, interaction "download".
     */
    private static boolean handle(String entry) throws JSONException {
        return JsonCacheHelper.handleAd(new JSONObject(entry), "12", 1, "download");
    }

    @Test
    public void entryMatchingEveryCheckMatches() throws JSONException {
        assertTrue(handle("{\"styleId\":\"12\",\"type\":\"1\",\"interaction_type\":\"download\",\"minSdkVersion\":\"3.4\"}"));
        // an empty type or interaction_type matches any; this SDK is 3.490
        assertTrue(handle("{\"styleId\":\"12\",\"type\":\"\",\"minSdkVersion\":3.49}"));
        // a numeric type is compared as its text
        assertTrue(handle("{\"styleId\":\"12\",\"type\":1,\"minSdkVersion\":3.4}"));
    }

    @Test
    public void entryFailingOneCheckDoesNotMatch() throws JSONException {
        assertFalse(handle("{\"styleId\":\"13\",\"type\":\"1\",\"interaction_type\":\"download\",\"minSdkVersion\":\"3.4\"}"));
        // A numeric styleId fails, unlike a numeric type.
        assertFalse(handle("{\"styleId\":12,\"minSdkVersion\":\"3.4\"}"));
        assertFalse(handle("{\"styleId\":\"12\",\"type\":\"2\",\"interaction_type\":\"download\",\"minSdkVersion\":\"3.4\"}"));
        assertFalse(handle("{\"styleId\":\"12\",\"type\":\"1\",\"interaction_type\":\"open\",\"minSdkVersion\":\"3.4\"}"));
        // 3.491 is above 3.490, so the check fails.
        assertFalse(handle("{\"styleId\":\"12\",\"type\":\"1\",\"interaction_type\":\"download\",\"minSdkVersion\":\"3.491\"}"));
        // A missing minSdkVersion fails the check.
        assertFalse(handle("{\"styleId\":\"12\",\"type\":\"1\",\"interaction_type\":\"download\"}"));
    }
}
