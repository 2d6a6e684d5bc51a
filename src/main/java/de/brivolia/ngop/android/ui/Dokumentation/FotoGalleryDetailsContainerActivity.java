/*
 * Shows the image attachments of the current Auftrag's documentation as swipeable pages and lets
 * the user share the page on screen. onCreate reads the start position and filter settings from
 * the launching Intent, queries the matching documentation with those settings, and only then
 * builds the pager adapter. The adapter reads the attachment list on every getCount and getItem
 * call. shareFoto indexes the same list with the pager's current item, so page order and list
 * order must stay the same.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.AttachmentDokumentationWrapper;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.android.ui.NqActionbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Diese Activity dient dazu Fotos in der Detailansicht in einem ViewPager anzuzeigen
 * Es wird diese auch die einzelnen Fragments sowie diese Adpater verwaltet
 */
public class FotoGalleryDetailsContainerActivity extends NqActionbar {


    public static String TAG = "FOTO_GALLERY_DETAILS_CONTAINER_ACTIVITY";
    //Hält die View.
    @InjectView(R.id.view_pager)
    ViewPager viewPager;
    private App app;
    //Hält den Adpater für die einzelnen Fotos
    private ScreenSlidePagerAdapter pagerAdapter;
    //Die Startposiiton für den Pager
    private int startPosition;
    final Context context = this;
    List<AttachmentDokumentationWrapper> attachmentDokumentationWrapperList = new ArrayList<>();

    FotoFilterSettings  filterSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foto_gallery_details_container);
        ButterKnife.inject(this);
        app = (App) getApplication();
        loadExtras();
        // Runs before loadAttachments, so the query below is issued on a freshly cleared session.
        app.databaseSession().clear();
        loadAttachments();
        setActionBarTitle(app);
        // Created only after loadAttachments, since the adapter reads
        // attachmentDokumentationWrapperList for its count and pages.
        pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // ViewPager clamps the index to the page range, so a startPosition of 7 with 5 images
        // opens index 4, and a missing extra leaves it at 0.
        viewPager.setCurrentItem(startPosition);


        // The listener only logs; all three callbacks use the same "onPageScrolled" tag, and
        // onPageScrollStateChanged logs the scroll state, not a position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("onPageScrolled", String.valueOf(position));
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("onPageScrolled", String.valueOf(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("onPageScrolled", String.valueOf(state));
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_foto_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else if ( id == R.id.action_share) {
            shareFoto();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared die Fotos
     */
    private void shareFoto(){
        // The pager index maps directly to the list index; with an empty list the current item is
        // 0 and get throws IndexOutOfBoundsException.
        AttachmentDokumentationWrapper attachmentDokumentationWrapper = this.attachmentDokumentationWrapperList.get(viewPager.getCurrentItem());
        // The authority is the app package name plus ".provider", and getUriForFile throws
        // IllegalArgumentException if no matching provider covers the file's path.
        Uri imageUri = FileProvider.getUriForFile(
                context,
                context.getApplicationContext().getPackageName() + ".provider",
                new File(attachmentDokumentationWrapper.getAttachment().getLocalUrl()));

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_intent_title)));
    }

    /**
     * Lädt die nötigen Daten
     */
    private void loadExtras(){
        if (getIntent() != null) {
            if(getIntent().hasExtra("foto_gallery_details_start_position")){
                // Without this extra startPosition keeps its default 0.
                startPosition = getIntent().getExtras().getInt("foto_gallery_details_start_position");
            }
            if(getIntent().hasExtra("foto_gallery_details_filter_settings")){
                // Without this extra filterSettings stays null and is passed as null to
                // findDokumentationen.
                filterSettings = (FotoFilterSettings) getIntent().getExtras().get("foto_gallery_details_filter_settings");
            }

        }
    }

    /**
     * Lädt die Attachments aus der DB
     */
    private void loadAttachments(){
        // Only attachments of type IMAGE are kept from the documentation returned for the current
        // Auftrag and filter settings; the field is reassigned, not filled.
        attachmentDokumentationWrapperList = Utils.loadAttachmentDokumentationWrapperList(app.databaseSession().getDokumentationDao().findDokumentationen(app.getCurrentAuftrag(), filterSettings), AttachmentType.IMAGE);
    }


    /**
     * As a FragmentStatePagerAdapter it drops off-screen page fragments and keeps only their saved
     * state, so getItem builds pages again when they return.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            //Wird die neue Fragment mit den dazu gehörenden Wrapper erstellt
            return FotoGalleryAttachmentDetailsFragment.newInstance(attachmentDokumentationWrapperList.get(position));

        }

        @Override
        public int getCount() {
            //Gibt die länge der List zurück
            return attachmentDokumentationWrapperList.size();
        }


    }
    }
