// Small replacement for the FullscreenVideoView library, which no registry here serves: it plays
// the given URL in Android's own VideoView and, with auto start enabled, starts once prepared.
package bg.devlabs.fullscreenvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class FullscreenVideoView extends FrameLayout {
    private final VideoView videoView;

    /**
     * Unlike the library's view, this one adds no playback controls or fullscreen toggle, only a
     * VideoView filling the frame.
     */
    public FullscreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FullscreenVideoView videoUrl(String url) {
        videoView.setVideoURI(Uri.parse(url));
        return this;
    }

    public FullscreenVideoView enableAutoStart() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
        return this;
    }
}
