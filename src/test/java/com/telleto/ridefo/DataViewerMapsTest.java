/*
 * Robolectric tests that drive the data viewer and the map screens, checking what each one lists,
 * plots or draws from rows saved through Ride. Each test starts from Ride.freshState, so the
 * CommonJKW statics the screens share do not carry over from an earlier test. A screen is either
 * built directly or reached by following the intent the previous screen started (open). A map is
 * taken once its ready callback has run (mapOf). Background loads are waited out with Ride.settle
 * before markers or circles are counted.
 */
package com.telleto.ridefo;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.telleto.gyromap.Map2PlacesActivity;
import com.telleto.gyromap.MapJkwActivity;
import com.telleto.gyromap.MapNavActivity;
import com.telleto.gyromap.MapPlacesActivity;
import com.telleto.gyromap.MappingActivity;
import com.telleto.motorextra.CommonJKW;
import com.telleto.motorextra.HorseDBHandler;
import com.telleto.motorextra.HorsePower;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The data viewer, its time window, the map, path map, circle map and pothole maps. */
@RunWith(RobolectricTestRunner.class)
public class DataViewerMapsTest {

    /**
     * The rule wraps every test in this class; the pothole test stops Servers and starts them
     * again in a finally block, so a later test still finds them.
     */
    @ClassRule
    public static final ExternalResource SERVERS = Servers.rule();

    @Before
    public void setUp() {
        // Without this, lists such as idValues and timeValues would keep entries from an earlier
        // test, and the exact counts asserted below would be off.
        Ride.freshState();
    }

