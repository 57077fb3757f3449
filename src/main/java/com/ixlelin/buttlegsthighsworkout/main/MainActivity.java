/*
 * Hosts the drawer-based main screen. On start it parses the bundled data.json and has
 * MainPresenter rebuild the database when that data is newer than the stored version, then loads
 * categories and puts either a pose list or a category list in the container. MainPresenter
 * reports back through the MainView callbacks. The error dialog and the rating dialog both send
 * their buttons to onClick, which tells them apart by tag. It also starts Mobile Ads and, for
 * users whose location is in the EEA or unknown and whose consent is not yet recorded, shows a
 * consent form. Back and the Exit menu item both leave the app, through the exit screen or
 * directly.
 */
package com.ixlelin.buttlegsthighsworkout.main;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.squareup.otto.Subscribe;
import com.ixlelin.buttlegsthighsworkout.Config;
import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.bus.CategoryLoadChangeEvent;
import com.ixlelin.buttlegsthighsworkout.bus.EventBus;
import com.ixlelin.buttlegsthighsworkout.exit.ExitActivity;
import com.ixlelin.buttlegsthighsworkout.main.category_selection.CategorySelectionFragment;
import com.ixlelin.buttlegsthighsworkout.main.pose_selection.PoseSelectionFragment;
import com.ixlelin.buttlegsthighsworkout.model.entity.Category;
import com.ixlelin.buttlegsthighsworkout.notification.NotificationFragment;
import com.ixlelin.buttlegsthighsworkout.utils.AssetUtils;
import com.ixlelin.buttlegsthighsworkout.utils.PreferencesUtils;
import com.ixlelin.buttlegsthighsworkout.voice.VolumeFragment;
import com.ixlelin.buttlegsthighsworkout.warning.WarningActivity;
import com.ixlelin.buttlegsthighsworkout.widgets.DrawerActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.tatarka.rxloader.RxLoaderManager;

/**
 * Implements MainView so the presenter can call back here. It also implements
 * SingleButtonCallback, so one onClick serves the buttons of every MaterialDialog built in this
 * class.
 */
public class MainActivity extends DrawerActivity implements NavigationView.OnNavigationItemSelectedListener, MainView, MaterialDialog.SingleButtonCallback {


    /**
     * onClick compares against the loading and rating tags only; the voice and notification tags
     * just name fragment dialogs in the fragment manager.
     */
    private static final String TAG_LOADING_DIALOG = "loading_dialog";
    private static final String TAG_VOICE_DIALOG = "voice_dialog";
    private static final String TAG_NOTIFICATION_DIALOG = "notification_dialog";
    private static final String TAG_RATING_DIALOG = "rating_dialog";


    /**
     * Holds whichever MaterialDialog was built last, the error one or the rating one; showing
     * another overwrites the reference without dismissing the earlier dialog.
     */
    private MaterialDialog dialog;
    /**
     * Kept as a field because the form's own listener calls show() on it, and that happens after
     * build() has returned and load() has finished.
     */
    private ConsentForm consentForm;


    private MainPresenter presenter;
    /**
     * Null until the presenter delivers the first category list; tryToOpenCategories does nothing
     * while it is null.
     */
    private List<Category> categories;


    /**
     * Any result that comes back with this request code finishes the activity, whatever the result
     * code is.
     */
    private static final int REQUEST_CODE_EXIT = 111;


    /**
     * No fragment is supplied here; the container is filled only once categories arrive, through
     * tryToOpenCategories.
     */
    @Nullable
    @Override
    protected Fragment getFragment() {
        return null;
    }


    @NonNull
    public static Intent makeIntent(@NonNull Context context) {
        return new Intent(context, MainActivity.class);
    }


