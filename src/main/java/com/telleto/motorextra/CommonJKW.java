/*
 * Holds the app's shared runtime state as public static fields with no methods, so every component
 * reads and writes the same single copy directly. The groups cover recording and saving flags, top
 * and last horsepower and speed, Bluetooth text buffers, map settings, per-sensor sample lists,
 * the latest reading per channel, start and stop coordinates, and twelve-slot series for gx, gy,
 * gz, x, y, z and speed. Most values are kept as strings, so code that uses them must parse them
 * before doing arithmetic. HorseDBHandler reads thisCruiseName once, when that class is first
 * loaded, to build its database name.
 */
package com.telleto.motorextra;

import com.telleto.bluey.BluetoothSerial;

import java.util.ArrayList;

/**
 * Nothing here resets the fields, so each keeps its last assigned value for the life of the
 * process; starting a new session means assigning each field that must be cleared.
 */
public class CommonJKW {

    /**
     * Distance total as an int starting at zero; the string totalDistance further down is a
     * separate field and is not derived from it here.
     */
    public static int totalTravelDistance = 0;
    public static String recordOrView;
    public static String theDBName;
    /**
     * Starts null, so it must be assigned before any code calls through it, or that call throws
     * NullPointerException.
     */
    public static MotoDBHandler db;
    /**
     * Starts at zero; nothing in this class ties it to the row count of db.
     */
    public static int intDBSize = 0;
    public static String currentPH = "mph";
    public static boolean saveHighPoint = false;
    /**
     * Horsepower is kept twice, as doubles here and as the topHorsepower string below, and the
     * class keeps no link between them, so code that raises topHorsepowerDbl must also update
     * topHorsepower if both are shown.
     */
    public static double lastHorsepowerDbl = 0.0;
    public static double topHorsepowerDbl = 0.0;
    public static String topHorsepower = "";
    /**
     * As with horsepower, the int topSpeed and the string topStSpeed are separate fields that are
     * not kept in step here.
     */
    public static int topSpeed = 0;
    public static int lastSpeed = 0;
    public static String topStSpeed = "";
    /**
     * All four text buffers start as empty strings rather than null, so concatenation and length
     * checks on them work before the first data arrives.
     */
    public static String fullTextTwo = ""; //where the bt data lands
    public static String fullTextThree = ""; //AY
    public static String fullTextFour = ""; //AZ
    public static String fullText = ""; //AX
    /**
     * A double circle size and an int zoom size for the map, used as plain numbers with no range
     * check here.
     */
    public static double mapCircleSize = 20;
    public static int searchZoomSize = 100;
    /**
     * carWeight is a string and vehicleWeight an int; neither is computed from the other in this
     * class, so changing one leaves the other as it was.
     */
    public static String carWeight = "";
    public static int vehicleWeight = 3200; //default
    /**
     * A boxed Boolean, unlike the primitive flags around it: if it is ever set to null, using it
     * in a condition unboxes it and throws NullPointerException.
     */
    public static Boolean currentlySavingToDB = false;
    /**
     * Stored as text, so numeric code must parse it; for example, Double.parseDouble on "7" gives
     * 7.0.
     */
    public static String currentHorsePower = "7";
    public static boolean isSavingNow = false;
    public static String recordBtOrHp = "";
    public static boolean runBgBlueNow = true;
    public static int mapLocEvery = 10; //how often to use GPS and get a datapoint and draw on the map
    public static String mapWhatData = "gy"; //gy is GX to GY direction - the direction ganged to blue HP max
    public static boolean recordRightNow = false; //what the switch on interface starts
    public static int stoppedCount = 0;
    public static boolean yesRecordHP = false;
    public static String jkwstart = "";
    public static String jkwend = "";
    public static String trueHp = "";
    public static String totalDistance = "";
    public static String cSensor = "";
    public static boolean booCurrentlySaving = false;
    public static boolean booDisplayPhone = false;
    public static boolean phoneOnly = false;

    /**
     * Sample lists start empty, never null, and grow as code appends to them; ArrayList does no
     * locking of its own, so threads that share them must coordinate their own access.
     */
    public static ArrayList<String> gvalues = new ArrayList<>();
    public static ArrayList<String> latList = new ArrayList<>();
    public static ArrayList<String> lonList = new ArrayList<>();
    public static ArrayList<String> rollValues = new ArrayList<>();

