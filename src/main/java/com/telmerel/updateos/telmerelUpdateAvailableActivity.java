/*
 * Shows an update-available screen whose rows open system device-info and app-management settings,
 * while its OS-update row and update button lead to telmerelOSUpdateActivity only through an
 * interstitial ad. setViews wires the click handlers and then calls setAds, which builds the
 * single shared interstitial and its listener, so each update tap only reloads that ad. The
 * isResume flag is set in onResume and cleared on pause, stop and destroy; it stops an ad that
 * finishes loading off-screen from being shown. Back press uses its own one-off interstitial
 * instead of the shared one.
 */
package com.telmerel.updateos;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class telmerelUpdateAvailableActivity extends BaseActivity {
    ImageView imgBack;
    LinearLayout llSettings, llUpdateOS, llUpdateApps;
    AppCompatButton btnTapUpdate;
    private InterstitialAd mInterstitialAd;
    AdView mAdView;
    private boolean isResume = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telmerel_apdate_available);
        setViews();
    }

    private void setViews() {
        imgBack = findViewById(R.id.img_back);
        llSettings = findViewById(R.id.ll_settings);
        llUpdateOS = findViewById(R.id.ll_update_os);
        llUpdateApps = findViewById(R.id.ll_update_apps);
        btnTapUpdate = findViewById(R.id.btn_update);
        mAdView = findViewById(R.id.adView);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        llSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands off to the system settings app; nothing comes back to this screen.
                Intent myIntent = new Intent(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS);
                startActivity(myIntent);
            }
        });

        llUpdateApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                startActivity(myIntent);
            }
        });

        // This row and the update button behave the same: both start a load of the shared ad and
        // leave navigation to its listener.
        llUpdateOS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestNewInterstitial();
            }
        });

        btnTapUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestNewInterstitial();
            }
        });
        // Creates mInterstitialAd, which both update handlers dereference; it must run in onCreate
        // before any tap can reach requestNewInterstitial.
        setAds();
    }

    public void onBackPressed() {
        // A separate instance is built so its load never fires the shared listener's navigation to
        // the OS update screen.
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));

        AdRequest request = new AdRequest.Builder().build();

        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(request);
        // The ad load is asynchronous, so the activity finishes here without waiting; the ad
        // appears only if onAdLoaded fires later.
        super.onBackPressed();
    }


    private void setAds() {
        AdRequest request = new AdRequest.Builder().build();
        // The banner is requested once, at creation, and not reloaded on resume.
        mAdView.loadAd(request);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (mInterstitialAd.isLoaded() && isResume) {
                    // If the load completes while paused, nothing is shown and, since no close or
                    // failure follows, no navigation happens until another tap reloads the ad.
                    mInterstitialAd.show();
                }
            }

            // Failure and close both open telmerelOSUpdateActivity, so the OS update screen is
            // reached whether or not an ad was shown.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Intent intent = new Intent(telmerelUpdateAvailableActivity.this, telmerelOSUpdateActivity.class);
                startActivity(intent);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                Intent intent = new Intent(telmerelUpdateAvailableActivity.this, telmerelOSUpdateActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Each call reloads the same shared instance, so repeated taps reuse one listener rather than
     * stacking new ones.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TAG_RESUME", "onResume");
        // Only from this point on may a loaded interstitial be shown.
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("TAG_PAUSE", "onPause");
        // Cleared on pause as well as on stop, so a dialog or another screen on top is enough to
        // suppress a freshly loaded ad.
        isResume = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("TAG_STOP", "onStop");
        isResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("TAG_DESTROY", "onDestroy");
        isResume = false;
    }

}
