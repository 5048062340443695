/*
 * Runs the app's main screen: a five-tab bottom bar that swaps fragments in one container, plus
 * checks made when the screen opens. Setup is split across the ToolsActivity hooks. initVar
 * creates the presenter, initView binds the views, and initAttr shows the comic tab and any system
 * notice. initAction wires the tab clicks, starts the version check, starts the web ad setup and
 * starts a 30-second timer that may ask the user to bind a phone. Every tab switch first resets
 * all tabs through setButton, then highlights one tab, stores its number in page, and adds or
 * shows its fragment. The presenter answers through the MainView callbacks, and an update payload
 * opens an UpdataDialog that cannot be cancelled.
 */
package com.normero.yuanqu.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.bean.SystemUpdataBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.presenter.MainPresenter;
import com.normero.yuanqu.ui.fragment.comic.ComicFragment;
import com.normero.yuanqu.ui.fragment.mine.LoginActivity;
import com.normero.yuanqu.ui.fragment.mine.MineFragment;
import com.normero.yuanqu.ui.fragment.novel.NovelFragment;
import com.normero.yuanqu.ui.fragment.picture.GameFragment;
import com.normero.yuanqu.ui.fragment.video.VideoFragment;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.SpUtils;
import com.normero.yuanqu.utils.ToastUtil;
import com.moge.webutil.WebAdUtil;
import com.moge.webutil.myiterface.PromoteWebInitListener;

public class MainActivity extends ToolsActivity implements MainPresenter.MainView {

    /**
     * Number of the tab chosen last: 1 comic, 2 novel, 3 game, 4 video, 5 mine. It is static, so
     * it keeps its value across instances until initAttr or a tab click sets it.
     */
    public static int page = 1;

    public TextView rb_comic, rb_novel, rb_picture, rb_video, rb_mine;
    private ImageView comic_ic, novel_ic, picture_ic, video_ic, mine_ic;
    private LinearLayout comic_ll, novel_ll, picture_ll, video_ll, mine_ll;
    /**
     * The tab fragments are created lazily, so null means the tab has never been opened. Once
     * added, a fragment is only hidden and shown, never removed, so it keeps its state between
     * switches.
     */
    private Fragment Comic = null, Novel = null, Picture = null, Video = null, Mine = null;
    private MainPresenter presenter;

