/*
 * Plays an advert's video in a fragment. onCreateView inflates the video layout and hands its
 * SurfaceView, the advert's url and the logo layout to a VideoPlayerWidget, and onDestroy releases
 * that widget's media player. The advert comes from the public field or, after recreation, from
 * saved state, and onSaveInstanceState writes it back.
 */
package app.media;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.VideoPlayerWidget;
import com.telderex.iwuse.general.model.AdvertInfo;

public class VideoFragment extends Fragment {
    private static final String TAG = "VideoFragment";
    private static final String CONTENT_KEY = "VideoFragment:Content";

    /**
     * Must be non-null by the time onCreateView runs, since that method reads advert.url without a
     * check.
     */
    public AdvertInfo advert;
    private VideoPlayerWidget videoPlayer;
    private RelativeLayout logoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((savedInstanceState != null)
                && savedInstanceState.containsKey(CONTENT_KEY)) {
            advert = (AdvertInfo) savedInstanceState
                    .getSerializable(CONTENT_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent and not attached; the fragment framework adds the returned view
        // itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.widget_video,null,false);
        final SurfaceView surfaceView = (SurfaceView) view.findViewById(R.id.vdovi_videotools);
        logoLayout = (RelativeLayout) view.findViewById(R.id.rl_logo);
        videoPlayer = new VideoPlayerWidget(getActivity(),surfaceView,advert.url,-1,logoLayout);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that onCreate can restore the advert after the fragment is recreated.
        outState.putSerializable(CONTENT_KEY, advert);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Skips the release when the view was never created, leaving videoPlayer null, or when the
        // widget holds no player.
        if(videoPlayer != null && videoPlayer.getMediaPlayer()!= null){
            videoPlayer.getMediaPlayer().release();
        }
        super.onDestroy();
    }

}
