/*
 * Covers the comic screens outside the tab: detail, reader, full chapter list, search, categories,
 * favourites and shelf, ranking, VIP pictures and token renewal. Each test signs in, builds the
 * screen with Robolectric and waits on adapter counts or texts. It then checks the server state
 * through ComicApi.state(server.store) or a direct post(). openComic loads comic "1" or another
 * comic, and openReader goes on from it through the full chapter dialog into the reader. item()
 * relays a list out before looking up a row, so every row lookup sees the adapter's current rows.
 */
package com.normero.yuanqu.ui.fragment.comic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.AppTest;
import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.PayVIPDialog;
import com.normero.yuanqu.ui.fragment.comic.pic.PictureActivity;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.SpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;

import stubserver.ComicApi;
import stubserver.Store;

public class ComicTest extends AppTest {

    /**
     * The "精选" click source goes with every detail page opened here. The wait ends only when both
     * the title and the recommendation list have loaded.
     */
    private static ComicContentActivity openComic(String id) {
        Intent intent = new Intent().putExtra("id", id).putExtra("clickSource", "精选");
        ComicContentActivity a = Robolectric.buildActivity(ComicContentActivity.class, intent).setup().get();
        waitFor(() -> text(a, R.id.title).length() > 0 && count(a, R.id.recyclerView) > 0);
        return a;
    }

