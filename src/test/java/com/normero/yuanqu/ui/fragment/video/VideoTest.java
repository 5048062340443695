/*
 * Robolectric tests for the short-drama screens, run against the stub server. They cover the paged
 * video list with its search, history and followed lists, the details screen whose ViewPager2
 * shows one episode per page, and the video feed inside MainActivity. The helpers read the state
 * under test straight from views: page finds an episode's fragment by the tag ViewPager2 gives it,
 * src reads the address its ExoPlayer was handed, playing tells whether it is set to play, and
 * list waits for an adapter to reach a given size. Each test signs in first and polls with waitFor
 * for anything that comes from a request.
 */
package com.normero.yuanqu.ui.fragment.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.normero.yuanqu.AppTest;
import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.MainActivity;
import com.normero.yuanqu.ui.PayVIPDialog;
import com.normero.yuanqu.utils.SpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;

public class VideoTest extends AppTest {


    private static VideoDetailsActivity open(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("videoId", videoId);
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
    }

    private static View page(VideoDetailsActivity a, int page) {
        // FragmentStateAdapter tags each page's fragment "f" plus its item id, which here is the
        // page position, so page 0 is "f0". A page not yet created gives null.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("f" + page);
        return f == null ? null : f.getView();
    }

    /** The address the page's player was handed, null before. */
    private static String src(VideoDetailsActivity a, int page) {
        View v = page(a, page);
        Player p = v == null ? null : ((PlayerView) v.findViewById(R.id.videoView)).getPlayer();
        // Gives null both before the page has a player and before the player has been given a
        // media item; otherwise it gives the item's playback URI as a string.
        return p == null || p.getCurrentMediaItem() == null ? null : p.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private static boolean playing(VideoDetailsActivity a, int page) {
        // Unlike src this assumes the page and its player exist and throws a NullPointerException
        // otherwise, so callers wait on src first. playWhenReady true means set to play, whether
        // or not frames are actually rendering.
        return ((PlayerView) page(a, page).findViewById(R.id.videoView)).getPlayer().getPlayWhenReady();
    }

    private static String ep(int n) {
        // For example, ep(3) is server.url() + "/files/video/ep3.mp4".
        return server.url() + "/files/video/ep" + n + ".mp4";
    }

    private static RecyclerView list(Activity a, int count) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Waiting for an exact count also serves to wait for a next page: list(a, 14) returns only
        // after load-more has grown the list from 12 to 14.
        waitFor(() -> rv.getAdapter().getItemCount() == count);
        return rv;
    }

