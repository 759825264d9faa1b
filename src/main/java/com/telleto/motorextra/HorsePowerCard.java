/*
 * Holds one horsepower record for a card view, with speed and coordinates as strings stored
 * exactly as passed to the constructor.
 */
package com.telleto.motorextra;

//**************************************** CardView setup ****************************************
public class HorsePowerCard {

    int photoId;
    String name;
    String age;
    String speed;
    String thelat;
    String thelon;

    public HorsePowerCard(String name, String age, int photoId, String speed, String thelat, String thelon) {
        this.name = name;
        this.age = age;
        this.photoId = photoId;
        this.speed = speed;
        this.thelat = thelat;
        this.thelon = thelon;
    }
}
