/*
 * Holds the app's shared fixed values, read by name from elsewhere: string keys for notification,
 * deep-link and other lookups, API field lists, request codes, timings, analytics event names and
 * campaign parameter names. Every field except the UTM array, the event-group map and the category
 * pairs is a static final String, int, long or boolean with a literal value. javac copies such
 * values into each class that reads them, so a changed value reaches those classes only when they
 * are recompiled too. The pairs are built as class initialization runs down the fields, and the
 * map is filled last, in the static block, then made read-only.
 */
package com.veltaren.android.helper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * Every member is static and the class declares no instance fields or methods, so its values are
 * read through the class name. String keys are matched by exact text wherever they are looked up.
 * Renaming a field is therefore harmless, but editing a key's text splits old and new data:
 * anything written under the old text is not found under the new one.
 */
public class Constants {

    public static final String UDEMY_NAME = "Udemy";

    public static final String UDEMY_URL = "http://www.veltaren.com/";

    public static final String UDEMY_PROD_URL = "https://www.veltaren.com/";

    public static final String UDEMY_TERMS_URL = "https://www.veltaren.com/terms/?display_type=embed ";

    public static final String UDEMY_PRIVACY_URL = "https://www.veltaren.com/terms/privacy/?display_type=embed ";

    public static final String UDEMY_FAQ_PAGE_URL = "https://support.veltaren.com/customer/portal/topics/635279-using-the-mobile-app/articles?b_id=3149";

    public static final String UDEMY_FAQ_PAGE_SSO_URL = "https://support.veltaren.com/customer/authentication/multipass/callback";

    public static final String UDEMY_FORGOT_PASSWORD_URL = "https://www.veltaren.com/user/forgot-password/";

    /**
     * Same text as the platform's BaseColumns._ID column name.
     */
    public static final String ID_KEY = "_id";

    public static final String TEXT_KEY = "text";

    public static final String COURSE_ID_TO_OPEN_DATA = "enrolled_course_id";

    public static final String DB_NAME = "com.veltaren.android.sa.howToBuildABetterFin.dao.udemy_db.sqlite3";

    /**
     * These match the output of Boolean.toString, so Boolean.parseBoolean reads TRUE_FLAG back as
     * true and reads FALSE_FLAG, like any text other than a case-insensitive true, as false.
     */
    public static final String FALSE_FLAG = "false";

    public static final String TRUE_FLAG = "true";

    public static final String DISCOVER_UNIT_KEY = "com.veltaren.android.sa.howToBuildABetterFin.discover_unit";

    public static final String DEVICE_TOKEN_KEY = "com.veltaren.android.sa.howToBuildABetterFin.device_token";

    /**
     * This text is VISIT_TOKEN_KEY's text plus "or", and VISIT_REFRESH_TOKEN_KEY also begins with
     * VISIT_TOKEN_KEY's text. A prefix test against VISIT_TOKEN_KEY therefore matches all three
     * keys, while an equality test tells them apart.
     */
    public static final String VISITOR_TOKEN_KEY = "com.veltaren.android.sa.howToBuildABetterFin.visitor";

    public static final String BEARER_TOKEN = "com.veltaren.android.sa.howToBuildABetterFin.user.bearer_token";

    public static final String VISIT_TOKEN_KEY = "com.veltaren.android.sa.howToBuildABetterFin.visit";

    public static final String VISIT_REFRESH_TOKEN_KEY = "com.veltaren.android.sa.howToBuildABetterFin.visit_refresh_timer";

    public static final String LECTURE_ORIENTATION = "com.veltaren.android.sa.howToBuildABetterFin.user.lecture_orientation";

    public static final String CHROMECAST_LAST_LECTURE_ID = "last_chromecasted_lecture_id";

    public static final String COMPLETED = "completed";

    public static final String USER_COUNTRY_KEY = "com.veltaren.android.sa.howToBuildABetterFin.country";

    public static final String LOGGED_IN_USER_ID = "com.veltaren.android.sa.howToBuildABetterFin.user.id";

    public static final String LOGGED_IN_USER_CAN_BUY_COURSES = "com.veltaren.android.sa.howToBuildABetterFin.can_buy_courses";

    /**
     * A compile-time constant boolean, so javac leaves out of each reading class any branch
     * guarded by a test on it that can never run. Switching it takes effect in a class only after
     * that class is recompiled.
     */
    public static final boolean PRODUCTION = true;

