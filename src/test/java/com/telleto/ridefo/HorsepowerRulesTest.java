/*
 * Tests the horsepower recording rules by calling BackHorsePowerReceiver directly, then feeding it
 * simulated GPS fixes a given distance north of a start point. Each test reads the CommonJKW
 * statics the receiver sets. The screens' database queries are tested too. receiverAtStart must
 * run before fixAt: it sets the last known fix and the start point, runs the receiver and waits
 * for its save task. Every test begins from Ride.freshState.
 */
package com.telleto.ridefo;

import android.content.Intent;
import android.location.Location;

import com.telleto.motorextra.CommonJKW;
import com.telleto.motorextra.HorseDBHandler;
import com.telleto.motorextra.HorsePower;
import com.telleto.motorextra.MotoDBHandler;
import com.telleto.motorextra.Motodata;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules horsepower recording rests on: the BackHorsePowerReceiver's window, stop point and
 *  top speed, the vehicle weight the homes read, and the database queries the screens use. */
@RunWith(RobolectricTestRunner.class)
public class HorsepowerRulesTest {
    /**
     * Taken in setUp with the GPS provider enabled, so simulated fixes reach the receiver's
     * listener.
     */
    private ShadowLocationManager gps;

    @Before
    public void setUp() {
        Ride.freshState();
        gps = Ride.gps();
    }

    /** One alarm's receiver, standing at the start point, with its save task done. */
    private void receiverAtStart(int lastSpeedMph) {
        // Dividing by 2.2369 turns mph into metres a second; 44 mph gives about 19.67 m/s.
        gps.setLastKnownLocation("gps", Ride.fix(0, lastSpeedMph / 2.2369f));
        CommonJKW.startLatLocation = Ride.START_LAT;
        CommonJKW.startLonLocation = Ride.START_LON;
        new BackHorsePowerReceiver().onReceive(Ride.app(), new Intent());
        Ride.settle();
        // This is set after the receiver has run, so the fixes below see this speed as the last
        // saved one.
        CommonJKW.lastSpeed = lastSpeedMph;
    }

    private void fixAt(double meters) {
        // 300 ms between fixes gives each one a later time, so the start and end times differ.
        Ride.advance(300);
        gps.simulateLocation(Ride.fix(meters, 20));
        Ride.advance(0);
    }

    @Test
    public void horsepowerIsWorkedOutOnlyInsideThe185To215MetreWindow() {
        receiverAtStart(44);
        // 184 and 216 m lie just outside the window on either side.
        for (double outside : new double[] {184, 216}) {
            fixAt(outside);
            assertFalse(outside + " m", CommonJKW.recordRightNow);
        }
        for (double inside : new double[] {187, 213}) {
            // The flag is cleared first so each inside fix has to set it by itself.
            CommonJKW.recordRightNow = false;
            fixAt(inside);
            assertTrue(inside + " m", CommonJKW.recordRightNow);
        }
        double seconds = (Long.parseLong(CommonJKW.jkwend) - Long.parseLong(CommonJKW.jkwstart)) / 1000.0;
        double expected = Math.floor(3200 / Math.pow(seconds * 1.57 / 5.825, 3));
        // expected is worked out from the receiver's own start and end times and compared as a
        // floored double's string, such as "412.0".
        assertEquals(String.valueOf(expected), CommonJKW.trueHp);
    }

    @Test
    public void theStopPointFollowsTheRiderOnlyAtThreeMphOrLess() {
        receiverAtStart(3);
        // At 3 mph the stop point moves to this 50 m fix.
        fixAt(50);
        Location stop = Ride.fix(50, 0);
        assertEquals(stop.getLatitude(), CommonJKW.startLatLocation, 1e-9);
        assertEquals("49.0", CommonJKW.currentDistanceFromLastStop); // 49.99 m, floored

        CommonJKW.lastSpeed = 4;
        // At 4 mph the stop point stays at 50 m, so 70 m of road measures just under 70 and floors
        // to "69.0".
        fixAt(120);
        assertEquals(stop.getLatitude(), CommonJKW.startLatLocation, 1e-9);
        assertEquals("69.0", CommonJKW.currentDistanceFromLastStop);
    }

    @Test
    public void aHigherSavedSpeedBecomesTheTopSpeed() {
        receiverAtStart(20);
        CommonJKW.topSpeed = 40;
        CommonJKW.lastSpeed = 50;
        CommonJKW.saveHighPoint = false;
        // A saved speed of 50 beats the top speed of 40, so it is taken as the new top speed and
        // the high point flag is set.
        fixAt(10);
        assertEquals(50, CommonJKW.topSpeed);
        assertEquals("50", CommonJKW.topStSpeed);
        assertTrue(CommonJKW.saveHighPoint);

        CommonJKW.lastSpeed = 45;
        // 45 is below the new top of 50, so the top speed stays.
        fixAt(20);
        assertEquals(50, CommonJKW.topSpeed);
    }

    @Test
    public void theHomeReadsTheWeightAndKeepsThePreviousOneWhenItIsNotAWholeNumber() throws Exception {
        Ride.writeFile("weight.txt", "2800\n");
        Robolectric.buildActivity(MainSpeedActivity.class).setup();
        assertEquals(2800, CommonJKW.vehicleWeight);

        // A weight with a fraction does not parse as a whole number, so the 2800 read before is
        // kept.
        Ride.writeFile("weight.txt", "2900.5");
        Robolectric.buildActivity(MainSpeedActivity.class).setup();
        assertEquals(2800, CommonJKW.vehicleWeight);
    }

    private static Motodata row(String ride, String time, String speed) {
        // Fixed sensor values, with a distance from the stop of "150.0", so a read-back can be
        // checked field by field.
        return new Motodata(ride, "phone", "1.5", "2.5", "3.5", time, "38.1", "-104.2", speed,
                "10", "20", "30", "0.1", "0.2", "0.3", "90", "5", "1000", "2000", "150.0");
    }

    @Test
    public void theDatabaseQueriesSelectThisRidesRowsAndTheRideRows() {
        MotoDBHandler db = new MotoDBHandler(Ride.app());
        db.addAGData(row("cruiser", "101500", "30"));
        db.addAGData(row("cruiser", "101502", "35"));
        db.addAGData(row("other", "101500", "99"));
        CommonJKW.thisCruiseName = "cruiser";

        List<Motodata> byName = new MotoDBHandler(Ride.app()).getAllAGData();
        // Only the two rows named after thisCruiseName come back; the "other" row is left out.
        assertEquals(2, byName.size());
        assertEquals("35", byName.get(1).getCurrentSpeed());
        assertEquals("150.0", byName.get(1).getDisFromStop());
        assertEquals(2, new MotoDBHandler(Ride.app()).getAllDataAG().size());

        CommonJKW.searchForTime = "101502";
        List<Motodata> byTime = new MotoDBHandler(Ride.app()).getDataByTime();
        // The time query matches the search time exactly: one row.
        assertEquals(1, byTime.size());
        assertEquals("101502", byTime.get(0).getRecordTime());

        HorseDBHandler rides = new HorseDBHandler(Ride.app());
        rides.addRide(new HorsePower("412.0", "412.0", "61", "38.1", "-104.2"));
        List<HorsePower> all = new HorseDBHandler(Ride.app()).getAllRides();
        assertEquals(1, all.size());
        // getName returns the first constructor value.
        assertEquals("412.0", all.get(0).getName());
        assertEquals("61", all.get(0).getSpeed());
        assertEquals("-104.2", all.get(0).getLon());
    }
}
