/*
 * Touch listener for the article lecture view: when a touch ends in landscape mode and the lecture
 * action bar background is hidden, it brings back the lecture title.
 */
package com.veltaren.android.lecture;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.veltaren.android.helper.Constants;

public class ArticleLectureTouchListener implements View.OnTouchListener {

    final ArticleLectureFragment fragment;

    public ArticleLectureTouchListener(ArticleLectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the finger-lift event triggers the check, so a single tap checks once rather than
        // on each move event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            SharedPreferences prefs = fragment.getUserSharedPreferences();
            // Defaults to portrait when no orientation has been saved.
            int orientation = prefs.getInt(Constants.LECTURE_ORIENTATION, Configuration.ORIENTATION_PORTRAIT);
            // show title in Landscape mode
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (fragment.mLectureActionBarBg.getVisibility() == View.GONE) {
                    fragment.showLandscapeLectureTitle();
                }
            }
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
