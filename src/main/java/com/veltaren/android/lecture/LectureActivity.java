/*
 * Entry screen for a lecture. It reads the lecture type from its intent, chooses the matching
 * fragment, and passes that fragment the intent's extras, which include the title.
 */
package com.veltaren.android.lecture;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

/**
 * Opens the fragment for the lecture type in its intent.
 */
public class LectureActivity extends Activity {

    /**
     * Extra keys read here and by LectureFragment.
     */
    public static final String EXTRA_LECTURE_TYPE = "lecture_type";
    public static final String EXTRA_LECTURE_TITLE = "lecture_title";

    /**
     * Values for EXTRA_LECTURE_TYPE. They are compared with equals, so case and spelling must
     * match exactly.
     */
    public static final String TYPE_ARTICLE = "Article";
    public static final String TYPE_PDF = "E-Book";
    public static final String TYPE_VIDEO = "Video";
    public static final String TYPE_VIDEO_MASHUP = "VideoMashup";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreate, the fragment manager restores the fragment
        // added earlier, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            String type = getIntent().getStringExtra(EXTRA_LECTURE_TYPE);
            // A type that matches none of these, including a missing extra, opens the article
            // fragment.
            Fragment fragment = TYPE_VIDEO.equals(type) ? new VideoLectureFragment()
                    : TYPE_VIDEO_MASHUP.equals(type) ? new VideoMashupLectureFragment()
                    : TYPE_PDF.equals(type) ? new PDFLectureFragment()
                    : new ArticleLectureFragment();
            // The fragment's arguments are the intent extras, which is where inflateLecture reads
            // the title from.
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
