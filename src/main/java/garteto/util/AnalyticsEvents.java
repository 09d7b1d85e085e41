/*
 * Sends fixed Google Analytics page views and events for game screens and actions. Each method
 * gets the shared GoogleAnalyticsTracker, records one hit under a hard-coded name and discards any
 * exception, so a tracking failure never reaches the caller. Page views carry only a path. Events
 * carry a category, an action, an empty label and the value 1.
 */
package garteto.util;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class AnalyticsEvents
{
    /**
     * Records the game canvas page view. The path strings are sent as written, so editing one
     * records the hit under a different name.
     */
    public static void trackGameCanvasView() {
        try {
            // If this call throws, the page view is lost with no log and no retry.
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_see_game_canvas");
        }
        catch (Exception ex) {}
    }
    
    public static void trackEnterShop() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_enter_shop");
        }
        catch (Exception ex) {}
    }
    
    /**
     * Shares the "ad_dialog" category with trackOpenAdDialog and differs from it only in the
     * action.
     */
    public static void trackGetAdReward() {
        try {
            // The arguments are category, action, label and value; the value 1 counts one
            // occurrence.
            GoogleAnalyticsTracker.getInstance().trackEvent("ad_dialog", "get_ad_reward", "", 1);
        }
        catch (Exception ex) {}
    }
    
    public static void trackOpenAdDialog() {
        try {
            GoogleAnalyticsTracker.getInstance().trackEvent("ad_dialog", "open_ad_dialog", "", 1);
        }
        catch (Exception ex) {}
    }
    
    public static void trackOpenGoalDialog() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_open_goal_dialog");
        }
        catch (Exception ex) {}
    }
    
    public static void trackPutEggInFriendsBasket() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_putegg_in_friends_basket");
        }
        catch (Exception ex) {}
    }
    
    public static void trackFeatherSpinRoulette() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_feather_spin_rouletee");
        }
        catch (Exception ex) {}
    }
    
    public static void trackFreeSpinRoulette() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_free_spin_roulette");
        }
        catch (Exception ex) {}
    }
    
    /**
     * Shares the "screenshot" category with trackTakePhoto; only the action names differ.
     */
    public static void trackSaveScreenshot() {
        try {
            GoogleAnalyticsTracker.getInstance().trackEvent("screenshot", "event_save_screenshot", "", 1);
        }
        catch (Exception ex) {}
    }
    
    public static void trackShowCollections() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_show_collections");
        }
        catch (Exception ex) {}
    }
    
    public static void trackShowPaymentPage() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_show_payment_page");
        }
        catch (Exception ex) {}
    }
    
    public static void trackTakePhoto() {
        try {
            GoogleAnalyticsTracker.getInstance().trackEvent("screenshot", "event_take_photo", "", 1);
        }
        catch (Exception ex) {}
    }
    
    public static void trackUnlockFish() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_unlock_fish");
        }
        catch (Exception ex) {}
    }
    
    public static void trackUnlockItem() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_unlock_item");
        }
        catch (Exception ex) {}
    }
    
    /**
     * Unlocks are reported as three separate paths, one each for fish, item and theme.
     */
    public static void trackUnlockTheme() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_unlock_theme");
        }
        catch (Exception ex) {}
    }
    
    public static void trackVisitCage() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_visit_cage");
        }
        catch (Exception ex) {}
    }
    
    public static void trackVisitFriendCage() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_visit_friend_cage");
        }
        catch (Exception ex) {}
    }
    
    /**
     * Sends a path different from trackVisitFriendCage's, so the two are counted apart.
     */
    public static void trackVisitFriendFromGifts() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_visit_friend_from_gifts");
        }
        catch (Exception ex) {}
    }
    
    public static void trackVisitOtherCages() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_visit_friends_other_cages");
        }
        catch (Exception ex) {}
    }
}