    public static final String DB_UPGRADE_OFFLINE_READY_COURSE_IDS = "com.veltaren.android.sa.howToBuildABetterFin.offline_ready";

    /**
     * Typed long, so a difference of two long timestamps can be compared against it without a
     * cast.
     */
    public static final long DOUBLE_CLICK_TIME_DELTA = 600L;

    public static final int SPLASH_SCREEN_TIME_OUT = 1600;

    /**
     * 1000 less than SPLASH_SCREEN_TIME_OUT (600 against 1600), in whatever unit both are read.
     */
    public static final int SPLASH_SCREEN_TIME_OUT_DEEPLINK = 600;

    /**
     * The four codes 1010, 1001, 1002 and 9001 are pairwise distinct, so a handler can tell them
     * apart by value alone; a new code has to differ from all four to keep that true.
     */
    public static final int COURSE_LANDING_REQUEST_CODE = 1010;

    public static final int LOGIN_OTHER_EVENTS = 1001;

    public static final int RESULT_LOGIN_COMPLETE = 1002;

    public static final int SETTINGS_LOGOUT_CODE = 9001;

    public static final int NOTIFICATION_ID = 7021983;

    public static final String NOTIFICATION_GROUP_NAME = "UDEMY_NOTIFICATIONS";

    /**
     * Notification keys mix snake_case and camelCase text and are matched by exact text, so
     * "courseId" and "course_id" would be two different keys.
     */
    public static final String IS_NOTIFICATION = "is_notification";

    public static final String NOTIFICATION_MESSAGE = "notification_message";

    public static final String NOTIFICATION_MINI_APP_MESSAGE = "mini_app_notification_message";

    public static final String NOTIFICATION_REDIRECT_MAIN_APP = "redirect_main_app";

    public static final String NOTIFICATION_IMAGE_URL = "img_url";

    public static final String NOTIFICATION_REDIRECT_URL = "redirect_url";

    public static final String NOTIFICATION_DEEPLINK_URL = "p_dl";

    public static final String NOTIFICATION_COURSE_ID = "courseId";

    public static final String NOTIFICATION_DISCOVER_UNIT_ID = "discoverUnitId";

    public static final String NOTIFICATION_UFB_DOMAIN_NAME = "ufbDomain";

    public static final String NOTIFICATION_UFB_ORGANIZATION_NAME = "organizationName";

    public static final String NOTIFICATION_USER_EMAIL = "userEmail";

    public static final String NOTIFICATION_OPEN_COURSE_ID = "openCourseId";

    public static final String NOTIFICATION_OPEN_SEARCH_KEY = "openSearch";

    /*
     * Mini apps notifications keys
     */
    public static final String NOTIFICATION_OPEN_MINI_DISCUSSIONS = "openCourseDiscussion";
    public static final String NOTIFICATION_OPEN_MINI_ANNOUNCEMENTS = "openAnnouncements";
    public static final String NOTIFICATION_OPEN_MINI_LAST_LECTURE = "openLastLecture";
    public static final String NOTIFICATION_OPEN_MINI_APP_BANNER = "openInstallMainAppBanner";

    public static final String NOTIFICATION_OPEN_DISCOVER_INDEX = "open_index";

    public static final String NOTIFICATION_OPEN_CATEGORY_ID = "openCategoryId";

    public static final String NOTIFICATION_OPEN_CATEGORY_TITLE = "openCategoryTitle";

    public static final String NOTIFICATION_SEARCH_QUERY = "searchQuery";

    public static final String NOTIFICATION_USER_TITLE = "userTitle";

    public static final String NOTIFICATION_USER_IMAGE = "userImage";

    public static final String NOTIFICATION_NEEDS_LOGGED_IN_USER_KEY = "needsLoggedInUser";

    public static final String NOTIFICATION_NEEDS_LOGGED_IN_USER_MESSAGE_KEY = "needsLoggedInUserReason";

    /**
     * Comma-separated field names with no spaces. USER_EXTENDED_FIELDS is this list plus
     * description. The _20 variant names the same three items in snake_case, with a fixed-size
     * image in place of images.
     */
    public static final String USER_MINIMAL_FIELDS = "title,jobTitle,images";

    public static final String USER_MINIMAL_FIELDS_20 = "title,job_title,image_100x100";

    public static final String USER_EXTENDED_FIELDS = "title,jobTitle,images,description";

