/*
 * Declares the partner backend's HTTP endpoints as a Retrofit service interface. Retrofit
 * generates the implementation, and each method returns an unexecuted Call. The caller runs that
 * Call once with execute or enqueue, and the body is converted into the named response model.
 * Paths have no leading slash, so each one resolves relative to the base URL the Retrofit instance
 * is built with. Most endpoints send the session token in a "token" header; login, register,
 * forgetPassword, getSplashScreen and the three address lookups send none. Several paths are bound
 * more than once, with filters and paging for a listing and with an id for a single item.
 */
package com.elnodex.mmpartner.config;

import android.support.annotation.Nullable;

import com.elnodex.mmpartner.model.response.ResponseAddComplain;
import com.elnodex.mmpartner.model.response.ResponseAddressProfile;
import com.elnodex.mmpartner.model.response.ResponseBanner;
import com.elnodex.mmpartner.model.response.ResponseBase;
import com.elnodex.mmpartner.model.response.ResponseBook;
import com.elnodex.mmpartner.model.response.ResponseCategory;
import com.elnodex.mmpartner.model.response.ResponseComment;
import com.elnodex.mmpartner.model.response.ResponseComplain;
import com.elnodex.mmpartner.model.response.ResponseCountNoti;
import com.elnodex.mmpartner.model.response.ResponseDeleteNoti;
import com.elnodex.mmpartner.model.response.ResponseEditProfile;
import com.elnodex.mmpartner.model.response.ResponseEntertainment;
import com.elnodex.mmpartner.model.response.ResponseEvent;
import com.elnodex.mmpartner.model.response.ResponseJob;
import com.elnodex.mmpartner.model.response.ResponseLucky;
import com.elnodex.mmpartner.model.response.ResponseMainpopup;
import com.elnodex.mmpartner.model.response.ResponseNews;
import com.elnodex.mmpartner.model.response.ResponseNotifications;
import com.elnodex.mmpartner.model.response.ResponsePayment;
import com.elnodex.mmpartner.model.response.ResponsePopup;
import com.elnodex.mmpartner.model.response.ResponsePriviledge;
import com.elnodex.mmpartner.model.response.ResponseProfile;
import com.elnodex.mmpartner.model.response.ResponseProfileC;
import com.elnodex.mmpartner.model.response.ResponseReadAllNoti;
import com.elnodex.mmpartner.model.response.ResponseReadGroups;
import com.elnodex.mmpartner.model.response.ResponseRudeword;
import com.elnodex.mmpartner.model.response.ResponseSOS;
import com.elnodex.mmpartner.model.response.ResponseSplashAds;
import com.elnodex.mmpartner.model.response.ResponseString;
import com.elnodex.mmpartner.model.response.ResponseSurvey;
import com.elnodex.mmpartner.model.response.ResponseUpdateApp;
import com.elnodex.mmpartner.model.response.ResponseUpload;
import com.elnodex.mmpartner.model.survey.Survey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface Api {

    /**
     * Account & Profile
     **/
    @FormUrlEncoded
    @POST("login")
    Call<ResponseProfile> login(@Query("username") String username,
        @Field("password") String password,
        @Query("facebookId") String facebookId,
        @Query("googleId") String googleId,
        @Query("lineId") String lineId);

    /**
     * POST with no body: the push token travels in the query string and the session token in the
     * header.
     */
    @POST("updateGcmToken")
    Call<ResponseProfileC> updateGcmToken(@Header("token") String token,
        @Query("gcmToken") String gcmToken);

    /**
     * Returns ResponseProfileC, the same model redeemCode returns; a null id is omitted from the
     * query rather than sent empty.
     */
    @GET("getProfile")
    Call<ResponseProfileC> getProfile(@Header("token") String token, @Query("id") String id);

    @FormUrlEncoded
    @POST("editPassword")
    Call<ResponseEditProfile> editPassword(@Header("token") String token,
        @Field("oldPassword") String oldPassword,
        @Field("newPassword") String newPassword,
        @Field("newPasswordConfirm") String newPasswordConfirm);

    /**
     * Every profile field is a query parameter, so the whole profile is carried in the URL of this
     * POST. Fields passed as null are dropped rather than cleared, and interestedJob expands to
     * one interestedJob key per list element.
     */
    @POST("editProfile")
    Call<ResponseEditProfile> editProfile(@Header("token") String token, @Query("id") String id,
        @Query("prefixTH") String prefixTH, @Query("firstNameTH") String firstNameTH,
        @Query("lastNameTH") String lastNameTH, @Query("prefixEN") String prefixEN,
        @Query("firstNameEN") String firstNameEN, @Query("lastNameEN") String lastNameEN,
        @Query("birthDate") String birthDate, @Query("idWorker") String idWorker,
        @Query("nationalityProve") String nationalityProve, @Query("status") String status,
        @Query("documentType") String documentType, @Query("documentNo") String documentNo,
        @Query("documentExpireDate") String documentExpireDate, @Query("currentJob") String currentJob,
        @Query("currentJobOther") String currentJobOther, @Query("interestedJob")ArrayList<String> interestedJob,
        @Query("interestedJobOther") String interestedJobOther,
        @Query("thaiAddress") String thaiAddress, @Query("addressId") String addressId,
        @Query("zipcode") String zipcode, @Query("originalAddress") String originalAddress,
        @Query("phoneNumber") String phoneNumber, @Query("email") String email,
        @Query("imageProfile") String imageProfile);

    /**
     * Needs no token and reuses ResponseProfile, the model login returns.
     */
    @POST("forgetPassword")
    Call<ResponseProfile> forgetPassword(@Query("email") String email);

    /**
     * As in login, only password is a form field in the body. The username, the three external
     * account ids and the profile fields go in the query string, and any of them passed as null
     * are left out.
     */
    @FormUrlEncoded
    @POST("register")
    Call<ResponseEditProfile> register(@Query("username") String username,
        @Field("password") String password,
        @Query("facebookId") String facebookId,
        @Query("googleId") String googleId, @Query("lineId") String lineId,
        @Query("prefix") String prefix, @Query("firstNameEN") String firstNameEN,
        @Query("lastNameEN") String lastNameEN, @Query("phoneNumber") String phoneNumber,
        @Query("email") String email, @Query("imageProfile") String imageProfile);

    /**
     * Sends codeId for the account behind the token header and parses the reply into the same
     * ResponseProfileC as getProfile.
     */
    @POST("redeemCode")
    Call<ResponseProfileC> redeemCode(@Header("token") String token,
        @Query("codeId") String codeId);

    @Multipart
    @POST("uploadImageProfile")
    Call<ResponseUpload> upload(@Header("token") String token,
        @Part MultipartBody.Part image);
    /**
     * Privilege
     **/
    @GET("getPrivilege")
    Call<ResponsePriviledge> getPrivilege(@Header("token") String token,
        @Query("readGroups") ArrayList<String> readGroups,
        @Query("keyWord") String keyWord, @Query("sort") String sort, @Query("qc") int qc,
        @Query("category") String category, @Query("pin") String pin,
        @Query("language") String language, @Query("page") Integer page,
        @Query("sizeContents") Integer sizeContents);

    /**
     * Binds the same getPrivilege path as the listing method above, but sends id, language and os
     * instead of filters and paging. The reply is read into the same ResponsePriviledge model.
     */
    @GET("getPrivilege")
    Call<ResponsePriviledge> getPriviledgeById(@Header("token") String token,
        @Query("id") String id, @Query("language") String language, @Query("os") Integer os);
    /**
     * Complain
     **/
    @GET("getComplain")
    Call<ResponseComplain> getComplain(@Header("token") String token,
        @Query("id") String id, @Query("statusCode") String statusCode,
        @Query("keyWord") String keyWord, @Query("page") Integer page,
        @Query("sizeContents") Integer sizeContents);

    /**
     * Same getComplain path as the filtered query above, sending only id and no status, keyword or
     * paging.
     */
    @GET("getComplain")
    Call<ResponseComplain> getComplainById(@Header("token") String token,
        @Query("id") String id);

    /**
     * Title, category list and coordinates stay in the query string while the body is multipart.
     * Each PartMap entry becomes a part named by its map key, and each element of parts is
     * appended unchanged, so those parts must carry their own names.
     */
    @Multipart
    @POST("addComplain")
    Call<ResponseAddComplain> addComplain(@Header("token") String token,
        @Query("title") String title,
        @PartMap Map<String, RequestBody> description,
        @Query("category") ArrayList<String> category, @Query("latitude") String latitude,
        @Query("longitude") String longitude, @Part List<MultipartBody.Part> parts);

    /**
     * Same addComplain path with no attachments: description moves into the query string and the
     * POST has no body.
     */
    @POST("addComplain")
    Call<ResponseAddComplain> addComplainNoPart(@Header("token") String token,
        @Query("title") String title, @Query("description") String description,
        @Query("category") ArrayList<String> category, @Query("latitude") String latitude,
        @Query("longitude") String longitude);
    /**
     * Notification
     **/
    @GET("getNotifications")
    Call<ResponseNotifications> getNotifications(@Header("token") String token,
        @Query("readGroups") ArrayList<String> readGroups,
        @Query("keyWord") String keyWord, @Query("createDate") String createDate,
        @Query("sort") String sort, @Query("qc") int qc,
        @Query("category") String category, @Query("pin") String pin, @Query("page") Integer page,
        @Query("sizeContents") Integer sizeContents);

    /**
     * Single-notification lookup on the getNotifications path, sending id and os only.
     */
    @GET("getNotifications")
    Call<ResponseNotifications> getNotificationsById(@Header("token") String token,
        @Query("id") String id, @Query("os") Integer os);

    /**
     * Deletes the listed ids. The list expands to repeated id keys, so an empty list sends no id
     * parameter at all.
     */
    @POST("deleteNotification")
    Call<ResponseDeleteNoti> deleteNotification(@Header("token") String token,
        @Query("id") ArrayList<String> id);

    /**
     * Its reply is parsed as ResponseReadAllNoti, the same model as the read calls below.
     */
    @POST("deleteAllNotification")
    Call<ResponseReadAllNoti> deleteAllNotification(@Header("token") String token,
        @Query("os") Integer os);

    @GET("countNotification")
    Call<ResponseCountNoti> countNotification(@Header("token") String token);

    /**
     * Marks the listed ids as read. os is sent alongside unless it is null.
     */
    @POST("readNotification")
    Call<ResponseReadAllNoti> readNotification(@Header("token") String token,
        @Query("os") Integer os, @Query("id") ArrayList<String> id);

    @POST("readAllNotification")
    Call<ResponseReadAllNoti> readAllNotification(@Header("token") String token,
        @Query("os") Integer os);
    /**
     * Event
     **/
    @GET("getCalendar")
    Call<ResponseEvent> getCalendar(@Header("token") String token,
        @Query("readGroups") ArrayList<String> readGroups,
        @Query("keyWord") String keyWord, @Query("sort") String sort, @Query("qc") int qc,
        @Query("category") String category, @Query("language") String language, @Query("page") Integer page,
        @Query("sizeContents") Integer sizeContents);

    /**
     * Detail binding of getCalendar, sending id, language and os in place of the listing filters.
     */
    @GET("getCalendar")
    Call<ResponseEvent> getCalendarById(@Header("token") String token,
        @Query("id") String id, @Query("language") String language, @Query("os") Integer os);
    /**
     * News & Updates
     **/
    @GET("getNews")
    Call<ResponseNews> getNews(@Header("token") String token,
        @Query("readGroups") ArrayList<String> readGroups,
        @Query("keyWord") String keyWord, @Query("sort") String sort, @Query("qc") int qc,
        @Query("category") String category, @Query("pin") String pin,
        @Query("language") String language, @Query("page") Integer page,
        @Query("sizeContents") Integer sizeContents);

    /**
     * Detail binding of getNews with id, language and os.
     */
    @GET("getNews")
    Call<ResponseNews> getNewsById(@Header("token") String token,
        @Query("id") String id, @Query("language") String language, @Query("os") Integer os);
    /**
     * Survey
     **/
    @GET("getSurveyQuestion")
    Call<ResponseSurvey> getSurveyQuestion(@Header("token") String token,
        @Query("readGroups") ArrayList<String> readGroups,
        @Query("page") Integer page, @Query("sizeContents") Integer sizeContents);

    /**
     * Fetches one survey by id on the getSurveyQuestion path, with no readGroups or paging.
     */
    @GET("getSurveyQuestion")
    Call<ResponseSurvey> getSurveyQuestionById(@Header("token") String token,
        @Query("id") String id);


    @POST("addSurveyAnswer")
    Call<ResponseSurvey> addSurveyAnswer(@Header("token") String token,
        @Body Survey survey);
    /**
     * Banner
     **/
    @GET("getBanner")
    Call<ResponseBanner> getBanner(@Header("token") String token, @Query("sort") String sort,
        @Query("qc") Integer qc, @Query("pin") Integer pin, @Query("position") int position,
        @Query("page") Integer page, @Query("sizeContents") Integer sizeContents);
    /**
     * Rewards
     **/
    @GET("getLuckyDraw")
    Call<ResponseLucky> getLuckyDraw(@Header("token") String token,
        @Query("readGroups") ArrayList<String> readGroups,
        @Query("keyWord") String keyWord, @Query("sort") String sort, @Query("qc") int qc,
        @Query("language") String language, @Query("page") Integer page,
        @Query("sizeContents") Integer sizeContents);

    /**
     * Detail binding of getLuckyDraw with id, language and os.
     */
    @GET("getLuckyDraw")
    Call<ResponseLucky> getLuckyDrawById(@Header("token") String token,
        @Query("id") String id, @Query("language") String language, @Query("os") Integer os);

    /**
     * Registers the account behind the token header for the draw named by luckyDrawId; the reply
     * is a ResponseString.
     */
    @POST("registerLuckyDraw")
    Call<ResponseString> registerLuckyDraw(@Header("token") String token,
        @Query("luckyDrawId") String luckyDrawId);
    /**
     * Job
     **/
    @GET("getJob")
    Call<ResponseJob> getJob(@Header("token") String token,
        @Query("readGroups") ArrayList<String> readGroups,
        @Query("keyWord") String keyWord, @Query("sort") String sort, @Query("qc") int qc,
        @Query("category") String category, @Query("pin") String pin,
        @Query("language") String language, @Query("page") Integer page,
        @Query("sizeContents") Integer sizeContents);

    /**
     * Detail binding of getJob with id, language and os.
     */
    @GET("getJob")
    Call<ResponseJob> getJobById(@Header("token") String token,
        @Query("id") String id, @Query("language") String language, @Query("os") Integer os);

    /**
     * A third binding of getJob. It sends no keyword, sort, category, pin or paging, and adds the
     * a1, a2, b1 and b2 strings. qc is a primitive int, so it is always included.
     */
    @GET("getJob")
    Call<ResponseJob> getJobLocation(@Header("token") String token,
        @Query("readGroups") ArrayList<String> readGroups, @Query("qc") int qc,
        @Query("language") String language, @Query("a1") String a1, @Query("a2") String a2,
        @Query("b1") String b1, @Query("b2") String b2);
    /**
     * Payment
     **/
    @GET("getPaymentHistory")
    Call<ResponsePayment> getPaymentHistory(@Header("token") String token,
        @Query("page") Integer page, @Query("sizeContents") Integer sizeContents);
    /**
     * SOS
     **/
    @GET("getSos")
    Call<ResponseSOS> getSos(@Header("token") String token,
        @Query("readGroups") ArrayList<String> readGroups, @Query("category") String category,
        @Query("page") Integer page, @Query("sizeContents") Integer sizeContents);
    /**
     * Knowledge
     **/
    @GET("getKnowledge")
    Call<ResponseBook> getKnowledge(@Header("token") String token,
        @Query("readGroups") ArrayList<String> readGroups,
        @Query("keyWord") String keyWord, @Query("sort") String sort, @Query("qc") int qc,
        @Query("category") String category, @Query("pin") String pin, @Query("page") Integer page,
        @Query("sizeContents") Integer sizeContents);

    /**
     * Detail binding of getKnowledge. Unlike the privilege, news and job detail calls it sends no
     * language.
     */
    @GET("getKnowledge")
    Call<ResponseBook> getKnowledgeById(@Header("token") String token,
        @Query("id") String id, @Query("os") Integer os);
    /**
     * Entertainment
     **/
    @GET("getEntertainment")
    Call<ResponseEntertainment> getEntertainment(@Header("token") String token,
        @Query("readGroups") ArrayList<String> readGroups,
        @Query("keyWord") String keyWord, @Query("qc") int qc,
        @Query("category") String category, @Query("pin") String pin, @Query("page") Integer page,
        @Query("sizeContents") Integer sizeContents);

    /**
     * Detail binding of getEntertainment with id and os only, also without language.
     */
    @GET("getEntertainment")
    Call<ResponseEntertainment> getEntertainmentById(@Header("token") String token,
        @Query("id") String id, @Query("os") Integer os);
    /**
     * Others
     **/
    @GET("getRudeWord")
    Call<ResponseRudeword> getRudeWord(@Header("token") String token);

    /**
     * The path is "category" with no get prefix; categoryType selects which category set is
     * returned.
     */
    @GET("category")
    Call<ResponseCategory> getCategory(@Header("token") String token,
        @Query("categoryType") String categoryType);

    /**
     * Sends no token header. enable is a primitive boolean, so it always goes out as true or
     * false.
     */
    @GET("getSplashScreen")
    Call<ResponseSplashAds> getSplashScreen(@Query("id") String id,
        @Query("enable") boolean enable);

    /**
     * Same id and enable pattern as getSplashScreen, but with the token header.
     */
    @GET("getMainPopUp")
    Call<ResponseMainpopup> getMainPopUp(@Header("token") String token,
        @Query("id") String id, @Query("enable") boolean enable);

    @GET("getPopUp")
    Call<ResponsePopup> getPopUp(@Header("token") String token, @Query("id") String id,
        @Query("enable") boolean enable);

    /**
     * Takes only the token; the listing methods above take readGroups as a separate list argument.
     */
    @GET("getReadGroups")
    Call<ResponseReadGroups> getReadGroups(@Header("token") String token);

    /**
     * page and sizeContents are primitive ints here, so both are always sent, unlike the nullable
     * Integer paging elsewhere.
     */
    @GET("getComment")
    Call<ResponseComment> getComment(@Header("token") String token,
        @Query("contentId") String contentId, @Query("page") int page,
        @Query("sizeContents") int sizeContents);

    /**
     * The comment text travels in the query string of this POST, so Retrofit URL-encodes it into
     * the request URL.
     */
    @POST("comment")
    Call<ResponseComment> postComment(@Header("token") String token,
        @Query("contentId") String contentId, @Query("contentType") String contentType,
        @Query("description") String description);

    /**
     * Takes the comment id together with the same contentType string that postComment sends.
     */
    @POST("deleteComment")
    Call<ResponseBase<Nullable>> deleteComment(@Header("token") String token,
        @Query("id") String id, @Query("contentType") String contentType);

    /**
     * POST carrying only the token header and os; a null os leaves the query empty.
     */
    @POST("updateStatistic")
    Call<ResponseString> updateStatistic(@Header("token") String token,
        @Query("os") Integer os);

    @GET("getDataUpdate")
    Call<ResponseUpdateApp> getDataUpdate(@Header("token") String token);

    /**
     * First of three address lookups that need no token. A province value feeds getDistrict, and
     * district plus province feed getSubDistrict.
     */
    @GET("getProvince")
    Call<ResponseString> getProvince(@Query("language") String language);

    /**
     * Returns ResponseString like getProvince; both province and language are omitted if null.
     */
    @GET("getDistrict")
    Call<ResponseString> getDistrict(@Query("province") String province,
        @Query("language") String language);

    /**
     * The path is "subDistrict" with no get prefix, and the reply is parsed as
     * ResponseAddressProfile rather than ResponseString.
     */
    @GET("subDistrict")
    Call<ResponseAddressProfile> getSubDistrict(@Query("district") String district,
        @Query("province") String province,
        @Query("language") String language);
}
