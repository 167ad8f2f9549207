package com.veltaren.android.lecture;

import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.helper.Constants;

/**
 * Click listener for the video lecture view: a click in landscape mode shows the hidden lecture
 * title, and every click shows the playback controller when one exists.
 */
public class VideoLectureClickListener implements View.OnClickListener {

    final VideoLectureFragment fragment;

    public VideoLectureClickListener(VideoLectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The orientation is read from user preferences and defaults to portrait when unset.
        if (fragment.getUserSharedPreferences().getInt(Constants.LECTURE_ORIENTATION, Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE) {
            if (fragment.mLectureActionBarBg.getVisibility() == View.GONE) {
                fragment.showLandscapeLectureTitle();
            }
        }
        // The controller can be null, for instance before it is set up, so the check avoids a
        // crash.
        if (fragment.controller != null) {
            fragment.controller.show();
        }
    }
}
