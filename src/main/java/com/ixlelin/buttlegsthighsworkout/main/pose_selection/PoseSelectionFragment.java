/*
 * Shows one workout category's image, name, short description and a two-column grid of its poses,
 * and runs a load chain through the presenter. The chain goes from poses to the count of unique
 * media URLs, then videos, then audios, then a stored loaded flag that is announced on the event
 * bus, with each presenter callback starting the next step. Choosing a pose records its position
 * and shows a buying dialog. That dialog's neutral button shows an interstitial ad if one is
 * ready, and the pose opens when the ad closes, or at once if no ad is ready. A single dialog
 * field holds whichever dialog is up, each new dialog dismisses the old one first, and button
 * presses are routed by the dialog's tag.
 */
package com.ixlelin.buttlegsthighsworkout.main.pose_selection;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.bus.CategoryLoadChangeEvent;
import com.ixlelin.buttlegsthighsworkout.bus.EventBus;
import com.ixlelin.buttlegsthighsworkout.info.InfoActivity;
import com.ixlelin.buttlegsthighsworkout.model.entity.Category;
import com.ixlelin.buttlegsthighsworkout.model.entity.Intensity;
import com.ixlelin.buttlegsthighsworkout.model.entity.Level;
import com.ixlelin.buttlegsthighsworkout.model.entity.Pose;
import com.ixlelin.buttlegsthighsworkout.player.PlayerActivity;
import com.ixlelin.buttlegsthighsworkout.utils.PreferencesUtils;
import com.ixlelin.buttlegsthighsworkout.utils.TimeUtils;
import com.ixlelin.buttlegsthighsworkout.widgets.BaseFragment;

import java.util.List;

import me.tatarka.rxloader.RxLoaderManager;

public class PoseSelectionFragment extends BaseFragment implements PoseSelectionView, PoseSelectionAdapter.OnItemClickListener, MaterialDialog.SingleButtonCallback {
    /**
     * Bundle key under which newInstance stores the category and onCreate reads it back.
     */
    private static final String KEY_CATEGORY = "category";

    /**
     * Tags that let onClick tell which dialog a button press came from; the loading dialog has no
     * buttons, so onClick has no branch for it.
     */
    private static final String TAG_LOADING_DIALOG = "loading_dialog";
    private static final String TAG_ERROR_DIALOG = "error_dialog";
    private static final String TAG_BUYING_DIALOG = "buying_dialog";
    private static final String TAG_RATING_DIALOG = "rating_dialog";

    /**
     * Request code for the player launch; onActivityResult checks it before offering the rating
     * dialog.
     */
    private static final int REQUEST_CODE_PLAYER = 222;

    @BindView(R.id.image_view_category)
    ImageView categoryImageView;
    @BindView(R.id.text_view_category_name)
    TextView categoryNameTextView;
    @BindView(R.id.text_view_category_desc)
    TextView categoryDescTextView;

    @BindView(R.id.recycler_view_poses)
    RecyclerView posesRecyclerView;

    private PoseSelectionPresenter presenter;

    private PoseSelectionAdapter recyclerAdapter;
    private GridLayoutManager layoutManager;
    private InterstitialAd mInterstitialAd;

    /**
     * Category taken from the arguments; onPosesLoaded stores its poses here, and the video and
     * audio loading and the player launch read them from it.
     */
    private Category category;
    /**
     * Number of unique media URLs from onMediaCountLoaded, used as the loading dialog's progress
     * maximum, so it must be set before onLoadingStarted builds that dialog.
     */
    private int mediasCount;
    /**
     * The one dialog this fragment currently owns; each show method replaces it after dismissing
     * the previous one.
     */
    private MaterialDialog dialog;
    /**
     * Pose index kept between the tap and openPose, because the buying dialog and the ad come back
     * later through callbacks.
     */
    private int lastChoosePosition;

