/*
 * Common Activity parent that adds no behaviour of its own.
 */
package com.telmerel.updateos;

import android.app.Activity;

public class BaseActivity extends Activity {
}