    /**
     * The last page fetched of the user's courses (six) and of the archived ones (two).
     */
    public static final int MY_COURSES_PAGE_LIMIT = 6;
    public static final int MY_ARCHIVED_COURSES_PAGE_LIMIT = 2;

    public static final String COURSE_OWNED_FIELDS = "title,headline,url,sortOrder,progress,hasCertificate,numLectures,visibleInstructors,images,favoriteTime";

    /**
     * Both lists hold ten names. This one renames to snake_case, has completion_ratio where the
     * other has progress and a fixed-size image where it has images, drops sortOrder and adds
     * archive_time.
     */
    public static final String COURSE_OWNED_FIELDS_20 = "title,headline,url,completion_ratio,has_certificate,num_lectures,visible_instructors,image_480x270,favorite_time,archive_time";

    public static final String LECTURE_MINIMAL_FIELDS = "title,assetType,lectureIndex,contextInfo,courseId,url,isFree,chapterIndex,sortOrder,hasCaption";

    public static final String ASSET_PROMO_VIDEO_FIELDS = "@default,-streamUrl,-viewHTML,-thumbnailUrl,-description,-contextInfo,-data,-remainingProcessingTime,-status";

    public static final String ASSET_FIELDS = "@default,-streamUrl,-viewHTML,-description,-contextInfo,-remainingProcessingTime,-status";

    /**
     * 3600000 = 60 × 60 × 1000, which is one hour when read as milliseconds, as the name says.
     */
    public static final long ASSET_REFRESH_IN_MILLIS = 3600000L;

    public static final String COURSE_DASHBOARD_FIELDS = "description,curriculum";

    public static final String COURSE_DISCOVER_FIELDS = "title,headline,description,url,hasCertificate,numLectures,numSubscribers,contentInfo,numOfReviews,avgRating,price,isPaid,faq,whatYouWillLearnData,requirementsData,whoShouldAttendData,isGoogleInAppPurchaseEnabled,googleInAppPurchasePriceText,originalPriceText,visibleInstructors,images,promoAsset,isUserSubscribed";

    public static final String FEEDBACK_RESULT_FIELDS_20 = "id,score,comment,num_completed_lectures";

    /**
     * Ten distinct labels, written in lowercase with hyphens, unlike the snake_case and camelCase
     * keys elsewhere in this class.
     */
    public static final String SUBCONTEXT_HARD_CODED = "hard-coded";
    public static final String SUBCONTEXT_VIEWED_RECOMMENDATION = "viewed-recommendation";
    public static final String SUBCONTEXT_ENROLL_RECOMMENDATION = "enroll-recommendation";
    public static final String SUBCONTEXT_RECENTLY_VIEWED = "recently-viewed";
    public static final String SUBCONTEXT_STUDENTS_ARE_VIEWING = "students-are-viewing";
    public static final String SUBCONTEXT_BEST_SELLER = "best-seller";
    public static final String SUBCONTEXT_SEARCH_RECOMMENDATION = "search-recommendation";
    public static final String SUBCONTEXT_POPULAR_WITH_RECOMMENDATION = "popular-with-recommendation";
    public static final String SUBCONTEXT_WISHLIST = "wishlist";
    public static final String SUBCONTEXT_NEW_AND_NOTEWORTHY = "new-and-noteworthy";

    public static final int DOWNLOAD_NOTIFICATION_INTERVAL = 1;
    public static final int DOWNLOAD_NOTIFICATION_ID = 7021983;

    /**
     * In-app purchase constants
     */
    public static final String IAB_PUBLIC_KEY = "YOUR_IAB_PUBLIC_KEY";

    /**
     * Filter length for course discover and search calls
     */
    public static final int FILTERLENGTH = 48;

    /**
     * This name is the next line's name with one more trailing letter. A cookie-name prefix test
     * using the next line's value matches both cookies; only an exact comparison separates them.
     */
    public static final String UDEMY_VISITOR_COOKIE_VALUE = "__udmyvstr";
    public static final String UDEMY_VISIT_COOKIE_VALUE = "__udmyvst";

    /**
     * Ends with a courseId query parameter and its equals sign, so appending an id completes it;
     * appending 123 gives a URI whose courseId is 123. BASE_APP_URI_SPLASH is the same URI cut off
     * before the deeplink path.
     */
    public static final String BASE_APP_URI = "android-app://com.veltaren.android/https/www.veltaren.com/deeplink?courseId=";

