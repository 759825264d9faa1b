/*
 * Holds one row of sensor values for the big graph card, mostly as public strings that other
 * classes read directly; name and age are package-private.
 */
package com.telleto.motorextra;

//**************************************** CardView setup ****************************************

//TODO this card is the big data graph

public class DataGraphCard {
    public int photoId;
    String name;
    String age;
    public String axAxis;
    public String ayAxis;
    public String azAxis;
    public String gxAxis;
    public String gyAxis;
    public String gzAxis;
    public String mxAxis;
    public String myAxis;
    public String mzAxis;
    public String heading;
    public String tiltHeading;
    public String curTime;
    public String curSpeed;
    public String lastStartTime;
    public String timeRightNow;
    public String distFromStop;

    /**
     * Takes the same argument order as DataCard, with curTime and curSpeed between gzAxis and
     * mxAxis. Every value is stored as given, with no parsing or null check.
     */
    public DataGraphCard(String name, String age, int photoId, String axAxis, String ayAxis, String azAxis, String gxAxis, String gyAxis, String gzAxis, String curTime, String curSpeed, String mxAxis, String myAxis, String mzAxis, String heading, String tiltHeading, String lastStartTime, String timeRightNow, String distFromStop) {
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
        this.curTime = curTime;
        this.curSpeed = curSpeed;
        this.lastStartTime = lastStartTime;
        this.timeRightNow = timeRightNow;
        this.distFromStop = distFromStop;
    }
}
