package com.dalrario.tsixsix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.fragment.BaseSubFilesFragment;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;

/**
 * Two-page file browser: page 0 holds the images, page 1 the videos, each a fragment made by
 * newFragment. The top bar acts on the page that is showing: back, list/grid switch, select (then
 * delete) and download (share on the local album). The fragments call back to set the bar's icons
 * and clickability, to report their file counts for the tab labels, and when they leave select
 * mode themselves.
 */
public abstract class BaseFilesNewActivity<T extends BaseSubFilesFragment> extends AppCompatActivity {
    /**
     * Sizes the tab and count arrays; page 0 is the image page and every other index the video
     * page.
     */
    private static final int PAGE_COUNT = 2;
    private ViewPager pager;
    private TextView[] tabs = new TextView[PAGE_COUNT];
    /**
     * The last count each page reported; the select button ignores presses while the current
     * page's count is 0.
     */
    private int[] fileNums = new int[PAGE_COUNT];
    private RelativeLayout back, viewSwitch, download, sel_del;
    private ImageView switcimage, download_image, sel_del_image;
    /**
     * The pages by position, kept from instantiateItem so pages the pager restored are found too.
     */
    private SparseArray<T> fragments = new SparseArray<T>();

    /**
     * Makes the page for a position: 0 is the image page, any other the video page.
     */
    public abstract T newFragment(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cx_files_new_activity);
        // The fragments read the screen size from the current activity in their onCreate.
        GlobalInfo.getInstance().setCurrentApp(this);
        // The bar must exist before the pages are attached: a page may report its count from onCreate.
        initView();

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public T getItem(int position) {
                return newFragment(position);
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                // The base class hands back the fragment already in the FragmentManager when there
                // is one, so getItem is not called again for a restored page.
                T fragment = (T) super.instantiateItem(container, position);
                fragments.put(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return PAGE_COUNT;
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A selection belongs to the page it was made on, so leaving a page ends it.
                for (int i = 0; i < fragments.size(); i++) {
                    exitSelectMode(fragments.valueAt(i));
                }
                showCurrentTab(position);
            }
        });
        // onPageSelected does not fire for the page shown at start, so page 0's tab is coloured
        // here.
        showCurrentTab(0);
    }

    private void initView() {
        for (int i = 0; i < PAGE_COUNT; i++) {
            // Position 0 takes tab0 and any other position tab1.
            tabs[i] = (TextView) findViewById(i == 0 ? R.id.tab0 : R.id.tab1);
            final int position = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Tabs read 0 until a page reports its count.
            notifyFileNum(i, 0);
        }
        switcimage = (ImageView) findViewById(R.id.sw);
        sel_del_image = (ImageView) findViewById(R.id.sel);
        download_image = (ImageView) findViewById(R.id.share0);

        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewSwitch = (RelativeLayout) findViewById(R.id.swit);
        viewSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                T fragment = getCurrentFragment();
                if (fragment == null) {
                    return;
                }
                // The page does not swap views while selecting, so select mode is left first.
                exitSelectMode(fragment);
                // Toggles between 1 and 2; any other value becomes 1.
                fragment.setViewflag(fragment.getViewflag() == 1 ? 2 : 1);
                showViewflag(fragment);
            }
        });
        sel_del = (RelativeLayout) findViewById(R.id.select);
        sel_del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                T fragment = getCurrentFragment();
                // A page without files has nothing to select, so the press changes nothing.
                if (fragment == null || fileNums[pager.getCurrentItem()] == 0) {
                    return;
                }
                // The first press enters select mode; in select mode the same button deletes.
                if (!fragment.getiS_Select_Mode()) {
                    fragment.setiS_Select_Mode(true);
                    // Read back after setting, so the download icon only shows if the page did
                    // enter select mode.
                    if (fragment.getiS_Select_Mode()) {
                        download_image.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.DeleteFiles();
                }
            }
        });
        download = (RelativeLayout) findViewById(R.id.contents);
        download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                T fragment = getCurrentFragment();
                if (fragment != null) {
                    fragment.DownloadFiles();
                }
            }
        });
        // Download is only available in select mode once something is selected.
        download.setClickable(false);
    }

    private T getCurrentFragment() {
        // Null until the pager has instantiated the page at this position.
        return fragments.get(pager.getCurrentItem());
    }

    private void showCurrentTab(int position) {
        for (int i = 0; i < PAGE_COUNT; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.white : R.color.setting_overlay));
        }
        T fragment = fragments.get(position);
        if (fragment != null) {
            showViewflag(fragment);
        }
    }

    private void showViewflag(T fragment) {
        // Viewflag 2 shows the grid icon and every other value the list icon.
        switcimage.setImageResource(fragment.getViewflag() == 2 ? R.mipmap.cx_gridview : R.mipmap.cx_listview);
    }

    /**
     * Leaves select mode on a page that is in it, and resets the bar.
     */
    private void exitSelectMode(T fragment) {
        // Does nothing for a page that is not selecting, so it can be called on every page without
        // touching the bar.
        if (fragment.getiS_Select_Mode()) {
            fragment.setiS_Select_Mode(false);
            notifyExitSelectMode();
        }
    }

    /**
     * Called by a page after it left select mode: the bar goes back to its browsing state.
     */
    public void notifyExitSelectMode() {
        download_image.setVisibility(View.INVISIBLE);
        download.setClickable(false);
        // Outside select mode the select button must stay clickable so it can enter select mode
        // again.
        sel_del.setClickable(true);
        sel_del_image.setImageResource(R.mipmap.cx_pb_check);
    }

    /**
     * Shows a page's file count on its tab.
     */
    public void notifyFileNum(int index, int num) {
        // Index must be 0 or 1, the array bounds.
        fileNums[index] = num;
        tabs[index].setText(getString(index == 0 ? R.string.cx_files_photos : R.string.cx_files_videos, num));
    }

    /**
     * The pages change these bar views directly to set icons and clickability during select mode.
     */
    public View getDownload() {
        return download;
    }

    public ImageView getDownload_image() {
        return download_image;
    }

    public View getDeleteFileBtn() {
        return sel_del;
    }

    public ImageView getSel_del_image() {
        return sel_del_image;
    }

    /**
     * Returning from another screen (the viewer deletes files) may have changed the files, so the
     * page that shows is relisted.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        T fragment = getCurrentFragment();
        if (fragment != null) {
            // Only the current page is relisted; the other page keeps its list until it relists
            // itself.
            fragment.RefushFiles();
        }
    }

    /**
     * Back leaves select mode first and only closes the screen when select mode is not active.
     */
    @Override
    public void onBackPressed() {
        T fragment = getCurrentFragment();
        if (fragment != null && fragment.getiS_Select_Mode()) {
            exitSelectMode(fragment);
        } else {
            // Reached only when no page is in select mode, or no page exists yet.
            super.onBackPressed();
        }
    }
}
