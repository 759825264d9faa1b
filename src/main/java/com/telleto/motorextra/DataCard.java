/*
 * Holds one row of sensor values as strings for the plain data grid, along with a name, an age
 * text and an int photo id.
 */
package com.telleto.motorextra;

//**************************************** CardView setup ****************************************

//TODO this is the pure data grid view.
public class DataCard {
    int photoId;
    String name;
    String age;
    String axAxis;
    String ayAxis;
    String azAxis;
    String gxAxis;
    String gyAxis;
    String gzAxis;
    String mxAxis;
    String myAxis;
    String mzAxis;
    String heading;
    String tiltHeading;
    String lastStartTime;
    String timeRightNow;
    String distFromStop;
    String curTime;
    String curSpeed;

    /**
     * Arguments run name, age, photoId, the six AX to GZ axes, then curTime and curSpeed before
     * the MX to MZ axes, heading, tiltHeading and the time and distance fields; because all but
     * photoId are strings, a swapped argument still compiles and lands in the wrong field.
     */
    DataCard(String name, String age, int photoId, String axAxis, String ayAxis, String azAxis, String gxAxis, String gyAxis, String gzAxis, String curTime, String curSpeed, String mxAxis, String myAxis, String mzAxis, String heading, String tiltHeading, String lastStartTime, String timeRightNow, String distFromStop) {
        this.name = name;
        this.age = age;
        this.photoId = photoId;
        this.axAxis = axAxis;
        this.ayAxis = ayAxis;
        this.azAxis = azAxis;
        this.gxAxis = gxAxis;
        this.gyAxis = gyAxis;
        this.gzAxis = gzAxis;
        this.mxAxis = mxAxis;
        this.myAxis = myAxis;
        this.mzAxis = mzAxis;
        this.heading = heading;
        this.tiltHeading = tiltHeading;
        this.lastStartTime = lastStartTime;
        this.timeRightNow = timeRightNow;
        this.distFromStop = distFromStop;
        this.curTime = curTime;
        this.curSpeed = curSpeed;
    }
}
