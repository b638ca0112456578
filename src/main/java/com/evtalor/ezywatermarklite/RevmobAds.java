/*
 * Wraps the RevMob SDK for one Activity: it starts a session, loads a banner, a fullscreen ad, a
 * video and a popup, and keeps the fullscreen, video and popup objects in fields so the show
 * methods can display them later. Ad loading runs once directly from the constructor and again
 * from each session-started callback. After a failed start, the constructor's listener retries at
 * once, while startRevMobSession's own listener waits RETRY_DELAY_MS. Ad callbacks log their
 * events through logAdEvent, and failed fullscreen or video fetches also print the SDK environment
 * details.
 */
package com.evtalor.ezywatermarklite;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.RevMobUserGender;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.revmob.ads.popup.RevMobPopup;
import com.revmob.internal.RMLog;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class RevmobAds {
    /**
     * One minute, the wait before each delayed retry of a failed session start.
     */
    static final long RETRY_DELAY_MS = 60000;
    /**
     * Replaced on every start call, so the methods that use it act on the instance from the latest
     * start.
     */
    public  RevMob revmob;
    Activity currentActivity;
    RevMobFullscreen fullscreen, video;
    RevMobPopup popup;

    public RevmobAds(Activity currentActivity) {
        this.currentActivity = currentActivity;

        RMLog.d("revmob = " + revmob);
        revmob = RevMob.startWithListener(this.currentActivity, new RevMobAdsListener() {
            @Override
            public void onRevMobSessionIsStarted() {
                logAdEvent("RevMob session is started, loading fullscreen...");
                loadStartingAds();
            }

            @Override
            public void onRevMobSessionNotStarted(String message) {
                logAdEvent("RevMob session failed to start, trying again...");
                // This first retry runs at once; the delay applies only to failures reported to
                // the listener that startRevMobSession installs.
                startRevMobSession();
            }
        });
        // Loads ads right after asking the session to start, without waiting for the started
        // callback, which then loads them a second time.
        loadStartingAds();
    }


    /**
     * Each failed start calls this again after RETRY_DELAY_MS, with no limit. Ads load once the
     * session has started.
     */
    public void startRevMobSession() {
        RMLog.d("revmob = " + revmob);
        revmob = RevMob.startWithListener(currentActivity, new RevMobAdsListener() {
            @Override
            public void onRevMobSessionIsStarted() {
                logAdEvent("RevMob session is started, loading fullscreen...");
                loadStartingAds();
            }

            @Override
            public void onRevMobSessionNotStarted(String message) {
                logAdEvent("RevMob session failed to start, trying again...");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startRevMobSession();
                    }
                }, RETRY_DELAY_MS);
            }
        });
    }



    /**
     * Each load replaces the ad object in its field, so a later show call uses the most recent
     * load.
     */
    public void loadStartingAds() {
        showAbsoluteBannerOnTop(Gravity.CENTER);
        loadFullscreen();
        loadVideo();
        loadPopup();
        fillUserInfo();
    }

    public void loadFullscreen() {
        // The fullscreen ad is only fetched here; showLoadedFullscreen displays it later, and a
        // failed fetch prints the SDK environment details.
        fullscreen = revmob.createFullscreen(currentActivity, new RevMobAdsListener() {
            @Override
            public void onRevMobAdReceived() {
                logAdEvent("Fullscreen loaded.");
            }

            @Override
            public void onRevMobAdNotReceived(String message) {
                logAdEvent("Fullscreen not received.");
                printEnvironmentInformation();
            }

            @Override
            public void onRevMobAdDismissed() {
                logAdEvent("Fullscreen dismissed.");
            }

            @Override
            public void onRevMobAdClicked() {
                logAdEvent("Fullscreen clicked.");
            }

            @Override
            public void onRevMobAdDisplayed() {
                logAdEvent("Fullscreen displayed.");
            }
        });
    }

    /**
     * Does nothing until loadFullscreen has run at least once.
     */
    public void showLoadedFullscreen() {
        if (fullscreen != null)
            fullscreen.show();
    }

    public void loadVideo() {
        video = revmob.createVideo(currentActivity, new RevMobAdsListener() {

            @Override
            public void onRevMobAdNotReceived(String message) {
                logAdEvent("Video not received.");
                printEnvironmentInformation();
            }

            @Override
            public void onRevMobAdDismissed() {
                logAdEvent("Video dismissed.");
            }

            @Override
            public void onRevMobAdClicked() {
                logAdEvent("Video clicked.");
            }

            @Override
            public void onRevMobVideoLoaded() {
                logAdEvent("Video loaded.");
            }

            @Override
            public void onRevMobVideoNotCompletelyLoaded() {
                logAdEvent("Video has not been completely loaded.");
            }

            @Override
            public void onRevMobVideoStarted() {
                logAdEvent("Video started.");
            }

            @Override
            public void onRevMobVideoFinished() {
                logAdEvent("Video finished playing");
            }
        });
    }
    public void showVideo() {
        // Plays the video only once the SDK reports it loaded; otherwise the call has no effect.
        if(revmob.isVideoLoaded())
            video.showVideo();

    }



    // int_Gravity Used for adjusting banner position on screen
    public void showAbsoluteBannerOnTop(int int_Gravity) {

        // The banner is shown right away rather than preloaded, and no field keeps a reference to
        // it.
        revmob.showBanner(currentActivity,int_Gravity,null,new RevMobAdsListener() {

            @Override
            public void onRevMobAdReceived() {
                logAdEvent("Banner received.");
            }

            @Override
            public void onRevMobAdNotReceived(String message) {
                logAdEvent("Banner not received.");

            }

            @Override
            public void onRevMobAdDismissed() {
                logAdEvent("Banner dismissed.");
            }

            @Override
            public void onRevMobAdClicked() {
                logAdEvent("Banner clicked.");

            }

            @Override
            public void onRevMobAdDisplayed() {
                logAdEvent("Banner displayed.");
            }
        });
    }



    public void openLink() {

        revmob.openLink(currentActivity, new RevMobAdsListener() {
            @Override
            public void onRevMobAdClicked() {
                logAdEvent("Link clicked.");
            }
        });
    }

    public void loadPopup() {
        popup = revmob.createPopup(currentActivity, new RevMobAdsListener() {
            @Override
            public void onRevMobAdReceived() {
                logAdEvent("Pop up received.");
            }

            @Override
            public void onRevMobAdNotReceived(String message) {
                logAdEvent("Pop up not received.");

            }

            @Override
            public void onRevMobAdDismissed() {
                logAdEvent("Pop up dismissed.");
            }

            @Override
            public void onRevMobAdClicked() {
                logAdEvent("Pop up clicked.");
            }

            @Override
            public void onRevMobAdDisplayed() {
                logAdEvent("Pop up displayed.");
            }
        });
    }

    public void showLoadedPopup() {
        // Does nothing until loadPopup has run at least once.
        if (popup != null)
            popup.show();
    }


    /**
     * This only logs at error level and touches no UI, so callbacks on any
     * thread can call it.
     */
    void logAdEvent(final String message) {
        LogMaintain.ShowLog(LogMaintain.LogType.Error, "RevmobAds",message);
    }

    /**
     * Sends the same fixed targeting values to the session on every loadStartingAds call.
     */
    void fillUserInfo() {
        revmob.setUserGender(RevMobUserGender.FEMALE);
        revmob.setUserAgeRangeMin(18);
        revmob.setUserAgeRangeMax(25);
        revmob.setUserBirthday(new GregorianCalendar(1990, 11, 12));
        revmob.setUserPage("facebook.com/user");
        ArrayList<String> interests = new ArrayList<String>();
        interests.add("mobile");
        interests.add("Android");
        interests.add("apps");
        revmob.setUserInterests(interests);
    }



    public void printEnvironmentInformation() {
        if (revmob != null) {
            revmob.printEnvironmentInformation(currentActivity);
            // Besides printing the environment details, this asks RevMob to start a session again,
            // without the listener used elsewhere.
            RevMob.start(currentActivity);
        }
    }


}
