/*
 * Declares the backend endpoints as a Retrofit interface: app and catalogue reads (plans, coupons,
 * courses, tracks, paths, static contents, achievements), user accounts and password reset,
 * addresses, payment profiles, reviews, subscriptions, progress and scores. Retrofit builds a
 * proxy from it, so each method only describes a request. It returns a Call that sends nothing
 * until execute or enqueue is invoked. Every method carries an Authentication header valued APP,
 * USER or NULL, which passes through the interceptors of the client that built the proxy. Relative
 * paths resolve against the Retrofit base URL, and bodies and replies go through the Gson
 * converter set up there.
 */
package app.upstairs.hasanati.data.remote;

import app.upstairs.hasanati.data.models.Track;
import app.upstairs.hasanati.data.models.requests.AppRequest;
import app.upstairs.hasanati.data.models.requests.AppUserPathNodeRequest;
import app.upstairs.hasanati.data.models.requests.LoginRequest;
import app.upstairs.hasanati.data.models.requests.PaymentProfileRequest;
import app.upstairs.hasanati.data.models.requests.ReachAchievementRequest;
import app.upstairs.hasanati.data.models.requests.RegisterRequest;
import app.upstairs.hasanati.data.models.requests.ResetPasswordCodeRequest;
import app.upstairs.hasanati.data.models.requests.Review;
import app.upstairs.hasanati.data.models.requests.SendNodeResultRequest;
import app.upstairs.hasanati.data.models.requests.SocialLoginRequest;
import app.upstairs.hasanati.data.models.requests.UserAddressRequest;
import app.upstairs.hasanati.data.models.requests.UserClientCodeRequest;
import app.upstairs.hasanati.data.models.responses.AchievementsResponse;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.data.models.responses.AppAuthenticationResponse;
import app.upstairs.hasanati.data.models.responses.AppCourseBundlesResponse;
import app.upstairs.hasanati.data.models.responses.AppCourseExamsResponse;
import app.upstairs.hasanati.data.models.responses.AppCourseMaterialsResponse;
import app.upstairs.hasanati.data.models.responses.AppCoursePathNodeResponse;
import app.upstairs.hasanati.data.models.responses.AppCoursePathResponse;
import app.upstairs.hasanati.data.models.responses.AppCoursesResponse;
import app.upstairs.hasanati.data.models.responses.AppPlanPathResponse;
import app.upstairs.hasanati.data.models.responses.AppResponse;
import app.upstairs.hasanati.data.models.responses.AppStaticContentsResponse;
import app.upstairs.hasanati.data.models.responses.AppUserMultipleScoreResponse;
import app.upstairs.hasanati.data.models.responses.AppUserPathNodesResponse;
import app.upstairs.hasanati.data.models.responses.AppUserResponse;
import app.upstairs.hasanati.data.models.responses.AppUsersResponse;
import app.upstairs.hasanati.data.models.responses.AppUsersScoreResponse;
import app.upstairs.hasanati.data.models.responses.CheckUserResponse;
import app.upstairs.hasanati.data.models.responses.Country;
import app.upstairs.hasanati.data.models.responses.CourseNodesResponse;
import app.upstairs.hasanati.data.models.responses.CourseResponse;
import app.upstairs.hasanati.data.models.responses.LoginResponse;
import app.upstairs.hasanati.data.models.responses.PayTabsResponse;
import app.upstairs.hasanati.data.models.responses.ReachedAchievementResponse;
import app.upstairs.hasanati.data.models.responses.ReviewsResponse;
import app.upstairs.hasanati.data.models.responses.SendNodeResultsResponse;
import app.upstairs.hasanati.data.models.responses.SubscriptionPlansDiscountsResponse;
import app.upstairs.hasanati.data.models.responses.UserAddressResponse;
import app.upstairs.hasanati.data.models.responses.UserPaymentProfileResponse;
import app.upstairs.hasanati.data.models.responses.UserProgressResponse;
import app.upstairs.hasanati.data.models.subscriptions.AppCouponsResponse;
import app.upstairs.hasanati.data.models.subscriptions.AppUserActiveCouponsResponse;
import app.upstairs.hasanati.data.models.subscriptions.SubscriptionPlansResponse;
import app.upstairs.hasanati.data.models.subscriptions.UserActiveCouponsResponse;
import app.upstairs.hasanati.data.models.subscriptions.UserClientResponse;
import app.upstairs.hasanati.data.models.subscriptions.UserCouponsRequest;
import app.upstairs.hasanati.data.models.subscriptions.UserSubPeriodResponse;
import app.upstairs.hasanati.data.models.subscriptions.UserSubscriptionPeriodRequest;
import app.upstairs.hasanati.data.models.subscriptions.UserSubscriptionRequest;
import app.upstairs.hasanati.data.models.subscriptions.UserSubscriptionResponse;

