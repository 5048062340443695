/*
 * Exercises the comic tab of MainActivity under Robolectric against the stub server's home data.
 * Each test signs in, then page() builds the activity once and moves the ViewPager by clicking a
 * top label, and the test reads that page's fragment view. filled() waits for a list to reach an
 * exact count and then forces a layout so view holders exist. opens() and starts() tap a view and
 * check the intent that nextStarted returns. homePage runs one sequence of banner, chart, module
 * and paging checks for both home pages, which differ only in the ids they expect.
 */
package com.normero.yuanqu.ui.fragment.comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.normero.yuanqu.AppTest;
import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.MainActivity;
import com.normero.yuanqu.ui.adapter.ComicTopLabelAdapter;
import com.normero.yuanqu.ui.fragment.comic.pic.PictureActivity;
import com.normero.yuanqu.utils.SpUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;

import stubserver.Store;

/** The comic tab, the first tab of the main screen: its four pages against the replacement server's home data. */
public class ComicTabTest extends AppTest {
    /**
     * Label i selects pager page i, so page() and the label-size loop both depend on this order
     * matching the pager adapter's pages.
     */
    private static final int[] LABELS = {R.id.comic_label1, R.id.comic_label2, R.id.comic_label3, R.id.comic_label4};

    /**
     * page() builds this lazily unless a test builds it first to check the starting page; every
     * helper in a test shares it.
     */
    private MainActivity activity;

