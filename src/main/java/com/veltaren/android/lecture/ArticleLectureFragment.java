/*
 * Lecture screen for articles. It inflates the shared lecture layout and handles taps on the
 * content with a touch listener.
 */
package com.veltaren.android.lecture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltaren.android.R;

public class ArticleLectureFragment extends LectureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateLecture(inflater, container, R.layout.fragment_lecture);
        // A touch listener is used, not a click listener, so taps on the article content reach
        // ArticleLectureTouchListener as raw motion events.
        view.findViewById(R.id.lecture_content).setOnTouchListener(new ArticleLectureTouchListener(this));
        return view;
    }
}
