/*
 * Converts between the app's text encodings and Java collections: comma-separated id lists,
 * space-separated coordinate strings and flat JSON objects. The methods are static and stateless,
 * and several come in matching pairs, such as coordinate list to selection string and back, so the
 * format one writes is the format the other reads.
 */
package org.alvedex.oikosoutreach.util;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The purpose of this utility class is to provide methods for converting from one type to another.
 */
public final class ConversionUtil {

    // Class members
    private static final String LOG_TAG = ConversionUtil.class.getName();

    // Private constructor because this is a utility class that only uses static methods
    private ConversionUtil() {
    }

    /**
     * Null or the literal text "null" both give an empty set. Otherwise each piece is parsed on
     * its own: empty pieces are skipped and non-numeric ones are logged and dropped, so "4,,9,x,4"
     * yields {4, 9}.
     */
    public static Set<Long> convertCommaSeparatedStringToLongSet(String commaSeparatedString) {
        Set<Long> convertedSet;

        if ((commaSeparatedString == null) || (commaSeparatedString.equals("null"))) {
            convertedSet = new HashSet<>();
        } else {
            String[] items = commaSeparatedString.split(",");
            convertedSet = new HashSet<>();
            for (String item : items) {
                try {
                    if (item.length() > 0) {
                        convertedSet.add(Long.valueOf(item));
                    }
                } catch (NumberFormatException nfe) {
                    Log.e(LOG_TAG, "Value '" + item + "' is not a number.");
                }
            }
        }

        return convertedSet;
    }

    /**
     * Unlike the Long variant, this one needs a non-null argument and keeps empty pieces, except
     * trailing ones, which split removes. For example, "a,,b" gives {"a", "", "b"}.
     */
    public static Set<String> convertCommaSeparatedStringToStringSet(String commaSeparatedString) {
        String[] items = commaSeparatedString.split(",");
        return new HashSet<>(Arrays.asList(items));
    }

    /**
     * Joins points as "lat,lng" with a single space between pairs: [(1.5, 2.0), (3.0, 4.5)] gives
     * "1.5,2.0 3.0,4.5", and an empty list gives "".
     */
    public static String convertCoordinateListToSelectionCriteria(List<LatLng> coordinateList) {
        String selectionCriteria = "";
        for (LatLng latLng : coordinateList) {
            if (selectionCriteria.length() > 0) {
                selectionCriteria += " ";
            }
            selectionCriteria += latLng.latitude + "," + latLng.longitude;
        }

        return selectionCriteria;
    }

    /**
     * Null or empty input gives "". Otherwise values are joined in list order with no spaces, so
     * [3, 7, 9] becomes "3,7,9", and a null element is written as "null".
     */
    public static String convertLongListToCommaSeparatedString(List<Long> longList) {
        String listAsString = "";

        if ((longList != null) && (longList.size() != 0)) {
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < longList.size(); index++) {
                Long thisLong = longList.get(index);
                if (index == 0) {
                    builder.append(thisLong);
                } else {
                    builder.append(",");
                    builder.append(thisLong);
                }
            }

            listAsString = builder.toString();
        }

        return listAsString;
    }

    /**
     * Copies the set into a list and reuses the list joiner, so element order follows the set's
     * iteration order.
     */
    public static String convertLongSetToCommaSeparatedString(Set<Long> longSet) {
        String setAsString = "";

        if ((longSet != null) && (longSet.size() != 0)) {
            List<Long> longList = new ArrayList<>(longSet);
            setAsString = convertLongListToCommaSeparatedString(longList);
        }

        return setAsString;
    }

    public static String convertStringSetToCommaSeparatedString(Set<String> stringSet) {
        StringBuilder builder = new StringBuilder();

        List<String> stringList = new ArrayList<>(stringSet);
        for (int index = 0; index < stringList.size(); index++) {
            String thisString = stringList.get(index);
            if (index == 0) {
                builder.append(thisString);
            } else {
                builder.append(",");
                builder.append(thisString);
            }
        }

        return builder.toString();
    }

    /**
     * Reads only top-level keys. getString coerces non-string values, so a number or a nested
     * object is stored as its text form. Malformed JSON propagates as JSONException.
     */
    public static Map<String, String> convertJsonStringToMap(String jsonString) throws JSONException {
        JSONObject jObject = new JSONObject(jsonString);
        Map<String, String> map = new HashMap<>();

        Iterator<?> keys = jObject.keys();
        while(keys.hasNext()) {
            String key = (String) keys.next();
            String value = jObject.getString(key);
            map.put(key, value);
        }

        return map;
    }

    public static JSONObject convertMapToJsonObject(Map<String, String> map) {
        return (new JSONObject(map));
    }

    public static List<LatLng> convertSelectionCriteriaStringToCoordinateList(
            String selectionCriteria) {
        List<LatLng> coordinateList = new ArrayList<>();

        // Splits on spaces and then on commas. A piece without exactly two parts is skipped, so ""
        // gives an empty list, but a two-part piece with non-numeric text throws
        // NumberFormatException.
        String[] pairs = selectionCriteria.split(" ");
        for (String coordinate : pairs) {
            String[] coordinatePair = coordinate.split(",");
            if (coordinatePair.length == 2) {
                Double latitude = Double.parseDouble(coordinatePair[0]);
                Double longitude = Double.parseDouble(coordinatePair[1]);
                coordinateList.add(new LatLng(latitude, longitude));
            }
        }

        return coordinateList;
    }

    public static String createCachedRequestObjectId(Long outreachAreaId, String residenceStatusIds) {
        // Example: id 12 and "1,2" give "12-1,2".
        return outreachAreaId + "-" + residenceStatusIds;
    }

}