    public static final String BASE_APP_URI_SPLASH = "android-app://com.veltaren.android/https/www.veltaren.com";

    public static final String SEARCH_TYPE = "search_log";

    public static final String NEW_COURSES_ENDPOINT = "new";

    public static final String ON_SALE_COURSES_ENDPOINT = "on-sale";

    /**
     * The numeric ids pair with the endpoint strings above by name: 1 with NEW_COURSES_ENDPOINT
     * and 0 with ON_SALE_COURSES_ENDPOINT.
     */
    public static final int NEW_COURSES_ENDPOINT_ID = 1;

    public static final int ON_SALE_COURSES_ENDPOINT_ID = 0;

    public static final String LEANPLUM_APP_ID = "YOUR_LEANPLUM_APP_ID";

    public static final String LEANPLUM_APP_PROD_KEY = "YOUR_LEANPLUM_PROD_KEY";

    public static final String LEANPLUM_APP_DEV_KEY = "YOUR_LEANPLUM_DEV_KEY";

    public static final String GOOGLE_MARKET_URL = "market://details?id=com.veltaren.android";

    public static final String OPEN_COUNT = "open_count";

    public static final String UDEMY_LOGGED_USER_EMAIL = "com.veltaren.android.sa.howToBuildABetterFin.user.logged_in_user_email";

    public static final String UDEMY_LOGGED_USER_SUBTITLE_LOCALE = "com.veltaren.android.sa.howToBuildABetterFin.user.logged_in_user_subtitle_locale";

    public static final String UDEMY_LOGGED_USER_SUBTITLE_ENABLED = "com.veltaren.android.sa.howToBuildABetterFin.user.logged_in_user_subtitle_enabled";

    public static final String UDEMY_LOGGED_USER_SUPPORT_SSO_MULTIPASS = "com.veltaren.android.sa.howToBuildABetterFin.user.logged_in_user_support_sso_multipass";

    public static final String UDEMY_LOGGED_USER_SUPPORT_SSO_SIGNATURE = "com.veltaren.android.sa.howToBuildABetterFin.user.logged_in_user_support_sso_signature";

    public static final String SIGN_IN_CALLED_COURSE_ID = "signin_called";

    /**
     * Every DL_ value begins with deeplink_, and none of the notification keys above has that
     * prefix, so the two sets of keys cannot collide.
     */
    public static final String DL_URL = "deeplink_url";

    public static final String DL_COURSE_ID_PARAMETER = "deeplink_course_id";

    public static final String DL_USER_EMAIL = "deeplink_user_email";

    public static final String DL_USER_TITLE = "deeplink_user_title";

    public static final String DL_USER_IMAGE = "deeplink_user_image";

    public static final String DL_CATEGORY_TITLE_PARAMETER = "deeplink_category_title";

    public static final String DL_CATEGORY_ID_PARAMETER = "deeplink_category_id";

    public static final String DL_SEARCH_QUERY_PARAMETER = "deeplink_search_query";

    public static final String DL_DISCUSSION_ID = "deeplink_discussion_id";

    public static final String DL_LECTURE_ID = "deeplink_lecture_id";

    public static final String DL_ANNOUNCEMENT_ID = "deeplink_announcement_id";

    public static final String DL_DISCOVER_UNIT_ID = "deeplink_discover_unit_id";

    public static final String DL_UFB_ORG_NAME = "deeplink_ufb_org_name";

    public static final String DL_UFB_DOMAIN_NAME = "deeplink_ufb_domain_name";

    public static final String DL_MINI_BANNER = "deeplink_mini_banner";

    public static final String DL_MINI_LAST_LECTURE = "deeplink_mini_last_lecture";

    public static final String DL_MINI_ANNOUNCEMENT_TAB = "deeplink_mini_announcement_tab";

    public static final String DL_MINI_DISCUSSION_TAB = "deeplink_mini_discussion_tab";

    public static final String DL_NEEDS_LOGGED_IN_USER = "deeplink_needs_logged_in_user";

    public static final String DL_NEEDS_LOGGED_IN_USER_MESSAGE = "deeplink_needs_logged_in_user_message";

    /**
     * By their names, 4 and 6 are the minimum character counts for a name and for a password.
     */
    public static final int MINNAMECHARS = 4;

    public static final int MINPSWDCHARS = 6;

    /**
     * Every UFB_ value begins with ufb_. Each UFB_IS_ value also ends in _flag, while the
     * organization identifier, endpoint and id keys do not.
     */
    public static final String UFB_IS_SSO = "ufb_sso_flag";

