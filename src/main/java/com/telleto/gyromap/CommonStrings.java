package com.telleto.gyromap;

/**
 * Strings the map screens share: the record time and pothole picked on a marker, and the rows
 * the marker lists are built from (zero or more JSON objects separated by commas).
 */
public class CommonStrings {
    public static String getTime = "";
    public static String potholeinfo = "";
    public static String potholelat = "";
    public static String potholelon = "";
    public static String alldata = "";
}
