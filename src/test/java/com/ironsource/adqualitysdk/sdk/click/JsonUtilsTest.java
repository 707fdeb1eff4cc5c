/*
 * Tests JsonUtils' merging, deep copying, conversion to maps and lists, string truncation and
 * report payload building on real JSON values under Robolectric.
 */
package com.ironsource.adqualitysdk.sdk.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void mergesAndCopies() throws Exception {
        JSONObject parent = new JSONObject("{\"a\":1,\"b\":2}");
        // Keys from the second object overwrite the parent's values and new keys are added; the
        // string check relies on JSONObject keeping insertion order.
        JsonUtils.mergeJson(parent, new JSONObject("{\"b\":3,\"c\":4}"));
        assertEquals("{\"a\":1,\"b\":3,\"c\":4}", parent.toString());

        JSONObject original = new JSONObject("{\"n\":{\"x\":1}}");
        // The copy is deep: changing the nested object in the copy leaves the original at 1.
        JSONObject copy = JsonUtils.copyJson(original);
        copy.getJSONObject("n").put("x", 2);
        assertEquals(1, original.getJSONObject("n").getInt("x"));
    }

    @Test
    public void convertsToMapsAndLists() throws Exception {
        JSONObject json = new JSONObject("{\"s\":\"v\",\"o\":{\"k\":1},\"l\":[],\"t\":[0,7,2]}");
        Map<String, String> strings = JsonUtils.toStringMap(json);
        assertEquals("v", strings.get("s"));
        // A nested object becomes its JSON text in the string map.
        assertEquals("{\"k\":1}", strings.get("o"));
        // With JSONObject::opt as the getter, every key is kept, including the empty array, so the
        // map has 4 entries.
        assertEquals(4, JsonUtils.toMap(json, JSONObject::opt).size());

        List<String> fallback = Collections.singletonList("d");
        // A missing key returns the very fallback instance, not a copy.
        assertSame(fallback, JsonUtils.getStringList(json, "missing", fallback));
        // A key that holds an empty array gives an empty list, not the fallback.
        assertTrue(JsonUtils.getStringList(json, "l", fallback).isEmpty());

        // The converter maps 0 and 2 and gives no element for 7, so three inputs yield two types.
        assertEquals(Arrays.asList(ISAdQualityAdType.INTERSTITIAL, ISAdQualityAdType.BANNER),
                JsonUtils.extractList(json.getJSONArray("t"), new AdTypeConverter()));
    }

    @Test
    public void truncatesLongStringsExceptTopLevelSkipKeys() throws Exception {
        JSONObject json = new JSONObject(
                "{\"long\":\"abcdefgh\",\"short\":\"abc\",\"keep\":\"abcdefgh\",\"empty\":\"\","
                        + "\"nested\":{\"keep\":\"abcdefgh\"},\"list\":[\"abcdefgh\"]}");
        // With a limit of 5, "keep" is skipped only at the top level; the nested "keep" and the
        // array strings are still cut.
        JsonUtils.truncateStrings(json, 5, Collections.singletonList("keep"));
        assertCut(json.getString("long"));
        assertCut(json.getJSONObject("nested").getString("keep"));
        assertCut(json.getJSONArray("list").getString(0));
        assertEquals("abc", json.getString("short"));
        assertEquals("abcdefgh", json.getString("keep"));
        // An empty string is removed from the object rather than kept as "".
        assertFalse(json.has("empty"));
    }

    private static void assertCut(String value) {
        // A cut value must begin with the first five characters and must not hold a sixth, so any
        // suffix added after the cut is allowed.
        assertTrue(value, value.startsWith("abcde") && !value.contains("abcdef"));
    }

    @Test
    public void buildsReportPayload() {
        // Only the set of values is checked, not the key names, so the four keys may be named in
        // any way.
        assertEquals(new HashSet<Object>(Arrays.asList(1, 2, 3L, 4L)),
                values(JsonUtils.buildReportPayload(1, 2, 3L, 4L)));
        // When the third argument is -1, every one of the four values becomes the integer -1,
        // including those built from 1, 2 and 4.
        JSONObject unknown = JsonUtils.buildReportPayload(1, 2, -1L, 4L);
        assertEquals(4, unknown.length());
        assertEquals(Collections.singleton((Object) (-1)), values(unknown));
    }

    private static Set<Object> values(JSONObject json) {
        Set<Object> values = new HashSet<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            values.add(json.opt(keys.next()));
        }
        // Each call also checks that there are exactly four keys, so a dropped key fails the test.
        assertEquals(4, json.length());
        return values;
    }
}
