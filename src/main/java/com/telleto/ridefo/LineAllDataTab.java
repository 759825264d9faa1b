/*
 * Shows a hellocharts line chart of seven series: acceleration X, Y and Z, gyro X, Y and Z, and
 * speed. Each series starts as five points at x = 0 to 4 with a constant y. onCreateView stores
 * the chart view in a static field, attaches a touch listener, fills a random table, builds the
 * lines with generateData and then fixes the viewport with resetViewport. The chart, its data, the
 * line list, every line and every point are public static fields, so other classes can reach them,
 * and each new view creation replaces them all.
 */
package com.telleto.ridefo;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class LineAllDataTab extends Fragment {

    /**
     * Static, so it holds the chart of the most recently created view and is shared by every
     * instance of this fragment.
     */
    public static LineChartView chart;
    public static LineChartData data;
    public static int numberOfLines = 1;
    public static int maxNumberOfLines = 4;
    /**
     * Sets both the table width and the viewport's right edge (5 points gives right = 4), while
     * generateData always builds five points per line, so the two must stay equal.
     */
    public static int numberOfPoints = 5;

    /**
     * Sized from the static values when the fragment instance is created: 4 rows by 5 columns with
     * the defaults. Later changes to the statics do not resize it.
     */
    float[][] randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];

    /**
     * Display flags applied to every line in generateData; changing them later has no effect on
     * the drawn lines until generateData runs again.
     */
    public static boolean hasAxes = true;
    public static boolean hasAxesNames = true;
    public static boolean hasLines = true;
    public static boolean hasPoints = true;
    public static ValueShape shape = ValueShape.CIRCLE;
    public static boolean isFilled = false;
    public static boolean hasLabels = false;
    public static boolean isCubic = false;
    public static boolean hasLabelForSelected = false;
    /**
     * Default false, as for any uninitialised boolean field.
     */
    public static boolean pointsHaveDifferentColor;

    /**
     * Holds the seven lines in the order they are added: accel X, Y, Z, gyro X, Y, Z, speed. That
     * order is the lineIndex the chart reports on selection.
     */
    public static List<Line> lines;
    /**
     * Each list is recreated by generateData, so a reference taken before a rebuild still points
     * at the old list.
     */
    public static List<PointValue> valuesAccelX;
    public static List<PointValue> valuesAccelY;
    public static List<PointValue> valuesAccelZ;
    public static List<PointValue> values2;
    public static List<PointValue> values3;
    public static List<PointValue> valuesGyroX;
    public static List<PointValue> valuesGyroY;
    public static List<PointValue> valuesGyroZ;
    public static List<PointValue> valuesSpeed;

    public static Line lineAccelX;
    public static Line lineAccelY;
    public static Line lineAccelZ;
    public static Line lineGyroX;
    public static Line lineGyroY;
    public static Line lineGyroZ;
    public static Line lineSpeed;


    /**
     * The pointValAccelY points belong to values2, which is lineAccelY, and the pointValAccelZ
     * points belong to values3, which is lineAccelZ.
     */
    public static PointValue pointValAccelY0;
    public static PointValue pointValAccelY1;
    public static PointValue pointValAccelY2;
    public static PointValue pointValAccelY3;
    public static PointValue pointValAccelY4;

    public static PointValue pointValAccelZ0;
    public static PointValue pointValAccelZ1;
    public static PointValue pointValAccelZ2;
    public static PointValue pointValAccelZ3;
    public static PointValue pointValAccelZ4;

    /**
     * Each point field refers to the same PointValue object added to its line's list, numbered by
     * x position 0 to 4, so a single point can be reached directly instead of by indexing the
     * list.
     */
    public static PointValue pointValAccelX0;
    public static PointValue pointValAccelX1;
    public static PointValue pointValAccelX2;
    public static PointValue pointValAccelX3;
    public static PointValue pointValAccelX4;

    public static PointValue pointValGyroX0;
    public static PointValue pointValGyroX1;
    public static PointValue pointValGyroX2;
    public static PointValue pointValGyroX3;
    public static PointValue pointValGyroX4;

    public static PointValue pointValGyroY0;
    public static PointValue pointValGyroY1;
    public static PointValue pointValGyroY2;
    public static PointValue pointValGyroY3;
    public static PointValue pointValGyroY4;

    public static PointValue pointValGyroZ0;
    public static PointValue pointValGyroZ1;
    public static PointValue pointValGyroZ2;
    public static PointValue pointValGyroZ3;
    public static PointValue pointValGyroZ4;

    public static PointValue pointValSpeed0;
    public static PointValue pointValSpeed1;
    public static PointValue pointValSpeed2;
    public static PointValue pointValSpeed3;
    public static PointValue pointValSpeed4;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.tab_line_saved, container, false);

        // *** LINE CHART ***

        // Get object representing line chart view defined in the layout
        chart = (LineChartView) rootView.findViewById(R.id.chart);
        // Add touch listener that will receive callback when user touches single point in line chart. We implemented that interface as inner class.
        chart.setOnValueTouchListener(new ValueTouchListener());

        // generateData ends by handing the data to chart, so chart must already be assigned above;
        // generateValues only fills randomNumbersTab.
        generateValues();

        generateData();

        // Disable automatic viewport calculation so the custom viewport below is used.
        chart.setViewportCalculationEnabled(false);
        // Runs after generateData has set the data, so this fixed viewport is applied last.
        resetViewport();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tells the host that this fragment takes part in the options menu, so its menu callbacks
        // are invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Restores the default chart settings and viewport.
     */
    private void reset() {

        // Only static fields change here; lines already on the chart keep their earlier settings
        // until generateData runs again.
        numberOfLines = 1;

        hasAxes = true;
        hasAxesNames = true;
        hasLines = true;
        hasPoints = true;
        shape = ValueShape.CIRCLE;
        isFilled = false;
        // Unlike the field default of false, reset turns point labels on.
        hasLabels = true;
        isCubic = false;
        hasLabelForSelected = false;
        pointsHaveDifferentColor = false;

        // Pushes the selected-label flag to the chart so value selection follows it.
        chart.setValueSelectionEnabled(hasLabelForSelected);

        resetViewport();
    }

    private void resetViewport() {
        // Viewport height range (-500,500), width covers all points
        final Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = -500;
        v.top = 500;
        v.left = 0;
        v.right = numberOfPoints - 1;
        // The same rectangle becomes both the maximum and the current viewport, so the chart opens
        // showing the whole allowed area.
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }

    private void generateValues() {
        // Each cell gets Math.random scaled by 100, a value in [0, 100). The loop runs over
        // maxNumberOfLines rows, so the table must have at least that many rows.
        for (int i = 0; i < maxNumberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                randomNumbersTab[i][j] = (float) Math.random() * 100f;
            }
        }
    }

    /**
     * Builds the lines with fixed starting values and sets them on the chart.
     */
    private void generateData() {
        // *** ALL THE POINT VALUES ***

        lines = new ArrayList<Line>();

        valuesAccelX = new ArrayList<PointValue>();
        // Starting y values: -55 is used for acceleration X and Y, and 75 for acceleration Z, all
        // three gyro lines and speed. Both lie inside the -500 to 500 viewport.
        final float ax0 = -55.0f;
        final float az0 = 75.0f;

        pointValAccelX0 = new PointValue(0, ax0);
        valuesAccelX.add(pointValAccelX0);
        pointValAccelX1 = new PointValue(1, ax0);
        valuesAccelX.add(pointValAccelX1);
        pointValAccelX2 = new PointValue(2, ax0);
        valuesAccelX.add(pointValAccelX2);
        pointValAccelX3 = new PointValue(3, ax0);
        valuesAccelX.add(pointValAccelX3);
        pointValAccelX4 = new PointValue(4, ax0);
        valuesAccelX.add(pointValAccelX4);

        lineAccelX = new Line(valuesAccelX);
        // getResources needs the fragment to be attached, which holds while onCreateView runs.
        lineAccelX.setColor(getResources().getColor(R.color.axaxis));
        lineAccelX.setShape(shape);
        lineAccelX.setCubic(isCubic);
        lineAccelX.setFilled(isFilled);
        lineAccelX.setHasLabels(hasLabels);
        lineAccelX.setHasLabelsOnlyForSelected(hasLabelForSelected);
        lineAccelX.setHasLines(hasLines);
        lineAccelX.setHasPoints(hasPoints);
        if (pointsHaveDifferentColor){
            lineAccelX.setColor(getResources().getColor(R.color.axaxis));
        }

        lines.add(lineAccelX);

        values2 = new ArrayList<PointValue>();

        pointValAccelY0 = new PointValue(0, ax0);
        values2.add(pointValAccelY0);
        pointValAccelY1 = new PointValue(1, ax0);
        values2.add(pointValAccelY1);
        pointValAccelY2 = new PointValue(2, ax0);
        values2.add(pointValAccelY2);
        pointValAccelY3 = new PointValue(3, ax0);
        values2.add(pointValAccelY3);
        pointValAccelY4 = new PointValue(4, ax0);
        values2.add(pointValAccelY4);

        lineAccelY = new Line(values2);
        lineAccelY.setColor(getResources().getColor(R.color.ayaxis));
        lineAccelY.setShape(shape);
        lineAccelY.setCubic(isCubic);
        lineAccelY.setFilled(isFilled);
        lineAccelY.setHasLabels(hasLabels);
        lineAccelY.setHasLabelsOnlyForSelected(hasLabelForSelected);
        lineAccelY.setHasLines(hasLines);
        lineAccelY.setHasPoints(hasPoints);
        if (pointsHaveDifferentColor){
            lineAccelY.setColor(getResources().getColor(R.color.ayaxis));
        }

        lines.add(lineAccelY);

        values3 = new ArrayList<PointValue>();

        pointValAccelZ0 = new PointValue(0, az0);
        values3.add(pointValAccelZ0);
        pointValAccelZ1 = new PointValue(1, az0);
        values3.add(pointValAccelZ1);
        pointValAccelZ2 = new PointValue(2, az0);
        values3.add(pointValAccelZ2);
        pointValAccelZ3 = new PointValue(3, az0);
        values3.add(pointValAccelZ3);
        pointValAccelZ4 = new PointValue(4, az0);
        values3.add(pointValAccelZ4);

        lineAccelZ = new Line(values3);
        lineAccelZ.setColor(getResources().getColor(R.color.azaxis));
        lineAccelZ.setShape(shape);
        lineAccelZ.setCubic(isCubic);
        lineAccelZ.setFilled(isFilled);
        lineAccelZ.setHasLabels(hasLabels);
        lineAccelZ.setHasLabelsOnlyForSelected(hasLabelForSelected);
        lineAccelZ.setHasLines(hasLines);
        lineAccelZ.setHasPoints(hasPoints);
        if (pointsHaveDifferentColor){
            lineAccelZ.setColor(getResources().getColor(R.color.azaxis));
        }

        lines.add(lineAccelZ);

        valuesGyroX = new ArrayList<PointValue>();

        pointValGyroX0 = new PointValue(0, az0);
        valuesGyroX.add(pointValGyroX0);
        pointValGyroX1 = new PointValue(1, az0);
        valuesGyroX.add(pointValGyroX1);
        pointValGyroX2 = new PointValue(2, az0);
        valuesGyroX.add(pointValGyroX2);
        pointValGyroX3 = new PointValue(3, az0);
        valuesGyroX.add(pointValGyroX3);
        pointValGyroX4 = new PointValue(4, az0);
        valuesGyroX.add(pointValGyroX4);

        lineGyroX = new Line(valuesGyroX);
        lineGyroX.setColor(getResources().getColor(R.color.gxaxis));
        lineGyroX.setShape(shape);
        lineGyroX.setCubic(isCubic);
        lineGyroX.setFilled(isFilled);
        lineGyroX.setHasLabels(hasLabels);
        lineGyroX.setHasLabelsOnlyForSelected(hasLabelForSelected);
        lineGyroX.setHasLines(hasLines);
        lineGyroX.setHasPoints(hasPoints);
        if (pointsHaveDifferentColor){
            lineGyroX.setColor(getResources().getColor(R.color.gxaxis));
        }

        lines.add(lineGyroX);

        valuesGyroY = new ArrayList<PointValue>();

        pointValGyroY0 = new PointValue(0, az0);
        valuesGyroY.add(pointValGyroY0);
        pointValGyroY1 = new PointValue(1, az0);
        valuesGyroY.add(pointValGyroY1);
        pointValGyroY2 = new PointValue(2, az0);
        valuesGyroY.add(pointValGyroY2);
        pointValGyroY3 = new PointValue(3, az0);
        valuesGyroY.add(pointValGyroY3);
        pointValGyroY4 = new PointValue(4, az0);
        valuesGyroY.add(pointValGyroY4);

        lineGyroY = new Line(valuesGyroY);
        lineGyroY.setColor(getResources().getColor(R.color.gyaxis));
        lineGyroY.setShape(shape);
        lineGyroY.setCubic(isCubic);
        lineGyroY.setFilled(isFilled);
        lineGyroY.setHasLabels(hasLabels);
        lineGyroY.setHasLabelsOnlyForSelected(hasLabelForSelected);
        lineGyroY.setHasLines(hasLines);
        lineGyroY.setHasPoints(hasPoints);
        if (pointsHaveDifferentColor){
            lineGyroY.setColor(getResources().getColor(R.color.gyaxis));
        }

        lines.add(lineGyroY);

        valuesGyroZ = new ArrayList<PointValue>();

        pointValGyroZ0 = new PointValue(0, az0);
        valuesGyroZ.add(pointValGyroZ0);
        pointValGyroZ1 = new PointValue(1, az0);
        valuesGyroZ.add(pointValGyroZ1);
        pointValGyroZ2 = new PointValue(2, az0);
        valuesGyroZ.add(pointValGyroZ2);
        pointValGyroZ3 = new PointValue(3, az0);
        valuesGyroZ.add(pointValGyroZ3);
        pointValGyroZ4 = new PointValue(4, az0);
        valuesGyroZ.add(pointValGyroZ4);

        lineGyroZ = new Line(valuesGyroZ);
        lineGyroZ.setColor(getResources().getColor(R.color.gzaxis));
        lineGyroZ.setShape(shape);
        lineGyroZ.setCubic(isCubic);
        lineGyroZ.setFilled(isFilled);
        lineGyroZ.setHasLabels(hasLabels);
        lineGyroZ.setHasLabelsOnlyForSelected(hasLabelForSelected);
        lineGyroZ.setHasLines(hasLines);
        lineGyroZ.setHasPoints(hasPoints);
        if (pointsHaveDifferentColor){
            lineGyroZ.setColor(getResources().getColor(R.color.gzaxis));
        }

        lines.add(lineGyroZ);

        valuesSpeed = new ArrayList<PointValue>();

        pointValSpeed0 = new PointValue(0, az0);
        valuesSpeed.add(pointValSpeed0);
        pointValSpeed1 = new PointValue(1, az0);
        valuesSpeed.add(pointValSpeed1);
        pointValSpeed2 = new PointValue(2, az0);
        valuesSpeed.add(pointValSpeed2);
        pointValSpeed3 = new PointValue(3, az0);
        valuesSpeed.add(pointValSpeed3);
        pointValSpeed4 = new PointValue(4, az0);
        valuesSpeed.add(pointValSpeed4);

        lineSpeed = new Line(valuesSpeed);
        lineSpeed.setColor(getResources().getColor(R.color.mph));
        lineSpeed.setShape(shape);
        lineSpeed.setCubic(isCubic);
        lineSpeed.setFilled(isFilled);
        lineSpeed.setHasLabels(hasLabels);
        lineSpeed.setHasLabelsOnlyForSelected(hasLabelForSelected);
        lineSpeed.setHasLines(hasLines);
        lineSpeed.setHasPoints(hasPoints);
        if (pointsHaveDifferentColor){
            lineSpeed.setColor(getResources().getColor(R.color.mph));
        }

        lines.add(lineSpeed);

        // The data object is built from the lines list; axes are attached to it before it is
        // handed to the chart.
        data = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();
            // The left Y axis is also set to draw lines across the chart at its tick values.
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            // With hasAxes false, both axes are cleared so no axis is drawn.
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        // The base value only matters for filled lines, and isFilled is false by default.
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        // Replaces whatever data the chart held before with the seven lines built above.
        chart.setLineChartData(data);

    }

    /**
     * Both callbacks are empty, so touching a point triggers nothing here. lineIndex follows the
     * order of lines, so lineIndex 6 with pointIndex 4 is the last speed point.
     */
    private class ValueTouchListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
        }

        @Override
        public void onValueDeselected() {

        }

    }

}
