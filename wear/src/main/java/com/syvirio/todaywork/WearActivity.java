/*
 * An empty activity for the wear module that adds nothing to Activity.
 */
package com.syvirio.todaywork;

import android.app.Activity;

public final class WearActivity extends Activity {}
