/*
 * Hosts a swipeable pager of attachment detail pages for the current Auftrag. onCreate reads the
 * start position and filter settings from the intent and clears the database session. It then
 * loads the matching Dokumentationen as document-type attachment wrappers and gives one wrapper to
 * each page fragment through the pager adapter. The list must be loaded before the adapter is set,
 * since getCount and getItem read it.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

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

import java.util.ArrayList;
import java.util.List;

public class DocumentDetailsContainerActivity extends NqActionbar {
    @InjectView(R.id.view_pager)
    ViewPager viewPager;
    public static String TAG = "DOCUMENTS_DETAILS_CONTAINER_ACTIVITY";
    final Context context = this;
    /**
     * Starts empty, so getCount is 0 until loadAttachments replaces the list.
     */
    List<AttachmentDokumentationWrapper> attachmentDokumentationWrapperList = new ArrayList<>();

    private ScreenSlidePagerAdapter pagerAdapter;
    private App app;
    /**
     * Stays 0, the first page, when the intent carries no start position.
     */
    private int startPosition;
    /**
     * Stays null when the extra is missing, and is passed as it is to the Dokumentation query.
     */
    FotoFilterSettings filterSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_details_container);
        ButterKnife.inject(this);

        app = ((App) getApplication());
        loadExtras();
        // Clearing the session drops its cached entities, so the following load reads the
        // Dokumentationen fresh rather than reusing objects cached earlier.
        app.databaseSession().clear();
        setActionBarTitle(app);
        loadAttachments();

        pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Called after the adapter is set; ViewPager clamps a start position past the end to the
        // last page.
        viewPager.setCurrentItem(startPosition);

        // The listener only logs, and all three callbacks use the same log tag.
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


    /**
     * Home acts like the back button; true is returned for every item, so no item reaches the
     * superclass handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }

    private void loadExtras() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("documents_details_start_position")) {
                startPosition = getIntent().getExtras().getInt("documents_details_start_position");
            }
            if (getIntent().hasExtra("documents_details_filter_settings")) {
                filterSettings = (FotoFilterSettings) getIntent().getExtras().get("documents_details_filter_settings");
            }
        }
    }

    private void loadAttachments() {
        attachmentDokumentationWrapperList =  Utils.loadAttachmentDokumentationWrapperList(app.databaseSession().getDokumentationDao().findDokumentationen(
                app.getCurrentAuftrag(), filterSettings), AttachmentType.DOCUMENT);
    }

    /**
     * FragmentStatePagerAdapter keeps only nearby pages alive and saves the state of the rest, so
     * getItem can be called again for a position and must build a new fragment each time.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return DocumentAttachmentDetailsFragment.newInstance(attachmentDokumentationWrapperList.get(position));
        }

        @Override
        public int getCount() {
            return attachmentDokumentationWrapperList.size();
        }
    }
}
