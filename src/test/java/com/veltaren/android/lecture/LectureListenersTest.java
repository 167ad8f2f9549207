/*
 * Opens LectureActivity once for each lecture type and taps the content the way its listener
 * expects. In portrait the title stays visible. In landscape it is hidden until the tap. The video
 * controller shows after a tap only for the video types.
 */
package com.veltaren.android.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.veltaren.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LectureListenersTest {

    /**
     * Every type value that LectureActivity maps to a fragment.
     */
    private static final String[] TYPES = {LectureActivity.TYPE_ARTICLE, LectureActivity.TYPE_PDF,
            LectureActivity.TYPE_VIDEO, LectureActivity.TYPE_VIDEO_MASHUP};

    /**
     * Builds the activity with the type and a fixed title, then takes the fragment it added to the
     * content container.
     */
    private static LectureFragment open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LectureActivity.class)
                .putExtra(LectureActivity.EXTRA_LECTURE_TYPE, type).putExtra(LectureActivity.EXTRA_LECTURE_TITLE, "Lecture 1");
        Activity activity = Robolectric.buildActivity(LectureActivity.class, intent).setup().get();
        return (LectureFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Articles get an ACTION_UP touch event, because they listen for touches. The other types get
     * a click.
     */
    private static void tap(LectureFragment fragment) {
        View content = fragment.getView().findViewById(R.id.lecture_content);
        if (fragment instanceof ArticleLectureFragment) {
            long now = SystemClock.uptimeMillis();
            // Down and event time are both now, at position (1, 1), with no meta state.
            content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        } else {
            content.performClick();
        }
    }

    private static boolean controllerShown(LectureFragment fragment) {
        // Always false for the article and e-book fragments, which have no controller.
        return fragment instanceof VideoLectureFragment && ((VideoLectureFragment) fragment).controller.isShowing();
    }

    @Test
    public void inPortraitATapKeepsTheTitleAndShowsTheVideoController() {
        for (String type : TYPES) {
            LectureFragment fragment = open(type);
            assertEquals("Lecture 1", ((TextView) fragment.getView().findViewById(R.id.lecture_title)).getText().toString());
            tap(fragment);
            assertEquals(type, View.VISIBLE, fragment.mLectureActionBarBg.getVisibility());
            assertEquals(type, fragment instanceof VideoLectureFragment, controllerShown(fragment));
        }
    }

    @Test
    public void inLandscapeTheTitleIsGoneUntilATap() {
        // The landscape qualifier applies to every activity opened after this point in the test.
        RuntimeEnvironment.setQualifiers("+land");
        for (String type : TYPES) {
            LectureFragment fragment = open(type);
            // Before any tap, the bar is gone and no controller shows.
            assertEquals(type, View.GONE, fragment.mLectureActionBarBg.getVisibility());
            assertFalse(controllerShown(fragment));
            tap(fragment);
            assertEquals(type, View.VISIBLE, fragment.mLectureActionBarBg.getVisibility());
            // The tap shows the bar for every type, and the controller shows only for the two
            // video types.
            assertTrue(type, fragment instanceof VideoLectureFragment == controllerShown(fragment));
        }
    }
}
