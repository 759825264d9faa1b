package com.telleto.gyromap;

/**
 * The same map screen as Base2DemoActivity, under the name MapPlacesActivity was written against.
 */
public abstract class BaseDemoActivity extends Base2DemoActivity {
}
