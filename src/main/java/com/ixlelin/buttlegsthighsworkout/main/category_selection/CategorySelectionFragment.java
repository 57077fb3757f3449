/*
 * Shows the category list passed in through the fragment arguments and decides what a tap does. A
 * pro category opens the store link. Any other category opens pose selection, with an interstitial
 * ad shown first if one is loaded. The chosen category waits in categoryBuffer so the ad's
 * onAdClosed can open it later. From onCreate to onDestroy the fragment listens on the event bus,
 * and a load event marks the matching category as files-loaded so its row can switch image URLs.
 */
package com.ixlelin.buttlegsthighsworkout.main.category_selection;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.otto.Subscribe;
import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.bus.CategoryLoadChangeEvent;
import com.ixlelin.buttlegsthighsworkout.bus.EventBus;
import com.ixlelin.buttlegsthighsworkout.info.InfoActivity;
import com.ixlelin.buttlegsthighsworkout.main.pose_selection.PoseSelectionActivity;
import com.ixlelin.buttlegsthighsworkout.model.entity.Category;
import com.ixlelin.buttlegsthighsworkout.widgets.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectionFragment extends BaseFragment
        implements CategorySelectionAdapter.OnItemClickListener {

    /**
     * Bundle key for the category list, shared by newInstance and onCreate.
     */
    private static final String KEY_PARCELABLE = "parcelable";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private CategorySelectionAdapter recyclerAdapter;

    /**
     * The same list instance is handed to the adapter, so flags changed here are what the adapter
     * binds.
     */
    private List<Category> categories;

    /**
     * Set just before tryToShowAd, then read either at once or later in onAdClosed when an ad was
     * shown.
     */
    private Category categoryBuffer;

    private InterstitialAd mInterstitialAd;

    /**
     * The list travels in the arguments rather than a field, so it is still available when the
     * system recreates the fragment.
     */
    public static CategorySelectionFragment newInstance(@NonNull ArrayList<Category> categories) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_PARCELABLE, categories);

        CategorySelectionFragment fragment = new CategorySelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.get().register(this);
        // getArguments is expected to be non-null because instances come from newInstance.
        categories = getArguments().getParcelableArrayList(KEY_PARCELABLE);

        initAdmob();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category_selection, container, false);
        unbinder = ButterKnife.bind(this, root);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerAdapter = new CategorySelectionAdapter(categories);
        recyclerAdapter.setItemClickListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyclerAdapter);

        getActivity().setTitle(R.string.category_selection_title);

        return root;
    }

    private void initAdmob() {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_release));
        // The first ad starts loading here, and the listener only matters once an ad has been
        // shown and closed.
        loadAd();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // A new ad is requested before opening the category, so a later tap may show one
                // again.
                loadAd();

                openCategory(categoryBuffer);

            }
        });
    }

    private void loadAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        Bundle extras = new Bundle();
        // Limits served ads to the G content rating.
        extras.putString("max_ad_content_rating", "G");

        ConsentStatus consentStatus = ConsentInformation.getInstance(getActivity()).getConsentStatus();

        // Request non-personalized ads when the user has not consented to personalization
        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            extras.putString("npa", "1");
        }

        // The extras reach only the AdMob network adapter.
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

        mInterstitialAd.loadAd(adRequestBuilder.build());
    }

    @Override
    public void onDestroy() {
        EventBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        // The view holder drops clicks made while the adapter is updating, so the position is in
        // the list.
        Category selectedCategory = recyclerAdapter.getCategories().get(position);
        // Pro categories skip both the ad and pose selection.
        if (selectedCategory.isPro()) {
            openPlayMarket();
        } else {
            // Buffered because, when an ad shows, the category opens only after the ad closes.
            categoryBuffer = selectedCategory;
            tryToShowAd();
        }
    }

    @Override
    public void onInfoClick(int position) {
        Category selectedCategory = recyclerAdapter.getCategories().get(position);
        // Info opens for every category, pro ones included.
        startActivity(InfoActivity.makeIntent(getActivity(),
                InfoActivity.InfoState.CATEGORY, selectedCategory));
    }

    public void openCategory(@NonNull Category selectedCategory) {
        startActivity(PoseSelectionActivity.makeIntent(getActivity(), selectedCategory));
    }

    private void openPlayMarket() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.link_pro))));
    }

    @Subscribe
    public void onCategoryLoadChanged(CategoryLoadChangeEvent event) {
        recyclerAdapter.notifyDataSetChanged();
        // Finds the first category with the event's id and marks it loaded, and an id with no
        // match changes nothing.
        for (Category category : categories) {
            if (category.getId() == event.getCategoryId()) {
                category.setFilesLoaded(true);
                break;
            }
        }
    }

    private void tryToShowAd() {
        // If no ad is ready, the tap opens the category at once instead of waiting.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            openCategory(categoryBuffer);
        }
    }
}
