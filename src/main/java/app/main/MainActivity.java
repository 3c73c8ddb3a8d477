/*
 * Hosts the main screen: a three-page pager whose pages come from TabPagerAdapter, kept in step
 * with a row of custom icons and a bottom navigation bar, plus an options menu, a banner ad and a
 * rate prompt. The activity listens to its own preference store from construction until onDestroy,
 * and a write to the locale key recreates it so onCreate can apply the saved locale before
 * inflating the layout. The flags themeChanging and purchaseStarted let onStop tell a recreate or
 * a purchase screen apart from really leaving, so only a real exit resets the pin lock that
 * onStart checks. Banner loading picks a test or live AdView, and that banner's listener callbacks
 * drive the visibility of the ad area.
 */
package app.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galbedex.dnschanger.DNSChangerApp;
import com.galbedex.dnschanger.NoSwipeViewPager;
import com.galbedex.dnschanger.R;
import com.galbedex.dnschanger.ui.PaymentActivity;
import com.galbedex.dnschanger.ui.PinActivity;
import com.galbedex.dnschanger.ui.UpdateToProActivity;

import ads.fraud.ClickFraudLimit;
import ads.fraud.NameBundle;
import app.dialog.LanguageDialogFragment;
import app.dialog.LocaleListener;
import app.pro.ProManager;
import app.settings.LocaleManager;

