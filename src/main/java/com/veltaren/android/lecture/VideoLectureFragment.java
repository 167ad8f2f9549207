/*
 * Lecture screen for video. It inflates the video layout, connects a MediaController to the
 * VideoView, and sets the tap handler returned by createClickListener.
 */
package com.veltaren.android.lecture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.veltaren.android.R;

public class VideoLectureFragment extends LectureFragment {

    /**
     * Replaced on every onCreateView and null before the first one. Public so listeners and tests
     * can check whether it is showing.
     */
    public MediaController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateLecture(inflater, container, R.layout.fragment_video_lecture);
        VideoView videoView = (VideoView) view.findViewById(R.id.lecture_content);
        controller = new MediaController(getActivity());
        // The connection runs both ways: the view reports to the controller, the controller drives
        // the view, and the controller is placed over the view.
        videoView.setMediaController(controller);
        controller.setMediaPlayer(videoView);
        controller.setAnchorView(videoView);
        videoView.setOnClickListener(createClickListener());
        return view;
    }

    /**
     * Subclasses override this to change what a tap on the video does. It is called once each time
     * the view is created.
     */
    protected View.OnClickListener createClickListener() {
        return new VideoLectureClickListener(this);
    }
}
