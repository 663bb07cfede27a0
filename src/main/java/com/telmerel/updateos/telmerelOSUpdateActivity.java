/*
 * Screen the update row and button must open once the ad has answered.
 */
package com.telmerel.updateos;

public class telmerelOSUpdateActivity extends BaseActivity {
}
