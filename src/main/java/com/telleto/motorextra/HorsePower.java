package com.telleto.motorextra;

/**
 * A horsepower record as stored in the database, with the following details:
 * ID
 * Name
 * Start Time
 * Speed
 * Lat
 * Lon
 */
public class HorsePower {

    //private variables
    int _id;
    String _name;
    String _start_time;
    String _speed;
    String _the_lat;
    String _the_lon;

    // Empty constructor
    public HorsePower(){

    }
    // constructor
    public HorsePower(int id, String name, String _start_time, String speed, String the_lat, String the_lon){
        // Used for rows read back from the database, where the id is already known.
        this._id = id;
        this._name = name;
        this._start_time = _start_time;
        this._speed = speed;
        this._the_lat = the_lat;
        this._the_lon = the_lon;

    }

    // constructor
    public HorsePower(String name, String _start_time, String speed, String the_lat, String the_lon){
        // Leaves _id at 0. addRide does not store the id, so the database assigns its own.
        this._name = name;
        this._start_time = _start_time;
        this._speed = speed;
        this._the_lat = the_lat;
        this._the_lon = the_lon;
    }
    // getting ID
    public int getID(){
        // 0 unless set by the id constructor or setID.
        return this._id;
    }
    // setting id
    public void setID(int id){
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

    // getting start time
    public String getStartTime(){
        return this._start_time;
    }

    // setting start time
    public void setStartTime(String start_time){
        this._start_time = start_time;
    }

    // getting speed
    public String getSpeed(){
        return this._speed;
    }

    // setting speed
    public void setSpeed(String speed){
        this._speed = speed;
    }

    // getting latitude
    public String getLat(){
        return this._the_lat;
    }

    // setting latitude
    public void setLat(String the_lat){
        this._the_lat = the_lat;
    }

    // getting longitude
    public String getLon(){
        return this._the_lon;
    }

    // setting longitude
    public void setLon(String the_lon){
        this._the_lon = the_lon;
    }



}