    /**
     * One string list per sensor channel, and nothing enforces equal lengths, so code that reads
     * several side by side by index must check each size first.
     */
    public static ArrayList<String> axValues = new ArrayList<>();
    public static ArrayList<String> axcellValues = new ArrayList<>();
    public static ArrayList<String> ayValues = new ArrayList<>();
    public static ArrayList<String> azValues = new ArrayList<>();
    public static ArrayList<String> gxValues = new ArrayList<>();
    public static ArrayList<String> gyValues = new ArrayList<>();
    public static ArrayList<String> gzValues = new ArrayList<>();
    public static ArrayList<String> mxValues = new ArrayList<>();
    public static ArrayList<String> myValues = new ArrayList<>();
    public static ArrayList<String> mzValues = new ArrayList<>();
    public static ArrayList<String> lastStartTimeValues = new ArrayList<>();
    public static ArrayList<String> timeRightNowValues = new ArrayList<>();
    public static ArrayList<String> distFromStopValues = new ArrayList<>();
    public static ArrayList<String> headingValues = new ArrayList<>();
    public static ArrayList<String> tiltHeadingValues = new ArrayList<>();
    public static ArrayList<String> speedValues = new ArrayList<>();
    public static ArrayList<String> idValues = new ArrayList<>();
    public static ArrayList<String> timeValues = new ArrayList<>();
    public static double startLatLocation = 38.837418; //TODO: set to last-known-location.
    public static double startLonLocation = -104.801986; //TODO: set to last-known location.
    public static String blueToothId = "";

