/*
 * Plays like a video lecture and differs only in its tap handler.
 */
package com.veltaren.android.lecture;

import android.view.View;

/**
 * A video lecture with slides; it plays like a video lecture.
 */
public class VideoMashupLectureFragment extends VideoLectureFragment {

    @Override
    protected View.OnClickListener createClickListener() {
        // Replaces only the tap handling; the video and controller setup come from
        // VideoLectureFragment.
        return new VideoMashupClickListener(this);
    }
}
