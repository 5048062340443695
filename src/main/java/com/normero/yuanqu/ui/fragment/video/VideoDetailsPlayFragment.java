/*
 * Plays one chapter video inside a page that its host drives. setData and setDetailsData supply
 * the chapter and the cover, initData builds an ExoPlayer for the chapter source and wires taps
 * and the seek bar, and the host then calls setPlay, pause or release as the page gains or loses
 * focus. While the video plays, a Handler ticks once a second and copies the playback position in
 * milliseconds into the seek bar, whose maximum is set to the duration when the player becomes
 * ready. The cover image stays on top until the player is ready and comes back when release drops
 * the player. When playback ends, the listener is told and the player is released.
 */
package com.normero.yuanqu.ui.fragment.video;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.VideoDetailsBean;
import com.normero.yuanqu.bean.VideoDetailsChapterListBean;
import com.normero.yuanqu.presenter.VideoDetailsPresenter;
import com.normero.yuanqu.ui.tools.BaseFragment;
import com.normero.yuanqu.utils.UserManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class VideoDetailsPlayFragment extends BaseFragment {
    private ImageView play,img;
    private VideoDetailsPresenter presenter;
    /**
     * Index of this page as set by the host; it is only stored and returned, and playback never
     * reads it.
     */
    private int position;
    private PlayerView videoView;
    private SimpleExoPlayer player;
    private VideoDetailsChapterListBean.Info videoBean;
    private LinearLayout fragment_rl;
    private OnVideoDetailsPlayListener playListener;
    private SeekBar seekBar;
    private VideoDetailsBean detailsBean;
    /**
     * Receives this page when its video reaches STATE_ENDED, just before the player is released,
     * so setOnVideoDetailsPlayListener must be called before playback can end.
     */
    public interface OnVideoDetailsPlayListener {
        void playComplete(VideoDetailsPlayFragment videoPlayFragment);
    }
    /**
     * The presenter comes in through the constructor. The no-argument one is for the system, which
     * recreates the page after a rotation or process death.
     */
    public VideoDetailsPlayFragment(VideoDetailsPresenter presenter){
        this.presenter = presenter;
    }
    public VideoDetailsPlayFragment(){
    }
    @Override
    public void initListener() {

    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_details_play, container, false);
    }

    @Override
    public void initView(View view) {
        videoView = view.findViewById(R.id.videoView);
        img = view.findViewById(R.id.img);
        fragment_rl = view.findViewById(R.id.fragment_rl);
        play = view.findViewById(R.id.play);
        seekBar = view.findViewById(R.id.seekBar);
    }

    /**
     * Does nothing when initData built no player, so the play icon and the tick are left as they
     * were.
     */
    public void setPlay(){
        if(player!=null){
            play.setVisibility(View.GONE);
            player.play();
            // A tick that ran while the player was held paused did not reschedule.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1,1000);
        }
    }

    public void setPosition(int position){
        this.position = position;
    }
    public int getPosition(){
        return this.position;
    }
    public void setData(VideoDetailsChapterListBean.Info bean){
        this.videoBean = bean;
    }
    public void setDetailsData(VideoDetailsBean detailsBean){
        this.detailsBean = detailsBean;
    }
    /**
     * Call after initView and after setData/setDetailsData. With no chapter bean the player stays
     * null, and taps and seeks do nothing.
     */
    public void initData() {
        if(videoBean!=null){
            initPlay(Uri.parse(videoBean.getSrc()));
        }
        if(detailsBean!=null){
            UserManager.getInstance().setImage(detailsBean.getData().getVideoInfo().getImage(),img,0);
        }
        // A tap anywhere on the page toggles play and pause: pausing cancels the one-second tick
        // and shows the play icon, while playing restarts the tick and hides the icon.
        fragment_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(player==null){
                    return;
                }
                System.out.println("isPlaying:"+player.isPlaying());
                if(player.isPlaying()){
                    player.pause();
                    handler.removeMessages(1);
                    play.setVisibility(View.VISIBLE);
                }else{
                    if (!player.isPlaying()) {
                        player.play();
                        handler.sendEmptyMessageDelayed(1,1000);
                        play.setVisibility(View.GONE);
                    }
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, because progress set by the tick arrives with fromUser
                // false and so never feeds back into seekTo. Units are milliseconds, matching
                // setMax: for a 90-second clip the max is 90000, and dragging to 45000 seeks to 45
                // s.
                if(fromUser && player!=null){
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initPlay(Uri uri) {
        player = new SimpleExoPlayer.Builder(mContext).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "Application"));
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        // A loop count of 1 plays the source once, so the player reaches STATE_ENDED after a
        // single pass.
        LoopingMediaSource loopingMediaSource = new LoopingMediaSource(videoSource,1);
        player.prepare(loopingMediaSource);
        // Prepared but held paused, so nothing plays until setPlay or a tap calls play.
        player.setPlayWhenReady(false);
        player.addListener(new Player.Listener(){
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                switch (playbackState) {
                    case Player.STATE_ENDED:
                        handler.removeMessages(1);
                        // The listener sees this page before release sets the player to null and
                        // shows the cover again.
                        playListener.playComplete(VideoDetailsPlayFragment.this);
                        release();
                        break;
                    case Player.STATE_IDLE:
                        break;
                    case Player.STATE_BUFFERING:
                        break;
                    case Player.STATE_READY:
                        // Hides the cover once the player can render, which lets the video show
                        // through.
                        img.setVisibility(View.GONE);

                        handler.sendEmptyMessageDelayed(1,1000);

                        // getDuration is a long in milliseconds, and the int cast holds for clips
                        // shorter than about 24 days.
                        seekBar.setMax((int) player.getDuration());
                        break;
                    default:
                        break;
                }
            }
        });
        //将player绑定到view
        videoView.setPlayer(player);
    }
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. Each
     * message 1 copies the position into the seek bar and posts the next message a second later
     * only while the player is still playing, so a pause or a null player ends the chain on the
     * next run.
     */
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                if(player!=null){
                    if(player.isPlaying()){
                        seekBar.setProgress((int) player.getCurrentPosition());
                        handler.sendEmptyMessageDelayed(1,1000);
                    }
                }
            }
        }
    };
    /**
     * The tick stops by itself on its next run because the handler does not reschedule while
     * paused. The player stays prepared, so setPlay resumes from the same position.
     */
    public void pause(){
        if(player!=null){
            play.setVisibility(View.VISIBLE);
            player.pause();
        }
    }
    /**
     * Shows the cover image again in place of the released player, which the page then no longer
     * holds.
     */
    public void release(){
        if(player!=null){
            img.setVisibility(View.VISIBLE);
            player.release();
            player = null;
        }
    }

    /**
     * Releases a player that is still held at teardown; release() may already have dropped it
     * after playback ended.
     */
    @Override
    public void onDestroy() {
        if(player!=null){
            player.release();
        }
        super.onDestroy();
    }

    public void setOnVideoDetailsPlayListener(OnVideoDetailsPlayListener listener){
        this.playListener = listener;
    }
}