    private View page(int index) {
        // Only the first call builds the activity. A test that sets "LIKE" or checks the first
        // page must build the activity itself before calling page().
        if (activity == null) activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The page is switched by clicking its label rather than by setCurrentItem, so the labels'
        // click handlers are covered as well.
        activity.findViewById(LABELS[index]).performClick();
        waitFor(() -> pager.getCurrentItem() == index);
        // This is the fragment's root view taken from the pager adapter, and it can be null before
        // the fragment has been created.
        return ((ComicTopLabelAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * Waits for exactly count rows and then lays the list out 1000 wide and 100000 tall, so every
     * row gets a bound view holder. Without this layout, findViewHolderForAdapterPosition returns
     * null.
     */
    private static RecyclerView filled(View page, int id, int count) {
        RecyclerView list = page.findViewById(id);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        // A measure spec of 0 is UNSPECIFIED with size 0, which is enough for the following layout
        // call to run.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        return list;
    }

    /** Taps the view and checks that it opened the comic's page. */
    private static void opens(View view, String comicId, String clickSource) {
        view.performClick();
        // The tap must have started exactly the comic detail screen, carrying the comic id and the
        // tag of where the click came from.
        Intent intent = nextStarted();
        assertEquals(ComicContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(comicId, intent.getStringExtra("id"));
        assertEquals(clickSource, intent.getStringExtra("clickSource"));
    }

    /** Pulls up for the next page, as the user does at the end of the list. */
    private static void loadMore(View page) {
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoLoadMore(0, 1, 1f, false);
        // Advancing the main looper's clock by two seconds lets the load-more animation and its
        // delayed callbacks finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theTabOpensOnThePreferredPageAndItsLabelsSwitchPages() {
        signIn();
        // With "LIKE" set to "1" the pager starts at page 2. Without it, as the last test shows,
        // the pager starts at page 1.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "LIKE", "1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        // The loop starts at page 3 so that the first click really moves away from the starting
        // page 2, and then it visits every page down to 0.
        for (int i = 3; i >= 0; i--) {
            assertTrue(page(i) != null);
            TextView label = activity.findViewById(LABELS[i]);
            // The label's pixel size divided by the screen density must come back to 25, within
            // 0.01.
            assertEquals(25f, label.getTextSize() / activity.getResources().getDisplayMetrics().density, 0.01);
        }
    }

    @Test
    public void theHeaderFollowsTheScrollOfAHomePageAndTheTopButtonShowsFarDown() {
        signIn();
        View page = page(1);
        // Ten grid rows give the scroll view enough height to reach the 1200 offset below.
        filled(page, R.id.comicRecyclerView, 10);
        View header = activity.findViewById(R.id.label_ll);
        NestedScrollView scroll = page.findViewById(R.id.nestedScroll);
        // At 150 and 450 the header is half opaque, but the label turns from white to black
        // between the two offsets, so the colour switches independently of the alpha.
        scroll.scrollTo(0, 150);
        assertEquals(0.5f, header.getAlpha(), 0.01);
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.comic_label1)).getCurrentTextColor());
        scroll.scrollTo(0, 450);
        assertEquals(0.5f, header.getAlpha(), 0.01);
        assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.comic_label1)).getCurrentTextColor());
        // The back-to-top button stays hidden at 450 and appears by 1200, where the header is
        // fully opaque.
        assertEquals(View.GONE, page.findViewById(R.id.top).getVisibility());
        scroll.scrollTo(0, 1200);
        assertEquals(1f, header.getAlpha(), 0.01);
        assertEquals(View.VISIBLE, page.findViewById(R.id.top).getVisibility());
        // The top button starts a smooth scroll. The clock is advanced so the scroller can run to
        // the end before the position is read.
        page.findViewById(R.id.top).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        scroll.computeScroll(); // the frame that draws the end of the smooth scroll
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void theGameButtonOpensTheGameTab() {
        signIn();
        page(1);
        activity.findViewById(R.id.game).performClick();
        waitFor(() -> true);
        // The recommend view being shown and rb_picture turning black are what identify the game
        // tab as open.
        assertTrue(activity.findViewById(R.id.recommend).isShown());
        assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.rb_picture)).getCurrentTextColor());
    }

    @Test
    public void theFeaturedPageListsItsSectionsAndOpensAComic() {
        signIn();
        // The featured page is page 0 and uses its own recyclerView, which holds four sections
        // instead of the waterfall grid.
        RecyclerView list = filled(page(0), R.id.recyclerView, 4);
        View section = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("女生热门", ((TextView) section.findViewById(R.id.title)).getText().toString());
        // The first comic in the section's horizontal row opens comic "1" and is tagged with the
        // featured source.
        opens(((LinearLayout) section.findViewById(R.id.horizontals)).getChildAt(0), "1", "精选");
        // The section's "more" button leads to the category screen, not to a comic.
        section.findViewById(R.id.more).performClick();
        assertEquals(ComicClassActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A home page: banner, first chart, both modules, a first waterfall page and then a second one. */
    private void homePage(int index, String bannerId, String chartId, String moduleId1, String moduleId2, String secondPageId) {
        signIn();
        View page = page(index);
        RecyclerView grid = filled(page, R.id.comicRecyclerView, 10);
        LinearLayout chart = page.findViewById(R.id.rank);
        // Taps only work once the chart has its three rows and the second module is on screen, so
        // the test waits for both.
        waitFor(() -> chart.getChildCount() == 3 && page.findViewById(R.id.item2).findViewById(R.id.linearLayout6).isShown());
        Banner<?, ?> banner = page.findViewById(R.id.banner);
        // The banner is filled once it reports four real entries.
        waitFor(() -> banner.getRealCount() == 4);
        // Banner pages wrap their images, so shownImage picks the first visible clickable
        // ImageView as the one to tap.
        opens(shownImage(banner), bannerId, "瀑布");
        opens(chart.getChildAt(0), chartId, "瀑布");
        opens(page.findViewById(R.id.item1).findViewById(R.id.linearLayout1), moduleId1, "瀑布");
        opens(page.findViewById(R.id.item2).findViewById(R.id.linearLayout1), moduleId2, "瀑布");
        // Loading more adds the two rows of the second page, 10 + 2 = 12, so adapter position 10
        // is the first comic of that page.
        loadMore(page);
        filled(page, R.id.comicRecyclerView, 12);
        opens(grid.findViewHolderForAdapterPosition(10).itemView, secondPageId, "瀑布");
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        filled(page, R.id.comicRecyclerView, 10);
        // Only the first page shows again, so the footer offers the next.
        String nothing = activity.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing);
        assertFalse(texts(page.findViewById(R.id.classicsFooter)).contains(nothing));
        loadMore(page);
        filled(page, R.id.comicRecyclerView, 12);
    }

    /**
     * Searches depth-first in child order and returns the first visible ImageView that has a click
     * listener, or null when there is none.
     */
    private static View shownImage(View view) {
        if (view instanceof ImageView && view.isShown() && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownImage(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theGirlsPageFillsEveryPartPagesOnAndOpensComics() {
        // The arguments are the page index, then the ids opened by the banner, the first chart
        // row, the two modules and the first row of the second page. For example, on page 1
        // position 10 opens "11".
        homePage(1, "3", "1", "1", "3", "11");
    }

    @Test
    public void theBoysPageFillsEveryPartPagesOnAndOpensComics() {
        homePage(2, "10", "7", "7", "10", "4");
    }

    @Test
    public void theLatestPageListsByUpdateAndStopsAtTheEnd() {
        signIn();
        // The latest page lists 12 comics in its first load, and a load more brings nothing.
        View page = page(3);
        RecyclerView grid = filled(page, R.id.recyclerView, 12);
        loadMore(page);
        String nothing = activity.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing);
        // The footer's "nothing more" text shows that paging has stopped, and the count stays at
        // 12.
        waitFor(() -> texts(page.findViewById(R.id.classicsFooter)).contains(nothing));
        assertEquals(12, grid.getAdapter().getItemCount());
        opens(grid.findViewHolderForAdapterPosition(0).itemView, "10", "最新");
        // The grid is shrunk to 200 high so a 1500 scroll can move it. At 100000 high from
        // filled(), nothing could scroll.
        grid.layout(0, 0, 1000, 200);
        grid.scrollBy(0, 1500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.top).getVisibility());
        page.findViewById(R.id.top).performClick();
        // After the top tap the grid is measured and laid out exactly, so the layout manager
        // applies the scroll back and row 0 becomes the first visible row.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 200);
        assertEquals(0, ((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition());
    }

    /**
     * Joins the text of every TextView under the view depth-first with no separator. Any other
     * leaf view adds an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void theVipPicturesNeedAComicVip() {
        // Without a comic VIP the button only shows a toast. The expiry is set one day ahead in
        // Store.TIME format, and reloadUser lets the app see it before the second tap.
        Store.User user = signIn();
        View page = page(1);
        page.findViewById(R.id.vip).performClick();
        assertEquals("需要开通VIP才能进入", ShadowToast.getTextOfLatestToast());
        user.comicVipExpiry = LocalDateTime.now().plusDays(1).format(Store.TIME);
        reloadUser();
        page.findViewById(R.id.vip).performClick();
        assertEquals(PictureActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Taps the view and requires that the next started intent targets exactly the given screen.
     */
    private static void starts(View view, Class<?> screen) {
        view.performClick();
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theHeaderAndHomePageButtonsOpenTheirScreensAndTheBoysChartsSwitchTabs() {
        signIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No "LIKE" preference has been written in this test, so the pager starts at page 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem()); // no "LIKE" set
        starts(activity.findViewById(R.id.search_rl), ComicSearchActivity.class);
        View page = null;
        // Both home pages use the same button ids. After the loop, page holds page 2, whose
        // tabLayout is used below.
        for (int index = 1; index <= 2; index++) {
            page = page(index);
            starts(page.findViewById(R.id.ranking), ComicRankingActivity.class);
            starts(page.findViewById(R.id.ranking_all), ComicRankingActivity.class);
            starts(page.findViewById(R.id.collect), ComicCollectActivity.class);
            for (int id : new int[]{R.id.classification, R.id.more1, R.id.more2}) starts(page.findViewById(id), ComicClassActivity.class);
        }
        // The fragment for page 2 owns the chart tabs as child fragments.
        Fragment boys = ((ComicTopLabelAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter()).getItem(2);
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        String[] thirds = {"末日列车", "剑起苍穹", "都市修仙录"}; // by all, today's and this month's clicks
        for (int tab = 0; tab < 3; tab++) {
            tabs.getTabAt(tab).select();
            String tag = "f" + tab;
            // The tab's child fragment is found under the tag "f" plus the tab index, and the test
            // waits until its chart has three rows.
            waitFor(() -> boys.getChildFragmentManager().findFragmentByTag(tag) != null
                    && ((LinearLayout) boys.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rank)).getChildCount() == 3);
            // The third chart row is the one whose title differs between the three orderings.
            View third = ((LinearLayout) boys.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rank)).getChildAt(2);
            assertEquals(thirds[tab], ((TextView) third.findViewById(R.id.title)).getText().toString());
        }
    }
}