    /** Opens comic 1's chapter at this position of the full chapter list. */
    private static ComicDetailsActivity openReader(int position) {
        ComicContentActivity a = openComic("1");
        a.findViewById(R.id.totle).performClick();
        // Positions follow the dialog's default order, first chapter first, so position 2 is the
        // third chapter.
        item(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), position).performClick();
        // The controller is kept so that setup, pause and resume all happen while the store is
        // locked. It is assigned only once, so the wait lambda below can read it.
        ActivityController<ComicDetailsActivity> c;
        synchronized (server.store) { // the server answers nothing until the reader has paused once
            c = Robolectric.buildActivity(ComicDetailsActivity.class, nextStarted()).setup().pause().resume();
        }
        // The wait is outside the lock, so the server can now answer and fill the pages.
        waitFor(() -> count(c.get(), R.id.recyclerView) > 0);
        return c.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int count(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    private static View item(RecyclerView rv, int position) {
        // The list is laid out 1000 by 5000 on every call, so rows added since the last layout
        // also get view holders.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView rv, int position) {
        // Reads the row's R.id.name text, which these list layouts use for the comic or chapter
        // title.
        return ((TextView) item(rv, position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void detailPageShowsTheComicAndItsRecommendations() {
        signIn();
        ComicContentActivity a = openComic("1");
        assertEquals("星光恋曲", text(a, R.id.title));
        assertEquals("连载中", text(a, R.id.status));
        assertEquals("已更5话", text(a, R.id.totle));
        assertEquals("开始阅读", text(a, R.id.reading));
        // Opening the detail page is checked against the store's click total for comic 1.
        assertEquals(1285001, ComicApi.state(server.store).comic("1").tClick);
        assertEquals(5, count(a, R.id.recyclerView));
        // A recommendation opens another detail page tagged "详情". The store shows that this comic
        // has a different type.
        item(a.findViewById(R.id.recyclerView), 0).performClick();
        Intent next = nextStarted();
        assertEquals("详情", next.getStringExtra("clickSource"));
        assertEquals("danman", ComicApi.state(server.store).comic(next.getStringExtra("id")).type);
    }

    @Test
    public void addToFavouritesAndRemove() {
        Store.User user = signIn();
        ComicContentActivity a = openComic("1");
        // One button both adds and removes, and the label text tells which state is current. The
        // store's collect set must follow each tap.
        a.findViewById(R.id.collect).performClick();
        waitFor(() -> text(a, R.id.collect_tv).equals("已收藏"));
        assertTrue(ComicApi.state(server.store).collect(user).contains("1"));
        a.findViewById(R.id.collect).performClick();
        waitFor(() -> text(a, R.id.collect_tv).equals("收藏"));
        assertTrue(ComicApi.state(server.store).collect(user).isEmpty());
    }

    @Test
    public void readFirstChapterThenNextThenOneFromTheMenu() {
        Store.User user = signIn();
        ComicContentActivity content = openComic("1");
        content.findViewById(R.id.reading).performClick();
        Intent intent = nextStarted();
        // "Start reading" on a comic with no reading record opens its first chapter, 101.
        assertEquals("101", intent.getStringExtra("chapterId"));
        ComicDetailsActivity a = Robolectric.buildActivity(ComicDetailsActivity.class, intent).setup().get();
        waitFor(() -> count(a, R.id.recyclerView) == 4); // 3 pages and an ad slot
        assertEquals("第1话 初遇", text(a, R.id.title));
        a.findViewById(R.id.next).performClick();
        waitFor(() -> text(a, R.id.title).equals("第2话 心动"));
        a.findViewById(R.id.chapter).performClick();
        // The menu's third row jumps to chapter 3 and also closes the chapter panel.
        item(a.findViewById(R.id.menuRecyclerView), 2).performClick();
        waitFor(() -> text(a, R.id.title).equals("第3话 误会"));
        assertEquals(View.GONE, a.findViewById(R.id.chapterLayout).getVisibility());
        // The shelf maps the comic id to the last chapter read, here 103 after the jump.
        assertEquals("103", ComicApi.state(server.store).shelf(user).get("1"));
    }

    @Test
    public void vipChapterNeedsComicVip() {
        Store.User user = signIn();
        // openReader(2) opens chapter 3, so "next" asks for chapter 4, which is locked without a
        // comic VIP.
        ComicDetailsActivity a = openReader(2);
        a.findViewById(R.id.next).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayVIPDialog);
        // A refused chapter leaves the reader on the chapter it was showing.
        assertEquals("第3话 误会", text(a, R.id.title));

        // A far-future expiry, made known to the app by reloadUser, unlocks the same chapter on
        // the next tap.
        user.comicVipExpiry = "2099-01-01 00:00:00";
        reloadUser();
        a.findViewById(R.id.next).performClick();
        waitFor(() -> text(a, R.id.title).equals("第4话 告白"));
        assertEquals(3, count(a, R.id.recyclerView));
    }

    @Test
    public void fullChapterListSortsBothWays() {
        signIn();
        ComicContentActivity a = openComic("1");
        a.findViewById(R.id.totle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rv = dialog.findViewById(R.id.recyclerView);
        assertEquals("全部章节（5）", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // sort2 reverses the list so the last chapter comes first, and sort1 restores the
        // first-first order.
        dialog.findViewById(R.id.sort2).performClick();
        assertEquals("第5话 约定", name(rv, 0));
        dialog.findViewById(R.id.sort1).performClick();
        assertEquals("第1话 初遇", name(rv, 0));
        item(rv, 1).performClick();
        // After sort1, position 1 is the second chapter, 102.
        assertEquals("102", nextStarted().getStringExtra("chapterId"));
    }

    @Test
    public void searchFindsAComicByAWordOfItsTitle() {
        signIn();
        ComicSearchActivity a = Robolectric.buildActivity(ComicSearchActivity.class).setup().get();
        // The test waits for the hot list so that the screen's own loading is finished before the
        // search is typed.
        waitFor(() -> count(a, R.id.hot) > 0);
        ((EditText) a.findViewById(R.id.search_et)).setText("列车");
        a.findViewById(R.id.search_bt).performClick();
        waitFor(() -> count(a, R.id.recyclerView) > 0);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertEquals(1, count(a, R.id.recyclerView));
        assertEquals("末日列车", name(rv, 0));
        item(rv, 0).performClick();
        assertEquals("9", nextStarted().getStringExtra("id"));
    }

    @Test
    public void categoryFilterPagesItsComics() {
        signIn();
        ComicClassActivity a = Robolectric.buildActivity(ComicClassActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // With no tag chosen, six comics load, ordered by clicks.
        waitFor(() -> count(a, R.id.recyclerView) == 6);
        assertEquals("龙脉觉醒", name(rv, 0)); // all tags, most clicked first
        RadioGroup tags = a.findViewById(R.id.rg1);
        // The tag is found by its text rather than its position in the RadioGroup.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().equals("恋爱")) tags.getChildAt(i).performClick();
        }
        waitFor(() -> name(rv, 0).equals("星光恋曲"));
        assertEquals(6, count(a, R.id.recyclerView));
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Three seconds of clock let the load-more animation and the request finish, and the
        // second page adds one comic, 6 + 1 = 7.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> count(a, R.id.recyclerView) == 7);
        assertEquals("迷雾侦探社", name(rv, 6));
    }

    @Test
    public void favouritesAndShelfListWhatWasAddedAndRead() {
        signIn();
        // State is prepared through the server API before any screen opens: two favourites and one
        // chapter read for comic 5.
        post("/comic/comic/addComicCollect", "comicId", "2");
        post("/comic/comic/addComicCollect", "comicId", "7");
        post("/comic/comic/userClicksOnChapter", "comicId", "5", "chapterId", "502");
        ComicCollectActivity collect = Robolectric.buildActivity(ComicCollectActivity.class).setup().get();
        waitFor(() -> count(collect, R.id.recyclerView) == 2);
        RecyclerView rv = collect.findViewById(R.id.recyclerView);
        assertEquals("龙脉觉醒", name(rv, 0));
        // Deleting the first favourite leaves only the other one.
        item(rv, 0).findViewById(R.id.delete).performClick();
        waitFor(() -> count(collect, R.id.recyclerView) == 1);
        assertEquals("月下长歌", name(rv, 0));

        ComicBookshelfActivity shelf = Robolectric.buildActivity(ComicBookshelfActivity.class).setup().get();
        waitFor(() -> count(shelf, R.id.recyclerView) == 1);
        assertEquals("宫墙柳", name(shelf.findViewById(R.id.recyclerView), 0));
        // The shelf lists only comics with a chapter read, so the favourite that was only
        // collected is absent from the shelf response.
        assertFalse(post("/comic/comic/findComicShelf").contains("龙脉觉醒"));
    }

    @Test
    public void synopsisExpandsAndLockedChaptersOfferVipFromTheRowAndTheFullList() {
        signIn();
        ComicContentActivity a = openComic("1");
        TextView details = a.findViewById(R.id.details);
        a.findViewById(R.id.details_bt).performClick();
        // Expanding lifts the synopsis to 100 lines, and collapsing returns it to 3.
        assertEquals(100, details.getMaxLines());
        assertEquals("收起", text(a, R.id.details_bt));
        a.findViewById(R.id.details_bt).performClick();
        assertEquals(3, details.getMaxLines());
        assertEquals("展开", text(a, R.id.details_bt));

        RecyclerView row = a.findViewById(R.id.recyclerViewCatalogue);
        // The chapter row opens unlocked chapters directly. Position 1 starts chapter 102.
        item(row, 1).performClick();
        assertEquals("102", nextStarted().getStringExtra("chapterId"));
        // Position 3 of the row leads to the fifth chapter, which is locked, so the pay dialog
        // names that chapter instead of starting the reader.
        item(row, 3).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayVIPDialog);
        assertEquals("第5话 约定", ((TextView) pay.findViewById(R.id.title2)).getText().toString());
        pay.dismiss();
        a.findViewById(R.id.totle).performClick();
        Dialog all = ShadowDialog.getLatestDialog();
        // Position 4 of the full list is the same locked chapter. It shows the pay dialog and
        // starts no reader.
        item(all.findViewById(R.id.recyclerView), 4).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayVIPDialog);
        assertNull(nextStarted());
        all.findViewById(R.id.close).performClick();
        assertFalse(all.isShowing());
    }

    @Test
    public void continueReadingOpensTheLastChapterReadOnceTheReaderReturns() {
        signIn();
        ComicContentActivity a = openComic("1");
        a.findViewById(R.id.reading).performClick();
        // The reader's intent is taken and discarded. Only the return to the detail page matters
        // here.
        nextStarted();
        // The server records chapter 103 as read while the detail page is in the background.
        post("/comic/comic/userClicksOnChapter", "comicId", "1", "chapterId", "103");
        // Coming back with COMIC_REQUEST_CODE makes the page reload the reading record. Any result
        // code, including CANCELED, is enough.
        a.onActivityResult(ComicContentActivity.COMIC_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        waitFor(() -> text(a, R.id.reading).equals("继续阅读"));
        a.findViewById(R.id.reading).performClick();
        assertEquals("103", nextStarted().getStringExtra("chapterId"));
    }

    @Test
    public void theReaderGoesBackPullsUpTheNextKeepsAFavouriteAndEndsItsRecord() {
        Store.User user = signIn();
        openComic("1").findViewById(R.id.reading).performClick();
        // The chapterId extra is replaced, so the reader starts at chapter 103 instead of the
        // first one.
        ActivityController<ComicDetailsActivity> c = Robolectric.buildActivity(ComicDetailsActivity.class,
                nextStarted().putExtra("chapterId", "103")).setup();
        ComicDetailsActivity a = c.get();
        waitFor(() -> count(a, R.id.recyclerView) == 4);
        // Tapping a page shows the menu, and tapping the mask layer hides it again.
        item(a.findViewById(R.id.recyclerView), 0).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.menu).getVisibility());
        a.findViewById(R.id.maskLayer).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.menu).getVisibility());
        a.findViewById(R.id.previous).performClick();
        waitFor(() -> text(a, R.id.title).equals("第2话 心动"));
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // A pull down in the reader loads the previous chapter, so from chapter 2 it moves to
        // chapter 1.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> text(a, R.id.title).equals("第1话 初遇"));
        int before = count(a, R.id.recyclerView);
        // Insertions are recorded from here, so the first recorded insertion is the one made by
        // the load more below.
        List<int[]> inserted = insertions(a.findViewById(R.id.recyclerView));
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> text(a, R.id.title).equals("第2话 心动"));
        assertEquals(8, count(a, R.id.recyclerView));
        // The next chapter is appended as one range starting at the old row count. For example,
        // with 4 rows before, the range is {4, 4}.
        assertArrayEquals(new int[]{before, 8 - before}, inserted.get(0));

