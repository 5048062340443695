/*
 * Exercises the main screen against the stub server. It covers the update and notice dialogs shown
 * at start, the delayed phone-binding prompt, each bottom tab's content and the screens its items
 * open. It also covers the mine tab's refresh after a returned result and the ban redirect. Most
 * tests sign in first, tap through views, then read the recorded starts with nextStarted in the
 * order the taps made them.
 */
package com.normero.yuanqu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.normero.yuanqu.AppTest;
import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.fragment.comic.ComicBookshelfActivity;
import com.normero.yuanqu.ui.fragment.mine.AboutUsActivity;
import com.normero.yuanqu.ui.fragment.mine.ChangeNameActivity;
import com.normero.yuanqu.ui.fragment.mine.ConsumptionActivity;
import com.normero.yuanqu.ui.fragment.mine.LoginActivity;
import com.normero.yuanqu.ui.fragment.mine.MineFragment;
import com.normero.yuanqu.ui.fragment.mine.OrderActivity;
import com.normero.yuanqu.ui.fragment.mine.RewardActivity;
import com.normero.yuanqu.ui.fragment.mine.SetActivity;
import com.normero.yuanqu.ui.fragment.mine.VIPCenterActivity;
import com.normero.yuanqu.ui.fragment.novel.NovelCollectActivity;
import com.normero.yuanqu.ui.fragment.novel.NovelDetailsActivity;
import com.normero.yuanqu.ui.fragment.novel.NovelFragment;
import com.normero.yuanqu.ui.fragment.picture.GameDetailsActivity;
import com.normero.yuanqu.ui.fragment.picture.GameFragment;
import com.normero.yuanqu.ui.fragment.video.VideoDetailsActivity;
import com.normero.yuanqu.ui.fragment.video.VideoFragment;
import com.normero.yuanqu.ui.fragment.video.VideoListActivity;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDateTime;

import stubserver.Store;

public class MainActivityTest extends AppTest {

