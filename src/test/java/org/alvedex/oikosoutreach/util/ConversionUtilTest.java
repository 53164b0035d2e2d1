/*
 * Round-trips an area's corners through ConversionUtil. Each corner becomes "latitude,longitude",
 * corners are joined by single spaces, and parsing splits the text back into LatLng points.
 */
package org.alvedex.oikosoutreach.util;

import com.google.android.gms.maps.model.LatLng;

import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rule behind job 9's saved areas: an area's corners as the selection criteria text and back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class ConversionUtilTest {

    @Test
    public void cornersBecomeSpaceSeparatedLatitudeLongitudePairsAndComeBackFromThem() {
        List<LatLng> corners = Arrays.asList(new LatLng(39.8017, -89.644), new LatLng(-33.5, 151.25));

        String criteria = ConversionUtil.convertCoordinateListToSelectionCriteria(corners);

        // The two corners give "39.8017,-89.644" and "-33.5,151.25", joined by exactly one space.
        assertEquals("39.8017,-89.644 -33.5,151.25", criteria);
        assertEquals(corners, ConversionUtil.convertSelectionCriteriaStringToCoordinateList(criteria));
        // An empty corner list gives empty text, and empty text parses to an empty list rather
        // than one malformed corner.
        assertEquals("", ConversionUtil.convertCoordinateListToSelectionCriteria(Collections.emptyList()));
        assertEquals(Collections.emptyList(), ConversionUtil.convertSelectionCriteriaStringToCoordinateList(""));
        // The trailing token "3.0" has no comma, so it is dropped instead of failing the parse,
        // and only the first corner comes back.
        assertEquals(Collections.singletonList(new LatLng(1.5, 2.0)),
                ConversionUtil.convertSelectionCriteriaStringToCoordinateList("1.5,2.0 3.0"));
    }
}
