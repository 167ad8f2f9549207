/*
 * Immutable result of a paid enrollment in one course: the course id, whether it worked and a
 * failure message.
 */
package com.veltaren.android.event;

public class CourseEnrollCompleteEvent {

    private final long courseId;
    private final boolean success;
    private final String failureMsg;

    public CourseEnrollCompleteEvent(long courseId, boolean success, String failureMsg) {
        this.courseId = courseId;
        this.success = success;
        this.failureMsg = failureMsg;
    }

    public long getCourseId() {
        return courseId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getFailureMsg() {
        return failureMsg;
    }
}