    /**
     * Registers on the event bus first so category-load events are received; onDestroy undoes
     * this. When the preference asks for it, the warning screen is started on top while the data
     * check carries on underneath.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.get().register(this);
        presenter = new MainPresenter(this, RxLoaderManager.get(this));
        if (PreferencesUtils.getShowWarning(this))
            startActivity(WarningActivity.makeIntent(this));
        navigationView.setNavigationItemSelectedListener(this);
        // Depends on presenter having been created above. Its outcome arrives later in
        // onUpdatesCheckFinished or onProgressError.
        startDataCheck();

        initAdmob();
        checkConsent();
    }

    @Override
    protected int getNavigationHeaderResId() {
        return R.layout.header_navigation_drawer;
    }

    @Override
    protected int getNavigationMenuResId() {
        return R.menu.menu_navigation_drawer;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the exit screen closes the app
        if (requestCode == REQUEST_CODE_EXIT) {
            finish();
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Initialises Mobile Ads with the app ID resource; this runs before the consent check and does
     * not wait for it.
     */
    private void initAdmob() {
        MobileAds.initialize(this, getString(R.string.admob_id_release));
    }

    /**
     * Asks the consent SDK for this publisher's consent status. A failed request is ignored, so no
     * form appears and nothing is retried.
     */
    private void checkConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getString(R.string.admob_pub_id_release)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                onConsentInfoLoaded(consentStatus);
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {

            }
        });
    }

    /**
     * A form is shown only when the request location is in the EEA or unknown and the status is
     * UNKNOWN; every other combination returns without doing anything.
     */
    private void onConsentInfoLoaded(ConsentStatus consentStatus) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            if (consentStatus == ConsentStatus.UNKNOWN) {
                URL privacyUrl;
                try {
                    // If the policy link resource is not a valid URL, the form is skipped
                    // entirely.
                    privacyUrl = new URL(getString(R.string.link_policy));
                } catch (MalformedURLException e) {
                    return;
                }


                // The form offers personalised, non-personalised and ad-free choices. Choosing
                // ad-free opens the link_pro resource in a viewer.
                consentForm = new ConsentForm.Builder(this, privacyUrl)
                        .withListener(new ConsentFormListener() {
                            @Override
                            public void onConsentFormLoaded() {
                                // Reached only after load() succeeds; load errors go to
                                // onConsentFormError, which does nothing.
                                consentForm.show();
                            }

                            @Override
                            public void onConsentFormOpened() {

                            }

                            @Override
                            public void onConsentFormClosed(
                                    ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                if (userPrefersAdFree) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_pro)));
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onConsentFormError(String errorDescription) {

                            }
                        })
                        .withPersonalizedAdsOption()
                        .withNonPersonalizedAdsOption()
                        .withAdFreeOption()
                        .build();
                // load() works asynchronously; the form is shown from onConsentFormLoaded.
                consentForm.load();
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onDestroy() {
        EventBus.get().unregister(this);
        super.onDestroy();
    }


    /**
     * Closes the drawer before opening any dialog or screen. Exit finishes at once and skips the
     * exit screen that Back shows. Returns false, so the tapped item is not marked as selected in
     * the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_exit:
                finish();
                break;
            case R.id.menu_item_notification:
                closeDrawer();
                openNotificationDialog();
                break;
            case R.id.menu_item_rating:
                closeDrawer();
                openRatingDialog();
                break;
            case R.id.menu_item_terms:
                closeDrawer();
                startActivity(WarningActivity.makeIntent(this));
                break;
            case R.id.menu_item_voice:
                closeDrawer();
                openVoiceDialog();
                break;
        }
        return false;
    }


    /**
     * Called when any step fails: the check, the rebuild or the category load. The dialog can't be
     * cancelled, so its restart button is the only way on, and onClick turns that press into a
     * fresh startDataCheck.
     */
    @Override
    public void onProgressError() {
        dialog = new MaterialDialog.Builder(this)
                .content(R.string.category_error_content)
                .cancelable(false)
                .positiveText(R.string.category_error_restart)
                .onPositive(this)
                .tag(TAG_LOADING_DIALOG)
                .show();
    }

    @Override
    public void onUpdatesCheckFinished(int dataVersion) {
        // The version is stored only after the check or rebuild succeeds. For example, with 2
        // stored and 3 bundled, a failed insert leaves 2 stored, so the next check clears and
        // rebuilds again.
        PreferencesUtils.setDataVersion(this, dataVersion);
        presenter.loadCategories();
    }

    @Override
    public void onCategoriesLoadingFinished(@NonNull List<Category> categories) {
        // Caches the list for bus updates and then picks a screen; if a fragment of the right kind
        // is already showing, nothing is replaced.
        this.categories = categories;
        tryToOpenCategories();
    }


    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Dialogs without a tag are ignored. Only the loading and rating tags are handled, and
        // only their positive button.
        if (dialog.getTag() == null) {
            return;
        }
        if (dialog.getTag().equals(TAG_LOADING_DIALOG)) {
            if (which == DialogAction.POSITIVE)
                startDataCheck();
        } else if (dialog.getTag().equals(TAG_RATING_DIALOG)) {
            if (which == DialogAction.POSITIVE) {
                // The rated flag is saved before the store page opens.
                PreferencesUtils.setIsRated(this, true);
                openPlayMarket();
            }
        }
    }

    /**
     * Reads data.json from assets as UTF-8 and hands it to the presenter with the stored version.
     * This runs at start and again from the error dialog's restart button.
     */
    private void startDataCheck() {
        String json = AssetUtils.getJsonFromAsset(this, Config.JSON_FILE_NAME, Config.JSON_FILE_ENCODING);
        int currentDataVersion = PreferencesUtils.getDataVersion(this);
        presenter.checkDataForUpdates(json, currentDataVersion);
    }

    private boolean isCategoryOpened() {
        // True when the container shows a pose list for any category, not just a particular one.
        return getFragmentManager().findFragmentById(getContainerId()) instanceof PoseSelectionFragment;
    }


    private boolean isCategoriesOpened() {
        return getFragmentManager().findFragmentById(getContainerId()) instanceof CategorySelectionFragment;
    }


    /**
     * Chooses the screen by list size. With one category its poses open directly: size 1 opens
     * PoseSelectionFragment for categories.get(0). With zero, two or more categories the category
     * list opens. The instanceof checks stop a fragment of the same kind being replaced when this
     * runs again after a restart.
     */
    private void tryToOpenCategories() {
        if (categories == null) {
            return;
        }

        // A single category opens its poses directly
        if (categories.size() == 1) {
            if (!isCategoryOpened())
                openCategory(categories.get(0));
        } else {
            if (!isCategoriesOpened())
                openCategories(categories);
        }
    }

    /**
     * Replaces the container's fragment without adding to the back stack, so Back still goes to
     * the exit screen.
     */
    public void openCategory(@NonNull Category category) {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, PoseSelectionFragment.newInstance(category))
                .commit();
    }

    public void openCategories(@NonNull List<Category> categories) {
        // Copies into an ArrayList because CategorySelectionFragment.newInstance takes that type,
        // whatever List the presenter returned.
        ArrayList<Category> list = new ArrayList<>();
        list.addAll(categories);
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, CategorySelectionFragment.newInstance(list))
                .commit();
    }


    /**
     * Shown through the fragment manager under its tag, not through MaterialDialog, so onClick
     * never sees it.
     */
    private void openVoiceDialog() {
        new VolumeFragment().show(getFragmentManager(), TAG_VOICE_DIALOG);
    }


    private void openNotificationDialog() {
        new NotificationFragment().show(getFragmentManager(), TAG_NOTIFICATION_DIALOG);
    }

    private void openRatingDialog() {
        dialog = new MaterialDialog.Builder(this)
                .content(R.string.rating_content)
                .cancelable(true)
                .positiveText(R.string.rating_button_positive)
                .negativeText(R.string.rating_button_negative)
                .onPositive(this)
                .tag(TAG_RATING_DIALOG)
                .show();
    }


    private void openPlayMarket() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_this))));
    }


    /**
     * Receives bus events when a category's files finish loading and flags the cached category
     * whose id matches. Only the first match is updated. Before the first list arrives there is
     * nothing to flag: the list read later from the database already holds the flag.
     */
    @Subscribe
    public void onCategoryLoadChanged(CategoryLoadChangeEvent event) {
        if (categories == null) {
            return;
        }
        for (Category category : categories) {
            if (category.getId() == event.getCategoryId()) {
                category.setFilesLoaded(true);
                return;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back never pops fragments here. It always opens the exit screen, and onActivityResult
        // then finishes this activity.
        startActivityForResult(ExitActivity.makeIntent(this), REQUEST_CODE_EXIT);
    }
}