    private static void tap(RecyclerView rv, int position) {
        // A RecyclerView with no size binds no view holders, so it is measured and laid out into
        // 1000 by 2000 pixels first. A position that doesn't fit in that area would still give a
        // null holder.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listsVideosPageByPageAndOpensOne() {
        signIn();
        VideoListActivity a = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView rv = list(a, 12);
        List<int[]> inserted = insertions(rv);
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        list(a, 14);
        // insertions records the ranges inserted into the adapter. {12, 2} means the second page
        // was appended as two items at position 12 rather than by redrawing the whole list, and
        // position 13 is then video 14.
        assertArrayEquals(new int[]{12, 2}, inserted.get(0));
        tap(rv, 13);
        assertEquals("14", nextStarted().getStringExtra("videoId"));
        a.findViewById(R.id.search).performClick();
        assertEquals(VideoSearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.history).performClick();
        assertEquals(VideoHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.vip).performClick();
        assertEquals(VideoCollectActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anEpisodeIsHandedToThePlayerAndPlayPauseToggles() {
        signIn();
        VideoDetailsActivity a = open("1");
        // The player's source arrives only after the details request has been answered, so it is
        // awaited.
        waitFor(() -> src(a, 0) != null);
        assertEquals("逆光而行·共4集", text(a, R.id.title));
        assertEquals(ep(1), src(a, 0));
        assertTrue(playing(a, 0));
        ((ViewPager2) a.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // After the jump to page 1 without animation, that page's player is handed episode 2 and
        // page 0 must be paused with its play button shown. A tap on page 0's fragment_rl sets it
        // playing again and hides the button.
        waitFor(() -> src(a, 1) != null);
        assertEquals(ep(2), src(a, 1));
        // getPosition reports the page index the fragment was made for.
        assertEquals(1, ((VideoDetailsPlayFragment) a.getSupportFragmentManager().findFragmentByTag("f1")).getPosition());
        assertTrue(playing(a, 1));
        assertFalse(playing(a, 0));
        assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.play).getVisibility());
        page(a, 0).findViewById(R.id.fragment_rl).performClick();
        assertTrue(playing(a, 0));
        assertEquals(View.GONE, page(a, 0).findViewById(R.id.play).getVisibility());
    }

    @Test
    public void anEpisodeWhoseClipEndedIgnoresTapsAndSeeks() {
        signIn();
        VideoDetailsActivity a = open("1");
        waitFor(() -> src(a, 0) != null);
        VideoDetailsPlayFragment f = (VideoDetailsPlayFragment) a.getSupportFragmentManager().findFragmentByTag("f0");
        // At the clip's end the host turns to the next page, which pauses this one, and the page lets its player go.
        f.pause();
        // With the player released, a tap must not start playback again, so the play button stays
        // visible.
        f.release();
        page(a, 0).findViewById(R.id.fragment_rl).performClick();
        assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.play).getVisibility());
        SeekBar bar = page(a, 0).findViewById(R.id.seekBar);
        // A seek reported as made by the user, at progress 1000, is ignored too, leaving the img
        // view shown.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 1000, true);
        assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.img).getVisibility());
    }

    @Test
    public void theDetailsScreenComesBackAfterARotation() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("videoId", "1");
        ActivityController<VideoDetailsActivity> c = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
        waitFor(() -> src(c.get(), 0) != null);
        // recreate destroys the activity and builds a new one, so c.get() is read again. The new
        // screen must fetch its details and hand episode 1 to page 0 anew.
        c.recreate();
        waitFor(() -> src(c.get(), 0) != null);
        assertEquals(ep(1), src(c.get(), 0));
    }

    @Test
    public void picksAnEpisodeFromTheCatalogue() {
        signIn();
        VideoDetailsActivity a = open("2");
        waitFor(() -> src(a, 0) != null);
        // The window is kept awake while an episode plays.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Tapping the title row opens the catalogue with the drama's episode count and
        // description. With five episodes, a single tab covers "1-5".
        a.findViewById(R.id.title_ll).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.catalogue).getVisibility());
        assertEquals("共5集", text(a, R.id.status));
        assertEquals("《晚风知我意》共5集的短剧。", text(a, R.id.content));
        assertEquals("1-5", ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(0).getText().toString());
        a.findViewById(R.id.selections).performClick();
        // The catalogue's list has one row per episode. Tapping row 2 switches to page 2, which is
        // given episode 3, updates the collection label and closes the catalogue.
        tap(list(a, 5), 2);
        waitFor(() -> src(a, 2) != null);
        assertEquals(ep(3), src(a, 2));
        assertEquals("第3集", text(a, R.id.collection));
        assertEquals(View.GONE, a.findViewById(R.id.catalogue).getVisibility());
        a.findViewById(R.id.title_ll).performClick();
        a.findViewById(R.id.catalogue_close).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.catalogue).getVisibility());
    }

    @Test
    public void followsAndUnfollowsADrama() {
        signIn();
        // Before the details have come, the button waits for them.
        offline(() -> open("3").findViewById(R.id.collect).performClick());
        VideoDetailsActivity a = open("3");
        waitFor(() -> src(a, 0) != null);
        // The button's text changes asynchronously, once the follow request is done, hence the
        // wait.
        a.findViewById(R.id.collect).performClick();
        waitFor(() -> text(a, R.id.collect).equals("已追剧"));
        // The followed list now holds exactly this drama, and a tap on it opens video 3.
        VideoCollectActivity c = Robolectric.buildActivity(VideoCollectActivity.class).setup().get();
        tap(list(c, 1), 0);
        assertEquals("3", nextStarted().getStringExtra("videoId"));
        VideoDetailsActivity again = open("3");
        waitFor(() -> src(again, 0) != null);
        // A freshly opened screen must show the followed state again, and a second tap unfollows.
        assertEquals("已追剧", text(again, R.id.collect));
        again.findViewById(R.id.collect).performClick();
        waitFor(() -> text(again, R.id.collect).equals("追剧"));
        // After unfollowing, the server's own followed list, asked for directly, reports a total
        // of 0.
        assertTrue(post("/comic/video/findVideoCollectList", "pageNo", "1", "pageSize", "12").contains("\"total\":0"));
    }

    @Test
    public void theHistoryListsWhatWasWatchedAndResumesThere() {
        signIn();
        VideoDetailsActivity a = open("5");
        waitFor(() -> src(a, 0) != null);
        ((ViewPager2) a.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // Having reached page 2 of video 5 is what the history records.
        waitFor(() -> src(a, 2) != null);
        VideoHistoryActivity h = Robolectric.buildActivity(VideoHistoryActivity.class).setup().get();
        tap(list(h, 1), 0);
        assertEquals("5", nextStarted().getStringExtra("videoId"));
        VideoDetailsActivity again = open("5");
        // Reopening must resume at the last watched page: the pager starts on item 2, and that
        // page, not page 0, is given episode 3.
        waitFor(() -> src(again, 2) != null);
        assertEquals(2, ((ViewPager2) again.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(ep(3), src(again, 2));
    }

    @Test
    public void searchFindsAVideoByAWordOfItsTitle() {
        signIn();
        VideoSearchActivity s = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
        // Before any search the list shows all 14 videos.
        RecyclerView rv = list(s, 14);
        ((EditText) s.findViewById(R.id.search_et)).setText("海棠");
        s.findViewById(R.id.search_bt).performClick();
        // The search leaves one result in the same RecyclerView, and it is video 12.
        list(s, 1);
        tap(rv, 0);
        assertEquals("12", nextStarted().getStringExtra("videoId"));
    }

    @Test
    public void aVipEpisodeWithoutVipShowsTheVipDialog() {
        Store.User user = signIn();
        VideoDetailsActivity a = open("1");
        waitFor(() -> src(a, 0) != null);
        ViewPager2 pager = a.findViewById(R.id.viewPager);
        // Page 3 is episode 4. For a user without VIP the PayVIPDialog is shown naming that
        // episode, and the page's player is never handed a source.
        pager.setCurrentItem(3, false);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayVIPDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("第4集", ((TextView) dialog.findViewById(R.id.title1)).getText().toString());
        assertEquals(null, src(a, 3));
        dialog.findViewById(R.id.button).performClick();
        // The dialog's button starts the purchase screen with a purchaseSource extra naming where
        // it came from.
        assertEquals("付费弹窗", nextStarted().getStringExtra("purchaseSource"));

        // Giving the store's user an expiry in the future makes the next screen opened treat them
        // as VIP, so the same page now plays episode 4.
        user.shortDramaVipExpiry = "2099-01-01 00:00:00";
        VideoDetailsActivity vip = open("1");
        waitFor(() -> src(vip, 0) != null);
        ((ViewPager2) vip.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        waitFor(() -> src(vip, 3) != null);
        assertEquals(ep(4), src(vip, 3));
    }

    @Test
    public void theHistoryLoadsItsNextPage() {
        signIn();
        // Each post marks chapter "v-1" of videos 1 to 11 as clicked, giving eleven history
        // entries.
        for (int v = 1; v <= 11; v++) post("/comic/video/clickVideoChapter", "videoId", "" + v, "chapterId", v + "-1");
        VideoHistoryActivity h = Robolectric.buildActivity(VideoHistoryActivity.class).setup().get();
        // The history comes in pages of 10, so one entry is left for load-more.
        RecyclerView rv = list(h, 10);
        List<int[]> inserted = insertions(rv);
        ((SmartRefreshLayout) h.findViewById(R.id.refreshLayout)).autoLoadMore();
        list(h, 11);
        // That entry is appended at position 10, and it is video 1, the first one clicked, so the
        // newest entries come first.
        assertArrayEquals(new int[]{10, 1}, inserted.get(0));
        tap(rv, 10);
        assertEquals("1", nextStarted().getStringExtra("videoId"));
    }

    /** The main screen with its requests answered, the video tab shown; answers the feed's pager. */
    private ViewPager2 feed(MainActivity m) {
        letRequestsLand();
        m.findViewById(R.id.video_ll).performClick();
        waitFor(() -> true);
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            // Returns the feed's own ViewPager2, or null when no VideoFragment is among the main
            // screen's fragments.
            if (f instanceof VideoFragment) return f.getView().findViewById(R.id.viewPager);
        }
        return null;
    }

    private static PlayerView feedPage(MainActivity m, int page) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            // Feed pages are tagged the same way as the details pages. A page counts only once its
            // view exists and its PlayerView has a player; otherwise null comes back and callers
            // keep waiting.
            if (f instanceof VideoPlayFragment && ("f" + page).equals(f.getTag()) && f.getView() != null) {
                PlayerView v = f.getView().findViewById(R.id.videoView);
                if (v.getPlayer() != null) return v;
            }
        }
        return null;
    }

    @Test
    public void theFeedPlaysTheSelectedPageOnlyAndPausesWhenTheTabIsLeft() {
        signIn();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pager = feed(m);
        // Only the selected page plays. Moving to page 1 starts it and stops page 0, and switching
        // to the comic tab pauses page 1 as well.
        waitFor(() -> feedPage(m, 0) != null && feedPage(m, 0).getPlayer().getPlayWhenReady());
        pager.setCurrentItem(1, false);
        waitFor(() -> feedPage(m, 1) != null && feedPage(m, 1).getPlayer().getPlayWhenReady());
        assertFalse(feedPage(m, 0).getPlayer().getPlayWhenReady());
        m.findViewById(R.id.comic_ll).performClick();
        waitFor(() -> !feedPage(m, 1).getPlayer().getPlayWhenReady());
    }

    @Test
    public void anExpiredTokenInTheFeedIsRenewed() {
        signIn();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        letRequestsLand();
        // The token is read after the start-up requests have landed, so the expiry falls on the
        // requests the feed makes. The test then waits for a different token to be stored.
        String expired = SpUtils.getString(m, "TOKEN");
        server.expireToken(expired);
        feed(m);
        waitFor(() -> !SpUtils.getString(m, "TOKEN").equals(expired));
    }
}
