/*
 * Hosts a four-page ViewPager of comic lists under a header row of four tab labels, a search box
 * and a game entry, and restyles that header as pages change or scroll. Tapping a label or swiping
 * moves the pager, and onPageSelected resets every label and header colour before enlarging the
 * chosen one. The second and third pages report a scroll value through a callback, which
 * setFragmentAlpha turns into either a transparent header with white text or an opaque white one
 * with black text, fading between the two. A five-minute countdown arms a flag that onResume
 * consumes to show an interstitial ad and restart the countdown.
 */
package com.normero.yuanqu.ui.fragment.comic;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.MainActivity;
import com.normero.yuanqu.ui.adapter.ComicTopLabelAdapter;
import com.normero.yuanqu.ui.tools.BaseFragment;
import com.normero.yuanqu.utils.SpUtils;

public class ComicFragment extends BaseFragment {

    private TextView comic_label4;
    private TextView comic_label3;
    private TextView comic_label1;
    private TextView comic_label2;
    private LinearLayout label_ll;
    private TextView game_text;
    private ImageView ic_game;
    private LinearLayout game;
    private ComicLabelFragment4 comicLabelFragment4;
    private ComicLabelFragment3 comicLabelFragment3;
    private ViewPager viewPager;
    private ComicTopLabelAdapter comicTopLabelAdapter;
    private ComicLabelFragment1 comicLabelFragment1;
    private ComicLabelFragment2 comicLabelFragment2;
    /**
     * Label texts in page order: index i is shown on the (i+1)-th label and matches the fragment
     * added i-th to the adapter.
     */
    private String[] menu = {"精选", "女生", "男生", "最近更新"};
    /**
     * Position of the selected pager page, written only by onPageSelected; each scroll callback
     * acts only when this equals its own page.
     */
    private int page;
    private LinearLayout search;
    private RelativeLayout search_rl;
    /**
     * Last scroll value reported by the second page while it was selected, replayed through
     * setFragmentAlpha when that page is selected again; fragment3Alpha does the same for the
     * third page.
     */
    private int fragment2Alpha;
    private int fragment3Alpha;
    private static final int COMICREQUEST_CODE = 91;
    private CountDownTimer countDownTimer;
    /**
     * Set when the countdown finishes and cleared by onResume when it shows the ad.
     */
    private boolean isShowAds = false;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comic, container, false);
    }

    public ComicFragment() {
        // Required empty public constructor
    }

    @Override
    public void initView(View rootView) {
        search = rootView.findViewById(R.id.search);
        viewPager = rootView.findViewById(R.id.viewPager);
        label_ll = rootView.findViewById(R.id.label_ll);
        search_rl = rootView.findViewById(R.id.search_rl);
        ic_game = rootView.findViewById(R.id.ic_game);
        game_text = rootView.findViewById(R.id.game_text);
        comic_label1 = rootView.findViewById(R.id.comic_label1);
        comic_label2 = rootView.findViewById(R.id.comic_label2);
        comic_label3 = rootView.findViewById(R.id.comic_label3);
        comic_label4 = rootView.findViewById(R.id.comic_label4);
        game = rootView.findViewById(R.id.game);
        comic_label1.setText(menu[0]);
        comic_label2.setText(menu[1]);
        comic_label3.setText(menu[2]);
        comic_label4.setText(menu[3]);
        comicTopLabelAdapter = new ComicTopLabelAdapter(getActivity().getSupportFragmentManager());
        comicLabelFragment1 = new ComicLabelFragment1();
        comicLabelFragment2 = new ComicLabelFragment2();
        comicLabelFragment3 = new ComicLabelFragment3();
        comicLabelFragment4 = new ComicLabelFragment4();
        // Callbacks from the second page are ignored unless it is the selected page, so a scroll
        // reported while another page is shown neither restyles the header nor overwrites the
        // stored value.
        comicLabelFragment2.setOnLabelAlpha(new ComicLabelFragment2.LabelAlpha() {
            @Override
            public void alpha(int alpha) {
                switch (page) {
                    case 1:
                        //滑动距离超过1000后回到0时不更新标题栏
                        if (fragment2Alpha <= 1000 || alpha != 0) {
                            // Skipped only when the previous value was above 1000 and the new one
                            // is exactly 0: stored 1200 then 0 leaves the header as it is and
                            // stores 0, and a further 0 is then applied.
                            setFragmentAlpha(alpha);
                        }
                        // Stored even when the header was not updated, so after one skipped 0 the
                        // next 0 passes the check.
                        fragment2Alpha = alpha;
                        break;
                }
            }
        });
        // Same rule for the third page, which reuses the second page's callback type and keys on
        // page 2 and fragment3Alpha.
        comicLabelFragment3.setOnLabelAlpha(new ComicLabelFragment2.LabelAlpha() {
            @Override
            public void alpha(int alpha) {
                switch (page) {
                    case 2:
                        //滑动距离超过1000后回到0时不更新标题栏
                        if (fragment3Alpha <= 1000 || alpha != 0) {
                            setFragmentAlpha(alpha);
                        }
                        fragment3Alpha = alpha;
                        break;
                }
            }
        });
        // Insertion order fixes the page positions 0 to 3 that the labels, the click handlers and
        // the switch in onPageSelected rely on.
        comicTopLabelAdapter.addFragment(comicLabelFragment1);
        comicTopLabelAdapter.addFragment(comicLabelFragment2);
        comicTopLabelAdapter.addFragment(comicLabelFragment3);
        comicTopLabelAdapter.addFragment(comicLabelFragment4);
        viewPager.setAdapter(comicTopLabelAdapter);
        // Starts the first five-minute ad countdown when the view is built.
        startTimer();
    }

    @Override
    public void initListener() {
        search_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ComicSearchActivity.class));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every label and header element is first reset to the unselected, opaque
                // white-header style, so the switch below only has to change the selected page.
                page = position;
                comic_label1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                comic_label2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                comic_label3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                comic_label4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                label_ll.setBackgroundColor(getResources().getColor(R.color.white));
                search_rl.setBackgroundResource(R.drawable.bg_comic_search1);
                ic_game.setImageResource(R.mipmap.ic_game_black);
                game_text.setTextColor(getResources().getColor(R.color.black));
                comic_label1.setTextColor(getResources().getColor(R.color.black));
                comic_label2.setTextColor(getResources().getColor(R.color.black));
                comic_label3.setTextColor(getResources().getColor(R.color.black));
                comic_label4.setTextColor(getResources().getColor(R.color.black));
                label_ll.setAlpha(1);
                // Pages 1 and 2 replay their last stored scroll value so the header matches where
                // that list was left; pages 0 and 3 keep the opaque style set above.
                switch (position) {
                    case 0:
                        animateLabel(comic_label1);
                        comic_label1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                        break;
                    case 1:
                        animateLabel(comic_label2);
                        setFragmentAlpha(fragment2Alpha);
                        comic_label2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                        break;
                    case 2:
                        animateLabel(comic_label3);
                        setFragmentAlpha(fragment3Alpha);
                        comic_label3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                        break;
                    case 3:
                        animateLabel(comic_label4);
                        comic_label4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        comic_label1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        comic_label2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        comic_label3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
            }
        });
        comic_label4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(3);
            }
        });
        game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).goGame();
            }
        });
        // The saved LIKE preference picks the start page: "0" or empty opens page 1, any other
        // value opens page 2. This runs after the page listener is registered, so the selection
        // goes through onPageSelected and sets page.
        String like = SpUtils.getString(getActivity(), "LIKE");
        if (like.equals("0") || like.equals("")) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is shown only on a resume after the countdown has finished; clearing the flag and
        // restarting the timer first means the next ad needs another full countdown.
        if (isShowAds) {
            isShowAds = false;
            startTimer();
            ((MainActivity) getActivity()).showInsertAds();
        }
    }

    public void animateLabel(TextView textView) {
        // Grows the label to 110% around a point at its horizontal centre and 60% of its height;
        // without fill-after the view returns to normal size when the 200 ms run ends, so the text
        // size change is the lasting effect.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.6f);
        scaleAnimation.setDuration(200);
        textView.startAnimation(scaleAnimation);
    }

    /**
     * Maps a scroll value to a header style in two bands. Below 300 the header is transparent with
     * white text and fades out as the value rises: 0 gives alpha 1, 150 gives 0.5. From 300 on it
     * is white with black text and fades back in: 450 gives 0.5, and 600 or more gives 1.
     */
    private void setFragmentAlpha(int alpha) {
        if (alpha < 300) {
            label_ll.setBackgroundColor(getResources().getColor(R.color.transparent));
            search_rl.setBackgroundResource(R.drawable.bg_comic_search2);
            ic_game.setImageResource(R.mipmap.ic_game);
            game_text.setTextColor(getResources().getColor(R.color.white));
            comic_label1.setTextColor(getResources().getColor(R.color.white));
            comic_label2.setTextColor(getResources().getColor(R.color.white));
            comic_label3.setTextColor(getResources().getColor(R.color.white));
            comic_label4.setTextColor(getResources().getColor(R.color.white));
            label_ll.setAlpha((300 - alpha) / 300f);
        } else {
            label_ll.setBackgroundColor(getResources().getColor(R.color.white));
            search_rl.setBackgroundResource(R.drawable.bg_comic_search1);
            ic_game.setImageResource(R.mipmap.ic_game_black);
            game_text.setTextColor(getResources().getColor(R.color.black));
            comic_label1.setTextColor(getResources().getColor(R.color.black));
            comic_label2.setTextColor(getResources().getColor(R.color.black));
            comic_label3.setTextColor(getResources().getColor(R.color.black));
            comic_label4.setTextColor(getResources().getColor(R.color.black));
            if (alpha < 600) {
                label_ll.setAlpha((alpha - 300) / 300f);
            } else {
                label_ll.setAlpha(1);
            }
        }
    }

    private void startTimer() {
        // 300 * 1000 ms is five minutes; the one-second ticks do nothing, and only onFinish has an
        // effect.
        countDownTimer = new CountDownTimer(300 * 1000, 1000) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                isShowAds = true;
            }

        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from arming the ad flag after the fragment is
        // destroyed; the null check covers a timer that was never started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
