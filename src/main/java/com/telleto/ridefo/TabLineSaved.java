/*
 * Shows saved ride readings as line charts on one chart view that all the methods reach through
 * static fields. onCreate allocates the point lists, and onCreateView binds the chart, loads the
 * series colours and resets the display options, so the static builders can only run after both.
 * The ax, ay, az, gx, gy and gz builders each swap their own line in a shared list and redraw
 * every line collected so far. The roll and speed builders each draw a single line of their own.
 * Every builder reads a list of strings held in CommonJKW and plots each entry against its index.
 */
package com.telleto.ridefo;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telleto.motorextra.CommonJKW;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Creates a line graph or spline graph
 */

public class TabLineSaved extends Fragment {
    /**
     * Static so that resetViewport and the static builders can reach it. It holds the view bound
     * by the latest onCreateView and is null before that, so calling any of those methods earlier
     * throws a NullPointerException.
     */
    public static LineChartView chart;
    /**
     * Chart data from the latest generateData call; the per-series builders keep theirs in their
     * own data fields.
     */
    public static LineChartData data;
    public static int numberOfLines = 1;
    /**
     * maxNumberOfLines and numberOfPoints size randomNumbersTab when an instance is created.
     * numberOfPoints also caps the x window in resetViewport, where 12 gives indices 0 to 11.
     */
    public static int maxNumberOfLines = 4;
    public static int numberOfPoints = 12;
    /**
     * Points of the roll line; it is allocated in onCreate and refilled in place by generateData.
     */
    public static List<PointValue> values;
    /**
     * Set to the black resource colour in onCreateView; the roll line is always drawn in it.
     */
    public static int lineColor;
    /**
     * Series colours read from resources in onCreateView; each per-series builder paints its line
     * with the matching one.
     */
    public static int color_ax;
    public static int color_ay;
    public static int color_az;
    public static int color_gx;
    public static int color_gy;
    public static int color_gz;
    public static int color_speed;
    /**
     * Display options that every builder reads while it builds, so a change only affects lines
     * built afterwards; reset overwrites all of them when the view is created.
     */
    public static boolean hasAxes = true;
    public static boolean hasAxesNames = true;
    public static boolean hasLines = true;
    /**
     * With points off, the shape below has no visible effect and only the lines are drawn.
     */
    public static boolean hasPoints = false;
    public static ValueShape shape = ValueShape.CIRCLE;
    public static boolean isFilled = false;
    /**
     * hasLabels and isCubic start true here, but reset sets both false in onCreateView, so lines
     * built after that have no value labels and are not cubic.
     */
    public static boolean hasLabels = true;
    public static boolean isCubic = true;
    /**
     * reset also passes this flag to chart.setValueSelectionEnabled.
     */
    public static boolean hasLabelForSelected = false;
    /**
     * reset sets this false, so each series keeps its own colour by default.
     */
    public static boolean pointsHaveDifferentColor;
    /**
     * Per-instance table of maxNumberOfLines rows by numberOfPoints columns (4 by 12 with the
     * defaults), sized from the static values at construction and filled by generateValues.
     */
    float[][] randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];

    /**
     * Public no-argument constructor, which the framework needs in order to recreate the fragment.
     */
    public TabLineSaved() {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable
                    ViewGroup container,
            @Nullable
                    Bundle savedInstanceState
    ) {
        // Inflated without attaching, because the fragment's container adds the returned view
        // itself.
        View v = inflater.inflate(R.layout.tab_line_saved, container, false);
        // Replaces the shared lines list, so lines from an earlier view are dropped and the
        // per-series builders start from an empty chart. It must exist before any of them runs,
        // since each one removes from and adds to it.
        lines = new ArrayList<Line>();


        chart = (LineChartView) v.findViewById(R.id.chart);
        // Touching a point reports it through ValueTouchListener.
        chart.setOnValueTouchListener(new ValueTouchListener());
        // lineColor also replaces every line colour when pointsHaveDifferentColor is set.
        lineColor = getResources().getColor(R.color.jkw_black);

        //colors for lines

        color_ax = getResources().getColor(R.color.axaxis);
        color_ay = getResources().getColor(R.color.ayaxis);
        color_az = getResources().getColor(R.color.azaxis);
        color_gx = getResources().getColor(R.color.gxaxis);
        color_gy = getResources().getColor(R.color.gyaxis);
        color_gz = getResources().getColor(R.color.gzaxis);
        color_speed = getResources().getColor(R.color.mph);


        // Generate some random values.
        generateValues();

        // reset the options for Graph
        reset();

        return v;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /** Lifecycle */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // All point lists are created here, before onCreateView, and then reused; each builder
        // clears its list rather than replacing it.
        values = new ArrayList<PointValue>();
        valuesAx = new ArrayList<PointValue>();
        valuesAy = new ArrayList<PointValue>();
        valuesAz = new ArrayList<PointValue>();
        valuesGx = new ArrayList<PointValue>();
        valuesGy = new ArrayList<PointValue>();
        valuesGz = new ArrayList<PointValue>();
        valuesSpeed = new ArrayList<PointValue>();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Fills every cell of randomNumbersTab with a float from 0 to 100, the random double being
     * cast to float and then scaled by 100.
     */
    private void generateValues() {
        for (int i = 0; i < maxNumberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                randomNumbersTab[i][j] = (float) Math.random() * 100f;
            }
        }
    }

    // sets the variable to a default One
    private void reset() {
        // Returns every display option to its default. It runs after the chart is bound in
        // onCreateView, because it pushes the selection setting to the chart and resets the
        // viewport.
        numberOfLines = 1;


        hasAxes = true;
        hasAxesNames = true;
        hasLines = true;
        hasPoints = false;
        shape = ValueShape.CIRCLE;
        isFilled = false;
        hasLabels = false;
        isCubic = false;
        hasLabelForSelected = false;
        pointsHaveDifferentColor = false;

        chart.setValueSelectionEnabled(hasLabelForSelected);

        resetViewport();
    }

    /**
     * Gives both the maximum and the current viewport a fixed vertical range and a horizontal
     * range sized from the number of roll entries, whatever data is set later. It is static and
     * reads the static chart, so onCreateView must have run first.
     */
    public static void resetViewport() {

        // Counts raw roll entries, including any that generateData will skip as unparsable, so the
        // window matches entry indices rather than the number of plotted points.
        int arraySizeCount = CommonJKW.rollValues.size();

        // Reset viewport height range to (0,100)
        final Viewport v = new Viewport(chart.getMaximumViewport());

        // The y window is fixed at 0 to 100 regardless of the range of the data.
        v.bottom = 0;
        v.top = 100;
        v.left = 0;
        // Kept when there is no data; otherwise overwritten by the branch below.
        v.right = 11;

        // show at most numberOfPoints points, fewer if there is less data
        if (numberOfPoints < arraySizeCount) {
            // With 12 points and 30 entries, right is 11. With 5 entries the else branch gives 4.
            // With exactly 12 entries the else branch also gives 11.
            v.right = numberOfPoints - 1;
        } else if (arraySizeCount > 0) {
            v.right = arraySizeCount - 1;
        }

        // Setting the maximum viewport as well bounds how far the chart can be scrolled or zoomed
        // out, not just what is shown first.
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }

    // sets up a LIST of lines that will be used for a single Chart
    static List<Line> lines;

    /**
     * Builds a chart holding only the roll line and leaves the shared lines list untouched. A
     * later per-series call therefore redraws that list's lines without the roll line.
     */
    public static void generateData() {

        // Local list that shadows the shared lines field.
        List<Line> lines = new ArrayList<Line>();

        ArrayList<String> saved = CommonJKW.rollValues;
        float pointX = 0;

        TabLineSaved.values.clear();
        for (int i = 0; i < saved.size(); i++) {
            String entry = saved.get(i);
            // An unparsable entry is skipped.
            Float value;
            try {
                // Float.parseFloat also accepts surrounding whitespace, NaN and Infinity. A null
                // entry throws NullPointerException, which is not caught here.
                value = Float.parseFloat(entry);
            } catch (NumberFormatException e) {
                continue;
            }

            // x is the entry's index, not the number of points kept, so a skipped entry leaves a
            // gap: entries "1", "x", "3" give points (0,1) and (2,3).
            pointX = i;

            // Points are appended to the static values list, cleared above.
            TabLineSaved.values.add(new PointValue(pointX, value));

        }

        Line line = new Line(TabLineSaved.values);

        // The option setters below copy whatever the static display options hold at this moment.
        line.setColor(lineColor);
        line.setShape(shape);
        line.setCubic(isCubic);
        line.setFilled(isFilled);
        line.setHasLabels(hasLabels);
        line.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line.setHasLines(hasLines);
        line.setHasPoints(hasPoints);

        // Both branches set the same colour, so the line is always lineColor.
        if (pointsHaveDifferentColor) {
            line.setColor(lineColor);
        }

        lines.add(line);

        data = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();
            // Only the Y axis draws grid lines across the chart, and names are added only when
            // hasAxesNames is set.
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        data.setBaseValue(Float.NEGATIVE_INFINITY);
        // Replaces whatever the chart showed before, including any per-series lines.
        chart.setLineChartData(data);

    }


    /**
     * adds a line built from the saved ax values to the shared chart lines
     */

    public static List<PointValue> valuesAx;

    /**
     * Rebuilds the ax line from CommonJKW.axValues and redraws the shared list with it. Removing
     * the previous lineAx first keeps repeated calls from stacking copies, while the other series
     * already in the list stay visible beside it.
     */
    public static void generateDataAx() {

        valuesAx.clear();
        // On the first call lineAx is null, so ArrayList.remove finds nothing and returns false.
        lines.remove(lineAx);
        ArrayList<String> saved = CommonJKW.axValues;
        float pointX = 0;
        float value = 0;

        // Entries "2", "?", "5" give points (0,2), (0,2) and (2,5). If the first entry fails, its
        // point is (0,0), taken from the initial values.
        for (int i = 0; i < saved.size(); i++) {
            String entry = saved.get(i);

            // unparsable entries repeat the previous point
            try {
                value = Float.parseFloat(entry);
                pointX = i;
            } catch (NumberFormatException e) {

            }

            // After a failed parse, value and pointX keep their last values, so the same point is
            // added again at the previous x.
            valuesAx.add(new PointValue(pointX, value));
        }

        lineAx = new Line(valuesAx);

        // The ax colour holds unless pointsHaveDifferentColor replaces it with lineColor below.
        lineAx.setColor(color_ax);

        lineAx.setShape(shape);
        lineAx.setCubic(isCubic);
        lineAx.setFilled(isFilled);
        lineAx.setHasLabels(hasLabels);
        lineAx.setHasLabelsOnlyForSelected(hasLabelForSelected);
        lineAx.setHasLines(hasLines);
        lineAx.setHasPoints(hasPoints);

        if (pointsHaveDifferentColor) {
            lineAx.setColor(lineColor);
        }

        lines.add(lineAx);
        // The data wraps the shared list itself, so it holds every series line added so far, in
        // the order they were added.
        dataAx = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            dataAx.setAxisXBottom(axisX);
            dataAx.setAxisYLeft(axisY);
        } else {
            dataAx.setAxisXBottom(null);
            dataAx.setAxisYLeft(null);
        }

        dataAx.setBaseValue(Float.NEGATIVE_INFINITY);
        // Replaces the chart's data, so a roll or speed chart shown before gives way to the shared
        // series lines.
        chart.setLineChartData(dataAx);


    }

    public static LineChartData dataAx;
    /**
     * The next call removes exactly this Line instance from lines before adding its replacement.
     */
    public static Line lineAx;

    public static List<PointValue> valuesAy;

    /**
     * adds a line built from the saved ay values to the shared chart lines
     */
    public static void generateDataAy() {

        // Same steps as generateDataAx, using the ay list, colour and fields; unparsable entries
        // repeat the previous point.
        valuesAy.clear();
        lines.remove(lineAy);
        ArrayList<String> saved = CommonJKW.ayValues;
        float value = 0;
        float pointX = 0;
        for (int i = 0; i < saved.size(); i++) {
            String entry = saved.get(i);

            try {
                value = Float.parseFloat(entry);
                pointX = i;
            } catch (NumberFormatException e) {

            }

            valuesAy.add(new PointValue(pointX, value));
        }

        lineAy = new Line(valuesAy);

        lineAy.setColor(color_ay);

        lineAy.setShape(shape);
        lineAy.setCubic(isCubic);
        lineAy.setFilled(isFilled);
        lineAy.setHasLabels(hasLabels);
        lineAy.setHasLabelsOnlyForSelected(hasLabelForSelected);
        lineAy.setHasLines(hasLines);
        lineAy.setHasPoints(hasPoints);

        if (pointsHaveDifferentColor) {
            lineAy.setColor(lineColor);
        }

        lines.add(lineAy);
        dataAy = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            dataAy.setAxisXBottom(axisX);
            dataAy.setAxisYLeft(axisY);
        } else {
            dataAy.setAxisXBottom(null);
            dataAy.setAxisYLeft(null);
        }

        dataAy.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(dataAy);

    }

    public static LineChartData dataAy;
    public static Line lineAy;


    /**
     * adds a line built from the saved az values to the shared chart lines
     */
    public static List<PointValue> valuesAz;

    public static void generateDataAz() {

        // Same steps as generateDataAx, using the az list, colour and fields.
        valuesAz.clear();
        lines.remove(lineAz);
        // The local named axValues refers to CommonJKW.azValues.
        ArrayList<String> axValues = CommonJKW.azValues;
        ArrayList<String> valueTime = CommonJKW.timeValues;
        float pointX = 0;
        float value = 0;

        for (int i = 0; i < axValues.size(); i++) {

            String entry = axValues.get(i);
            // get is called on timeValues at every index of the az list, so timeValues must hold
            // at least as many entries, or an IndexOutOfBoundsException is thrown.
            String times = valueTime.get(i);

            try {
                value = Float.parseFloat(entry);

                pointX = i;
            } catch (NumberFormatException e) {

            }

            valuesAz.add(new PointValue(pointX, value));
        }

        lineAz = new Line(valuesAz);

        lineAz.setColor(color_az);

        lineAz.setShape(shape);
        lineAz.setCubic(isCubic);
        lineAz.setFilled(isFilled);
        lineAz.setHasLabels(hasLabels);
        lineAz.setHasLabelsOnlyForSelected(hasLabelForSelected);
        lineAz.setHasLines(hasLines);
        lineAz.setHasPoints(hasPoints);

        if (pointsHaveDifferentColor) {
            lineAz.setColor(lineColor);
        }

        lines.add(lineAz);
        dataAz = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            dataAz.setAxisXBottom(axisX);
            dataAz.setAxisYLeft(axisY);
        } else {
            dataAz.setAxisXBottom(null);
            dataAz.setAxisYLeft(null);
        }

        dataAz.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(dataAz);

    }

    public static LineChartData dataAz;
    public static Line lineAz;

    /**
     * adds a line built from the saved gx values to the shared chart lines
     */
    public static List<PointValue> valuesGx;

    public static void generateDataGx() {

        // Same steps as generateDataAx, using the gx list, colour and fields.
        valuesGx.clear();
        lines.remove(lineGx);
        ArrayList<String> saved = CommonJKW.gxValues;
        float value = 0;
        float pointX = 0;
        for (int i = 0; i < saved.size(); i++) {
            String entry = saved.get(i);

            try {
                value = Float.parseFloat(entry);
                pointX = i;
            } catch (NumberFormatException e) {

            }

            valuesGx.add(new PointValue(pointX, value));
        }

        lineGx = new Line(valuesGx);

        lineGx.setColor(color_gx);

        lineGx.setShape(shape);
        lineGx.setCubic(isCubic);
        lineGx.setFilled(isFilled);
        lineGx.setHasLabels(hasLabels);
        lineGx.setHasLabelsOnlyForSelected(hasLabelForSelected);
        lineGx.setHasLines(hasLines);
        lineGx.setHasPoints(hasPoints);

        if (pointsHaveDifferentColor) {
            lineGx.setColor(lineColor);
        }

        lines.add(lineGx);
        dataGx = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            dataGx.setAxisXBottom(axisX);
            dataGx.setAxisYLeft(axisY);
        } else {
            dataGx.setAxisXBottom(null);
            dataGx.setAxisYLeft(null);
        }

        dataGx.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(dataGx);


    }

    public static LineChartData dataGx;
    public static Line lineGx;

    public static List<PointValue> valuesGy;

    /**
     * adds a line built from the saved gy values to the shared chart lines
     */
    public static void generateDataGy() {

        // Same steps as generateDataAx, using the gy list, colour and fields.
        valuesGy.clear();
        lines.remove(lineGy);
        ArrayList<String> saved = CommonJKW.gyValues;
        float value = 0;
        float pointX = 0;
        for (int i = 0; i < saved.size(); i++) {
            String entry = saved.get(i);

            try {
                value = Float.parseFloat(entry);
                pointX = i;
            } catch (NumberFormatException e) {

            }

            valuesGy.add(new PointValue(pointX, value));
        }

        lineGy = new Line(valuesGy);

        lineGy.setColor(color_gy);

        lineGy.setShape(shape);
        lineGy.setCubic(isCubic);
        lineGy.setFilled(isFilled);
        lineGy.setHasLabels(hasLabels);
        lineGy.setHasLabelsOnlyForSelected(hasLabelForSelected);
        lineGy.setHasLines(hasLines);
        lineGy.setHasPoints(hasPoints);

        if (pointsHaveDifferentColor) {
            lineGy.setColor(lineColor);
        }

        lines.add(lineGy);
        dataGy = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            dataGy.setAxisXBottom(axisX);
            dataGy.setAxisYLeft(axisY);
        } else {
            dataGy.setAxisXBottom(null);
            dataGy.setAxisYLeft(null);
        }

        dataGy.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(dataGy);


    }

    public static LineChartData dataGy;
    public static Line lineGy;

    public static List<PointValue> valuesGz;

    /**
     * adds a line built from the saved gz values to the shared chart lines
     */
    public static void generateDataGz() {

        // Same steps as generateDataAx, using the gz list, colour and fields.
        valuesGz.clear();
        lines.remove(lineGz);
        ArrayList<String> saved = CommonJKW.gzValues;
        float value = 0;
        float pointX = 0;
        for (int i = 0; i < saved.size(); i++) {
            String entry = saved.get(i);

            try {
                value = Float.parseFloat(entry);
                pointX = i;
            } catch (NumberFormatException e) {

            }

            valuesGz.add(new PointValue(pointX, value));
        }

        lineGz = new Line(valuesGz);

        lineGz.setColor(color_gz);

        lineGz.setShape(shape);
        lineGz.setCubic(isCubic);
        lineGz.setFilled(isFilled);
        lineGz.setHasLabels(hasLabels);
        lineGz.setHasLabelsOnlyForSelected(hasLabelForSelected);
        lineGz.setHasLines(hasLines);
        lineGz.setHasPoints(hasPoints);

        if (pointsHaveDifferentColor) {
            lineGz.setColor(lineColor);
        }

        lines.add(lineGz);
        dataGz = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            dataGz.setAxisXBottom(axisX);
            dataGz.setAxisYLeft(axisY);
        } else {
            dataGz.setAxisXBottom(null);
            dataGz.setAxisYLeft(null);
        }

        dataGz.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(dataGz);


    }

    public static LineChartData dataGz;
    public static Line lineGz;

    public static List<PointValue> valuesSpeed;

    /**
     * shows the saved speed values as a chart of their own
     */
    public static void generateDataSpeed() {

        // Like generateData, it builds a local list, so the chart shows only the speed line and
        // the shared list, with any earlier series, stays as it was. Unparsable entries repeat the
        // previous point, as in the series builders.
        valuesSpeed.clear();
        List<Line> lines = new ArrayList<Line>();

        ArrayList<String> saved = CommonJKW.speedValues;
        float value = 0;
        float pointX = 0;
        for (int i = 0; i < saved.size(); i++) {
            String entry = saved.get(i);

            try {
                value = Float.parseFloat(entry);
                pointX = i;
            } catch (NumberFormatException e) {

            }

            valuesSpeed.add(new PointValue(pointX, value));
        }

        lineSpeed = new Line(valuesSpeed);

        lineSpeed.setColor(color_speed);

        lineSpeed.setShape(shape);
        lineSpeed.setCubic(isCubic);
        lineSpeed.setFilled(isFilled);
        lineSpeed.setHasLabels(hasLabels);
        lineSpeed.setHasLabelsOnlyForSelected(hasLabelForSelected);
        lineSpeed.setHasLines(hasLines);
        lineSpeed.setHasPoints(hasPoints);

        if (pointsHaveDifferentColor) {
            lineSpeed.setColor(lineColor);
        }

        lines.add(lineSpeed);
        dataSpeed = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            dataSpeed.setAxisXBottom(axisX);
            dataSpeed.setAxisYLeft(axisY);
        } else {
            dataSpeed.setAxisXBottom(null);
            dataSpeed.setAxisYLeft(null);
        }

        dataSpeed.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(dataSpeed);


    }

    public static LineChartData dataSpeed;
    public static Line lineSpeed;

    /**
     * Shows a short toast with the touched point's text. It is an inner, non-static class so that
     * it can call the fragment's getActivity.
     */
    private class ValueTouchListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            Toast.makeText(getActivity(), "Selected: " + value, Toast.LENGTH_SHORT)
                    .show();
        }

        /**
         * Clearing a selection does nothing.
         */
        @Override
        public void onValueDeselected() {

        }

    }

}
