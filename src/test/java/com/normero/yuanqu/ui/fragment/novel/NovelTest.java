/*
 * Drives the novel detail, reader and favourites screens under Robolectric against a stub server
 * whose store the tests can also edit in place. Each test signs in, builds activities from Intents
 * and acts through clicks, synthetic horizontal drags on the FlipperLayout and list taps. It then
 * checks the views against what the server returns for the same request. Store edits such as
 * onePage or extra chapters must come before the reader is built, because the reader fetches
 * chapters only after setup. repliesLandAsAsked temporarily replaces the shared
 * HttpUtils.okHttpClient so that replies, and the requests they trigger, finish before the steps
 * continue.
 */
package com.normero.yuanqu.ui.fragment.novel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normero.yuanqu.AppTest;
import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.NovelDetailsBean;
import com.normero.yuanqu.bean.NovelTxtDetailsBean;
import com.normero.yuanqu.net.HttpUtils;
import com.normero.yuanqu.ui.PayVIPDialog;
import com.normero.yuanqu.view.FlipperLayout;
import com.normero.yuanqu.view.ReadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.NovelApi;
import stubserver.Store;

/** The novel screens against the replacement server; native graphics, so that text is measured as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NovelTest extends AppTest {


    /**
     * Casts the found view to TextView, so it fails with an exception if the id is absent from the
     * current layout. Tests therefore wait for findViewById to be non-null before reading views
     * that appear late, such as the introduction.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same read, scoped to one page view, mostly fl.currentShowView, so only the page now on
     * screen is inspected.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Asks the server directly for the book details, bypassing the UI, and decodes the reply with
     * Gson. Tests use it both to build the reader's bean extra and to read the book-shelf chapter
     * the server has recorded.
     */
    private static NovelDetailsBean book(String id) {
        return new Gson().fromJson(post("/comic/book/clickBook", "bookId", id), NovelDetailsBean.class);
    }

    /**
     * setup() runs the activity through create, start and resume. The wait returns only once the
     * name view holds text, meaning the details reply has been applied.
     */
    private static NovelDetailsActivity openBook(String id) {
        NovelDetailsActivity a = Robolectric.buildActivity(NovelDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> !text(a, R.id.name).isEmpty());
        return a;
    }

    /**
     * Always opens book b1 and only varies the starting chapter. The bean extra is fetched at call
     * time, so store edits made earlier are included. The controller is returned so callers can
     * later pause, stop and destroy the activity.
     */
    private static ActivityController<ReadingNovelActivity> reader(String chapterId) {
        return Robolectric.buildActivity(ReadingNovelActivity.class, new Intent().putExtra("id", "b1")
                .putExtra("name", "雾港灯塔").putExtra("bean", book("b1")).putExtra("chapterId", chapterId)).setup();
    }

    /** Drags across the page from x to x and lets go: to the left turns forward, to the right back. */
    private static void turn(FlipperLayout fl, float from, float to) {
        // All three events share down time t and step 50 ms apart at a fixed y of 200, giving a
        // purely horizontal drag. When from equals to there is no movement, so it acts as a tap.
        long t = SystemClock.uptimeMillis();
        fl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 200, 0));
        fl.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, 200, 0));
        fl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 200, 0));
        // Advancing the main looper by a second lets the flip animation and posted work finish
        // before the caller reads currentShowView or currentBottomView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aBookPageShowsTheBookItsSynopsisAndRecommendations() {
        signIn();
        NovelDetailsActivity a = openBook("b1");
        assertEquals("雾港灯塔", text(a, R.id.name));
        assertEquals("作者：林岚", text(a, R.id.author));
        assertEquals("12801人气·连载·0.6万字", text(a, R.id.info));
        assertEquals("开始阅读", text(a, R.id.reading));
        // The introduction view may not exist yet when the name is filled, so its presence is
        // checked before its text is read.
        waitFor(() -> a.findViewById(R.id.introduction) != null && !text(a, R.id.introduction).isEmpty());
        assertEquals("悬疑·连载", text(a, R.id.label));
        RecyclerView likes = a.findViewById(R.id.recyclerView);
        waitFor(() -> likes.getAdapter().getItemCount() == 3);
        // A positive height shows the pager was given an explicit size rather than left collapsed.
        assertTrue(a.viewPager.getLayoutParams().height > 0);
    }

    @Test
    public void aBookIsAddedToFavouritesAndRemoved() {
        signIn();
        NovelDetailsActivity a = openBook("b2");
        assertEquals("收藏", text(a, R.id.collect_tv));
        // Book b2 starts outside the favourites, so one click must add it, and the label must
        // follow only after the server replies.
        a.findViewById(R.id.collect).performClick();
        waitFor(() -> text(a, R.id.collect_tv).equals("已收藏"));
        assertTrue(post("/comic/book/bookFavoriteList").contains("\"id\":\"b2\""));

        // A fresh activity reads favourite state from the server, proving the change persisted
        // rather than living only in the first screen.
        NovelDetailsActivity again = openBook("b2");
        assertEquals("已收藏", text(again, R.id.collect_tv));
        again.findViewById(R.id.collect).performClick();
        waitFor(() -> text(again, R.id.collect_tv).equals("收藏"));
        assertTrue(post("/comic/book/bookFavoriteList").contains("\"total\":0"));
    }

    @Test
    public void turningPagesRunsThroughAChapterIntoTheNext() {
        signIn();
        ReadingNovelActivity r = reader("b1c1").get();
        FlipperLayout fl = r.findViewById(R.id.flip);
        waitFor(() -> !text(fl.currentShowView, R.id.textView).isEmpty());
        // The next chapter is fetched and cut into pages before the reader reaches its last page.
        letRequestsLand();
        waitFor(() -> true);
        StringBuilder read = new StringBuilder();
        String last = null;
        int pages = 0;
        // Collects every page of chapter one until the title changes. Before each drag it waits
        // for whetherHasNextPage(0), so the turn is not lost while the next page is still being
        // prepared.
        while (text(fl.currentShowView, R.id.titleView).equals("第一章 夜班船")) {
            last = text(fl.currentShowView, R.id.textView);
            read.append(last);
            waitFor(() -> r.whetherHasNextPage(0));
            turn(fl, 300, 20);
            pages++;
        }
        // At least three turns shows the chapter really spans several pages.
        assertTrue(pages >= 3);
        String chapter = new Gson().fromJson(post("/comic/book/clickBookChapter", "bookId", "b1", "chapterId", "b1c1"),
                NovelTxtDetailsBean.class).getData().getMyInfo().getContent();
        // Page text breaks lines with newlines and the server content has none. Once those are
        // stripped, the pages joined together must equal the chapter exactly, with nothing dropped
        // or repeated at page boundaries.
        assertEquals(chapter, read.toString().replace("\n", ""));
        assertEquals("第二章 灯塔上的信", text(fl.currentShowView, R.id.titleView));
        // Pages indent each paragraph with two ideographic spaces, as the one-paragraph case below
        // shows with its exact text.
        assertTrue(text(fl.currentShowView, R.id.textView).startsWith("　　外公的老房子"));
        waitFor(r::currentIsLastPage);
        // Turning back asks for the previous chapter; its reply lands while the page is still being built.
        repliesLandAsAsked(() -> turn(fl, 20, 300));
        // Turning back from the first page of chapter two must land on the last page of chapter
        // one, the one captured last in the loop.
        assertEquals(last, text(fl.currentShowView, R.id.textView));
        assertEquals("第一章 夜班船", text(fl.currentShowView, R.id.titleView));
    }

    /** Runs steps with each request's reply, and the requests it makes, landing before the caller goes on. */
    private static void repliesLandAsAsked(Runnable steps) {
        // The original client is kept so it can be put back once the steps have run.
        OkHttpClient client = HttpUtils.okHttpClient;
        // The pool arguments never matter, because execute is overridden. Each call runs on a new
        // thread that is joined at once, so the OkHttp dispatcher's enqueue returns only after the
        // call and its callback finish. Any request the callback makes through
        // HttpUtils.okHttpClient goes through this same client and also completes before control
        // returns.
        HttpUtils.okHttpClient = client.newBuilder().dispatcher(new Dispatcher(new ThreadPoolExecutor(0, 1, 0, TimeUnit.SECONDS, new SynchronousQueue<>()) {
            @Override
            public void execute(Runnable call) {
                Thread thread = new Thread(call);
                thread.start();
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    // An interrupted join fails the test instead of letting it continue with a
                    // reply that never landed.
                    throw new AssertionError(e);
                }
            }
        })).build();
        steps.run();
        // Later requests in the test go back to the original asynchronous dispatcher.
        HttpUtils.okHttpClient = client;
    }

    /** Makes the chapter of b1 at index short enough for one page. */
    private static void onePage(int index) {
        // Replaces the chapter's paragraphs with a single short one, editing the server's state in
        // place. The index is zero-based: 0 is chapter one and 1 is chapter two.
        JsonArray paragraphs = new JsonArray();
        paragraphs.add("潮水退了。");
        NovelApi.state(server.store).book("b1").getAsJsonArray("chapters").get(index).getAsJsonObject().add("paragraphs", paragraphs);
    }

    @Test
    public void aChapterOfOnePageIsTurnedThroughIntoTheNext() {
        // A far-future VIP expiry lets the reader go on into chapter three, which is refused to
        // users without VIP.
        signIn().comicVipExpiry = "2099-01-01 00:00:00";
        onePage(1);
        ReadingNovelActivity r = reader("b1c1").get();
        FlipperLayout fl = r.findViewById(R.id.flip);
        waitFor(() -> !text(fl.currentShowView, R.id.textView).isEmpty());
        letRequestsLand();
        // The next chapter's reply lands before the one-page chapter is cut.
        repliesLandAsAsked(() -> {
            while (text(fl.currentShowView, R.id.titleView).equals("第一章 夜班船")) {
                waitFor(() -> r.whetherHasNextPage(0));
                turn(fl, 300, 20);
            }
        });
        assertEquals("第二章 灯塔上的信", text(fl.currentShowView, R.id.titleView));
        // The one-page chapter shows just its single indented paragraph.
        assertEquals("　　潮水退了。", text(fl.currentShowView, R.id.textView));
        letRequestsLand();
        waitFor(() -> r.whetherHasNextPage(0));
        turn(fl, 300, 20);
        assertEquals("第三章 潮汐表", text(fl.currentShowView, R.id.titleView));
        String third = new Gson().fromJson(post("/comic/book/clickBookChapter", "bookId", "b1", "chapterId", "b1c3"),
                NovelTxtDetailsBean.class).getData().getMyInfo().getContent();
        // The first page of chapter three must be a prefix of its content once the page's newlines
        // are removed.
        assertTrue(third.startsWith(text(fl.currentShowView, R.id.textView).replace("\n", "")));
    }

    @Test
    public void turningBackIntoAChapterOfOnePage() {
        signIn();
        onePage(0);
        ReadingNovelActivity r = reader("b1c2").get();
        FlipperLayout fl = r.findViewById(R.id.flip);
        waitFor(() -> !text(fl.currentShowView, R.id.textView).isEmpty());
        String first = text(fl.currentShowView, R.id.textView);
        // Waits until the reader reports currentIsLastPage before the first drag.
        waitFor(r::currentIsLastPage);
        // One turn forward and one back must return to the same first page of chapter two.
        turn(fl, 300, 20);
        turn(fl, 20, 300);
        assertEquals(first, text(fl.currentShowView, R.id.textView));
        // A further turn back crosses into chapter one, which onePage(0) cut to a single page.
        turn(fl, 20, 300);
        assertEquals("第一章 夜班船", text(fl.currentShowView, R.id.titleView));
        assertEquals("　　潮水退了。", text(fl.currentShowView, R.id.textView));
    }

    @Test
    public void theFirstChapterReachedByTurningBackHasNoPageBeforeItAfterATextSizeChange() {
        signIn();
        ReadingNovelActivity r = reader("b1c2").get();
        FlipperLayout fl = r.findViewById(R.id.flip);
        waitFor(() -> !text(fl.currentShowView, R.id.textView).isEmpty());
        waitFor(r::currentIsLastPage);
        turn(fl, 20, 300);
        assertEquals("第一章 夜班船", text(fl.currentShowView, R.id.titleView));
        letRequestsLand();
        waitFor(() -> true);
        // Choosing the big text size recuts chapter one while the reader stands on its first page.
        r.findViewById(R.id.rbBig).performClick();
        letRequestsLand();
        waitFor(() -> true);
        String first = text(fl.currentShowView, R.id.textView);
        // After the recut, a backward turn from the first page of the first chapter must leave the
        // page unchanged, because nothing lies before it.
        turn(fl, 20, 300);
        assertEquals(first, text(fl.currentShowView, R.id.textView));
        assertEquals("第一章 夜班船", text(fl.currentShowView, R.id.titleView));
    }

    @Test
    public void theCatalogueLoadsItsNextPage() {
        signIn();
        JsonArray chapters = NovelApi.state(server.store).book("b1").getAsJsonArray("chapters");
        // Adds 17 copies of chapter one, with ids b1c5 to b1c21, giving 21 chapters. The first
        // catalogue load shows 20 and the next load must bring only the 21st.
        for (int i = 5; i <= 21; i++) {
            JsonObject chapter = chapters.get(0).getAsJsonObject().deepCopy();
            chapter.addProperty("id", "b1c" + i);
            chapter.addProperty("name", "第" + i + "章");
            chapters.add(chapter);
        }
        ReadingNovelActivity r = reader("b1c1").get();
        RecyclerView rv = r.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        List<int[]> inserted = insertions(rv);
        ((SmartRefreshLayout) r.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        // The 21st chapter must arrive as one item inserted at position 20, after the 20 already
        // shown.
        assertArrayEquals(new int[]{20, 1}, inserted.get(0));
    }

    @Test
    public void aBiggerTextSizeCutsThePagesAgain() {
        signIn();
        ReadingNovelActivity r = reader("b1c1").get();
        FlipperLayout fl = r.findViewById(R.id.flip);
        waitFor(() -> !text(fl.currentShowView, R.id.textView).isEmpty());
        // Captures the first page at the default size before switching to the big size.
        String medium = text(fl.currentShowView, R.id.textView);
        r.findViewById(R.id.rbBig).performClick();
        waitFor(() -> !text(fl.currentShowView, R.id.textView).equals(medium));
        ReadView page = fl.currentShowView.findViewById(R.id.textView);
        String[] lines = page.getText().toString().split("\n");
        // The recut page must be exactly full, holding linesPerPage lines with none wider than
        // lineWidth as measured by the view's own paint. Native graphics make these measurements
        // match a device.
        assertEquals(page.linesPerPage(), lines.length);
        for (String line : lines) assertTrue(page.getPaint().measureText(line) <= page.lineWidth());
        // Bigger text fits fewer characters, so the new first page must be a prefix of the old
        // one.
        assertTrue(medium.replace("\n", "").startsWith(page.getText().toString().replace("\n", "")));
    }

    @Test
    public void aChapterPickedFromTheCatalogueOpensInTheReader() {
        signIn();
        NovelDetailsActivity a = openBook("b1");
        // Page 1 of the pager is the catalogue. It fills with four rows for the four chapters, and
        // row 1 is chapter two, b1c2.
        a.viewPager.setCurrentItem(1, false);
        waitFor(() -> a.findViewById(R.id.chapterLayout) != null && ((LinearLayout) a.findViewById(R.id.chapterLayout)).getChildCount() == 4);
        ((LinearLayout) a.findViewById(R.id.chapterLayout)).getChildAt(1).performClick();
        Intent started = nextStarted();
        assertEquals("b1c2", started.getStringExtra("chapterId"));

        ReadingNovelActivity r = Robolectric.buildActivity(ReadingNovelActivity.class, started).setup().get();
        FlipperLayout fl = r.findViewById(R.id.flip);
        waitFor(() -> text(fl.currentShowView, R.id.titleView).equals("第二章 灯塔上的信"));
        r.findViewById(R.id.catalogue_bt).performClick();
        RecyclerView rv = r.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is given a size first.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> text(fl.currentShowView, R.id.titleView).equals("第一章 夜班船"));
        // Picking a chapter must also hide the catalogue panel.
        assertEquals(View.GONE, r.findViewById(R.id.catalogue).getVisibility());
    }

    @Test
    public void reopeningABookContinuesWhereReadingStopped() {
        signIn();
        ActivityController<ReadingNovelActivity> c = reader("b1c1");
        FlipperLayout fl = c.get().findViewById(R.id.flip);
        waitFor(() -> !text(fl.currentShowView, R.id.textView).isEmpty());
        // Fetching the next chapter ahead also moves the shelf; leaving the reader puts it back.
        waitFor(() -> "b1c2".equals(book("b1").getData().getBookShelf()));
        // Destroying the reader is what moves the shelf back to the chapter actually being read.
        c.pause().stop().destroy();
        waitFor(() -> "b1c1".equals(book("b1").getData().getBookShelf()));
        NovelDetailsActivity a = openBook("b1");
        assertEquals("继续阅读", text(a, R.id.reading));
        a.findViewById(R.id.reading).performClick();
        // The continue button must reopen the reader at the shelf chapter, b1c1.
        assertEquals("b1c1", nextStarted().getStringExtra("chapterId"));
    }

    @Test
    public void aVipChapterIsRefusedWithoutVip() {
        Store.User user = signIn();
        ReadingNovelActivity r = reader("b1c3").get();
        waitFor(() -> "本章为VIP章节，开通会员后即可阅读".equals(ShadowToast.getTextOfLatestToast()));
        FlipperLayout fl = r.findViewById(R.id.flip);
        // A refused chapter leaves the page empty and records no shelf chapter.
        assertEquals("", text(fl.currentShowView, R.id.textView));
        assertNull(book("b1").getData().getBookShelf());
        // Granting VIP makes the server serve the same chapter, showing the refusal came from the
        // missing VIP and not from the chapter itself.
        user.comicVipExpiry = "2099-01-01 00:00:00";
        assertTrue(post("/comic/book/clickBookChapter", "bookId", "b1", "chapterId", "b1c3").contains("\"code\":200"));
    }

    @Test
    public void theFavouritesScreenListsSelectsAllAndDeletes() {
        signIn();
        post("/comic/book/addComicCollect", "bookId", "b1");
        post("/comic/book/addComicCollect", "bookId", "b3");
        NovelCollectActivity c = Robolectric.buildActivity(NovelCollectActivity.class).setup().get();
        RecyclerView list = c.findViewById(R.id.recyclerView);
        RecyclerView likes = c.findViewById(R.id.likeRecyclerView);
        // Two favourites are listed and, with them, a single recommendation.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && likes.getAdapter().getItemCount() == 1);
        c.findViewById(R.id.edit).performClick();
        c.findViewById(R.id.all).performClick();
        c.findViewById(R.id.delete).performClick();
        // Deletion waits for confirmation in an AlertDialog and proceeds only on its positive
        // button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(post("/comic/book/bookFavoriteList").contains("\"total\":0"));
    }

    /**
     * Sizes and lays out the list so the view holder at the given position exists, then clicks its
     * row.
     */
    private static void tap(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Reads a text view from whichever dialog was shown most recently.
     */
    private static String dialogTitle(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void theFavouritesScreenRefreshesAndOpensAFavouriteOrARecommendation() {
        signIn();
        post("/comic/book/addComicCollect", "bookId", "b1");
        NovelCollectActivity c = Robolectric.buildActivity(NovelCollectActivity.class).setup().get();
        RecyclerView list = c.findViewById(R.id.recyclerView);
        RecyclerView likes = c.findViewById(R.id.likeRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && likes.getAdapter().getItemCount() == 2);
        // b3 is added on the server after the screen loaded, so only a refresh can show it.
        post("/comic/book/addComicCollect", "bookId", "b3");
        ((SmartRefreshLayout) c.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // b1 is expected at position 1 after the refresh, with b3 at position 0.
        tap(list, 1);
        assertEquals("b1", nextStarted().getStringExtra("id"));
        tap(likes, 0);
        assertEquals("b3", nextStarted().getStringExtra("id"));
    }

    @Test
    public void aVipChapterOnTheBookPageOffersVipAndComingBackFromTheReaderOffersToContinue() {
        signIn();
        NovelDetailsActivity a = openBook("b1");
        a.viewPager.setCurrentItem(1, false);
        waitFor(() -> a.findViewById(R.id.chapterLayout) != null && ((LinearLayout) a.findViewById(R.id.chapterLayout)).getChildCount() == 4);
        ((LinearLayout) a.findViewById(R.id.chapterLayout)).getChildAt(2).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayVIPDialog);
        assertEquals("第三章 潮汐表", dialogTitle(R.id.title1));
        assertEquals("第四章 旧码头", dialogTitle(R.id.title2));
        assertNull(nextStarted());

        a.findViewById(R.id.reading).performClick();
        Intent started = nextStarted();
        ActivityController<ReadingNovelActivity> c = Robolectric.buildActivity(ReadingNovelActivity.class, started).setup();
        FlipperLayout fl = c.get().findViewById(R.id.flip);
        waitFor(() -> !text(fl.currentShowView, R.id.textView).isEmpty());
        c.pause().stop().destroy();
        // The result is delivered by hand, because the destroyed reader's return is not routed
        // back to this activity.
        a.onActivityResult(NovelDetailsActivity.NOVEL_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        waitFor(() -> text(a, R.id.reading).equals("继续阅读"));
    }

    @Test
    public void turningPastTheLastFreePageOffersVip() {
        signIn();
        ReadingNovelActivity r = reader("b1c2").get();
        FlipperLayout fl = r.findViewById(R.id.flip);
        waitFor(() -> !text(fl.currentShowView, R.id.textView).isEmpty());
        while (r.whetherHasNextPage(0)) turn(fl, 300, 20);
        assertEquals("第二章 灯塔上的信", text(fl.currentShowView, R.id.titleView));
        turn(fl, 300, 20);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayVIPDialog && dialog.isShowing());
        assertEquals("第三章 潮汐表", dialogTitle(R.id.title1));
    }

    @Test
    public void theReaderMenuSwitchesNightModeAndTheStyleWhichNewPagesKeep() {
        signIn();
        ReadingNovelActivity r = reader("b1c1").get();
        FlipperLayout fl = r.findViewById(R.id.flip);
        waitFor(() -> !text(fl.currentShowView, R.id.textView).isEmpty());
        View menu = r.findViewById(R.id.menu), set = r.findViewById(R.id.set);
        // A drag with equal ends is a tap, which opens the reader menu.
        turn(fl, 100, 100); // a tap
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Night mode turns the page text white, and its label switches to offer the day mode back.
        r.findViewById(R.id.mode_bt).performClick();
        assertEquals("日间", text(r, R.id.mode_tv));
        assertEquals(r.getColor(R.color.white), ((TextView) fl.currentShowView.findViewById(R.id.textView)).getCurrentTextColor());
        r.findViewById(R.id.mode_bt).performClick();
        assertEquals("夜间", text(r, R.id.mode_tv));
        assertEquals(r.getColor(R.color.black), ((TextView) fl.currentShowView.findViewById(R.id.textView)).getCurrentTextColor());

        r.findViewById(R.id.set_bt).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, set.getVisibility());
        r.findViewById(R.id.blacks).performClick();
        turn(fl, 300, 20);
        // The page held as currentBottomView after the turn was built after the style change, so
        // it must carry the white text too.
        assertEquals(r.getColor(R.color.white), ((TextView) fl.currentBottomView.findViewById(R.id.textView)).getCurrentTextColor());
        // While the settings panel is open, a tap swaps it for the menu, and a second tap hides
        // the menu.
        turn(fl, 100, 100);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, set.getVisibility());
        turn(fl, 100, 100);
        assertEquals(View.GONE, menu.getVisibility());
    }
}
