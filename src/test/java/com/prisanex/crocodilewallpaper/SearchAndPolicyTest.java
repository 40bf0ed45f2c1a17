/*
 * Drives the tag search screen and the privacy page against the test backend, checking their
 * results, banners, tap navigation and toasts. A fresh ads model from before each test gives the
 * banner unit and a privacy link on the local server. The static ads model, privacy requirement
 * and consent form error are shared by the activities under test, so they are reset after each
 * test to stop one test's settings from reaching the next.
 */
package com.prisanex.crocodilewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import adsdk.BannerView;
import app.common.WallpaperStore;

import wallpaper.tasks.ProgressChromeClient;
import consentstatus.FormError;
import com.google.gson.Gson;
import com.prisanex.crocodilewallpaper.models.AdsModel;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;

import consent.ConsentProvider;
import consentstatus.ConsentInfo;
import consentstatus.PrivacyRequirement;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchAndPolicyTest {

    /**
     * Rule that runs a local backend for each test; its request log and base URL are what the
     * assertions check.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Before
    public void setDetails() {
        // The privacy link is built from the running server's base URL, so PolicyActivity loads a
        // page the test server serves.
        Constant.adsModel = new Gson().fromJson("{\"status\":true,\"data\":{\"add_status\":\"admob\",\"admob_add_banner\":\"unit-3\","
                + "\"privacy_policy_link\":\"" + backend.server.baseUrl() + "privacy\"}}", AdsModel.class);
    }

    @After
    public void clearDetails() {
        // Resets the static state that tests here change, so later tests start from no ads, no
        // consent requirement and no form error.
        Constant.adsModel = null;
        ConsentInfo.setPrivacyRequirement(PrivacyRequirement.NOT_REQUIRED);
        ConsentProvider.formError = null;
    }

    /**
     * Launches the search screen with the tag in the "search_tag" extra and takes it through setup
     * (create, start, resume).
     */
    static SearchTagImageActivity search(String tag) {
        return Robolectric.buildActivity(SearchTagImageActivity.class,
                new Intent().putExtra("search_tag", tag)).setup().get();
    }

    @Test
    public void tagSearchShowsTheResultsWithABannerAndATapOpensTheViewer() throws Exception {
        SearchTagImageActivity titled = search("ALLIGATOR river");
        // The title is the tag in title case, so "ALLIGATOR river" becomes "Alligator River",
        // while the request below keeps the tag's own case with the space percent-encoded.
        assertEquals("Alligator River", titled.getSupportActionBar().getTitle().toString());
        AppHost.waitFor(() -> backend.server.requests.contains("/search?tag=ALLIGATOR%20river&orientation=portrait&type=all"));

        SearchTagImageActivity found = search("alligator");
        // The banner is the first child of the ad frame and carries the unit id from the ads
        // model.
        assertEquals("unit-3", ((BannerView) ((ViewGroup) found.findViewById(R.id.adFrameLayout)).getChildAt(0)).adUnitId);
        // The wait needs more than two bound rows so that child 2 exists for the click below.
        AppHost.waitFor(() -> found.recyclerView.getChildCount() > 2);
        assertEquals(4, found.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, found.titleView.getVisibility());
        assertEquals(View.GONE, found.progressBar.getVisibility());
        found.recyclerView.getChildAt(2).performClick();
        assertEquals(WallpaperFullActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());
        // The click leaves the result list and tapped position in the shared WallpaperStore
        // singleton, where the viewer reads them; item 2 here has id "14".
        assertEquals("14", ((ImageDataModel) WallpaperStore.getInstance().wallpapers.get(2)).getId());
        assertEquals(2, WallpaperStore.getInstance().position);
    }

    @Test
    public void aTagWithNoResultsShowsTheTitleView() throws Exception {
        // Without an ads model the screen adds no banner, which the empty ad frame below confirms.
        Constant.adsModel = null;
        SearchTagImageActivity activity = search("zebra");
        AppHost.waitFor(() -> activity.titleView.getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adFrameLayout)).getChildCount());
    }

    @Test
    public void privacyPageLoadsTheLinkAndHidesItsProgressWhenLoaded() {
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertEquals(backend.server.baseUrl() + "privacy", shadowOf(policy.webView).getLastLoadedUrl());
        assertTrue(shadowOf(policy.webView).getWebChromeClient() instanceof ProgressChromeClient);
        assertEquals(View.VISIBLE, policy.progressBar.getVisibility());
        // The shadow web view never loads pages, so the test calls the client's onPageFinished
        // itself to trigger hiding the progress bar.
        shadowOf(policy.webView).getWebViewClient().onPageFinished(policy.webView, backend.server.baseUrl() + "privacy");
        assertEquals(View.GONE, policy.progressBar.getVisibility());
        assertFalse(policy.toolbar.getMenu().findItem(R.id.action_privacy).isVisible());

        // With no ads model there is no privacy link, and the page shows the connection toast.
        Constant.adsModel = null;
        Robolectric.buildActivity(PolicyActivity.class).setup();
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyOptionsWhenRequiredOpenTheFormAndToastItsError() {
        // Requiring privacy options makes the menu item visible, and the preset form error is what
        // the form reports when opened.
        ConsentInfo.setPrivacyRequirement(PrivacyRequirement.REQUIRED);
        ConsentProvider.formError = new FormError(3, "The form is unavailable");
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertTrue(policy.toolbar.getMenu().findItem(R.id.action_privacy).isVisible());
        shadowOf(policy).clickMenuItem(R.id.action_privacy);
        // Runs the posted menu work so the options popup window is attached before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        // The most recently added root window is taken as the popup.
        View popup = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
        ListView items = findList(popup);
        // Clicking the first popup entry opens the consent form, whose error comes back as a
        // toast.
        items.performItemClick(items.getChildAt(0), 0, 0);
        assertEquals("The form is unavailable", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search returning the first ListView found, or null if there is none; for a view
     * that is not a ViewGroup the loop condition fails at once.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