    private WebView webView;
    /**
     * Time of the last back press that showed the exit prompt. It starts at 0, so the first press
     * always prompts.
     */
    private long firstTime = 0;
    /**
     * Cancelled and cleared in onDestroy so its onFinish cannot open a dialog after the activity
     * is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initVar() {
        //不息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        presenter = new MainPresenter(this, this);
    }

    @Override
    public void initView() {
        rb_comic = findViewById(R.id.rb_comic);
        rb_novel = findViewById(R.id.rb_novel);
        rb_picture = findViewById(R.id.rb_picture);
        rb_video = findViewById(R.id.rb_video);
        rb_mine = findViewById(R.id.rb_mine);

        comic_ic = findViewById(R.id.comic_ic);
        novel_ic = findViewById(R.id.novel_ic);
        picture_ic = findViewById(R.id.picture_ic);
        video_ic = findViewById(R.id.video_ic);
        mine_ic = findViewById(R.id.mine_ic);

        comic_ll = findViewById(R.id.comic_ll);
        novel_ll = findViewById(R.id.novel_ll);
        picture_ll = findViewById(R.id.picture_ll);
        video_ll = findViewById(R.id.video_ll);
        mine_ll = findViewById(R.id.mine_ll);

        // Target for the web ad. initWebAd attaches it only after the ad library reports a
        // successful init.
        webView = findViewById(R.id.webView);
    }

    @Override
    public void initAttr() {
        // The comic tab is the starting tab, so page is reset to match it. On the first call Comic
        // is null, so the fragment is added to R.id.frame.
        page = 1;
        if (Comic == null) {
            Comic = new ComicFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame, Comic).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(Comic).commit();
        }

        // Only systemInfoBean and the notice are checked for null. The data and system objects
        // between them are dereferenced directly, so they must be present once systemInfoBean is
        // set.
        if (myApplication.systemInfoBean != null && myApplication.systemInfoBean.getData().getSystem().getNotice() != null) {
            NoteDialog noteDialog = new NoteDialog(this, myApplication.systemInfoBean.getData().getSystem().getNotice());
            noteDialog.show();
        }
    }

    @Override
    public void initAction() {
        // All five tab listeners follow the same steps. Reset everything, mark this tab black with
        // its "true" icon, set page, then add the fragment on first use or show it.
        comic_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setButton must run first because it hides every created fragment. Example: Comic
                // and Novel exist and Novel is visible; tapping Video hides both and then adds
                // Video, so only Video shows.
                setButton();
                rb_comic.setTextColor(getResources().getColor(R.color.black));
                comic_ic.setImageResource(R.mipmap.ic_comic_true);
                page = 1;
                if (Comic == null) {
                    Comic = new ComicFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, Comic).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(Comic).commit();
                }
            }
        });

        novel_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setButton();
                rb_novel.setTextColor(getResources().getColor(R.color.black));
                novel_ic.setImageResource(R.mipmap.ic_novel_true);
                page = 2;
                if (Novel == null) {
                    Novel = new NovelFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, Novel).commit();
                } else {

                    getSupportFragmentManager().beginTransaction().show(Novel).commit();
                }
            }
        });

        picture_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setButton();
                rb_picture.setTextColor(getResources().getColor(R.color.black));
                picture_ic.setImageResource(R.mipmap.ic_game_true);
                page = 3;
                if (Picture == null) {
                    Picture = new GameFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, Picture).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(Picture).commit();
                }
            }
        });

        video_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setButton();
                rb_video.setTextColor(getResources().getColor(R.color.black));
                video_ic.setImageResource(R.mipmap.ic_video_true);
                page = 4;
                if (Video == null) {
                    Video = new VideoFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, Video).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(Video).commit();
                }
            }
        });

        mine_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setButton();
                rb_mine.setTextColor(getResources().getColor(R.color.black));
                mine_ic.setImageResource(R.mipmap.ic_mine_true);
                page = 5;
                if (Mine == null) {
                    Mine = new MineFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, Mine).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(Mine).commit();
                }
            }
        });
        // Startup update check, sent with the build channel, the version code as a string, and the
        // platform "android". The answer comes back in systemVersionUpdata.
        presenter.systemVersionUpdata(Contast.CHANNEL, getVersionCode() + "", "android");

        // The ad setup runs asynchronously and only binds webView in its success callback. The
        // timer fires once after 30 seconds.
        initWebAd();
        startTimer();
    }

    @Override
    public void reloadData() {
        // Repeats the same version check that initAction runs at startup.
        presenter.systemVersionUpdata(Contast.CHANNEL, getVersionCode() + "", "android");
    }

    /**
     * Same steps as a tap on the game tab. It is public so the game tab can be selected without a
     * tap.
     */
    public void goGame() {
        setButton();
        rb_picture.setTextColor(getResources().getColor(R.color.black));
        picture_ic.setImageResource(R.mipmap.ic_game_true);
        page = 3;
        if (Picture == null) {
            Picture = new GameFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame, Picture).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(Picture).commit();
        }
    }

    private void startTimer() {
        // Runs 30000 ms with 1000 ms ticks. onTick does nothing, so in effect this is a single
        // 30-second delay before onFinish.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // The bind prompt needs three things: the user info is loaded, the stored "phone"
                // flag is still 0 (its default when never written), and the server reports no
                // phone. The flag is written as 1 before the dialog shows, so the prompt appears
                // at most once per stored preferences, even across launches.
                if (myApplication.userInfoBean != null) {
                    if (SpUtils.getInt(MainActivity.this, "phone", 0) == 0) {
                        if (myApplication.userInfoBean.getData().getPhone() == null) {
                            SpUtils.putInt(MainActivity.this, "phone", 1);
                            showBindPhone();
                        }
                    }
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the Mine and Comic fragments, and only once they have been
        // created. The other tabs never receive them.
        if (Mine != null) {
            Mine.onActivityResult(requestCode, resultCode, data);
        }

        if (Comic != null) {
            Comic.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void userTokenSuccess(ResultBean resultBean) {
        // The token in the result's data is stored under "TOKEN" in the shared preferences kept by
        // SpUtils.
        SpUtils.putString(MainActivity.this, "TOKEN", resultBean.getData());
        Log.e("ContentValues", "返回数据:" + resultBean.getMessage());
    }

    @Override
    public void systemVersionUpdata(SystemUpdataBean bean) {
        // Null data means there is no update to offer, so no dialog is shown.
        if (bean.getData() == null) {
            return;
        }
        // The dialog is built and shown on the main thread, even if the presenter calls back from
        // another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UpdataDialog updataDialog = new UpdataDialog(MainActivity.this);
                // The dialog ignores the back key and outside taps, so only its own buttons can
                // close it.
                updataDialog.setCancelable(false);
                updataDialog.setCanceledOnTouchOutside(false);
                updataDialog.setData(bean);
                updataDialog.show();
            }
        });

    }


    /**
     * Back works as a double press to exit. Example: a press at t=10000 shows the toast and stores
     * 10000. A second press at 11500 is within 2000 ms and exits. A press at 12500 instead prompts
     * again and stores the new time.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - this.firstTime > 2000L) {
                ToastUtil.showMessage("再按一次退出程序");
                this.firstTime = secondTime;
                return true;
            }

            // Ends the whole process, not just this activity.
            System.exit(0);
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad WebView and stops the pending bind-phone timer. Both fields may be null
        // if setup did not reach them.
        if (webView != null) {
            webView.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Puts all five tabs in the unselected state: "false" icons, black9 text, and every created
     * fragment hidden, each in its own transaction. Callers then highlight and show exactly one
     * tab.
     */
    private void setButton() {
        comic_ic.setImageResource(R.mipmap.ic_comic_false);
        novel_ic.setImageResource(R.mipmap.ic_novel_false);
        picture_ic.setImageResource(R.mipmap.ic_game_false);
        video_ic.setImageResource(R.mipmap.ic_video_false);
        mine_ic.setImageResource(R.mipmap.ic_mine_false);

        rb_comic.setTextColor(getResources().getColor(R.color.black9));
        rb_novel.setTextColor(getResources().getColor(R.color.black9));
        rb_picture.setTextColor(getResources().getColor(R.color.black9));
        rb_video.setTextColor(getResources().getColor(R.color.black9));
        rb_mine.setTextColor(getResources().getColor(R.color.black9));

        if (Comic != null) {
            getSupportFragmentManager().beginTransaction().hide(Comic).commit();
        }
        if (Novel != null) {
            getSupportFragmentManager().beginTransaction().hide(Novel).commit();
        }
        if (Picture != null) {
            getSupportFragmentManager().beginTransaction().hide(Picture).commit();
        }
        if (Video != null) {
            getSupportFragmentManager().beginTransaction().hide(Video).commit();
        }
        if (Mine != null) {
            getSupportFragmentManager().beginTransaction().hide(Mine).commit();
        }
    }

    /**
     * 初始化网页广告数据
     */
    private void initWebAd() {
/*
 *参数1：Context
 *参数2：服务KEY
 *参数3：OAID
 *参数4：包名
 *参数5：自定义APPID
 *参数6：广告初始化成功后的回调
 */
        WebAdUtil.getInstance().init(this, getResources().getString(R.string.service_key), myApplication.OAID, getPackageName(), "1116", new PromoteWebInitListener() {
            @Override
            public void initSuccess() {
                // webView is bound to the ad library only on success. initError does nothing, so
                // on failure the view stays as the layout left it.
                WebAdUtil.getInstance().initWebView(webView);
            }

            @Override
            public void initError(String err) {

            }
        });
    }

    /**
     * Asks the user to bind a phone. The positive button only dismisses the dialog, and the
     * negative button opens LoginActivity and then dismisses it.
     */
    public void showBindPhone() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("您还未绑定手机，请尽快绑定");
        builder.setPositiveButton("下次再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
