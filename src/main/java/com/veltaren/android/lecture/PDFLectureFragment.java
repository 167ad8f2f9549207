/*
 * Lecture screen for e-book lectures. It inflates the shared lecture layout and handles clicks on
 * the content with PdfLectureClickListener.
 */
package com.veltaren.android.lecture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltaren.android.R;

public class PDFLectureFragment extends LectureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateLecture(inflater, container, R.layout.fragment_lecture);
        // A click listener, unlike the touch listener on articles, so a tap here arrives through
        // performClick.
        view.findViewById(R.id.lecture_content).setOnClickListener(new PdfLectureClickListener(this));
        return view;
    }
}
