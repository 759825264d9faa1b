/*
 * Holds one recorded reading as a plain mutable bean: an int id plus twenty String fields covering
 * the name, phone number, the ax/ay/az, gx/gy/gz and mx/my/mz triples, record time, latitude,
 * longitude, speed, heading, tilt heading, start time, current time and distance from stop. Every
 * value, numeric or not, is kept as the String the caller passed, with no parsing, checks or
 * defaults, so null or empty text passes straight through. An instance is filled either by one of
 * the two long constructors or field by field through the setters, and read back through the
 * getters.
 */
package com.telleto.motorextra;

public class Motodata {

    /**
     * Row id; it stays at Java's default 0 unless it is set through the first constructor or
     * setID, because the id-less constructor does not assign it.
     */
    int _id;
    String _name;

    String _phone_number;
    /**
     * Each axis value is kept as text exactly as passed in; converting it to a number is left to
     * whoever reads it, so a non-numeric string only fails at that point.
     */
    String _ax_axis;
    String _ay_axis;
    String _az_axis;
    /**
     * The time fields are plain strings with no enforced format, so comparing or sorting them as
     * text matches time order only if every writer uses the same fixed-width format.
     */
    String _record_time;
    String _current_lat;
    String _current_lon;
    String _current_speed;
    String _gx_axis;
    String _gy_axis;
    String _gz_axis;
    String _mx_axis;
    String _my_axis;
    String _mz_axis;
    String _heading;
    String _tilt_heading;
    String _last_start_time;
    String _time_right_now;
    String _dist_from_stop;

    // Empty constructor
    public Motodata() {

    }

    // constructor
    public Motodata(int id, String name, String _phone_number,
                    String _ax_axis, String _ay_axis, String _az_axis, String _record_time,
                    String _current_lat, String _current_lon, String _current_speed,
                    String _gx_axis, String _gy_axis, String _gz_axis,
                    String _mx_axis, String _my_axis, String _mz_axis,
                    String _heading, String _tilt_heading, String _last_start_time,
                    String _time_right_now, String _dist_from_stop) {

        // Every parameter after the id is a String, so the compiler cannot catch two arguments
        // passed in the wrong order; a swapped latitude and longitude, for example, would be
        // stored without complaint.
        this._id = id;
        this._name = name;

        this._phone_number = _phone_number;
        this._ax_axis = _ax_axis;
        this._ay_axis = _ay_axis;
        this._az_axis = _az_axis;
        this._record_time = _record_time;
        this._current_lat = _current_lat;
        this._current_lon = _current_lon;
        this._current_speed = _current_speed;
        this._gx_axis = _gx_axis;
        this._gy_axis = _gy_axis;
        this._gz_axis = _gz_axis;
        this._mx_axis = _mx_axis;
        this._my_axis = _my_axis;
        this._mz_axis = _mz_axis;
        this._heading = _heading;
        this._tilt_heading = _tilt_heading;
        this._last_start_time = _last_start_time;
        this._time_right_now = _time_right_now;
        this._dist_from_stop = _dist_from_stop;

    }

    // constructor
    public Motodata(String name, String _phone_number,
                    String _ax_axis, String _ay_axis, String _az_axis, String _record_time,
                    String _current_lat, String _current_lon, String _current_speed,
                    String _gx_axis, String _gy_axis, String _gz_axis,
                    String _mx_axis, String _my_axis, String _mz_axis,
                    String _heading, String _tilt_heading, String _last_start_time,
                    String _time_right_now, String _dist_from_stop){


        // The parameter list has no id, so _id here refers to the field itself and a new object
        // keeps 0; call setID afterwards once the real id is known.
        this._id = _id;    //yes _id = _id, nothing to set, just to know.
        this._name = name;

        this._phone_number = _phone_number;
        this._ax_axis = _ax_axis;
        this._ay_axis = _ay_axis;
        this._az_axis = _az_axis;
        this._record_time = _record_time;
        this._current_lat = _current_lat;
        this._current_lon = _current_lon;
        this._current_speed = _current_speed;
        this._gx_axis = _gx_axis;
        this._gy_axis = _gy_axis;
        this._gz_axis = _gz_axis;
        this._mx_axis = _mx_axis;
        this._my_axis = _my_axis;
        this._mz_axis = _mz_axis;
        this._heading = _heading;
        this._tilt_heading = _tilt_heading;
        this._last_start_time = _last_start_time;
        this._time_right_now = _time_right_now;
        this._dist_from_stop = _dist_from_stop;

    }