    /** The map a map screen shows, once it is ready. */
    private static GoogleMap mapOf(Activity screen) {
        // A list serves as the holder because the anonymous callback can only capture an
        // effectively final local.
        final List<GoogleMap> ready = new ArrayList<>();
        ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                ready.add(map);
            }
        });
        // The ready callback is posted to the main looper, so running due tasks is what fills the
        // list; without it get(0) throws IndexOutOfBoundsException.
        Ride.advance(0);
        return ready.get(0);
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // This removes the intent from the shadow's queue, so each call sees only the next start;
        // with no start pending it is null and the next line fails.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The screen is built with the started intent, so any extras the caller put on it reach
        // the new activity.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static List<String> cardTexts(RecyclerView list, int card) {
        View root = list.getRootView();
        // Measuring and laying out the whole window at a fixed 1080 by 1920 makes the RecyclerView
        // create its child views; before layout getChildAt has nothing to return.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        // card is an index among the laid-out child views, which matches the adapter position only
        // while the list is scrolled to the top.
        collect(list.getChildAt(card), texts);
        return texts;
    }

    /**
     * Depth-first, so texts come out in layout order; views that are neither a TextView nor a
     * ViewGroup add nothing.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void dataViewerListsTheRideTheHorsepowerRunsAndGraphsTheChosenSeries() {
        // Three rows 20 m apart, with speeds 30, 35 and 40 and gyro X values 11, 12 and 13.
        Ride.row("101500", 0, "30", "11");
        Ride.row("101502", 20, "35", "12");
        Ride.row("101504", 40, "40", "13");
        new HorseDBHandler(Ride.app()).addRide(new HorsePower("412.0", "412.0", "61", "38.1", "-104.2"));
        MainSpeedActivity home = Robolectric.buildActivity(MainSpeedActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_view_data, 0);
        DataViewTabsActivity viewer = open(home, DataViewTabsActivity.class);

        // With searchByTimeOrAll reset to "all", the viewer lists every row of this ride.
        assertEquals(3, TabCardData.rv.getAdapter().getItemCount());
        assertEquals(java.util.Arrays.asList("1", "2", "3"), CommonJKW.idValues);
        List<String> card = cardTexts(TabCardData.rv, 1);
        // Card 1 is the middle row: speed 35, gyro X 12 and time 101502.
        assertTrue(card.toString(), card.contains("35") && card.contains(" GX: 12") && card.contains(" Time: 101502"));

        ((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 is the horsepower tab; running the looper lets the pager create it before its
        // list is read.
        Ride.advance(0);
        assertEquals(1, TabHPCardData.rv.getAdapter().getItemCount());
        List<String> run = cardTexts(TabHPCardData.rv, 0);
        assertTrue(run.toString(), run.contains(" HP: 412.0") && run.contains(" MPH: 61") && run.contains(" Lat: 38.1"));

        Menu drawer = ((NavigationView) viewer.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.nav_gx, 0);
        // A second tap on the same item must not add the gyro X line again, so the line appears
        // exactly once.
        drawer.performIdentifierAction(R.id.nav_gx, 0);
        assertEquals(1, java.util.Collections.frequency(TabLineSaved.chart.getLineChartData().getLines(), TabLineSaved.lineGx));
        assertTrue(TabLineSaved.chart.getLineChartData().getLines().contains(TabLineSaved.lineGx));
        List<Float> plotted = new ArrayList<>();
        for (lecho.lib.hellocharts.model.PointValue point : TabLineSaved.lineGx.getValues()) {
            plotted.add(point.getY());
        }
        // The plotted y values are the three rows' gyro X values, in row order.
        assertEquals(java.util.Arrays.asList(11f, 12f, 13f), plotted);

        drawer.performIdentifierAction(R.id.nav_home, 0);
        // Each check consumes its started intent, so the next drawer tap is checked on its own.
        assertEquals(MainSpeedActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        drawer.performIdentifierAction(R.id.nav_map, 0);
        assertEquals(MapJkwActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        drawer.performIdentifierAction(R.id.nav_path_map, 0);
        assertEquals(MapNavActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        viewer.findViewById(R.id.fab).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mapShowsTheRideAsClustersAndAClusterTapOpensItsTimeWindow() {
        for (int i = 0; i < 70; i++) {
            // Seventy rows 11 m apart; speed equals the row index i and gyro X equals 2i, which
            // lets the marker text below be traced back to its row.
            Ride.row(String.valueOf(101500 + i), i * 11, String.valueOf(i), String.valueOf(i * 2));
        }
        MapJkwActivity map = Robolectric.buildActivity(MapJkwActivity.class).setup().get();
        GoogleMap google = mapOf(map);
        Ride.settle();
        assertEquals(1, google.getMarkers().size());
        google.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(38.0, -104.0), 4.5f));
        assertEquals(1, google.getMarkers().size());
        Marker cluster = google.getMarkers().get(0);
        // The cluster title is its item count: seven items, matching the seven single markers at
        // close zoom.
        assertEquals("7", cluster.getTitle());

        // Zoomed in, the every-tenth rows stand alone, each with its speed and sensor values.
        google.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(38.0, -104.0), 18f));
        assertEquals(7, google.getMarkers().size());
        Marker first = google.getMarkers().get(0);
        // Speed equals the row index, so this marker is row 9.
        assertEquals(" Mph: 9", first.getTitle());
        // AX, AY and AZ are Ride.row's fixed values; Roll 18 is that row's gyro X (2 × 9), and
        // Pitch 20 and Yaw 30 are the fixed gyro Y and Z.
        assertEquals("AX: 1.5 AY: -2.5 AZ: 9.8 Roll 18 Pitch 20 Yaw 30", first.getSnippet());

        // The time window: a cluster tap opens the data viewer on the rows after that record's time.
        google.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(38.0, -104.0), 4.5f));
        google.clickMarker(google.getMarkers().get(0));
        assertEquals("time", CommonJKW.searchByTimeOrAll);
        open(map, DataViewTabsActivity.class);
        // The window holds 60 rows, running from time 101510 through 101569, the last row of the
        // ride.
        assertEquals(60, TabCardData.rv.getAdapter().getItemCount());
        assertEquals("101510", CommonJKW.timeValues.get(0));
        assertEquals("101569", CommonJKW.timeValues.get(59));
    }

    @Test
    public void timeWindowTakesTheRowsFromTheNextSecondToTheZoomSize() {
        for (String time : new String[] {"101500", "101501", "101601", "101602"}) {
            // The gap between 101501 and 101601 puts the two later rows on either side of the
            // window's end.
            Ride.row(time, 0, "30", "1");
        }
        CommonJKW.searchByTimeOrAll = "time";
        CommonJKW.searchForTime = "101500";
        CommonJKW.searchZoomSize = 100;
        Robolectric.buildActivity(DataViewTabsActivity.class).setup();
        // Trace: the window starts at the second after 101500, so at 101501, and reaches 101501 +
        // 100 = 101601; 101500 itself and 101602 fall outside.
        assertEquals(java.util.Arrays.asList("101501", "101601"), CommonJKW.timeValues);
        // The search time is left moved forward to the window's first row.
        assertEquals("101501", CommonJKW.searchForTime);
    }

    private static List<Integer> ringColours(GoogleMap map) {
        List<Integer> colours = new ArrayList<>();
        for (Circle circle : map.getCircles()) {
            // Stroke colours in the map's order of circles, one per ring.
            colours.add(circle.getOptions().getStrokeColor());
        }
        return colours;
    }

    private static int colour(int id) {
        // The one-argument getColor resolves a colour resource to its ARGB int with the app's
        // theme ignored.
        return Ride.app().getResources().getColor(id);
    }

    /** Rows 0, 20, 40 ... are the ones the path maps draw (every 20th after the data viewer); each row's ay is -2.5. */
    private static void rideWithGyro(String... gx) {
        // With four values this saves rows 0 to 60: rows 0, 20, 40 and 60 get the given gyro X,
        // and every other row gets 0.5.
        for (int i = 0; i <= 20 * (gx.length - 1); i++) {
            Ride.row(String.valueOf(101500 + i), i * 10, "30", i % 20 == 0 ? gx[i / 20] : "0.5");
        }
    }

    @Test
    public void pathMapDrawsBandColouredCirclesAndItsMenuWorks() {
        // Four drawn points, two with negative and two with positive gyro X, so rings from both
        // sides of zero are checked.
        rideWithGyro("-7", "7", "315", "-345");
        DataViewTabsActivity viewer = Robolectric.buildActivity(DataViewTabsActivity.class).setup().get();
        ((NavigationView) viewer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_path_map, 0);
        MapNavActivity path = open(viewer, MapNavActivity.class);
        GoogleMap map = mapOf(path);

        shadowOf(path).clickMenuItem(R.id.action_map_gx_circle);
        Ride.settle();
        // One ring a point, in the colour of its band on each side of zero; 315 lies in one band only.
        assertEquals(java.util.Arrays.asList(colour(R.color.gax_05), colour(R.color.gax_10), colour(R.color.gax_320),
                colour(R.color.gax_350)), ringColours(map));
        // This screen draws its rings with a fixed 50 m radius.
        assertEquals(50, map.getCircles().get(0).getOptions().getRadius(), 0);
        // The ay item must add 8 rings here: two for each of the four points.
        getsBandAndCatchAllRings(path, map, 4);

        View key = path.findViewById(R.id.lin_color_key);
        shadowOf(path).clickMenuItem(R.id.action_key);
        assertEquals(View.VISIBLE, key.getVisibility());
        int type = map.getMapType();
        shadowOf(path).clickMenuItem(R.id.action_map_type);
        // Only a change of map type is checked, not which type follows.
        assertTrue(map.getMapType() != type);
        shadowOf(path).clickMenuItem(R.id.action_home);
        assertEquals(DataViewTabsActivity.class.getName(), shadowOf(path).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pathAndCircleMapsTakeMenuTapsBeforeTheMapAndOnAOnePointTrack() {
        rideWithGyro("-7");
        Robolectric.buildActivity(DataViewTabsActivity.class).setup();
        // With jkwMap cleared and the activity only created, not resumed, the menu taps below
        // arrive while the screen has no map to draw on.
        MapNavActivity.jkwMap = null;
        MapNavActivity path = Robolectric.buildActivity(MapNavActivity.class).create().get();
        shadowOf(path).clickMenuItem(R.id.action_map_type);
        GoogleMap map = mapOf(path);
        shadowOf(path).clickMenuItem(R.id.action_map_gx_circle);
        MappingActivity mapping = Robolectric.buildActivity(MappingActivity.class).setup().get();
        GoogleMap circles = mapOf(mapping);
        shadowOf(mapping).clickMenuItem(R.id.action_map_gx_circle);
        Ride.settle();
        // A one-point track draws no rings on either screen, and the early menu tap must not
        // throw.
        assertEquals(0, map.getCircles().size() + circles.getCircles().size());
    }

    @Test
    public void circleMapDrawsTheSameCirclesFromItsMenu() {
        rideWithGyro("-7", "7", "315", "-345", "42");
        Robolectric.buildActivity(DataViewTabsActivity.class).setup();
        MappingActivity mapping = Robolectric.buildActivity(MappingActivity.class).setup().get();
        GoogleMap map = mapOf(mapping);
        shadowOf(mapping).clickMenuItem(R.id.action_map_gx_circle);
        Ride.settle();
        // This screen has its own palette; each point still gets one ring of its band.
        List<Integer> colours = ringColours(map);
        assertEquals(5, colours.size());
        // Adjacent points in different bands get different colours.
        assertTrue(!colours.get(0).equals(colours.get(1)) && !colours.get(1).equals(colours.get(2)));
        for (int colour : colours) {
            // A zero alpha would make a ring invisible, so each colour must have some opacity.
            assertTrue(Integer.toHexString(colour), android.graphics.Color.alpha(colour) > 0);
        }
        // The radius here comes from CommonJKW.mapCircleSize, not a fixed number.
        assertEquals(CommonJKW.mapCircleSize, map.getCircles().get(0).getOptions().getRadius(), 0);
        // Five points, so the ay item must add 10 rings.
        getsBandAndCatchAllRings(mapping, map, 5);
    }

    /** The ay item draws, at each point, the ring of the -3..-2 band and the 20 m ring of the -8..8 range. */
    private static void getsBandAndCatchAllRings(Activity screen, GoogleMap map, int points) {
        // The count is taken first so the gyro X rings already drawn are left out of the
        // difference.
        int before = map.getCircles().size();
        shadowOf(screen).clickMenuItem(R.id.action_map_ay_circle);
        Ride.settle();
        assertEquals(2 * points, map.getCircles().size() - before);
    }

    /** The server's potholes, the one without a position left out, show as soon as they load. */
    private static void showsThePotholes(Class<? extends Activity> screen) {
        Activity places = Robolectric.buildActivity(screen).setup().get();
        GoogleMap map = mapOf(places);
        Ride.settle();
        // At the starting zoom the potholes form one cluster.
        assertEquals(screen.getSimpleName(), 1, map.getMarkers().size());
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(38.84, -104.81), 4.5f));
        assertEquals(screen.getSimpleName(), 1, map.getMarkers().size());
        assertEquals("7", map.getMarkers().get(0).getTitle());
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(38.84, -104.81), 18f));
        // Close in, all seven potholes stand alone.
        assertEquals(7, map.getMarkers().size());
        assertTrue(map.getMarkers().get(1).getSnippet().contains("Uintah St and Nevada Ave"));
        map.clickInfoWindow(map.getMarkers().get(0));
        // Tapping the first marker's info window sets potholeinfo to "1".
        assertEquals("1", com.telleto.gyromap.CommonStrings.potholeinfo);
    }

    @Test
    public void potholeMapsLoadThePotholesFromTheServerAsClusters() throws Exception {
        showsThePotholes(MapPlacesActivity.class);
        showsThePotholes(Map2PlacesActivity.class);

        // With the servers down, each pothole screen must show the connection toast and leave no
        // dialog showing.
        Servers.stop();
        try {
            for (Class<? extends Activity> screen : java.util.Arrays.asList(MapPlacesActivity.class, Map2PlacesActivity.class)) {
                Activity places = Robolectric.buildActivity(screen).setup().get();
                mapOf(places);
                Ride.settle();
                assertEquals("No Internet Connection", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                assertTrue(screen.getSimpleName(), !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            // The restart sits in finally so later tests get the servers back even when an
            // assertion above fails.
            Servers.start();
        }
    }
}