    public static final String UFB_ORGANIZATION_IDENTIFIER = "ufb_organization_identifier";

    public static final String UFB_ORGANIZATION_ENDPOINT = "ufb_organization_endpoint";

    public static final String UFB_ORGANIZATION_ID = "ufb_organization_id";

    public static final String UFB_IS_DISCUSSION_ALLOWED = "ufb_discussion_flag";

    public static final String UFB_IS_STUDENTLIST_AT_COURSETAKING_ALLOWED = "ufb_student_crs_taking_flag";

    public static final String UFB_IS_SHARING_ALLOWED = "ufb_sharing_flag";

    public static final String UFB_IS_ADD_REVIEWS_ALLOWED = "ufb_add_reviews_flag";

    public static final String UFB_IS_MESSAGING_ALLOWED = "ufb_messaging_flag";

    public static final String UFB_IS_FEED_COMMENTING_ALLOWED = "ufb_feed_commenting_flag";

    /**
     * A relative path rather than a full URL, so a host has to be put in front of it. It ends with
     * client_id=, so a client id is appended after it.
     */
    public static final String UFB_SSO_DEEPLINK_URL = "/organization/init-sso-login?redirect_url=udemyufb://www.veltaren.com/deeplink-ufb?client_id=";

    /**
     * Ends with an underscore, so appending a suffix forms a separate key: appending 42 gives
     * nps_submitted_key_42.
     */
    public static final String UDEMY_LOGGED_USER_NPS_KEY = "nps_submitted_key_";
    public static final String USER_INFO_PREF_STR = "UserInfo";
    public static final String UDEMY_LOGGED_USER_NPS_SUBMITTED = "submitted";
    public static final String NPS_COURSE_TAG = "nps_course";
    public static final String NPS_COURSE_COMMENT_TAG = "nps_course_comment";

    /**
     * Three channel names and four stage names. BM_STAGE_GENERAL also serves as the General key of
     * the event map built in the static block.
     */
    public static final String BM_CHANNEL_MAIN_APP = "Flagship";
    public static final String BM_CHANNEL_UFB_APP = "UfbApp";
    public static final String BM_CHANNEL_MINI_APP = "MiniApp";
    public static final String BM_USER_REGISTRATION_EVENT = "registration";
    public static final String BM_STAGE_GENERAL = "General";
    public static final String BM_STAGE_COURSE_LANDING = "course-landing";
    public static final String BM_STAGE_COURSE_DASHBOARD = "course-dashboard";
    public static final String BM_STAGE_MINI_APP_BANNER = "mini-app-banner";

    /**
     * Eight codes held as Strings, running 7000 to 7007 in order with no gaps; the next unused
     * value in the run is 7008.
     */
    public static final String UM_EVENT_APP_INSTALLED = "7000";
    public static final String UM_EVENT_USER_LOGIN = "7001";
    public static final String UM_EVENT_USER_SIGNUP = "7002";
    public static final String UM_EVENT_APP_LAUNCH = "7003";
    public static final String UM_EVENT_APP_RESUME = "7004";
    public static final String UM_EVENT_APP_REJECT_TO_RATE = "7005";
    public static final String UM_EVENT_DEVICE_TOKEN = "7006";
    public static final String UM_EVENT_COURSE_LANDING_VISIT = "7007";

    public static final String UTM_SOURCE = "utm_source";
    public static final String UTM_NAME = "utm_name";
    public static final String UTM_MEDIUM = "utm_medium";
    public static final String UTM_TERM = "utm_term";
    public static final String UTM_CONTENT = "utm_content";
    public static final String UTM_ID ="utm_id";
    public static final String UTM_MATCH_TYPE = "utm_matchtype";
    /**
     * The only UTM_ value without the utm_ prefix.
     */
    public static final String UTM_REMOTE_PUSH = "remote_push";
    /**
     * Lists seven of the eight UTM_ keys, leaving out UTM_REMOTE_PUSH, in the order id, source,
     * term, medium, content, name, match type. A loop over this array never reaches remote_push.
     */
    public static final String[] UTM_CONSTANTS_ARRAY = {UTM_ID, UTM_SOURCE, UTM_TERM, UTM_MEDIUM, UTM_CONTENT, UTM_NAME, UTM_MATCH_TYPE};