    private static MainActivity open() {
        // setup runs create, start and resume, so the screen's start-up requests have already been
        // sent when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a bottom tab; answers the view of the fragment it shows. */
    private static View tab(MainActivity activity, int tab, Class<? extends Fragment> type) {
        activity.findViewById(tab).performClick();
        // An always-true condition just idles the main looper once, which lets the tab's fragment
        // transaction run.
        waitFor(() -> true);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    private static String started(Class<?> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Video details take their key as videoId and every other screen takes it as id; the extra
        // is null when absent.
        return intent.getStringExtra(type == VideoDetailsActivity.class ? "videoId" : "id");
    }

    @Test
    public void aPendingUpdateShowsItsDialogAndHandsTheDownloadToTheInstaller() {
        signIn();
        // The false here and the true in the next test decide whether the update can be put off.
        server.setVersionUpdate(2, "修复了已知问题", false, server.url() + "/files/main/update.apk");
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        UpdataDialog dialog = (UpdataDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复了已知问题", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.sure).performClick();
        // A one-element array lets the lambda keep the intent it found.
        Intent[] install = new Intent[1];
        // The install intent comes only after the download, so the test polls until that start is
        // recorded.
        waitFor(() -> (install[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void aMandatoryUpdateCannotBePutOff() {
        signIn();
        server.setVersionUpdate(2, "必须更新", true, server.url() + "/files/main/update.apk");
        MainActivity activity = open();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        // Cancelling a mandatory update finishes the main screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSystemNoticeShowsUntilClosed() {
        // Set before signIn, so the system info that signIn loads already carries the notice.
        server.setNotice("今晚22点停服维护");
        signIn();
        open();
        NoteDialog note = null;
        // Other dialogs may be shown too, so the last NoteDialog among them is picked.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof NoteDialog) note = (NoteDialog) d;
        assertEquals("今晚22点停服维护", ((TextView) note.findViewById(R.id.content)).getText().toString());
        note.findViewById(R.id.close).performClick();
        assertFalse(note.isShowing());
    }

    @Test
    public void aUserWithoutAPhoneIsAskedAfterThirtySecondsToBindOne() {
        signIn();
        open();
        // Advancing the looper clock past 30 seconds fires the delayed prompt; the signed-in stub
        // user has no phone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未绑定手机，请尽快绑定", shadowOf(prompt).getMessage().toString());
        // The negative button is the one that leads on to the login screen.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theNovelTabListsTheBooksAndOpensOneAndTheShelf() {
        signIn();
        View novel = tab(open(), R.id.novel_ll, NovelFragment.class);
        LinearLayout books = novel.findViewById(R.id.books);
        // Books are added as child views once the list reply arrives.
        waitFor(() -> books.getChildCount() > 0);
        books.getChildAt(0).performClick();
        // The book only needs to carry a non-null id.
        assertTrue(started(NovelDetailsActivity.class) != null);
        novel.findViewById(R.id.collect).performClick();
        started(NovelCollectActivity.class);
    }

    @Test
    public void theVideoTabPlaysTheFeedAndOpensAVideoAndTheList() {
        signIn();
        View video = tab(open(), R.id.video_ll, VideoFragment.class);
        ViewPager2 feed = video.findViewById(R.id.viewPager);
        // Both the adapter and a bound page with a title must exist before the title can be
        // clicked.
        waitFor(() -> feed.getAdapter() != null && video.findViewById(R.id.title) != null);
        TextView title = video.findViewById(R.id.title);
        title.performClick();
        // The first feed item is video 1 in the stub data.
        assertEquals("1", started(VideoDetailsActivity.class));
        video.findViewById(R.id.videoList).performClick();
        started(VideoListActivity.class);
    }

    @Test
    public void theGameTabShowsTheHomeAndTheRecentGameAndOpensAGame() {
        signIn();
        // Recording a start of game 2 makes it the one recent game.
        post("/comic/game/gameStartRecording", "gameId", "2");
        View game = tab(open(), R.id.picture_ll, GameFragment.class);
        RecyclerView groups = game.findViewById(R.id.recyclerView);
        // Two home groups and a visible fast-play button mean that both the home reply and the
        // recent-game reply have landed.
        waitFor(() -> groups.getAdapter().getItemCount() == 2 && game.findViewById(R.id.fast_play).getVisibility() == View.VISIBLE);
        RecyclerView recent = game.findViewById(R.id.recyclerViewTime);
        assertEquals(1, recent.getAdapter().getItemCount());
        // Measuring and laying out by hand makes the RecyclerView create view holders, which
        // findViewHolderForAdapterPosition needs.
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 2000);
        ((LinearLayout) groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.horizontals)).getChildAt(0).performClick();
        Intent intent = nextStarted();
        assertEquals(GameDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The first game of the first group is game 3, shown in landscape.
        assertEquals("3", intent.getStringExtra("gameId"));
        assertEquals("landscape", intent.getStringExtra("gameScreen"));
        recent.measure(0, 0);
        recent.layout(0, 0, 1000, 300);
        recent.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("2", nextStarted().getStringExtra("gameId"));
        game.findViewById(R.id.recommend).performClick();
        // The recommend button also leads to game 3.
        assertEquals("3", nextStarted().getStringExtra("gameId"));
        // A second recorded game; after the pull-to-refresh, the recent list must grow to two.
        post("/comic/game/gameStartRecording", "gameId", "1");
        ((SmartRefreshLayout) game.findViewById(R.id.refreshLayout)).autoRefresh();
        // Idling two seconds of looper time lets the refresh start and its delayed load run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> recent.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theMineTabShowsTheNicknameAndVipStateAndOpensTheVipCentre() {
        Store.User user = signIn();
        // A short-drama VIP expiry 30 days ahead, in the store's time format, is what should make
        // the VIP badge show.
        user.shortDramaVipExpiry = LocalDateTime.now().plusDays(30).format(Store.TIME);
        View mine = tab(open(), R.id.mine_ll, MineFragment.class);
        TextView name = mine.findViewById(R.id.name);
        waitFor(() -> user.nickname.contentEquals(name.getText()));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.topVIP).getVisibility());
        mine.findViewById(R.id.vip).performClick();
        Intent intent = nextStarted();
        assertEquals(VIPCenterActivity.class.getName(), intent.getComponent().getClassName());
        // The mine tab's VIP entry passes this purchase source.
        assertEquals("自然", intent.getStringExtra("purchaseSource"));
    }

    @Test
    public void theMineTabRowsOpenTheirScreensCopyTheQqAndFollowTheProfile() {
        Store.User user = signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View mine = tab(main, R.id.mine_ll, MineFragment.class);
        TextView name = mine.findViewById(R.id.name);
        waitFor(() -> user.nickname.contentEquals(name.getText()));
        // Rows and screens are paired by index, and each tap's start is read before the next tap.
        int[] rows = {R.id.user, R.id.reward, R.id.consumption, R.id.order, R.id.set, R.id.history, R.id.about, R.id.bind_phone};
        Class<?>[] screens = {ChangeNameActivity.class, RewardActivity.class, ConsumptionActivity.class, OrderActivity.class,
                SetActivity.class, ComicBookshelfActivity.class, AboutUsActivity.class, LoginActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        mine.findViewById(R.id.customer).performClick();
        Intent web = nextStarted();
        assertEquals(0, web.getIntExtra("code", -1));
        // Customer service opens the web screen with code 0 and the server's service page.
        assertEquals(server.url() + "/files/service.html", web.getStringExtra("url"));
        mine.findViewById(R.id.contact).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.store.system.get("qq").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Back from the profile or bind screen (request 90) the tab asks for the user again.
        user.nickname = "小元";
        user.phone = "13800138000";
        // The result is delivered without opening that screen; the store edits above are what the
        // refetch must show.
        shadowOf(main).callOnActivityResult(90, Activity.RESULT_OK, null);
        waitFor(() -> "小元".contentEquals(name.getText()));
        // The bind row still shows after the result; only the pause and resume below hide it once
        // the phone is set.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.bind_phone).getVisibility());
        controller.pause().resume();
        assertEquals(View.GONE, mine.findViewById(R.id.bind_phone).getVisibility());
    }

    @Test
    public void aBannedDeviceGetsTheErrorScreenFromTheMineTabAndFromAnyScreen() {
        Store.User user = signIn();
        MainActivity main = open();
        TextView name = tab(main, R.id.mine_ll, MineFragment.class).findViewById(R.id.name);
        waitFor(() -> user.nickname.contentEquals(name.getText()));
        server.banDevice(EquipmentInfo.getUUID());
        // This result makes the mine tab ask for the user again, which now hits the ban.
        shadowOf(main).callOnActivityResult(90, Activity.RESULT_OK, null);
        waitFor(main::isFinishing);
        assertEquals(ErrorActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Any other screen also redirects to the error screen once the device is banned.
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        waitFor(order::isFinishing);
        assertEquals(ErrorActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
