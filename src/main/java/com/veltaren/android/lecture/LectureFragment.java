/*
 * Shared base for the lecture fragments. Subclasses call inflateLecture from onCreateView. It
 * fills the title, records the current orientation in the user preferences, and hides the title
 * bar in landscape. Listeners call showLandscapeLectureTitle to bring the bar back after a tap.
 */
package com.veltaren.android.lecture;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltaren.android.R;
import com.veltaren.android.helper.Constants;

/**
 * What the lecture screens share: a title bar, gone in landscape until a tap shows it, above the
 * lecture's content view.
 */
public abstract class LectureFragment extends Fragment {

    /**
     * Null until inflateLecture has run, and public so listeners and tests can reach it.
     */
    public View mLectureActionBarBg;

    public SharedPreferences getUserSharedPreferences() {
        // The same private preferences file that the rest of the app's user settings use.
        return getActivity().getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
    }

    public void showLandscapeLectureTitle() {
        // Only ever makes the bar visible; nothing in this class hides it again after the view is
        // inflated.
        mLectureActionBarBg.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the layout, shows the title and stores the current orientation.
     */
    protected View inflateLecture(LayoutInflater inflater, ViewGroup container, int layout) {
        View view = inflater.inflate(layout, container, false);
        mLectureActionBarBg = view.findViewById(R.id.lecture_action_bar_bg);
        ((TextView) view.findViewById(R.id.lecture_title)).setText(getArguments().getString(LectureActivity.EXTRA_LECTURE_TITLE));
        int orientation = getResources().getConfiguration().orientation;
        // commit writes synchronously, so the orientation is stored before the view is returned.
        getUserSharedPreferences().edit().putInt(Constants.LECTURE_ORIENTATION, orientation).commit();
        // Only ORIENTATION_LANDSCAPE hides the bar. Portrait, square and undefined all keep it
        // visible.
        mLectureActionBarBg.setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        return view;
    }
}