    /**
     * Google Analytics Constants
     */
    public static final Map<String, List<String>> GA_EVENTS_MAP;
    /**
     * Event names are free text with spaces and parentheses, and a search of the map's lists
     * matches them only by exact text. ANALYTICS_LOGIN also equals the map's Login key, so the
     * same text names both a group and an event.
     */
    public static final String ANALYTICS_INSTALL = "Install";
    public static final String ANALYTICS_OPEN_APPLICATION = "Open application";
    public static final String ANALYTICS_SUPPORT_CLICKED = "Support button clicked";
    public static final String ANALYTICS_LOGIN = "Login";
    public static final String ANALYTICS_SIGNUP = "Signup";
    public static final String ANALYTICS_UFB_SSO_LOGIN = "Sso Login";
    public static final String ANALYTICS_VIEW_SETTINGS_PAGE = "View settings page";
    public static final String ANALYTICS_LECTURE_DOWNLOADED = "Lecture downloaded";
    public static final String ANALYTICS_LECTURE_MARKED_AS_COMPLETE = "Lecture marked as complete";
    public static final String ANALYTICS_LECTURE_STARTED_TO_DOWNLOAD = "Lecture started to download";
    public static final String ANALYTICS_LECTURE_COMPLETED = "Lecture completed";
    public static final String ANALYTICS_VIEW_COURSE_DASHBOARD = "View course dashboard";
    public static final String ANALYTICS_VIEW_LECTURE_PAGE = "View lecture page";
    public static final String ANALYTICS_CLICK_CONTINUE_LECTURE_BUTTON = "Click continue lecture button";
    public static final String ANALYTICS_WRITE_DISCUSSION_COURSE_OPEN = "Write new discussion (Course)(Open)";
    public static final String ANALYTICS_WRITE_DISCUSSION_COURSE_POSTED = "Write new discussion (Course)(Posted)";
    public static final String ANALYTICS_WRITE_DISCUSSION_LECTURE_OPEN = "Write new discussion (Lecture)(Open)";
    public static final String ANALYTICS_WRITE_DISCUSSION_LECTURE_POSTED = "Write new discussion (Lecture)(Posted)";
    public static final String ANALYTICS_VIEW_DISCUSSION_DETAIL_COURSE = "View discussion detail (Course)";
    public static final String ANALYTICS_VIEW_DISCUSSION_DETAIL_LECTURE = "View discussion detail (Lecture)";
    public static final String ANALYTICS_SEND_DISCUSSION_REPLY_COURSE = "Send Discussion Reply (Course)";
    public static final String ANALYTICS_SEND_DISCUSSION_REPLY_LECTURE = "Send Discussion Reply (Lecture)";
    public static final String ANALYTICS_UPDATE_DISCUSSION_POSTED = "Update discussion (Posted)";
    public static final String ANALYTICS_LECTURE_FAST_FORWARD = "Lecture Video Fast Forward Click";
    public static final String ANALYTICS_LECTURE_FAST_REVERSE = "Lecture Video Fast Reverse Click";
    public static final String ANALYTICS_CLICK_CHECKOUT_BUTTON = "Click checkout button";
    public static final String ANALYTICS_CLICK_TAKE_BUTTON = "Click take button";
    public static final String ANALYTICS_CHECKOUT_NOT_SUCCESSFUL = "Checkout response not successful";
    public static final String ANALYTICS_TAKE_COURSE = "Take course";
    public static final String ANALYTICS_VIEW_FEATURED = "View featured page";
    public static final String ANALYTICS_VIEW_SEARCH = "View search page";
    public static final String ANALYTICS_VIEW_WISHLIST = "View wishlist page";
    public static final String ANALYTICS_VIEW_CATEGORY = "View category page";
    public static final String ANALYTICS_SHARE_COURSE = "Share course";
    public static final String ANALYTICS_VIEW_COURSE_CARD_WATCH_PROMO = "View course card watch promo";
    public static final String ANALYTICS_VIEW_COURSE_CARD_CURRICULUM = "View course card curriculum tab";
    public static final String ANALYTICS_VIEW_COURSE_CARD_REVIEW_TAB = "View course card review tab";
    public static final String ANALYTICS_VIEW_COURSE_CARD = "View course card";
    public static final String ANALYTICS_LECTURE_PLAY = "Lecture Video Play";
    public static final String ANALYTICS_LECTURE_PAUSE = "Lecture Video Pause";
    public static final String ANALYTICS_LECTURE_SEEK = "Lecture Video Seek";
    public static final String ANALYTICS_LECTURE_CHROMECAST = "Lecture Video Chromecast Click";
    public static final String ANALYTICS_LECTURE_CLOSE_CAPTION = "Lecture Video Close Caption Click";
    public static final String ANALYTICS_VIEW_COURSE_CARD_FREE_LECTURE = "View course card free lecture view";
    public static final String ANALYTICS_VIEW_NEW_NOTEWORTHY = "View new and noteworthy page";
    public static final String ANALYTICS_VIEW_PURCHASE_REVIEW = "View purchase review screen";
    public static final String ANALYTICS_ADD_REVIEW = "Add review";
    public static final String ANALYTICS_CLICK_ADD_TO_WISHLIST_WEB_EXCLUSIVE = "Web exclusive add to wishlist clicked";
    public static final String ANALYTICS_ALl_COURSES_ARE_WEB_EXCLUSIVE = "All courses are web exclusive";
    public static final String ANALYTICS_SOME_COURSES_ARE_INAPP_PURCHASABLE = "At least one course is in-app purchasable";
    public static final String ANALYTICS_CLICK_MORE_COURSE_ITEM = "Click more course button";
    public static final String ANALYTICS_VIEW_SEE_MORE = "View see more page";
    public static final String ANALYTICS_VIEW_ON_SALE = "View on sale page";
    public static final String ANALYTICS_VIEW_SIMILAR_COURSES = "View miniApps similar courses page";