    @NonNull
    public static PoseSelectionFragment newInstance(@NonNull Parcelable category) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CATEGORY, category);

        PoseSelectionFragment resultFragment = new PoseSelectionFragment();
        resultFragment.setArguments(bundle);

        return resultFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the fragment to be built by newInstance; otherwise getArguments returns null
        // and this line throws.
        category = getArguments().getParcelable(KEY_CATEGORY);

        presenter = new PoseSelectionPresenter(this,
                RxLoaderManager.get(getActivity()));

        // The interstitial starts loading here, before the view exists, so it has time to be ready
        // when the buying dialog's neutral button is pressed.
        initAdmob();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootFragmentView = inflater.inflate(R.layout.fragment_pose_selection, container, false);

        // Binds the annotated views and click handlers; the returned unbinder goes into the
        // inherited field.
        unbinder = ButterKnife.bind(this, rootFragmentView);

        getActivity().setTitle(R.string.pose_selection_title);

        Glide.with(getActivity())
                .load(category.getImageUrl())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.image_placeholder))
                .into(categoryImageView);
        categoryNameTextView.setText(category.getName().getLocalized());
        categoryDescTextView.setText(category.getDescriptionShort().getLocalized());

        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerAdapter = new PoseSelectionAdapter();
        recyclerAdapter.setItemClickListener(this);
        posesRecyclerView.setLayoutManager(layoutManager);
        posesRecyclerView.setAdapter(recyclerAdapter);
        posesRecyclerView.setNestedScrollingEnabled(false);

        // Runs each time the view is built, so the whole load chain restarts when the view is
        // recreated.
        startDatabaseDataLoading();

        return rootFragmentView;
    }

    private void initAdmob() {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_release));

        loadAd();

        // An interstitial can be shown only once, so a fresh one is requested after each close
        // before the chosen pose opens.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
                openPose();
            }
        });
    }

    private void loadAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        Bundle extras = new Bundle();
        // Caps the ad content rating at G through the AdMob network extras.
        extras.putString("max_ad_content_rating", "G");

        ConsentInformation consentInformation = ConsentInformation.getInstance(getActivity());
        // Turn off personalized ads when the user has consented only to non-personalized ones.
        if (consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            extras.putString("npa", "1");
        }

        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

        mInterstitialAd.loadAd(adRequestBuilder.build());
    }

    //region Menu buttons
    @OnClick(R.id.image_button_category_info)
    public void onCategoryInfoClick() {
        startActivity(InfoActivity.makeIntent(getActivity(), InfoActivity.InfoState.CATEGORY, category));
    }
    @OnClick({R.id.image_button_category_play, R.id.image_view_category})
    public void onCategoryPlayClick() {
        // The play button and the header image both start at the first pose and go through the
        // same buying dialog as a grid tap.
        tryToOpenPose(0);
    }
    //endregion

    //region Pose selection callbacks
    @Override
    public void onPosesLoaded(@NonNull List<Pose> poses) {
        // Stored on the category because the video and audio steps and the player intent read the
        // poses from it.
        category.setPoses(poses);
        recyclerAdapter.setPoses(poses);

        presenter.loadUniqueMediaUrlsCount(poses);
    }

    @Override
    public void onLoadingStarted() {
        closeDialog();

        // A determinate bar from 0 to mediasCount with the counts shown; not cancelable, so the
        // user can't dismiss it mid-download.
        dialog = new MaterialDialog.Builder(getActivity())
                .content(R.string.pose_selection_progress_content)
                .progress(false,
                        mediasCount,
                        true)
                .cancelable(false)
                .tag(TAG_LOADING_DIALOG)
                .show();
    }

    @Override
    public void onMediaElementLoaded() {
        // Progress ticks that arrive when no dialog is showing, for example after onDestroyView
        // dismissed it, are dropped.
        if ((dialog != null) && (dialog.isShowing())) {
            dialog.incrementProgress(1);
        }
    }

    @Override
    public void onAllVideosLoaded() {
        // Videos finish before audios start; both read the poses saved on the category.
        presenter.loadAudios(category.getPoses());
    }

    @Override
    public void onAllAudiosLoaded() {
        closeDialog();
        presenter.updateIsLoaded(category.getId());
    }

    @Override
    public void onMediaCountLoaded(int count) {
        mediasCount = count;

        // With zero media there is nothing to download, so the chain skips straight to marking the
        // category loaded and no progress dialog is needed.
        if (count > 0) {
            presenter.loadVideos(category.getPoses());
        } else {
            presenter.updateIsLoaded(category.getId());
        }
    }

    @Override
    public void onIsLoadedUpdatingComplete() {
        category.setFilesLoaded(true);
        // Announces the change with the category id to subscribers of the shared bus.
        EventBus.get().post(new CategoryLoadChangeEvent(category.getId()));
    }

    @Override
    public void onLevelLoaded(@NonNull Level level) {
    }

    @Override
    public void onIntensityLoaded(@NonNull Intensity intensity) {
    }
    //endregion

    private void startDatabaseDataLoading() {
        // Level, intensity and poses are requested together; the error dialog's retry button runs
        // this again to restart the chain.
        presenter.loadLevel(category.getLevelIndex());
        presenter.loadIntensity(category.getIntensityIndex());
        presenter.loadPoses(category.getId());
    }

    private String posesCountToString(int posesCount) {
        String resultPosesText = String.valueOf(posesCount) + " ";

        int lastTwoDigits = posesCount % 100;

        if ((lastTwoDigits > 10) && (lastTwoDigits < 20)) {
            resultPosesText = resultPosesText +
                    getResources().getStringArray(R.array.pose_selection_poses)[1];
        } else {
            int lastDigit = posesCount % 10;

            if ((lastDigit > 1) && (lastDigit < 5)) {
                resultPosesText = resultPosesText +
                        getResources().getStringArray(R.array.pose_selection_poses)[2];

            } else if (lastDigit == 1) {
                resultPosesText = resultPosesText +
                        getResources().getStringArray(R.array.pose_selection_poses)[0];

            } else {
                resultPosesText = resultPosesText +
                        getResources().getStringArray(R.array.pose_selection_poses)[1];
            }
        }

        return resultPosesText;
    }

    //region Recycler poses callbacks
    @Override
    public void onItemClick(int position) {
        tryToOpenPose(position);
    }

    @Override
    public void onInfoClick(int position) {
        // The position indexes the adapter's list, which is the same list stored on the category
        // in onPosesLoaded.
        startActivity(InfoActivity.makeIntent(getActivity(),
                InfoActivity.InfoState.POSE,
                recyclerAdapter.getPoses().get(position)));
    }

    public void tryToOpenPose(int position) {
        // openPose reads this later, from either the ad's close listener or the neutral-button
        // path in tryToShowAd.
        lastChoosePosition = position;

        showBuyingDialog();
    }

    private void openPose() {
        // Started for a result so that onActivityResult can offer the rating dialog when the
        // player returns.
        startActivityForResult(PlayerActivity.makeIntent(getActivity(), category, lastChoosePosition), REQUEST_CODE_PLAYER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Offers rating only after the player, only if the user hasn't rated, and not on a
        // day-of-year already declined: a decline on day 45 stores 45, so a return that day gives
        // 45 == 45 and no dialog, while day 46 shows it again.
        if (requestCode == REQUEST_CODE_PLAYER && !PreferencesUtils.isRated(getActivity()) && !(PreferencesUtils.getLastRatingDay(getActivity()) == TimeUtils.getCurrentDayOfYear())) {
            showRatingDialog();
        }
    }

    private void showRatingDialog() {
        closeDialog();

        dialog = new MaterialDialog.Builder(getActivity())
                .content(R.string.rating_content)
                .cancelable(true)
                .positiveText(R.string.rating_button_positive)
                .negativeText(R.string.rating_button_negative)
                .onPositive(this)
                .onNegative(this)
                .tag(TAG_RATING_DIALOG)
                .show();
    }

    private void showBuyingDialog() {
        closeDialog();

        dialog = new MaterialDialog.Builder(getActivity())
                .content(R.string.pose_dialog_buying)
                .cancelable(false)
                .positiveText(R.string.pose_dialog_buying_positive)
                .neutralText(R.string.pose_dialog_buying_neutral)
                .onPositive(this)
                .onNeutral(this)
                .tag(TAG_BUYING_DIALOG)
                .show();
    }

    @Override
    public void onDestroyView() {
        // A dialog still showing would outlive the activity's window.
        closeDialog();
        super.onDestroyView();
    }

    private void closeDialog() {
        // Dismisses only a showing dialog; the field keeps the old reference until the next dialog
        // replaces it.
        if ((dialog != null) && (dialog.isShowing())) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The parameter shadows the field; untagged dialogs are ignored because the tag decides
        // which flow a press belongs to.
        if (dialog.getTag() == null){
            return;
        }

        if (dialog.getTag().equals(TAG_RATING_DIALOG)) {
            if (which == DialogAction.POSITIVE) {
                // Marked rated before opening the store, so onActivityResult stops offering the
                // dialog.
                PreferencesUtils.setIsRated(getActivity(), true);

                openPlayMarket();
            } else if (which == DialogAction.NEGATIVE) {
                // Declining stores today's day of year, which suppresses the offer for the rest of
                // that day.
                PreferencesUtils.setLastRatingDay(getActivity(), TimeUtils.getCurrentDayOfYear());
            }
        } else if (dialog.getTag().equals(TAG_ERROR_DIALOG)) {
            if (which == DialogAction.POSITIVE) {
                // Retry restarts the whole chain from level, intensity and pose loading.
                startDatabaseDataLoading();
            } else if (which == DialogAction.NEGATIVE) {
                // Leaving closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        } else if (dialog.getTag().equals(TAG_BUYING_DIALOG)) {
            if (which == DialogAction.POSITIVE) {
                openBuyingPlayMarket();
            } else if (which == DialogAction.NEUTRAL) {
                // The neutral button is the free path: an ad if one is ready, then the pose.
                tryToShowAd();
            }
        }
    }

    private void tryToShowAd() {
        // When an ad shows, openPose runs from onAdClosed; otherwise the pose opens immediately.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            openPose();
        }
    }

    private void openPlayMarket() {
        // Opens the URL from the link_this string resource in whatever app handles it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_this))));
    }

    private void openBuyingPlayMarket() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_pro))));
    }

    @Override
    public void onLoadingError() {
        closeDialog();

        // Not cancelable, so the user must pick retry or leave.
        dialog = new MaterialDialog.Builder(getActivity())
                .content(R.string.pose_selection_progress_error)
                .positiveText(R.string.pose_selection_progress_error_positive)
                .negativeText(R.string.pose_selection_progress_error_negative)
                .onNegative(this)
                .onPositive(this)
                .cancelable(false)
                .tag(TAG_ERROR_DIALOG)
                .show();
    }
    //endregion
}
