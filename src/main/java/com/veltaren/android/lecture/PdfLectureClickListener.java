/*
 * Click listener for the PDF lecture view: a click in landscape mode shows the lecture title again
 * when the action bar background is hidden.
 */
package com.veltaren.android.lecture;

import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.helper.Constants;

public class PdfLectureClickListener implements View.OnClickListener {

    final PDFLectureFragment fragment;

    public PdfLectureClickListener(PDFLectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The orientation comes from user preferences and defaults to portrait, so nothing happens
        // when no orientation has been saved.
        if (fragment.getUserSharedPreferences().getInt(Constants.LECTURE_ORIENTATION, Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE) {
            if (fragment.mLectureActionBarBg.getVisibility() == View.GONE) {
                fragment.showLandscapeLectureTitle();
            }
        }
    }
}