    /**
     * Leanplum constants
     */

    // Other
    public static final BasicNameValuePair LP_ANALYTICS_EVENT_CATEGORY_OTHER = new BasicNameValuePair("Event Category", "Other");

    // Login
    public static final BasicNameValuePair LP_ANALYTICS_EVENT_CATEGORY_LOGIN = new BasicNameValuePair("Event Category", "Login");
    /**
     * Same text as the name of every category pair in this class.
     */
    public static final String LP_ANALYTICS_EVENT_CATEGORY = "Event Category";
    public static final String LP_ANALYTICS_USER_LOGGED_IN = "User Logged In";
    public static final String LP_ANALYTICS_CLICKED_ON_FORGOT_PASSWORD = "Clicked on Forgot Password";
    public static final String LP_ANALYTICS_CLICKED_ON_BACK_BUTTON = "Clicked on Back Button";

    // Register
    public static final BasicNameValuePair LP_ANALYTICS_EVENT_CATEGORY_REGISTER = new BasicNameValuePair("Event Category", "Register");

    // Discovery
    public static final BasicNameValuePair LP_ANALYTICS_EVENT_CATEGORY_DISCOVERY = new BasicNameValuePair("Event Category", "Discover");

    // Lectures
    public static final BasicNameValuePair LP_ANALYTICS_EVENT_CATEGORY_LECTURES = new BasicNameValuePair("Event Category", "Lectures");
    /**
     * Title-case labels with spaces, distinct from one another and from the Event Category name.
     */
    public static final String LP_ANALYTICS_EVENT_PARAM_SEARCH = "Search";
    public static final String LP_ANALYTICS_EVENT_PARAM_CATEGORY_ID = "Category Id";
    public static final String LP_ANALYTICS_EVENT_PARAM_COURSE_ID = "Course Id";
    public static final String LP_ANALYTICS_EVENT_PARAM_LECTURE_ID = "Lecture Id";
    public static final String LP_ANALYTICS_EVENT_PARAM_INSTRUCTOR_ID = "Instructor Id";
    public static final String LP_ANALYTICS_EVENT_PARAM_UNIT_ID = "Unit Id";

    // Course Purchase
    public static final BasicNameValuePair LP_ANALYTICS_EVENT_CATEGORY_PURCHASE = new BasicNameValuePair("Event Category", "Purchase");
    public static final String LP_ANALYTICS_NEXT_LECTURE = "Next Lecture";
    public static final String LP_ANALYTICS_PREVIOUS_LECTURE = "Previous Lecture";
    public static final String LP_ANALYTICS_PREVIEWED_LECTURES = "Previewed Lectures";
    public static final String LP_ANALYTICS_CLICKED_ON_WHY = "Clicked on why";
    public static final String LP_ANALYTICS_VIEWED_ABOUT = "Viewed About";
    public static final String LP_ANALYTICS_VIEWED_INSTRUCTOR = "Viewed Instructor";
    public static final String LP_ANALYTICS_CLICKED_ADD_TO_WISHLIST = "Clicked on Add to Wishlist";

