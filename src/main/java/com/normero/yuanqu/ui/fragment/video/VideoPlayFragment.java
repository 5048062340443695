/*
 * Plays one video in its own ExoPlayer on a feed page, with a cover image, a play mark and a seek
 * bar. setData must run before the view is made, because initView and initListener read the bean
 * for the title, image and source. The playing flag records the wanted state. setPlay and pause
 * may set it at any time, but they drive the player only once initListener has built it, and
 * initListener starts playback if playing was already set. While playing, a main-thread handler
 * moves the seek bar once a second, and at the end of the video the listener's playComplete
 * receives this page.
 */
package com.normero.yuanqu.ui.fragment.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.VideoBean;
import com.normero.yuanqu.ui.tools.BaseFragment;
import com.normero.yuanqu.utils.UserManager;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * One page of the home video feed: the video's first episode in its own player, its title (opens
 * the video's page) and a way to the video list. The pager may select the page before its view
 * exists, so a play request made then waits for the player.
 */
public class VideoPlayFragment extends BaseFragment {
    private int position;
    private VideoBean bean;
    private PlayListener playListener;
    private PlayerView videoView;
    private SimpleExoPlayer player;
    private ImageView img, play;
    private SeekBar seekBar;
    /**
     * This is the wanted play state, and it may already be true before the player exists.
     */
    private boolean playing;

    /**
     * The listener is called once a video reaches its end, with the page that finished.
     */
    public interface PlayListener {
        void playComplete(VideoPlayFragment videoPlayFragment);
    }

    public VideoPlayFragment() {
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_play, container, false);
    }

    @Override
    public void initView(View view) {
        videoView = view.findViewById(R.id.videoView);
        img = view.findViewById(R.id.img);
        play = view.findViewById(R.id.play);
        seekBar = view.findViewById(R.id.seekBar);
        ((TextView) view.findViewById(R.id.title)).setText(bean.getTitle());
        UserManager.getInstance().setImage(bean.getImage(), img, 0);
        view.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VideoDetailsActivity.class).putExtra("videoId", bean.getId()));
            }
        });
        view.findViewById(R.id.videoList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VideoListActivity.class));
            }
        });
        // A tap anywhere on the page toggles between play and pause, based on the playing flag.
        view.findViewById(R.id.fragment_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    pause();
                } else {
                    setPlay();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. The handler's own setProgress calls arrive with
                // fromUser false, so they do not seek the player.
                if (fromUser && player != null) {
                    // Progress is in milliseconds because the bar's maximum is set to the
                    // duration.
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

    @Override
    public void initListener() {
        player = new SimpleExoPlayer.Builder(mContext).build();
        // The bean's source URI is set and prepared at once, so loading starts before play is
        // requested.
        player.setMediaItem(MediaItem.fromUri(Uri.parse(bean.getSrc())));
        player.prepare();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // When the player is ready, the cover is hidden and the bar's range becomes the
                // duration in milliseconds, cast to int.
                if (playbackState == Player.STATE_READY) {
                    img.setVisibility(View.GONE);
                    seekBar.setMax((int) player.getDuration());
                } else if (playbackState == Player.STATE_ENDED) {
                    // The ticks stop at the end, so the bar keeps its last value before the
                    // listener is told.
                    handler.removeMessages(1);
                    if (playListener != null) playListener.playComplete(VideoPlayFragment.this);
                }
            }
        });
        videoView.setPlayer(player);
        // This honours a setPlay call that arrived before the player existed.
        if (playing) {
            setPlay();
        }
    }

    /** Ticks the seek bar once a second while playing. */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 re-posts itself only while the player is playing, so the loop ends on the
            // first tick after playback stops or the player is released.
            if (msg.what == 1 && player != null && player.isPlaying()) {
                seekBar.setProgress((int) player.getCurrentPosition());
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    public void setPosition(int position) {
        this.position = position;
    }

    public void setData(VideoBean bean) {
        this.bean = bean;
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * The flag is set first, so a call made before the player exists is kept for initListener.
     * When a player exists, this hides the play mark, starts playback and queues the first tick
     * one second later.
     */
    public void setPlay() {
        playing = true;
        if (player != null) {
            play.setVisibility(View.GONE);
            player.play();
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * The flag is cleared first. When a player exists, this shows the play mark, pauses playback
     * and drops any queued tick.
     */
    public void pause() {
        playing = false;
        if (player != null) {
            play.setVisibility(View.VISIBLE);
            player.pause();
            handler.removeMessages(1);
        }
    }

    @Override
    public void onDestroyView() {
        // Ticks are dropped and the player is released together with the view. Setting player to
        // null makes later setPlay, pause, seek and handler calls skip it.
        handler.removeMessages(1);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroyView();
    }
}