    // getting ID
    public int getID(){
        return this._id;
    }

    // setting id
    public void setID(int id){
        // The id is stored with no check, so negative or duplicate ids are accepted.
        this._id = id;
    }

    // getting name
    public String getName(){
        return this._name;
    }

    // setting name
    public void setName(String name){
        this._name = name;
    }

    // getting phone number
    public String getPhoneNumber(){
        return this._phone_number;
    }

    // setting phone number
    public void setPhoneNumber(String phone_number){
        this._phone_number = phone_number;
    }

    /*
     * Setting and getting all the Input
     */
    public void setAxAxis(String axAxis){
        this._ax_axis = axAxis;
    }

    public String getAxAxis(){
        return this._ax_axis;
    }

    public void setAyAxis(String ayAxis){
        this._ay_axis = ayAxis;
    }

    public String getAyAxis(){
        return this._ay_axis;
    }

    public void setAzAxis(String azAxis){
        this._az_axis = azAxis;
    }

    public String getAzAxis(){
        return this._az_axis;
    }

    public void setRecordTime(String record_time){
        this._record_time = record_time;
    }

    public String getRecordTime(){
        return this._record_time;
    }

    public void setCurrentLat(String current_lat){
        this._current_lat = current_lat;
    }

    public String getCurrentLat(){
        return this._current_lat;
    }

    public void setCurrentLon(String current_lon){
        this._current_lon = current_lon;
    }

    public String getCurrentLon(){
        return this._current_lon;
    }

    public void setCurrentSpeed(String current_speed){
        this._current_speed = current_speed;
    }

    public String getCurrentSpeed(){
        return this._current_speed;
    }

    public void setGxAxis(String gxAxis){this._gx_axis = gxAxis;}

    public String getGxAxis() { return this._gx_axis; }

    public void setGyAxis(String gyAxis){this._gy_axis = gyAxis;}

    public String getGyAxis() { return this._gy_axis; }

    public void setGzAxis(String gzAxis) {this._gz_axis = gzAxis; }

    public String getGzAxis() { return this._gz_axis; }

    public void setMxAxis(String mxAxis) { this._mx_axis = mxAxis; }

    public String getMxAxis() { return this._mx_axis; }

    public void setMyAxis(String myAxis)  { this._my_axis = myAxis; }

    public String getMyAxis() { return this._my_axis; }

    public void setMzAxis(String mzAxis) { this._mz_axis = mzAxis; }

    public String getMzAxis()  { return this._mz_axis; }

    public void setHeading(String heading) { this._heading = heading; }

    public String getHeading() {return this._heading; }

    public void setTiltHeading(String tiltHeading) { this._tilt_heading = tiltHeading; }

    public String getTiltHeading() { return this._tilt_heading; }

    public void setLastStartTime(String lastStartTime) { this._last_start_time = lastStartTime; }

    public String getLastStartTime() { return this._last_start_time; }

    public void setTimeRightNow(String timeRightNow) {this._time_right_now = timeRightNow; }

    public String getTimeRightNow() { return this._time_right_now; }

    public void setDistFromStop(String distFromStop) { this._dist_from_stop = distFromStop; }

    /**
     * The getter is spelled getDisFromStop rather than getDistFromStop, so callers must use this
     * exact name to read the value stored by setDistFromStop.
     */
    public String getDisFromStop() { return this._dist_from_stop; }

}