    // Discussions
    public static final BasicNameValuePair LP_ANALYTICS_EVENT_CATEGORY_DISCUSSIONS = new BasicNameValuePair("Event Category", "Discussions");

    static {
        // A mutable HashMap is filled first so that put works. Once wrapped, the wrapper is the
        // only reference kept, so afterwards the map can be read, but put, remove and clear throw
        // UnsupportedOperationException.
        Map<String, List<String>> eventsMap = new HashMap<>();
        // Five group keys: General (from BM_STAGE_GENERAL), Login, Course Taking, Discover and
        // Mini apps. HashMap gives them no defined iteration order, so the order of these put
        // calls is not the order in which the groups are returned.
        eventsMap.put(Constants.BM_STAGE_GENERAL, Arrays.asList(ANALYTICS_INSTALL, ANALYTICS_OPEN_APPLICATION, ANALYTICS_SUPPORT_CLICKED));
        eventsMap.put("Login", Arrays.asList(ANALYTICS_LOGIN, ANALYTICS_SIGNUP, ANALYTICS_VIEW_SETTINGS_PAGE, ANALYTICS_UFB_SSO_LOGIN));
        // Arrays.asList keeps the written order within each list, so event order inside a group is
        // stable even though group order is not.
        eventsMap.put("Course Taking", Arrays.asList(ANALYTICS_LECTURE_DOWNLOADED, ANALYTICS_LECTURE_MARKED_AS_COMPLETE, ANALYTICS_LECTURE_STARTED_TO_DOWNLOAD,
                ANALYTICS_LECTURE_COMPLETED, ANALYTICS_VIEW_COURSE_DASHBOARD, ANALYTICS_VIEW_LECTURE_PAGE, ANALYTICS_CLICK_CONTINUE_LECTURE_BUTTON, ANALYTICS_WRITE_DISCUSSION_COURSE_OPEN,
                ANALYTICS_WRITE_DISCUSSION_COURSE_POSTED, ANALYTICS_WRITE_DISCUSSION_LECTURE_OPEN, ANALYTICS_WRITE_DISCUSSION_LECTURE_POSTED, ANALYTICS_VIEW_DISCUSSION_DETAIL_COURSE, ANALYTICS_VIEW_DISCUSSION_DETAIL_LECTURE,
                ANALYTICS_SEND_DISCUSSION_REPLY_LECTURE, ANALYTICS_SEND_DISCUSSION_REPLY_COURSE, ANALYTICS_LECTURE_FAST_FORWARD, ANALYTICS_LECTURE_FAST_REVERSE, ANALYTICS_LECTURE_PLAY, ANALYTICS_LECTURE_PAUSE,
                ANALYTICS_LECTURE_SEEK, ANALYTICS_LECTURE_CHROMECAST, ANALYTICS_LECTURE_CLOSE_CAPTION));
        // Only events written into these lists belong to a group. A search for the group of
        // ANALYTICS_UPDATE_DISCUSSION_POSTED or ANALYTICS_VIEW_ON_SALE, for instance, finds none.
        eventsMap.put("Discover", Arrays.asList(ANALYTICS_VIEW_COURSE_CARD, ANALYTICS_SHARE_COURSE, ANALYTICS_CLICK_CHECKOUT_BUTTON, ANALYTICS_TAKE_COURSE,
                ANALYTICS_CLICK_TAKE_BUTTON, ANALYTICS_CHECKOUT_NOT_SUCCESSFUL, ANALYTICS_VIEW_FEATURED, ANALYTICS_VIEW_SEARCH,
                ANALYTICS_VIEW_WISHLIST, ANALYTICS_VIEW_CATEGORY, ANALYTICS_VIEW_COURSE_CARD_WATCH_PROMO,
                ANALYTICS_VIEW_COURSE_CARD_CURRICULUM, ANALYTICS_VIEW_COURSE_CARD_REVIEW_TAB, ANALYTICS_VIEW_NEW_NOTEWORTHY));
        // Arrays.asList with one argument still returns a List, so get("Mini apps") gives a list
        // of size one.
        eventsMap.put("Mini apps", Arrays.asList(ANALYTICS_CLICK_MORE_COURSE_ITEM));
        // get with a key that is not among the five returns null, not an empty list.
        GA_EVENTS_MAP = Collections.unmodifiableMap(eventsMap);
    }
}
