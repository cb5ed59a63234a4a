/*
 * Drives the city chooser through four outcomes. Picking 青岛 stores union 29 and goes on to the
 * edition choice, while other cities go straight to the main window. A caller whose address maps
 * to a union is placed without any choice. Leaving a stored 青岛 asks for confirmation first. Every
 * test opens the screen through first, which reports connectivity and waits for the city list.
 * choose clicks the list row whose UnionsBean has the given city. Results are read from AppConfig,
 * DeviceInfo, the next started activity and, in the first test, the CityChangedEvents collected by
 * onCityChanged.
 */
package com.melmebex.huiyi.location.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.DeviceInfo;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.home.ui.activity.MainActivity;
import com.melmebex.huiyi.home.ui.activity.SelectVersionActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Server;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LocationActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * onCityChanged fills this list only while the test is registered on the default EventBus;
     * only the Qingdao test registers, so the other tests leave it empty.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onCityChanged(EventMessages.CityChangedEvent event) {
        events.add(event);
    }

    @Test
    public void choosingQingdaoStoresItsUnionAndAsksForTheEdition() {
        // The test registers before the screen opens so that the event posted on the choice is
        // caught, and it unregisters before the edition screen so that later events are not
        // counted.
        EventBus.getDefault().register(this);
        LocationActivity location = first();
        choose(location, "青岛");
        assertTrue(until(location::isFinishing, 10000));
        assertEquals(SelectVersionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("29", AppConfig.getInstance().getUnionId());
        assertEquals("青岛", AppConfig.getInstance().getCityName());
        assertEquals("29", DeviceInfo.getInstance().getUnionId());
        // One choice must post exactly one CityChangedEvent.
        assertEquals(1, events.size());
        EventBus.getDefault().unregister(this);

        SelectVersionActivity edition = Robolectric.buildActivity(SelectVersionActivity.class).setup().get();
        edition.findViewById(R.id.rl_select_normal).performClick();
        // Tapping the normal edition stores normalVersion under has_select_which_version in
        // SELECT_VERSION_SP, and then MainActivity is started.
        assertEquals("normalVersion", app.getSharedPreferences("SELECT_VERSION_SP", Context.MODE_PRIVATE).getString("has_select_which_version", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherCitiesGoStraightToTheMainWindow() {
        LocationActivity location = first();
        // The hot city grid holds three entries in this data.
        assertEquals(3, ((android.widget.GridView) location.findViewById(R.id.hotcityview)).getAdapter().getCount());
        choose(location, "杭州");
        assertTrue(until(location::isFinishing, 10000));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", AppConfig.getInstance().getUnionId());
    }

    @Test
    public void theCityOfTheCallersAddressIsChosenAtOnce() {
        // Maps the loopback address to union 3, so the screen chooses 杭州 without a tap; the
        // finally removes the mapping so that other tests see none.
        Server.<String, String>map("ipUnions").put("127.0.0.1", "3");
        try {
            LocationActivity location = first();
            assertTrue(until(location::isFinishing, 10000));
            assertEquals("3", AppConfig.getInstance().getUnionId());
            assertEquals("杭州", AppConfig.getInstance().getCity());
        } finally {
            Server.<String, String>map("ipUnions").remove("127.0.0.1");
        }
    }

    @Test
    public void leavingACityThatCannotBeChangedBackAsksFirst() {
        // With 青岛 stored, choosing 北京 shows a dialog whose navigation button offers to stay in 青岛;
        // pressing it closes the screen and keeps union 29.
        AppConfig.getInstance().setUnionId("29");
        AppConfig.getInstance().setCityName("青岛");
        LocationActivity location = first();
        choose(location, "北京");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("留在青岛", ((TextView) dialog.findViewById(R.id.navagationbutton)).getText().toString());
        dialog.findViewById(R.id.navagationbutton).performClick();
        assertTrue(location.isFinishing());
        assertEquals("29", AppConfig.getInstance().getUnionId());
    }

    private LocationActivity first() {
        deliverConnectivity();
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class,
                new Intent(app, LocationActivity.class).putExtra("is_launch_for_result", false)).setup().get();
        ListView list = location.findViewById(R.id.lvcountry);
        // Waits up to 10 s for the list to hold more than two items, because choose reads the
        // list's adapter directly.
        assertTrue(until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 10000));
        return location;
    }

    private void choose(LocationActivity location, String city) {
        ListView list = location.findViewById(R.id.lvcountry);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // The instanceof check skips any row that is not a UnionsBean before its city is
            // compared.
            if (item instanceof com.melmebex.huiyi.location.entity.UnionsBean && city.equals(((com.melmebex.huiyi.location.entity.UnionsBean) item).getCity())) {
                // performItemClick with a null view goes to the list's item click listener with
                // both the position and the id set to i.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // If no row has the city, the test fails here instead of silently clicking nothing.
        throw new AssertionError("no city " + city);
    }
}