import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIService {

    @Headers("Authentication: APP")
    @GET("api/app/app")
    Call<AppResponse> fetchApp();

    /**
     * Posts to oauth/token under the NULL tag, unlike the APP and USER calls elsewhere; the
     * AppRequest is written as a JSON body by the Gson converter.
     */
    @Headers("Authentication: NULL")
    @POST("oauth/token")
    Call<AppAuthenticationResponse> appAuthentication(@Body AppRequest appRequest);

    @Headers("Authentication: APP")
    @GET("api/app/app_users")
    Call<AppUsersResponse> fetchAppUsers();

    /**
     * Like every queryJSON method, the string is sent as the single query parameter named query
     * and URL-encoded by Retrofit, so {"id":3} goes out as query=%7B%22id%22%3A3%7D; passing null
     * drops the parameter from the URL entirely.
     */
    @Headers("Authentication: APP")
    @GET("api/app/app_subscription_plans")
    Call<SubscriptionPlansResponse> fetchAppSubscriptionPlans(@Query("query") String queryJSON);

    @Headers("Authentication: APP")
    @GET("api/app/app_subscription_plans/plan_discounts")
    Call<SubscriptionPlansDiscountsResponse> fetchAppSubscriptionPlanDiscounts(@Query("query") String queryJSON);

    @Headers("Authentication: APP")
    @GET("api/app/app_subscription_plans/coupons")
    Call<AppCouponsResponse> fetchAppCoupons(@Query("query") String queryJSON);

    /**
     * Both values fill path segments: the code is percent-encoded, a slash included, so it cannot
     * add path levels, and plan_id is written as decimal text. Retrofit rejects a null code with
     * an IllegalArgumentException instead of sending a request.
     */
    @Headers("Authentication: APP")
    @GET("api/app/app_subscription_plans/coupons/validate/{code}/{plan_id}")
    Call<ApiResponse> checkCouponValidity(@Path("code") String code,@Path("plan_id") int plan_id);

    /**
     * Among the catalogue reads from fetchAppUsers through fetchAchievements, this is the only one
     * tagged USER rather than APP.
     */
    @Headers("Authentication: USER")
    @GET("api/app/app_subscription_plan_course_path")
    Call<AppPlanPathResponse> fetchAppSubscriptionPlanPath(@Query("query") String queryJSON);

    @Headers("Authentication: APP")
    @GET("api/app/app_courses/bundles")
    Call<AppCourseBundlesResponse> fetchAppCourseBundles(@Query("query") String queryJSON);

    @Headers("Authentication: APP")
    @GET("api/app/app_courses")
    Call<AppCoursesResponse> fetchAppCourses(@Query("query") String queryJSON);

    @Headers("Authentication: APP")
    @GET("api/app/app_courses/reviews")
    Call<ReviewsResponse> fetchAppReviews(@Query("query") String queryJSON);

    /**
     * The int id fills one path segment as decimal text, so course 12 requests
     * api/app/app_courses/12/exams.
     */
    @Headers("Authentication: APP")
    @GET("api/app/app_courses/{id}/exams")
    Call<AppCourseExamsResponse> fetchAppCourseExams(@Path("id") int appCourseId);

    @Headers("Authentication: APP")
    @GET("api/app/app_courses/nodes")
    Call<CourseNodesResponse> fetchCourseTrackNodes(@Query("query") String queryJSON);

    /**
     * Materials are looked up by a course code string in the path, while the single material below
     * is fetched by an int id and answers with the untyped ApiResponse.
     */
    @Headers("Authentication: APP")
    @GET("api/app/course/{courseCode}/materials")
    Call<AppCourseMaterialsResponse> fetchAppCourseMaterials(@Path("courseCode") String code);

    @Headers("Authentication: APP")
    @GET("api/app/course/material/extra/{id}")
    Call<ApiResponse> fetchAppCourseMaterial(@Path("id") int materialId);

    @Headers("Authentication: APP")
    @GET("api/app/app_course_paths")
    Call<AppCoursePathResponse> fetchAppCoursePath(@Query("query") String queryJSON);

    @Headers("Authentication: APP")
    @GET("api/app/app_course_path_nodes")
    Call<AppCoursePathNodeResponse> fetchAppCoursePathNodes(@Query("query") String queryJSON);

    /**
     * Takes one group id in the path rather than the query string used by fetchAppCoursePathNodes,
     * and returns ApiResponse instead of AppCoursePathNodeResponse.
     */
    @Headers("Authentication: APP")
    @GET("api/app/app_course_path_nodes/groups/{id}")
    Call<ApiResponse> fetchAppCoursePathNodesById(@Path("id") int id);

    @Headers("Authentication: APP")
    @GET("api/app/app_static_contents")
    Call<AppStaticContentsResponse> fetchAppStaticContents(@Query("query") String queryJSON);

    @Headers("Authentication: APP")
    @GET("api/app/app_achievements")
    Call<AchievementsResponse> fetchAchievements(@Query("query") String queryJSON);

    /**
     * login, registerUser and socialLogin all answer with LoginResponse and go out under the APP
     * tag, each with its request object as a JSON body.
     */
    @Headers("Authentication: APP")
    @POST("api/app/app_users/authenticate")
    Call<LoginResponse> login(@Body LoginRequest loginRequest);

    @Headers("Authentication: APP")
    @POST("api/app/app_users/create")
    Call<LoginResponse> registerUser(@Body RegisterRequest registerRequest);

    /**
     * The username is percent-encoded into one segment, so "a b" is sent as a%20b and a slash in
     * it cannot add a path level.
     */
    @Headers("Authentication: APP")
    @GET("api/app/app_users/check-username/{username}")
    Call<CheckUserResponse> checkUsernameTaken(@Path("username") String username);

    /**
     * A multipart form whose single part is named email; the caller wraps the text in a
     * RequestBody, whose media type becomes the part's content type, and Retrofit skips a null
     * part.
     */
    @Headers("Authentication: APP")
    @Multipart
    @POST("api/app/app_users/create-reset-code")
    Call<CheckUserResponse> resetCodePassword(@Part("email") RequestBody email);

    /**
     * Sends code and password as two parts in that order; checkPasswordResetCode takes the same
     * code as a path segment instead.
     */
    @Headers("Authentication: APP")
    @Multipart
    @POST("api/app/app_users/reset-using-code")
    Call<CheckUserResponse> resetPasswordUsingCode(@Part("code") RequestBody code, @Part("password") RequestBody password);

    @Headers("Authentication: APP")
    @GET("api/app/app_users/check-reset-code/{code}")
    Call<CheckUserResponse> checkPasswordResetCode(@Path("code") String code);

    @Headers("Authentication: APP")
    @POST("api/app/app_users/social-login")
    Call<LoginResponse> socialLogin(@Body SocialLoginRequest socialLoginRequest);

    /**
     * Reuses RegisterRequest as the body, with the user's id in the path; it is tagged APP, while
     * fetchAppUser is tagged USER.
     */
    @Headers("Authentication: APP")
    @POST("api/app/app_users/update/{id}")
    Call<AppUserResponse> updateAppUser(@Path("id") int id, @Body RegisterRequest registerRequest);

    /**
     * The id is a Long, unlike the int ids elsewhere, and the reply maps straight onto Track with
     * no wrapper response type.
     */
    @Headers("Authentication: APP")
    @GET("api/app/app_courses/tracks/{track_id}")
    Call<Track> getTrack(@Path("track_id") Long id);

    @Headers("Authentication: APP")
    @GET("api/app/app_courses/{app_course_id}/tracks")
    Call<CourseResponse> getTracks(@Path("app_course_id") int id);

    @Headers("Authentication: USER")
    @GET("api/app/app_user")
    Call<AppUserResponse> fetchAppUser();

    @Headers("Authentication: USER")
    @POST("api/app/app_users/reset-using-current")
    Call<ApiResponse> changeCurrentPassword(@Body ResetPasswordCodeRequest resetPasswordRequest);

    /**
     * Addresses, payment profiles and reviews follow one pattern: create posts a body, update
     * posts the same body type with the record id in the path, and both return the same response
     * type as the list read.
     */
    @Headers("Authentication: USER")
    @POST("api/app/app_users/addresses/create")
    Call<UserAddressResponse> createUserAddress(@Body UserAddressRequest userAddressRequest);

    @Headers("Authentication: USER")
    @GET("api/app/app_users/addresses")
    Call<UserAddressResponse> fetchAppUserAddress();

    @Headers("Authentication: USER")
    @POST("api/app/app_users/addresses/update/{id}")
    Call<UserAddressResponse> updateUserAddress(@Path("id") int id, @Body UserAddressRequest userAddressRequest);

    @Headers("Authentication: USER")
    @POST("api/app/payments/payment_profiles/create")
    Call<UserPaymentProfileResponse> createUserPaymentProfile(@Body PaymentProfileRequest paymentProfileRequest);

    @Headers("Authentication: USER")
    @POST("api/app/payments/payment_profiles/update/{id}")
    Call<UserPaymentProfileResponse> updateUserPaymentProfile(@Path("id") int id, @Body PaymentProfileRequest paymentProfileRequest);

    @Headers("Authentication: USER")
    @GET("api/app/payments/payment_profiles")
    Call<UserPaymentProfileResponse> fetchAppUserPaymentProfiles();

    /**
     * Sent as an HTTP DELETE with no body; the id segment alone picks the profile, and the reply
     * is the untyped ApiResponse.
     */
    @Headers("Authentication: USER")
    @DELETE("api/app/payments/payment_profiles/delete/{id}")
    Call<ApiResponse> deleteUserPaymentProfile(@Path("id") int id);

    @Headers("Authentication: USER")
    @POST("api/app/app_courses/reviews/create")
    Call<ReviewsResponse> saveUserReview(@Body Review reviewRequest);

    @Headers("Authentication: USER")
    @POST("api/app/app_courses/reviews/update/{id}")
    Call<ReviewsResponse> updateUserReview(@Path("id") int id, @Body Review reviewRequest);

    @Headers("Authentication: USER")
    @GET("api/app/app_user_path_nodes")
    Call<AppUserPathNodesResponse> fetchUserPathNodes(@Query("query") String queryJSON);

    /**
     * Creating and updating a user path node share AppUserPathNodeRequest and
     * AppUserPathNodesResponse; only the update carries the node id in the path.
     */
    @Headers("Authentication: USER")
    @POST("api/app/app_user_path_nodes/create")
    Call<AppUserPathNodesResponse> createAppUserPathNode(@Body AppUserPathNodeRequest appUserpathNodeRequest);

    @Headers("Authentication: USER")
    @POST("api/app/app_user_path_nodes/update/{id}")
    Call<AppUserPathNodesResponse> updateAppUserPathNode(@Path("id") int id, @Body AppUserPathNodeRequest appUserpathNodeRequest);

    @Headers("Authentication: USER")
    @GET("api/app/app_user_subscriptions")
    Call<UserSubscriptionResponse> fetchUserSubscriptions(@Query("query") String queryJSON);

    @Headers("Authentication: USER")
    @POST("api/app/app_user_subscriptions/create")
    Call<UserSubscriptionResponse> addUserSubscription(@Body UserSubscriptionRequest userSubscriptionRequest);

    /**
     * Uses the client-code route and answers with UserClientResponse rather than
     * UserSubscriptionResponse.
     */
    @Headers("Authentication: USER")
    @POST("api/app/app_user_subscriptions/create-using-client-code")
    Call<UserClientResponse> addUserSubByClientCode(@Body UserClientCodeRequest subClientCodeRequest);

    @Headers("Authentication: USER")
    @POST("api/app/app_user_subscriptions/update/{id}")
    Call<UserSubscriptionResponse> updateUserSubscription(@Path("id") int id, @Body UserSubscriptionRequest userSubscriptionRequest);

    @Headers("Authentication: USER")
    @GET("api/app/app_user_subscriptions/periods")
    Call<UserSubPeriodResponse> fetchUserSubscriptionsPeriods(@Query("query") String queryJSON);

    /**
     * Tagged APP, while the subscription calls around it are USER, and the reply is the untyped
     * ApiResponse.
     */
    @Headers("Authentication: APP")
    @POST("api/app/app_user_subscriptions/periods/create")
    Call<ApiResponse> addUserSubscriptionPeriod(@Body UserSubscriptionPeriodRequest userSubscriptionsPeriodRequest);

    @Headers("Authentication: USER")
    @POST("api/app/app_user_subscriptions/active_coupons/create")
    Call<UserActiveCouponsResponse> addUserActiveCoupons(@Body UserCouponsRequest userActiveCouponsRequest);

    @Headers("Authentication: USER")
    @GET("api/app/app_user_subscriptions/active_coupons")
    Call<AppUserActiveCouponsResponse> fetchUserActiveCoupons(@Query("query") String queryJSON);

    @Headers("Authentication: USER")
    @POST("api/app/app_achievements/user_achievements/create")
    Call<ReachedAchievementResponse> createUserAchievement(@Body ReachAchievementRequest reachAchievementRequest);

    @Headers("Authentication: USER")
    @GET("api/app/app_achievements/user_achievements")
    Call<ReachedAchievementResponse> fetchUserAchievement();

    @Headers("Authentication: USER")
    @POST("api/app/app_achievements/check-and-save")
    Call<ReachedAchievementResponse> checkAndSaveUserAchievement();

    @Headers("Authentication: NULL")
    @POST
    Call<PayTabsResponse> createUserPaymentByToken(@Url String url, @Body JsonObject body);

    @Headers("Authentication: USER")
    @POST("api/app/app_course_app_users/progress_nodes/create")
    Call<SendNodeResultsResponse> sendNodeResults(@Body SendNodeResultRequest sendNodeResultsRequest);

    /**
     * fetchProgress and fetchProgressByTrack hit the same path. result_mode is always sent because
     * an int cannot be null, and the second method adds the query filter, which Retrofit omits
     * when it is null.
     */
    @Headers("Authentication: USER")
    @GET("api/app/app_course_app_users/progress_nodes")
    Call<UserProgressResponse> fetchProgress(@Query("result_mode") int result_mode);

    @Headers("Authentication: USER")
    @GET("api/app/app_course_app_users/progress_nodes")
    Call<UserProgressResponse> fetchProgressByTrack(@Query("query") String query, @Query("result_mode") int result_mode);

    /**
     * Fills two path segments in order, course id then user id, so (5, 9) becomes reset/5/9.
     */
    @Headers("Authentication: USER")
    @DELETE("api/app/app_course_app_users/progress_nodes/reset/{appCourseId}/{appUserId}")
    Call<ApiResponse> deleteUserProgressNodes(@Path("appCourseId") int appCourseId, @Path("appUserId") int appUserId);

    /**
     * Same path as the next method: this one goes under USER with no limit, and the next under APP
     * with a limit query parameter.
     */
    @Headers("Authentication: USER")
    @GET("api/app/app_course_paths/{appCoursePathId}/scores")
    Call<AppUsersScoreResponse> fetchUserCumulativeScore(@Path("appCoursePathId") int appCoursePathId);

    @Headers("Authentication: APP")
    @GET("api/app/app_course_paths/{appCoursePathId}/scores")
    Call<AppUsersScoreResponse> fetchUsersCumulativeScore(@Path("appCoursePathId") int appCoursePathId, @Query("limit") int limit);

    /**
     * The path ids go in one comma-separated segment, such as "3,7".
     */
    @Headers("Authentication: USER")
    @GET("api/app/app_course_paths/multiple-scores/{pathIds}")
    Call<AppUserMultipleScoreResponse> fetchUserMultipleAppCoursePathsScore(@Path("pathIds") String coursePathIds);

    /**
     * Sits outside the api/app prefix, goes under NULL, and parses the reply as a bare JSON array;
     * Retrofit hands the generic List<Country> return type to Gson.
     */
    @Headers("Authentication: NULL")
    @GET("api/countries")
    Call<List<Country>> fetchCountries();
}
