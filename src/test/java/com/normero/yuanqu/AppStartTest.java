/*
 * Runs the first launch from end to end. It resolves the launcher activity from the manifest,
 * waits for the consent dialog and accepts it. It then starts the main screen from the intent the
 * splash fired and collects the visible texts of the first tab. State passes between steps through
 * the shared preferences (consent flag, token) and the stub server inherited from AppTest.
 */
package com.normero.yuanqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.normero.yuanqu.ui.AgreementDialog;
import com.normero.yuanqu.ui.MainActivity;
import com.normero.yuanqu.ui.adapter.ComicTopLabelAdapter;
import com.normero.yuanqu.utils.SpUtils;
import com.scwang.smart.refresh.layout.api.RefreshComponent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the app run as a device runs it, with Robolectric as its host and the replacement server of stubs/ as
 * its API. The manifest's launcher activity opens as on a first start, the privacy consent is accepted, the main
 * screen opens and what its first tab shows is printed. Run alone with: mvn -q test -Dtest=AppStartTest
 */
public class AppStartTest extends AppTest {

    @Test
    public void aFirstStartAsksForConsentAndOpensTheComicTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ResolveInfo launcher = app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
        // The class is looked up by name, so the test follows whatever activity the manifest
        // declares as launcher.
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class)).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        // The consent sentence reads dark on the dialog's white layout.
        int sentence = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getCurrentTextColor();
        // A channel sum below 384 means the average channel is under mid-grey: black, 0+0+0,
        // passes; white, 765, fails.
        assertTrue(Color.red(sentence) + Color.green(sentence) + Color.blue(sentence) < 3 * 128);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Waiting until the splash finishes ensures its start of the main screen has been recorded
        // before nextStarted reads it.
        waitFor(splash::isFinishing);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, SpUtils.getInt(app, "Agreement", 0));
        assertFalse(SpUtils.getString(app, "TOKEN").isEmpty());

        // Reusing the splash's intent gives the main screen the same extras the app passed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pages = activity.findViewById(R.id.viewPager);
        View page = ((ComicTopLabelAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
        RecyclerView grid = page.findViewById(R.id.comicRecyclerView);
        // The page fills and the loading overlay over the main screen goes.
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && page.findViewById(R.id.linearLayout6).isShown()
                && !activity.loadingDialog.isShowing());
        StringBuilder shown = new StringBuilder();
        texts(activity.findViewById(R.id.label_ll), shown);
        texts(page, shown);
        System.out.println("The first tab shows:" + shown);
        // The printed texts show what the tab held if this label is missing.
        assertTrue(shown.toString().contains("女生"));
    }

    /** The texts of the shown TextViews under view, in layout order (the pull-to-refresh hints left out). */
    private static void texts(View view, StringBuilder out) {
        // Hidden subtrees and refresh headers or footers are skipped whole, so none of their texts
        // reach the output.
        if (!view.isShown() || view instanceof RefreshComponent) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each text goes on its own indented line after the heading printed by the test.
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
