/*
 * Enrolls in a paid course twice through EnrollPaidCourseHelper and checks the enrollment result
 * event each time. If the billing stub does not own the purchase, the enrolment is still sent and
 * the course becomes the user's, but the event fails. Once the purchase is recorded, the event
 * succeeds and the purchase is used up.
 */
package com.veltaren.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.InAppBillingService;
import com.veltaren.android.AppTestSupport;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.CourseEnrollCompleteEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class EnrollPaidCourseTest extends AppTestSupport {

    /**
     * Subscriber handed to the helper's event bus; it keeps the enrollment events in the order
     * they are posted.
     */
    public static class Events {
        public final List<CourseEnrollCompleteEvent> posted = new ArrayList<>();

        public void onEvent(CourseEnrollCompleteEvent event) {
            posted.add(event);
        }
    }

    @Test
    public void enrolsThenReportsWhetherBillingConsumedThePurchase() {
        // The token is set directly, which skips login.
        UdemyAPIConstants.bearerToken = "token-cy";
        EnrollPaidCourseHelper helper = new EnrollPaidCourseHelper();
        Events events = new Events();
        helper.eventBus.register(events);
        Course course = new Course();
        course.setId(6L);
        // 4990000 micros divided by a million is the "4.99" price expected in the request.
        course.setLocalPriceAmountMicros(4990000L);
        helper.courseModel.save(course);

        // purchase-6 was never recorded in billing, so consuming it fails with the message checked
        // below.
        helper.enrollToCourse("sku.6", "purchase-6", 6, 0, null, "google", null);
        assertFalse(events.posted.get(0).isSuccess());
        assertEquals("Could not consume sku.6: Item not owned", events.posted.get(0).getFailureMsg());
        // The stub also reports currency and country, which are checked after the price.
        Map<String, String> sent = server.enrolmentRequests().get(0);
        assertEquals("4.99", sent.get("price"));
        assertEquals("USD", sent.get("currency"));
        assertEquals("US", sent.get("country"));
        // The course is the user's even though the consume failed.
        assertTrue(helper.courseModel.load(6).isMyCourse());

        // Recording the purchase first lets the helper consume it this time.
        InAppBillingService.recordPurchase("sku.6", "purchase-7");
        helper.enrollToCourse("sku.6", "purchase-7", 6, 0, null, "google", null);
        assertTrue(events.posted.get(1).isSuccess());
        // A second consume now reports not owned, which shows the helper used up purchase-7.
        assertEquals(InAppBillingService.BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, InAppBillingService.consumePurchase(3, app.getPackageName(), "purchase-7"));
    }
}