    /**
     * Both start as the text "3" and, like the cur fields below, hold numbers as strings.
     */
    public static String lastXb = "3";
    public static String deltaXb = "3";
    public static String currentDistanceFromLastStop = "";
    public static String currentDistanceFromStarted = "";
    public static String startTime = "0";
    public static String eighthTime = "0";
    /**
     * Latest reading per channel, held as text; the nonblank initial values let Float.parseFloat
     * succeed before any data arrives, so "3" parses to 3.0f.
     */
    public static String curAX = "3"; //calculated (blank)
    public static String curAY = "3"; //calculated (blank)
    public static String curAZ = "3"; //calculated (blank)
    public static String curGX = "3"; //calculated (blank)
    public static String curGY = "3"; //calculated (blank)
    public static String curGZ = "3"; //calculated (blank)
    public static String curMX = "2"; //calculated (blank)
    public static String curMY = "2"; //calculated (blank)
    public static String curMZ = "2"; //calculated (blank)
    public static String curHP = "0"; //calculated (blank)
    public static String curHeading = "2"; //calculated (blank)
    public static String curTiltHeading = "2"; //calculated (blank)
    public static String curTemp = "2"; //calculated (blank)
    public static String curPressure = "2"; //calculated (blank)
    public static String curATM = "2"; //calculated (blank)
    public static String curAltitude = "2"; //calculated (blank)
    /**
     * Phone-sensor counterparts of curAX to curGZ; they are separate fields, so writing one source
     * never changes the other.
     */
    public static String curAXphone = "3"; //calculated (blank)
    public static String curAYphone = "3"; //calculated (blank)
    public static String curAZphone = "3"; //calculated (blank)
    public static String curGXphone = "3"; //calculated (blank)
    public static String curGYphone = "3"; //calculated (blank)
    public static String curGZphone = "3"; //calculated (blank)
    public static String curMPH = "3"; //calculated (blank)
    /**
     * Latitude and longitude start as a single space rather than a number, so Double.parseDouble
     * on them throws NumberFormatException until a real position is written; check them before
     * parsing.
     */
    public static String curLat = " "; //real (blank)
    public static String curLon = " "; //real (blank)
    public static boolean curWasSaved = false;
    public static boolean isBtEnabled = false;
    public static String searchForTime = "090909";
    public static String searchByTimeOrAll = "all"; //default to all.
    /**
     * Starts null, so any use must wait until a BluetoothSerial instance is assigned.
     */
    public static BluetoothSerial bts = null;
    /**
     * HorseDBHandler appends this to its database name in a static final field, so the value in
     * place when that class first loads is the one used; with the default the name is
     * hplistcruiser, and later changes do not rename the database.
     */
    public static String thisCruiseName = "cruiser";
    /**
     * Two saved latitude and longitude strings, both empty until assigned.
     */
    public static String latSaveOne = "";
    public static String latSaveTwo = "";
    public static String lonSaveOne = "";
    public static String lonSaveTwo = "";
    /**
     * Start and stop coordinates as strings that begin as "0.0"; they are separate from the double
     * start fields above and are not kept in step with them.
     */
    public static String startLat = "0.0";
    public static String startLon = "0.0";
    public static String stopLat = "0.0";
    public static String stopLon = "0.0";
    /**
     * Twelve-slot series: gx, gy, gz, x, y, z and speed each have twelve String fields and twelve
     * Float fields named One to Twelve. No array or method links them, so code that shifts or
     * fills a series must touch every slot by name, and a slot's String and Float are updated
     * independently.
     */
    public static String gxDataStringOne = "1.0";
    public static String gxDataStringTwo = "1.0";
    public static String gxDataStringThree = "1.0";
    public static String gxDataStringFour = "1.0";
    public static String gxDataStringFive = "1.0";
    public static String gxDataStringSix = "1.0";
    public static String gxDataStringSeven = "1.0";
    public static String gxDataStringEight = "1.0";
    public static String gxDataStringNine = "1.0";
    public static String gxDataStringTen = "1.0";
    public static String gxDataStringEleven = "1.0";
    public static String gxDataStringTwelve = "1.0";
    public static String gyDataStringOne = "1.0";
    public static String gyDataStringTwo = "1.0";
    public static String gyDataStringThree = "1.0";
    public static String gyDataStringFour = "1.0";
    public static String gyDataStringFive = "1.0";
    public static String gyDataStringSix = "1.0";
    public static String gyDataStringSeven = "1.0";
    public static String gyDataStringEight = "1.0";
    public static String gyDataStringNine = "1.0";
    public static String gyDataStringTen = "1.0";
    public static String gyDataStringEleven = "1.0";
    public static String gyDataStringTwelve = "1.0";
    public static String gzDataStringOne = "1.0";
    public static String gzDataStringTwo = "1.0";
    public static String gzDataStringThree = "1.0";
    public static String gzDataStringFour = "1.0";
    public static String gzDataStringFive = "1.0";
    public static String gzDataStringSix = "1.0";
    public static String gzDataStringSeven = "1.0";
    public static String gzDataStringEight = "1.0";
    public static String gzDataStringNine = "1.0";
    public static String gzDataStringTen = "1.0";
    public static String gzDataStringEleven = "1.0";
    public static String gzDataStringTwelve = "1.0";
    /**
     * Boxed Float slots that start at 1.0f; a null assigned to one throws NullPointerException
     * when it is unboxed in arithmetic.
     */
    public static Float gxDataOne = 1.0f;
    public static Float gxDataTwo = 1.0f;
    public static Float gxDataThree = 1.0f;
    public static Float gxDataFour = 1.0f;
    public static Float gxDataFive = 1.0f;
    public static Float gxDataSix = 1.0f;
    public static Float gxDataSeven = 1.0f;
    public static Float gxDataEight = 1.0f;
    public static Float gxDataNine = 1.0f;
    public static Float gxDataTen = 1.0f;
    public static Float gxDataEleven = 1.0f;
    public static Float gxDataTwelve = 1.0f;
    public static Float gyDataOne = 1.0f;
    public static Float gyDataTwo = 1.0f;
    public static Float gyDataThree = 1.0f;
    public static Float gyDataFour = 1.0f;
    public static Float gyDataFive = 1.0f;
    public static Float gyDataSix = 1.0f;
    public static Float gyDataSeven = 1.0f;
    public static Float gyDataEight = 1.0f;
    public static Float gyDataNine = 1.0f;
    public static Float gyDataTen = 1.0f;
    public static Float gyDataEleven = 1.0f;
    public static Float gyDataTwelve = 1.0f;
    public static Float gzDataOne = 1.0f;
    public static Float gzDataTwo = 1.0f;
    public static Float gzDataThree = 1.0f;
    public static Float gzDataFour = 1.0f;
    public static Float gzDataFive = 1.0f;
    public static Float gzDataSix = 1.0f;
    public static Float gzDataSeven = 1.0f;
    public static Float gzDataEight = 1.0f;
    public static Float gzDataNine = 1.0f;
    public static Float gzDataTen = 1.0f;
    public static Float gzDataEleven = 1.0f;
    public static Float gzDataTwelve = 1.0f;
    public static String xDataStringOne = "1.0";
    public static String xDataStringTwo = "1.0";
    public static String xDataStringThree = "1.0";
    public static String xDataStringFour = "1.0";
    public static String xDataStringFive = "1.0";
    public static String xDataStringSix = "1.0";
    public static String xDataStringSeven = "1.0";
    public static String xDataStringEight = "1.0";
    public static String xDataStringNine = "1.0";
    public static String xDataStringTen = "1.0";
    public static String xDataStringEleven = "1.0";
    public static String xDataStringTwelve = "1.0";
    public static Float xDataOne = 1.0f;
    public static Float xDataTwo = 1.0f;
    public static Float xDataThree = 1.0f;
    public static Float xDataFour = 1.0f;
    public static Float xDataFive = 1.0f;
    public static Float xDataSix = 1.0f;
    public static Float xDataSeven = 1.0f;
    public static Float xDataEight = 1.0f;
    public static Float xDataNine = 1.0f;
    public static Float xDataTen = 1.0f;
    public static Float xDataEleven = 1.0f;
    public static String yDataStringOne = "1.0";
    public static String yDataStringTwo = "1.0";
    public static String yDataStringThree = "1.0";
    public static String yDataStringFour = "1.0";
    public static String yDataStringFive = "1.0";
    public static String yDataStringSix = "1.0";
    public static String yDataStringSeven = "1.0";
    public static String yDataStringEight = "1.0";
    public static String yDataStringNine = "1.0";
    public static String yDataStringTen = "1.0";
    public static String yDataStringEleven = "1.0";
    public static String yDataStringTwelve = "1.0";
    /**
     * The twelfth x Float sits among the y fields; declaration order has no effect here because
     * each initializer is a constant.
     */
    public static Float xDataTwelve = 1.0f;
    public static Float yDataOne = 1.0f;
    public static Float yDataTwo = 1.0f;
    public static Float yDataThree = 1.0f;
    public static Float yDataFour = 1.0f;
    public static Float yDataFive = 1.0f;
    public static Float yDataSix = 1.0f;
    public static Float yDataSeven = 1.0f;
    public static Float yDataEight = 1.0f;
    public static Float yDataNine = 1.0f;
    public static Float yDataTen = 1.0f;
    public static Float yDataEleven = 1.0f;
    public static Float yDataTwelve = 1.0f;
    public static String zDataStringOne = "1.0";
    public static String zDataStringTwo = "1.0";
    public static String zDataStringThree = "1.0";
    public static String zDataStringFour = "1.0";
    public static String zDataStringFive = "1.0";
    public static String zDataStringSix = "1.0";
    public static String zDataStringSeven = "1.0";
    public static String zDataStringEight = "1.0";
    public static String zDataStringNine = "1.0";
    public static String zDataStringTen = "1.0";
    public static String zDataStringEleven = "1.0";
    public static String zDataStringTwelve = "1.0";
    public static Float zDataOne = 1.0f;
    public static Float zDataTwo = 1.0f;
    public static Float zDataThree = 1.0f;
    public static Float zDataFour = 1.0f;
    public static Float zDataFive = 1.0f;
    public static Float zDataSix = 1.0f;
    public static Float zDataSeven = 1.0f;
    public static Float zDataEight = 1.0f;
    public static Float zDataNine = 1.0f;
    public static Float zDataTen = 1.0f;
    public static Float zDataEleven = 1.0f;
    public static Float zDataTwelve = 1.0f;
    /**
     * Speed strings start as "1" rather than "1.0"; Float.parseFloat gives 1.0f either way,
     * matching speedDataOne.
     */
    public static String speedDataStringOne = "1";
    public static String speedDataStringTwo = "1";
    public static String speedDataStringThree = "1";
    public static String speedDataStringFour = "1";
    public static String speedDataStringFive = "1";
    public static String speedDataStringSix = "1";
    public static String speedDataStringSeven = "1";
    public static String speedDataStringEight = "1";
    public static String speedDataStringNine = "1";
    public static String speedDataStringTen = "1";
    public static String speedDataStringEleven = "1";
    public static String speedDataStringTwelve = "1";
    public static Float speedDataOne = 1.0f;
    public static Float speedDataTwo = 1.0f;
    public static Float speedDataThree = 1.0f;
    public static Float speedDataFour = 1.0f;
    public static Float speedDataFive = 1.0f;
    public static Float speedDataSix = 1.0f;
    public static Float speedDataSeven = 1.0f;
    public static Float speedDataEight = 1.0f;
    public static Float speedDataNine = 1.0f;
    public static Float speedDataTen = 1.0f;
    public static Float speedDataEleven = 1.0f;
    public static Float speedDataTwelve = 1.0f;

}