public class MainActivity extends AppCompatActivity
    implements
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        BottomNavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener, LocaleListener
{
    public CardView customMenu;
    public AppPreferences preferences;
    /**
     * Cache for the locale code array; filled lazily by getLocaleCodes.
     */
    public String[] localeCodes;
    public NoSwipeViewPager viewPager;
    public BottomNavigationView navView;
    public ImageView chartIcon;
    public ImageView dashboardIcon;
    public ImageView mapIcon;
    /**
     * The icon currently tinted with the primary color, dimmed by onPageSelected before the next
     * one is highlighted; null until the first page selection.
     */
    public ImageView selectedIcon;
    public Toolbar toolbar;
    public TextView alertOldVersionView;
    public TextView callToActionView;
    public TabPagerAdapter pagerAdapter;
    public LinearLayout adContainerWrapper;
    public RelativeLayout adContainer;
    public FrameLayout adViewContainer;
    public ProgressBar adLoading;
    public AdView testAdView;
    public AdView admobBannerView;
    public LanguageDialogFragment localeDialog;
    /**
     * Set by openPurchase and cleared by onResume, so the onStop caused by opening a purchase
     * screen keeps the pin unlocked.
     */
    public boolean purchaseStarted;
    /**
     * True only between a locale change and the recreate it triggers, so that recreate's onStop
     * does not reset the pin lock.
     */
    public boolean themeChanging;

    /**
     * These static accessors let the anonymous ad listeners reach the views; each returns the
     * field as it is at call time, so it is null before onCreate assigns it.
     */
    public static LinearLayout getAdContainerWrapper(MainActivity mainactivity)
    {
        return mainactivity.adContainerWrapper;
    }

    public static RelativeLayout getAdContainer(MainActivity mainactivity)
    {
        return mainactivity.adContainer;
    }

    public static ProgressBar getAdLoading(MainActivity mainactivity)
    {
        return mainactivity.adLoading;
    }

    public static AdView getTestAdView(MainActivity mainactivity)
    {
        return mainactivity.testAdView;
    }

    public static AdView getAdmobBannerView(MainActivity mainactivity)
    {
        return mainactivity.admobBannerView;
    }

    public MainActivity()
    {
        // This runs before onCreate, so the activity listens from construction; onDestroy removes
        // the listener. Any write to the store, from any screen, reaches
        // onSharedPreferenceChanged.
        preferences = DNSChangerApp.getSettings().getAppInfo();
        preferences.registerListener(this);
    }

    public void hideAdViews()
    {
        // GONE, not INVISIBLE, so the whole ad area takes no layout space.
        adContainerWrapper.setVisibility(View.GONE);
        adLoading.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
    }

    public boolean isAdsAllowed()
    {
        // Returns true here, so the listener guards that test it always pass unless a subclass
        // overrides it.
        return true;
    }

    public final boolean isAdsDisabled()
    {
        // Returns false, so loadBannerAd's choice depends only on the two test-device checks.
        return false;
    }

    public boolean isPro()
    {
        return ProManager.getInstance().isPro(getApplicationContext());
    }

    public void loadNonPersonalizedAd()
    {
        // The npa=1 network extra asks AdMob for non-personalized ads. A banner is requested only
        // when LocaleManager.isExpired() returns true; otherwise the ad area is collapsed.
        if (LocaleManager.isExpired())
        {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            loadBannerAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build());
        } else
        {
            hideAdViews();
        }
    }

    public void loadPersonalizedAd()
    {
        // Same gate as loadNonPersonalizedAd, but with a plain request that carries no npa extra.
        if (LocaleManager.isExpired())
        {
            loadBannerAd(new AdRequest.Builder().build());
        } else
        {
            hideAdViews();
        }
    }

    public void logRatingEvent()
    {
        // Logs the same event and name bundle that rateApp logs after opening the store listing;
        // here it is fired from the rate prompt's yes button.
        FirebaseAnalytics.getInstance(this).logEvent("HMTEvent", NameBundle.createNameBundle("go_rating"));
    }

    @Override
    public void onClick(View view)
    {
        // Icon taps move the pager without animation; indices 0, 1 and 2 must match
        // TabPagerAdapter.getItem. The pager then calls onPageSelected, which moves the highlight.
        // The old-version alert shares this listener and falls through to default.
        switch (view.getId())
        {
        case R.id.itemChart:
            viewPager.setCurrentItem(0, false);
            break;

        case R.id.itemDashboard:
            viewPager.setCurrentItem(1, false);
            break;

        case R.id.itemMap:
            viewPager.setCurrentItem(2, false);
            break;

        case R.id.tvCallToAction:
            rateApp();
            break;

        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        themeChanging = false;
        // The locale has to be applied before setContentView, otherwise the inflated views would
        // show text from the previous locale.
        LocaleManager.getInstance(this, getLocaleCodes()).applyLocale();
        setContentView(getLayoutResId());
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        adContainerWrapper = findViewById(R.id.adContainerWrapper);
        adContainer = findViewById(R.id.adContainer);
        adLoading = findViewById(R.id.adLoading);
        adViewContainer = findViewById(R.id.adViewContainer);
        // The ad listeners hide the area again if loading fails.
        adContainerWrapper.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.VISIBLE);
        chartIcon = findViewById(R.id.itemChart);
        dashboardIcon = findViewById(R.id.itemDashboard);
        mapIcon = findViewById(R.id.itemMap);
        customMenu = findViewById(R.id.customMenu);
        alertOldVersionView = findViewById(R.id.tvAlertOldVersion);
        // Views looked up here must exist in the layout from getLayoutResId, or findViewById
        // returns null and the following calls throw.
        alertOldVersionView.setOnClickListener(this);
        callToActionView = findViewById(R.id.tvCallToAction);
        callToActionView.setOnClickListener(this);
        navView = findViewById(R.id.nav_view);
        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
        viewPager = findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // Registering the page listener before setCurrentItem below lets the first switch to page
        // 1 reach onPageSelected and highlight its icon.
        viewPager.addOnPageChangeListener(this);
        navView.setOnNavigationItemSelectedListener(this);
        // This replaces the limit of 1 set above; with three pages, a limit of 4 keeps every page
        // alive once it has been created.
        viewPager.setOffscreenPageLimit(4);
        // Opens on page 1, the ConnectFragment page, without animation.
        viewPager.setCurrentItem(1, false);
        chartIcon.setOnClickListener(this);
        dashboardIcon.setOnClickListener(this);
        mapIcon.setOnClickListener(this);
        // Runs last, once the layout and pager are in place.
        initRatePrompt();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in the constructor; without it the destroyed instance would
        // keep receiving preference changes.
        preferences.unregisterListener(this);
        // releaseFragments has an empty body in TabPagerAdapter.
        pagerAdapter.releaseFragments();
        // A loaded banner and its listener hold this activity until the banner is destroyed.
        if (testAdView != null)
        {
            testAdView.destroy();
        }
        if (admobBannerView != null)
        {
            admobBannerView.destroy();
        }
        // Dropping these references lets the old layout be collected; a recreate builds fresh
        // views in onCreate.
        pagerAdapter = null;
        viewPager = null;
        navView = null;
        alertOldVersionView = null;
        chartIcon = null;
        dashboardIcon = null;
        mapIcon = null;
        selectedIcon = null;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Maps navigation_home to page 0, navigation_dashboard to 1 and navigation_notifications
        // to 2. Each case returns false, which tells BottomNavigationView not to show the tapped
        // item as selected.
        switch (item.getItemId())
        {
        case R.id.navigation_dashboard:
            viewPager.setCurrentItem(1, false);
            selectedIcon = dashboardIcon;
            return false;

        case R.id.navigation_home:
            viewPager.setCurrentItem(0, false);
            selectedIcon = chartIcon;
            return false;

        case R.id.navigation_notifications:
            viewPager.setCurrentItem(2, false);
            selectedIcon = mapIcon;
            return false;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every branch returns false, which lets the framework continue its normal menu handling
        // after the action starts.
        switch (item.getItemId())
        {
        case R.id.rateMenu:
            rateApp();
            return false;

        case R.id.removeAds:
            openPurchase();
            return false;

        case R.id.localeMenu:
            showLocaleDialog();
            return false;
        }
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // The previous icon is dimmed first, so for pages 0 to 2 exactly one icon carries the
        // primary color. Example: moving from page 0 to 2 dims chartIcon, tints mapIcon and shows
        // the call-to-action. A position outside 0 to 2 takes the default branch and leaves no
        // icon highlighted.
        if (selectedIcon != null)
        {
            dimIcon(selectedIcon);
        }
        switch (position)
        {
        default:
            return;

        case 0:
            highlightIcon(chartIcon);
            selectedIcon = chartIcon;
            // Only page 2 shows the rate call-to-action; the other pages hide it with GONE.
            callToActionView.setVisibility(View.GONE);
            return;

        case 1:
            highlightIcon(dashboardIcon);
            selectedIcon = dashboardIcon;
            callToActionView.setVisibility(View.GONE);
            return;

        case 2:
            highlightIcon(mapIcon);
            selectedIcon = mapIcon;
            callToActionView.setVisibility(View.VISIBLE);
            break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture)
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Clears the flag that openPurchase sets once this screen is back in front, so the next
        // onStop resets the pin lock again.
        purchaseStarted = false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Only the locale key matters. themeChanging is set before recreate so the onStop that
        // recreate triggers neither resets the pin nor finishes; the new instance's onCreate
        // clears the flag and applies the new locale.
        if (key.equals("THEME_LOCALE_PREFERENCE_KEY_STRING"))
        {
            themeChanging = true;
            recreate();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // When the pin is enabled and getPinUnlocked() is false, control passes to PinActivity and
        // this activity closes.
        if (DNSChangerApp.getPinEnabled() && !DNSChangerApp.getPinUnlocked())
        {
            startActivity(new Intent(this, PinActivity.class));
            finish();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Resetting setPinUnlocked to false means the next onStart asks for the pin again, unless
        // the stop came from a locale change or a purchase screen.
        if (DNSChangerApp.getPinAsk() && !themeChanging && !purchaseStarted)
        {
            DNSChangerApp.setPinUnlocked(false);
            finish();
        }
    }

    @Override
    public void onLocaleSelected(int index)
    {
        // index points into getLocaleCodes(); an out-of-range value throws. The write fires
        // onSharedPreferenceChanged, which recreates the activity.
        localeDialog = null;
        preferences.putString("THEME_LOCALE_PREFERENCE_KEY_STRING", getLocaleCodes()[index]);
    }

    public void openPurchase()
    {
        Intent intent;
        // Set before the purchase screen starts, so the onStop it causes keeps the pin unlocked.
        purchaseStarted = true;
        // Users who already have Pro go to PaymentActivity; everyone else goes to
        // UpdateToProActivity.
        if (ProManager.getInstance().isPro(this))
        {
            intent = new Intent(this, PaymentActivity.class);
        } else
        {
            intent = new Intent(this, UpdateToProActivity.class);
        }
        startActivity(intent);
    }

    public void rateApp()
    {
        try
        {
            // The store app's market scheme is tried first; ActivityNotFoundException means no app
            // handles it. The analytics event is logged only after a start succeeds, so a failed
            // attempt is not counted.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.dnschanger"));
            startActivity(intent);
            FirebaseAnalytics.getInstance(this).logEvent("HMTEvent", NameBundle.createNameBundle("go_rating"));
        }
        catch (ActivityNotFoundException e)
        {
            // No store app installed, fall back to the web listing
            try
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.dnschanger"));
                startActivity(intent);
                FirebaseAnalytics.getInstance(this).logEvent("HMTEvent", NameBundle.createNameBundle("go_rating"));
            }
            catch (ActivityNotFoundException ignored)
            {
                // Nothing can open the listing; ignore
            }
        }
    }

    public void showLocaleDialog()
    {
        // A new dialog is built on each call, and it reports the choice back through
        // onLocaleSelected.
        localeDialog = new LanguageDialogFragment();
        localeDialog.setListener(this);
        // Preselects the saved locale; if the saved code is absent from the array, indexOfLocale
        // returns 0 and the first entry is preselected.
        localeDialog.setCurrentLocale(indexOfLocale(getLocaleCodes(), getSavedLocale()));
        localeDialog.show(getSupportFragmentManager(), "locale_dialog");
    }

    public final AdSize getAdSize()
    {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // The width in dp is the pixel width divided by density, truncated: 1080 px at density
        // 2.625 gives 411 dp. The adaptive banner height is then chosen for that width in the
        // current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
    }

    public String getSavedLocale()
    {
        // A locale that was never saved reads as "en".
        return preferences.getStringOrDefault("THEME_LOCALE_PREFERENCE_KEY_STRING", "en");
    }

    public String[] getLocaleCodes()
    {
        // Loaded from resources on first use and then reused; an empty cached array is reloaded as
        // well.
        if (localeCodes == null || localeCodes.length == 0)
        {
            localeCodes = getResources().getStringArray(R.array.locale_codes);
        }
        return localeCodes;
    }

    public int getLayoutResId()
    {
        // The layout must contain every id that onCreate looks up.
        return R.layout.activity_main_with_ad_mid;
    }

    public final void highlightIcon(ImageView icon)
    {
        // Tints with colorPrimary; dimIcon puts the gray tint back.
        icon.setColorFilter(getResources().getColor(R.color.colorPrimary));
    }

    public final void dimIcon(ImageView icon)
    {
        icon.setColorFilter(getResources().getColor(R.color.gray));
    }

    public final e.c.a.b.Config getRatePromptConfig()
    {
        // isDebugMode returns false here, so the (2, 5) arguments are the ones passed to the
        // config.
        if (isDebugMode())
        {
            return new e.c.a.b.Config(0, 0);
        } else
        {
            return new e.c.a.b.Config(2, 5);
        }
    }

    /**
     * Returns 0 when nothing matches, when the array is empty, or when code is null.
     */
    public final int indexOfLocale(String[] codes, String code)
    {
        // Example: with codes {"en", "de", "fr"}, "fr" returns 2 and "pt" returns 0, the same
        // result as a match on the first entry. A null element in codes makes equals throw
        // NullPointerException.
        for (int i = 0; i < codes.length; i++)
        {
            if (codes[i].equals(code))
            {
                return i;
            }
        }

        return 0;
    }

    public final void initRatePrompt()
    {
        // These calls run in this order each time onCreate builds the activity.
        e.c.a.b.init(getRatePromptConfig());
        e.c.a.b.onCreate(this);
        e.c.a.b.setCallback(new e.c.a.b.Callback() {

            @Override
            public void onCancelClicked()
            {
            }

            @Override
            public void onYesClicked()
            {
                // Of the three callback choices, only yes does any work: it logs the rating event.
                logRatingEvent();
            }

            @Override
            public void onNoClicked()
            {
            }
        });
        e.c.a.b.showRateDialogIfNeeded(this);
    }

    public boolean isDebugMode()
    {
        return false;
    }

    public boolean isTestDevice()
    {
        try
        {
            // Returns true only if a package with this name is installed; NameNotFoundException
            // means it is absent.
            getPackageManager().getPackageInfo("com.example.this_is_test_device", PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
        return true;
    }

    public void loadBannerAd(AdRequest adRequest)
    {
        // Since isAdsDisabled returns false, the test branch runs when either the marker package
        // is installed or AdMob reports this device as a test device for the request.
        if (!isAdsDisabled() && (isTestDevice() || adRequest.isTestDevice(this)))
        {
            Log.i("Ads", "This is test device");
            // On a test device, analytics collection is switched off for the whole app and the
            // banner uses the test unit id.
            FirebaseAnalytics.getInstance(getApplicationContext()).setAnalyticsCollectionEnabled(false);
            testAdView = new AdView(this);
            // The banner starts hidden. onAdLoaded shows it together with the container and hides
            // the spinner, and onAdFailedToLoad hides it and collapses the ad area.
            testAdView.setVisibility(View.GONE);
            testAdView.setAdListener(new AdListener() {

                @Override
                public void onAdClicked()
                {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();
                    // After the ad's overlay closes, the ad area collapses when
                    // ClickFraudLimit.checkClickFraud returns false; when it returns true, the
                    // banner stays.
                    if (MainActivity.this.isAdsAllowed() && !ClickFraudLimit.checkClickFraud(MainActivity.this))
                    {
                        MainActivity.this.hideAdViews();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError)
                {
                    super.onAdFailedToLoad(adError);
                    MainActivity.getTestAdView(MainActivity.this).setVisibility(View.GONE);
                    MainActivity.this.hideAdViews();
                }

                @Override
                public void onAdImpression()
                {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                    MainActivity.getAdContainerWrapper(MainActivity.this).setVisibility(View.VISIBLE);
                    MainActivity.getAdContainer(MainActivity.this).setVisibility(View.VISIBLE);
                    MainActivity.getAdLoading(MainActivity.this).setVisibility(View.GONE);
                    MainActivity.getTestAdView(MainActivity.this).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened()
                {
                    super.onAdOpened();
                    if (MainActivity.this.isAdsAllowed())
                    {
                        // Each time the ad opens, the click is recorded with ClickFraudLimit.
                        ClickFraudLimit.recordClick(MainActivity.this);
                    }
                }
            });
            // The unit id and size must be set before loadAd. removeAllViews replaces any banner
            // added by an earlier call, so the container holds only this one.
            testAdView.setAdUnitId(getString(R.string.test_admob_unit_id));
            adViewContainer.removeAllViews();
            adViewContainer.addView(testAdView);
            testAdView.setAdSize(getAdSize());
            testAdView.loadAd(adRequest);
        } else
        {
            // This live branch behaves like the test branch, but it uses admobBannerView and the
            // production unit id and leaves analytics enabled.
            admobBannerView = new AdView(this);
            admobBannerView.setVisibility(View.GONE);
            admobBannerView.setAdListener(new AdListener() {

                @Override
                public void onAdClicked()
                {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();
                    // Same rule as the test banner: the area collapses after close only when
                    // checkClickFraud returns false.
                    if (MainActivity.this.isAdsAllowed() && !ClickFraudLimit.checkClickFraud(MainActivity.this))
                    {
                        MainActivity.this.hideAdViews();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError)
                {
                    super.onAdFailedToLoad(adError);
                    // On failure, both the banner and the whole ad area are hidden.
                    MainActivity.getAdmobBannerView(MainActivity.this).setVisibility(View.GONE);
                    MainActivity.this.hideAdViews();
                }

                @Override
                public void onAdImpression()
                {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                    MainActivity.getAdContainerWrapper(MainActivity.this).setVisibility(View.VISIBLE);
                    MainActivity.getAdContainer(MainActivity.this).setVisibility(View.VISIBLE);
                    MainActivity.getAdLoading(MainActivity.this).setVisibility(View.GONE);
                    MainActivity.getAdmobBannerView(MainActivity.this).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened()
                {
                    super.onAdOpened();
                    if (MainActivity.this.isAdsAllowed())
                    {
                        ClickFraudLimit.recordClick(MainActivity.this);
                    }
                }
            });
            // The unit id and size are set before loadAd, and the container is cleared first so it
            // holds only this banner.
            admobBannerView.setAdUnitId(getString(R.string.admob_unit_id));
            adViewContainer.removeAllViews();
            adViewContainer.addView(admobBannerView);
            admobBannerView.setAdSize(getAdSize());
            admobBannerView.loadAd(adRequest);
        }
    }

}
