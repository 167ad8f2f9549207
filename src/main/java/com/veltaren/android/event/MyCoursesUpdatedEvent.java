/*
 * Immutable notice that a my-courses update stored data or ended. HomeActivity reloads its list on
 * every one, whatever success says.
 */
package com.veltaren.android.event;

public class MyCoursesUpdatedEvent {

    private final boolean success;
    private final boolean morePagesFetched;
    /**
     * -1 is the only value outside the usual range, so check for it before using the count as a
     * size.
     */
    private final int courseCount;

    /**
     * @param morePagesFetched true when the first pages were stored and further pages are being
     *                         fetched
     * @param courseCount      the courses loaded so far, -1 when the first call failed
     */
    public MyCoursesUpdatedEvent(boolean success, boolean morePagesFetched, int courseCount) {
        this.success = success;
        this.morePagesFetched = morePagesFetched;
        this.courseCount = courseCount;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isMorePagesFetched() {
        return morePagesFetched;
    }

    public int getCourseCount() {
        return courseCount;
    }
}