        a.findViewById(R.id.collect).performClick();
        waitFor(() -> text(a, R.id.collect_tv).equals("已收藏"));
        assertTrue(ComicApi.state(server.store).collect(user).contains("1"));
        a.findViewById(R.id.collect).performClick();
        waitFor(() -> text(a, R.id.collect_tv).equals("收藏"));
        assertTrue(ComicApi.state(server.store).collect(user).isEmpty());
        // Pausing the reader closes its reading record on the server, shown by a record whose end
        // is set.
        c.pause();
        waitFor(() -> ComicApi.state(server.store).records.values().stream().anyMatch(r -> r.end != null));
    }

    @Test
    public void anExpiredTokenIsRenewedAndTheDetailPageLoadsAgain() {
        signIn();
        String expired = SpUtils.getString(myApplication.getInstance(), "TOKEN");
        // The stored token is made invalid on the server before the detail page makes its first
        // request.
        server.expireToken(expired);
        ComicContentActivity a = openComic("1");
        // The detail request renews the token, so the preference holds a new token and the page
        // still shows comic 1.
        assertNotEquals(expired, SpUtils.getString(a, "TOKEN"));
        assertEquals("星光恋曲", text(a, R.id.title));
    }

    @Test
    public void rankingListsTheMostReadOverallThisMonthAndToday() {
        signIn();
        ComicRankingActivity a = Robolectric.buildActivity(ComicRankingActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The default ranking is by all clicks, with ten rows. The fifth row's title changes with
        // each ordering.
        waitFor(() -> count(a, R.id.recyclerView) == 10);
        assertEquals("末日列车", name(rv, 4));
        // yue_bt and ri_bt switch the ranking to this month's clicks and to today's clicks.
        a.findViewById(R.id.yue_bt).performClick();
        waitFor(() -> name(rv, 4).equals("都市修仙录"));
        a.findViewById(R.id.ri_bt).performClick();
        waitFor(() -> name(rv, 4).equals("剑起苍穹"));
        item(rv, 4).performClick();
        // The fifth row of today's ranking opens comic "8".
        assertEquals("8", nextStarted().getStringExtra("id"));
    }

    @Test
    public void vipPicturesOpenAnAlbumGoBackAndRefuseOnceTheVipEnds() {
        Store.User user = signIn();
        // The expiry is changed on the store only, without reloadUser. The refusal later in this
        // test likewise follows a store change alone.
        user.comicVipExpiry = LocalDateTime.now().plusDays(1).format(Store.TIME);
        PictureActivity a = Robolectric.buildActivity(PictureActivity.class).setup().get();
        waitFor(() -> count(a, R.id.recyclerView) == 3);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertEquals("街角风景", name(rv, 1));
        // Opening an album replaces the three albums with its two pictures in the same list.
        item(rv, 1).performClick();
        waitFor(() -> count(a, R.id.recyclerView) == 2);
        // Going back restores the album list at once, without a wait.
        a.onBackPressed();
        assertEquals(3, count(a, R.id.recyclerView));
        // With an expiry in the past, the same album tap gives a toast instead of opening the
        // album.
        user.comicVipExpiry = "2000-01-01 00:00:00";
        item(rv, 1).performClick();
        waitFor(() -> "需要开通VIP才能查看".equals(ShadowToast.getTextOfLatestToast()));
    }
}
