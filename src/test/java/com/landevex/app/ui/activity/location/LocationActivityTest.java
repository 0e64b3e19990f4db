/*
 * Checks, under Robolectric, both ways the location picker can end. A directly governed city is
 * chosen on the province list, and the activity finishes at once with that name as both province
 * and city. Any other province starts the same activity again at the city level, and that second
 * activity returns the province and the chosen city. The test also checks how
 * CityUtils.getLocationName renders both kinds of pick, and it reads every list through its
 * adapter rather than through drawn rows.
 */
package com.landevex.app.ui.activity.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.landevex.app.R;
import com.landevex.app.util.CityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * The location picker reads its provinces and cities from the asset city.json through CityUtils:
 * a directly governed city is picked on the province level, any other province opens its cities.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /**
     * Scans adapter positions for the first item equal to name and clicks it with a freshly built
     * row view, passing the index as both position and id. A name that is not in the list fails
     * the test with an AssertionError instead of silently clicking nothing.
     */
    private static void click(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void picksDirectCityOrProvinceThenCity() {
        LocationActivity provinces = Robolectric.buildActivity(LocationActivity.class).setup().get();
        ListView list = (ListView) provinces.findViewById(R.id.list);
        // At least 30 rows shows that the province data actually loaded, rather than the list
        // being empty.
        assertTrue(list.getCount() >= 30);
        // the arrow shows only where a city list follows
        int beijing = -1, guangdong = -1;
        // Both indexes stay -1 if a name is missing, and getView(-1) on the next lines then fails
        // the test.
        for (int i = 0; i < list.getCount(); i++) {
            if ("北京".equals(list.getItemAtPosition(i))) beijing = i;
            if ("广东".equals(list.getItemAtPosition(i))) guangdong = i;
        }
        assertEquals(View.GONE, list.getAdapter().getView(beijing, null, list).findViewById(R.id.arrow).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(guangdong, null, list).findViewById(R.id.arrow).getVisibility());

        click(list, "北京");
        ShadowActivity shadow = Shadows.shadowOf(provinces);
        // Picking a directly governed city ends the activity immediately with RESULT_OK, with no
        // city list opened in between.
        assertTrue(provinces.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("北京", shadow.getResultIntent().getStringExtra(LocationActivity.EXTRA_KEY_PROV_NAME));
        assertEquals("北京", shadow.getResultIntent().getStringExtra(LocationActivity.EXTRA_KEY_CITY_NAME));

        // A new activity is built because the first one is already finishing after its pick.
        provinces = Robolectric.buildActivity(LocationActivity.class).setup().get();
        click((ListView) provinces.findViewById(R.id.list), "广东");
        Intent next = Shadows.shadowOf(provinces).getNextStartedActivity();
        // The province click starts the same activity again with location type 0. The default of
        // -1 would reveal that the extra was never set.
        assertEquals(0, next.getIntExtra(LocationActivity.EXTRA_KEY_LOCATION_TYPE, -1));
        // Building from the started intent reproduces what the system would launch, so the city
        // list sees the province the first screen passed on.
        LocationActivity cities = Robolectric.buildActivity(LocationActivity.class, next).setup().get();
        ListView cityList = (ListView) cities.findViewById(R.id.list);
        assertEquals("广州", cityList.getItemAtPosition(0));
        click(cityList, "深圳");
        Intent result = Shadows.shadowOf(cities).getResultIntent();
        assertEquals("广东", result.getStringExtra(LocationActivity.EXTRA_KEY_PROV_NAME));
        assertEquals("深圳", result.getStringExtra(LocationActivity.EXTRA_KEY_CITY_NAME));

        // as the account screens show a pick
        assertEquals("广东 深圳", CityUtils.getLocationName(cities, "广东", "深圳"));
        // Equal province and city collapse to one name; otherwise, as in the line above, the two
        // names are joined by a space.
        assertEquals("北京", CityUtils.getLocationName(cities, "北京", "北京"));
    }
}
