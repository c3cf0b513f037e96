/*
 * Declares the Retrofit contract for the backend. Each method maps to a path resolved against
 * Base_Url, and Retrofit builds an implementation that turns the arguments into query strings,
 * form fields, multipart parts or headers. Every method except getSellHistory returns a Call,
 * which can be executed or enqueued only once; to retry, clone it. Most endpoints take a header
 * map built by the caller, so those headers are supplied per request rather than fixed here.
 * Account, poem, event, subscription, shop and course endpoints all share this interface and base
 * address.
 */
package com.ixranix.ixranix_universal.Services;

import com.ixranix.ixranix_universal.Education.Model.CommentEduModel;
import com.ixranix.ixranix_universal.Education.Model.Edu_course_Model;
import com.ixranix.ixranix_universal.Model.AddCartModel;
import com.ixranix.ixranix_universal.Model.AuthResp;
import com.ixranix.ixranix_universal.Model.Auth_EditPersonal;
import com.ixranix.ixranix_universal.Model.Auth_EditUser;
import com.ixranix.ixranix_universal.Model.Auth_Sms_ResetPass;
import com.ixranix.ixranix_universal.Model.Auth_Sms_response;
import com.ixranix.ixranix_universal.Model.CalenderModel;
import com.ixranix.ixranix_universal.Model.CatFavModel;
import com.ixranix.ixranix_universal.Model.DetailSubModel;
import com.ixranix.ixranix_universal.Model.DetailsModel;
import com.ixranix.ixranix_universal.Model.Edu_Desc_Model;
import com.ixranix.ixranix_universal.Model.Edu_General_Model;
import com.ixranix.ixranix_universal.Model.Exp_List_Cat_company;
import com.ixranix.ixranix_universal.Model.FilterModel1;
import com.ixranix.ixranix_universal.Model.GetInfoPayModel;
import com.ixranix.ixranix_universal.Model.InfoCartModel;
import com.ixranix.ixranix_universal.Model.LibraryModel;
import com.ixranix.ixranix_universal.Model.PassMyCartModel;
import com.ixranix.ixranix_universal.Model.PoemEbookModel;
import com.ixranix.ixranix_universal.Model.Poem_Fav;
import com.ixranix.ixranix_universal.Model.Poem_retro;
import com.ixranix.ixranix_universal.Model.PoemsMaddahModel;
import com.ixranix.ixranix_universal.Model.ResBannerPoem;
import com.ixranix.ixranix_universal.Model.ResEventPoems;
import com.ixranix.ixranix_universal.Model.ResMaddahPage;
import com.ixranix.ixranix_universal.Model.ResPoemsManagePivot;
import com.ixranix.ixranix_universal.Model.ResPoemsModel;
import com.ixranix.ixranix_universal.Model.ResPoetsPage;
import com.ixranix.ixranix_universal.Model.ResReceiveComment;
import com.ixranix.ixranix_universal.Model.Send_Comment;
import com.ixranix.ixranix_universal.Model.Send_Number_follower;
import com.ixranix.ixranix_universal.Model.Send_Poem;
import com.ixranix.ixranix_universal.Model.SettingCommentModel;
import com.ixranix.ixranix_universal.Model.SliderMainRes;
import com.ixranix.ixranix_universal.Model.Spinner1Model;
import com.ixranix.ixranix_universal.Model.Spinner2Model;
import com.ixranix.ixranix_universal.Model.StartReqPayModel;
import com.ixranix.ixranix_universal.Model.SubDivModel;
import com.ixranix.ixranix_universal.Model.SubscribeModel;
import com.ixranix.ixranix_universal.Model.SuccessEbookModel;
import com.ixranix.ixranix_universal.Model.SuccessModel;
import com.ixranix.ixranix_universal.Model.UploadFile;
import com.ixranix.ixranix_universal.Model.User_info;
import com.ixranix.ixranix_universal.shop.Model.DetailProModel;
import com.ixranix.ixranix_universal.shop.Model.DivPro2Model;
import com.ixranix.ixranix_universal.shop.Model.DivProModel;
import com.ixranix.ixranix_universal.shop.Model.MyCartModel;
import com.ixranix.ixranix_universal.shop.Model.OfferModel;
import com.ixranix.ixranix_universal.shop.Model.RandomModel;
import com.ixranix.ixranix_universal.shop.Model.ViewModel;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetroService {

    /**
     * Interface fields are implicitly public static final, so this is a shared constant. The
     * trailing slash matters: a relative path such as "login" is appended after it, whereas
     * without the slash the last segment would be replaced.
     */
    String Base_Url = "https://api.example/api/apps/universal/";

    @FormUrlEncoded
    @POST("login")
    Call<AuthResp> signIn(@HeaderMap Map<String, String> headers, @Query("username") String username,
                          @Field("password") String password, @Query("app_name") String app_name, @Query("device_id") String device_id,
                          @Query("version_name") String version_name, @Query("api-type")String apiType);

    /**
     * All four values are encoded into the query string, and the POST carries no form or JSON
     * content.
     */
    @POST("login_google")
    Call<AuthResp> sendInfoGoogle(@HeaderMap Map<String, String> headers, @Query("access_token") String access_token,
                                  @Query("email") String email, @Query("device_id") String device_id,
                                  @Query("version_name") String version_name);

    /**
     * signUp posts a mobile number and returns Auth_Sms_response. send_code takes the same mobile
     * plus an sms_code and returns AuthResp instead.
     */
    @POST("send_code")
    Call<Auth_Sms_response> signUp(@HeaderMap Map<String, String> headers, @Query("mobile") String mobile,
                                   @Query("device_id") String device_id, @Query("version_name") String version_name);

    @POST("send_sms_code")
    Call<AuthResp> send_code(@HeaderMap Map<String, String> headers, @Query("mobile") String mobile,
                             @Query("sms_code") String sms_code);

    /**
     * Apart from downloadFile, this is the only GET, and it takes nothing but the header map.
     */
    @GET("auth/user")
    Call<User_info> user_info(@HeaderMap Map<String, String> headers);

    /**
     * EditUser and editPersonal both form-encode only the password. Their parameter orders differ:
     * (headers, userId, name, password) here versus (headers, name, password, userId) in
     * editPersonal, so arguments must be matched by position with care.
     */
    @FormUrlEncoded
    @POST("edituser")
    Call<Auth_EditUser> EditUser(@HeaderMap Map<String, String> headers, @Query("user_id") String userId,
                                 @Query("name") String name, @Field("password") String password);

    @FormUrlEncoded
    @POST("editpersonal")
    Call<Auth_EditPersonal> editPersonal(@HeaderMap Map<String, String> headers, @Query("name") String name,
                                         @Field("password") String password, @Query("user_id") String userId);

    /**
     * resetPass sends only a mobile number. Its related calls are send_reset_code (sms code plus
     * user id) and send_reset_passConf, which form-encodes the new password and puts the user id
     * in the query.
     */
    @POST("check_mobile")
    Call<Auth_Sms_ResetPass> resetPass(@HeaderMap Map<String, String> headers, @Query("mobile") String mobile);

    @FormUrlEncoded
    @POST("reset_pass_conf")
    Call<AuthResp> send_reset_passConf(@HeaderMap Map<String, String> headers, @Field("password") String password,
                                       @Query("user_id") String userId);

    @POST("reset_pass_code")
    Call<AuthResp> send_reset_code(@HeaderMap Map<String, String> headers, @Query("sms_code") String smsCode,
                                   @Query("user_id") String userId);

    /**
     * Takes no input beyond headers and decodes the reply as a list of CalenderModel.
     */
    @POST("hijri")
    Call<List<CalenderModel>> calenderInfo(@HeaderMap Map<String, String> headers);

    /**
     * fav_article and del_fav_article post to the same favorite path with identical query
     * parameters. Their requests differ only in fav_article's JSON Content-type header and in the
     * values the caller passes, such as mode.
     */
    @Headers("Content-type: application/json")
    @POST("favorite")
    Call<Poem_Fav> fav_article(@HeaderMap Map<String, String> headers, @Query("article_id") String article_id,
                               @Query("user_id") String user_id, @Query("mode") String mode,
                               @Query("app_name") String app_name, @Query("version") String version, @Query("api-type")String apiType);
    /**
     * Same path and parameters as fav_article but without the static Content-type header; only the
     * header map and mode value shape the request.
     */
    @POST("favorite")
    Call<Poem_Fav> del_fav_article(@HeaderMap Map<String, String> headers, @Query("article_id") String article_id,
                               @Query("user_id") String user_id, @Query("mode") String mode,
                               @Query("app_name") String app_name, @Query("version") String version, @Query("api-type")String apiType);

    /**
     * load_article and load_article_poem match in path, static header and parameters, and both
     * decode into Poem_retro.
     */
    @Headers("Content-type: application/json")
    @POST("load_poem_new")
    Call<Poem_retro> load_article(@HeaderMap Map<String, String> headers, @Query("article_id") String article_id,
                                  @Query("user_id") String user_id, @Query("app_name") String app_name, @Query("version") String version, @Query("api-type")String apiType);
    @Headers("Content-type: application/json")
    @POST("load_poem_new")
    Call<Poem_retro> load_article_poem(@HeaderMap Map<String, String> headers, @Query("article_id") String article_id,
                                  @Query("user_id") String user_id, @Query("app_name") String app_name, @Query("version") String version, @Query("api-type")String apiType);

    /**
     * Comments are read here by article_id, while sendComment sends them with a poem_id parameter.
     */
    @POST("load_comment")
    Call<List<ResReceiveComment>> load_Comment(@HeaderMap Map<String, String> headers,
                                               @Query("article_id") String article_id);

    /**
     * The comment body is a query parameter, so Retrofit percent-encodes the text into the URL
     * instead of sending it as request content.
     */
    @POST("comment_user")
    Call<Send_Comment> sendComment(@HeaderMap Map<String, String> headers, @Query("user_id") String user_id,
                                   @Query("poem_id") String poem_id, @Query("body") String body);

    /**
     * Posts the user id and body to the get_comment path, and the reply decodes into SuccessModel;
     * get_commentSetting reads from all_comments instead.
     */
    @POST("get_comment")
    Call<SuccessModel> send_commentSetting(@HeaderMap Map<String, String> headers, @Query("user_id") String userId,
                                           @Query("body") String body);

    @POST("all_comments")
    Call<List<SettingCommentModel>> get_commentSetting(@HeaderMap Map<String, String> headers);

    @POST("get_details_app")
    Call<DetailsModel> get_details(@HeaderMap Map<String, String> headers);

    /**
     * The banner list decodes into SliderMainRes, the same type loadBannerShop returns from
     * api_shop/slider.
     */
    @POST("get_banner_image/offline")
    Call<List<SliderMainRes>> get_banner(@HeaderMap Map<String, String> headers);

    /**
     * registerPayEbook and send_info_buyEbook take no header map, so these calls carry no per-call
     * headers.
     */
    @POST("buy_application/ganjineh")
    Call<SuccessEbookModel> registerPayEbook(@Query("user_id") String u_id, @Query("gid") String gid);

    /**
     * factor_id is a long here, as in send_info_buySub and send_info_buy.
     */
    @POST("buy_application/pay_info_ebook")
    Call<SuccessModel> send_info_buyEbook(@Query("user_id") String u_id, @Query("refID") String refID,
                                          @Query("factor_id") long factor_id);

    /**
     * Lists LibraryModel entries; load_ebookPoem then fetches a PoemEbookModel using mode, gid and
     * user id.
     */
    @POST("ebook/list")
    Call<List<LibraryModel>> libraryData(@HeaderMap Map<String, String> headers);

    @POST("ebook/list/poems")
    Call<PoemEbookModel> load_ebookPoem(@HeaderMap Map<String, String> headers, @Query("mode") String mode,
                                        @Query("gid") String gid, @Query("user_id") String userId);

    /**
     * subscribe_id is an int, so it is always sent. The related send_info_buySub reports ref_id
     * and a long factor_id for the same user.
     */
    @POST("subscribe/buy")
    Call<StartReqPayModel> sendReq_startPaySub(@HeaderMap Map<String, String> headers, @Query("user_id") String user_id,
                                               @Query("subscribe_id") int sub_id);

    @POST("subscribe/buy/info")
    Call<SuccessModel> send_info_buySub(@HeaderMap Map<String, String> headers, @Query("user_id") String userId,
                                        @Query("ref_id") String refId, @Query("factor_id") long factor_id);

    /**
     * getInfoSub lists SubscribeModel items with headers only, while get_detailSub takes a user id
     * and returns one DetailSubModel.
     */
    @POST("subscribe/all")
    Call<List<SubscribeModel>> getInfoSub(@HeaderMap Map<String, String> headers);

    @POST("subscribe/show")
    Call<DetailSubModel> get_detailSub(@HeaderMap Map<String, String> headers, @Query("user_id") String u_id);

    /**
     * fav_user and poemEvent_user both return ResPoemsModel lists for a user id, while event_user
     * returns ResEventPoems.
     */
    @POST("fav_user")
    Call<List<ResPoemsModel>> getContentFavUser(@HeaderMap Map<String, String> headers, @Query("user_id") String userId);

    @POST("poemEvent_user")
    Call<List<ResPoemsModel>> getPoemEventUser(@HeaderMap Map<String, String> headers,
                                               @Query("user_id") String userId);

    @POST("event_user")
    Call<List<ResEventPoems>> getEventUser(@HeaderMap Map<String, String> headers,
                                           @Query("user_id") String userId);

    /**
     * Three methods bind event/get_event_poems with different shapes. getSubsetDiv sends event_id
     * and page and expects ResPoemsModel items; getTxtSubDiv sends only event_id and expects
     * SubDivModel items; send_ordering adds poem_id and ordering and expects a SuccessModel. The
     * reply JSON must fit the model of whichever method was called.
     */
    @POST("event/get_event_poems")
    Call<List<ResPoemsModel>> getSubsetDiv(@HeaderMap Map<String, String> headers, @Query("event_id") int eventId,
                                           @Query("page") int page);

    @POST("event/get_event_poems")
    Call<List<SubDivModel>> getTxtSubDiv(@HeaderMap Map<String, String> headers, @Query("event_id") int eventId);

    /**
     * page is an int and so always appears in the query, unlike String parameters, which Retrofit
     * drops when they are null.
     */
    @POST("event/get_events")
    Call<List<ResEventPoems>> getDivPoem(@HeaderMap Map<String, String> headers,
                                         @Query("user_id") String userId, @Query("page") int page);

    /**
     * sendDivPoem names its target event by event_title, while sendEventDivPoem uses a numeric
     * event_id; both reply with a single ResEventPoems.
     */
    @POST("event/add_event_poems")
    Call<ResEventPoems> sendDivPoem(@HeaderMap Map<String, String> headers, @Query("user_id") String user_id,
                                    @Query("poem_id") String poem_id, @Query("event_title") String event_tile);

    @POST("event/add_poem_to_event")
    Call<ResEventPoems> sendEventDivPoem(@HeaderMap Map<String, String> headers, @Query("user_id") String user_id,
                                         @Query("poem_id") String poem_id, @Query("event_id") int event_id);

    /**
     * deleteDiv needs only the event id, while deletePoemDiv also takes the poem id.
     */
    @POST("event/delete_event")
    Call<SuccessModel> deleteDiv(@HeaderMap Map<String, String> headers, @Query("event_id") int event_id);

    @POST("event/delete_event_poem")
    Call<SuccessModel> deletePoemDiv(@HeaderMap Map<String, String> headers, @Query("event_id") int event_id,
                                     @Query("poem_id") String poem_id);

    /**
     * Returns ResPoemsManagePivot rows for a user id, a different model from the ResPoemsModel
     * list that poemEvent_user returns.
     */
    @POST("event/poemEventPivot_user")
    Call<List<ResPoemsManagePivot>> getPoemEventPivotUser(@HeaderMap Map<String, String> headers,
                                                          @Query("user_id") String userId);

    @POST("event/get_event_poems")
    Call<SuccessModel> send_ordering(@HeaderMap Map<String, String> headers, @Query("event_id") int event_id,
                                     @Query("poem_id") String poem_id, @Query("ordering") int ordering);

    /**
     * Sends a mobile number and event id; the reply decodes into SuccessModel, so no file content
     * comes back through this call.
     */
    @POST("event/sample/pdf")
    Call<SuccessModel> sendReqPdf(@HeaderMap Map<String, String> headers, @Query("mobile") String mobile,
                                  @Query("event_id") int event_id);

    /**
     * user_id, poet_id and mode all go in the query string, and the reply decodes into
     * Send_Number_follower.
     */
    @POST("poet_follow")
    Call<Send_Number_follower> send_follower(@HeaderMap Map<String, String> headers, @Query("user_id") String user_id,
                                             @Query("poet_id") String poet_id, @Query("mode") String mode);

    /**
     * loadPoets pages through ResPoetsPage items with only an int page beyond headers.
     */
    @POST("poets_page")
    Call<List<ResPoetsPage>> loadPoets(@HeaderMap Map<String, String> headers, @Query("page") int page);

    /**
     * The widest poem listing. catid, mode, gid, user_id and poet_id are Strings and are omitted
     * when null, while page is always sent. Example: load_poems(h, "5", "all", "0", null, null, 1)
     * sends catid=5&mode=all&gid=0&page=1, in parameter order.
     */
    @POST("poem_list/offline")
    Call<List<ResPoemsModel>> load_poems(@HeaderMap Map<String, String> headers, @Query("catid") String catid,
                                         @Query("mode") String mode, @Query("gid") String gid, @Query("user_id") String user_id,
                                         @Query("poet_id") String poet_id, @Query("page") int page);

    /**
     * Takes the same parameters as load_lastPoem but posts to poem_list/poet_following and has no
     * poet_id.
     */
    @POST("poem_list/poet_following")
    Call<List<ResPoemsModel>> load_lastPoem_switch(@HeaderMap Map<String, String> headers, @Query("catid") String catid,
                                                   @Query("mode") String mode, @Query("gid") String gid, @Query("user_id") String user_id,
                                                   @Query("page") int page);

    /**
     * Same catid, mode, gid, user_id and page query as load_fav, posted to last_poems/offline.
     */
    @POST("last_poems/offline")
    Call<List<ResPoemsModel>> load_lastPoem(@HeaderMap Map<String, String> headers, @Query("catid") String catid,
                                            @Query("mode") String mode, @Query("gid") String gid, @Query("user_id") String user_id,
                                            @Query("page") int page);

    /**
     * sendQuery_lastPoems filters by term and sendQuery_poets_page by name; neither takes a page,
     * unlike send_txtSearch.
     */
    @POST("last_poems/search")
    Call<List<ResPoemsModel>> sendQuery_lastPoems(@HeaderMap Map<String, String> headers, @Query("user_id") String user_id,
                                                  @Query("term") String term);

    /**
     * Returns ResPoetsPage items, the same model as loadPoets, so search results and paged poets
     * can share one display.
     */
    @POST("poets_page/search")
    Call<List<ResPoetsPage>> sendQuery_poets_page(@HeaderMap Map<String, String> headers, @Query("user_id") String user_id,
                                                  @Query("name") String name);

    /**
     * load_fav and load_cat_fav post to load_fav/offline with the same parameters but decode the
     * reply as ResPoemsModel and CatFavModel respectively. Which model the caller receives depends
     * on the method chosen, not on the request.
     */
    @POST("load_fav/offline")
    Call<List<ResPoemsModel>> load_fav(@HeaderMap Map<String, String> headers, @Query("catid") String catid,
                                       @Query("mode") String mode, @Query("gid") String gid, @Query("user_id") String user_id,
                                       @Query("page") int page);

    // search pagination
    @POST("search/poems")
    Call<List<ResPoemsModel>> send_txtSearch(@HeaderMap Map<String, String> headers, @Query("user_id") String user_id,
                                             @Query("poet_id") String poet_id, @Query("catid") String catid,
                                             @Query("term") String term, @Query("page") int page);

    /**
     * catid is an int here, while the listing calls pass catid as a String; both end up as text in
     * the query string.
     */
    @POST("send_poem")
    Call<Send_Poem> sendPoem(@HeaderMap Map<String, String> headers, @Query("user_id") String user_id,
                             @Query("title") String title, @Query("body") String poem_body, @Query("catid") int catid);

    @POST("load_fav/offline")
    Call<List<CatFavModel>> load_cat_fav(@HeaderMap Map<String, String> headers, @Query("catid") String catid,
                                         @Query("mode") String mode, @Query("gid") String gid, @Query("user_id") String user_id,
                                         @Query("page") int page);

    /**
     * A narrower favorites call: only catid, user_id and page, posted to load_fav/cat/offline.
     */
    @POST("load_fav/cat/offline")
    Call<List<ResPoemsModel>> load_poems_catFav(@HeaderMap Map<String, String> headers, @Query("catid") String catid,
                                                @Query("user_id") String user_id, @Query("page") int page);

    /**
     * setFilter sends mode, user_id and catid to poems_by_catid, while getFilter takes only
     * headers and returns FilterModel1 entries.
     */
    @POST("poems_by_catid")
    Call<List<ResPoemsModel>> setFilter(@HeaderMap Map<String, String> headers, @Query("mode") String mode,
                                        @Query("user_id") String user_id, @Query("catid") String catid);

    @POST("grouping/poem")
    Call<List<FilterModel1>> getFilter(@HeaderMap Map<String, String> headers);

    @Multipart
    @POST("upload_file")
    Call<UploadFile> uploadFile(@Part MultipartBody.Part file, @Part("name") RequestBody name,
                                @Query("poem_id") int poemId);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    //-------------------------- maddah ------------------

    @POST("maddahan_list")
    Call<List<ResMaddahPage>> loadMaddah(@HeaderMap Map<String, String> headers, @Query("page") int page);

    /**
     * Pages through PoemsMaddahModel items for one maddah_id; loadMaddah pages the ResMaddahPage
     * list the same way with only a page.
     */
    @POST("maddahan_list/maddah")
    Call<List<PoemsMaddahModel>> loadPoemMaddah(@HeaderMap Map<String, String> headers,
                                                @Query("maddah_id") int maddah_id, @Query("page") int page);

    /**
     * Takes an article id and user id and decodes the reply into ResBannerPoem.
     */
    @POST("inc_counter/offline")
    Call<ResBannerPoem> load_Banner_poem(@HeaderMap Map<String, String> headers, @Query("article_id") String article_id,
                                         @Query("user_id") String userId);

    //---------------------------- shop----------------------------------

    @POST("api_shop/shop_products")
    Call<List<DivPro2Model>> get2Products(@Query("shop_id") String shop_id, @Query("page") int page);

    /**
     * randomList, getTopSell and getOfferProduct take only headers, and each decodes into its own
     * shop model list.
     */
    @POST("api_shop/random_product")
    Call<List<RandomModel>> randomList(@HeaderMap Map<String, String> headers);

    @POST("api_shop/show_top_sell_product")
    Call<List<ViewModel>> getTopSell(@HeaderMap Map<String, String> headers);

    @POST("api_shop/show_suggested_product")
    Call<List<OfferModel>> getOfferProduct(@HeaderMap Map<String, String> headers);

    /**
     * getDataCart and updateCart identify the cart by user_id plus identifier, and both return the
     * full MyCartModel, so the reply to an update can refresh the screen directly.
     */
    @POST("api_shop/show_cart")
    Call<MyCartModel> getDataCart(@Query("user_id") String user_id, @Query("identifier") String identifier);

    /**
     * factor_detail_id picks the cart line and mode the change to apply. The id is an int and is
     * always sent.
     */
    @POST("api_shop/update_cart")
    Call<MyCartModel> updateCart(@Query("user_id") String user_id, @Query("identifier") String identifier,
                                 @Query("mode") String mode, @Query("factor_detail_id") int factor_detail_id);

    /**
     * getSpinner2 takes a province_id int, and sendInfoCart likewise expects province and city as
     * ints.
     */
    @POST("api_shop/show_city")
    Call<List<Spinner2Model>> getSpinner2(@Query("province_id") int province_id);

    /**
     * The only method with no parameters at all, not even a header map.
     */
    @POST("api_shop/show_province")
    Call<List<Spinner1Model>> getSpinner1();

    /**
     * The whole order form (payment method, contact fields, postal code, address and note) goes in
     * the query string. Retrofit percent-encodes each value and leaves out null strings.
     * identifier is the third argument, after pay_method and user_id.
     */
    @POST("api_shop/get_order_info")
    Call<InfoCartModel> sendInfoCart(@Query("pay_method") String pay_method, @Query("user_id") String user_id,
                                     @Query("identifier") String identifire, @Query("name") String name,
                                     @Query("mobile") String mobile, @Query("email") String email,
                                     @Query("postal_code") String postal_code, @Query("province") int province,
                                     @Query("city") int city, @Query("address") String address,
                                     @Query("note") String note);

    /**
     * Takes an int product id, the same type sendtoCart uses for product_id.
     */
    @POST("api_shop/show_product")
    Call<DetailProModel> getDetailsProduct(@Query("product_id") int product_id);

    /**
     * getProducts and get2Products post to the same shop_products path with the same arguments and
     * differ only in decoding the reply as DivProModel or DivPro2Model.
     */
    @POST("api_shop/shop_products")
    Call<List<DivProModel>> getProducts(@Query("shop_id") String shop_id, @Query("page") int page);

    /**
     * qty and product_id are ints and always sent, while size is a String and is omitted when
     * null.
     */
    @POST("api_shop/add_to_cart")
    Call<AddCartModel> sendtoCart(@Query("user_id") String user_id, @Query("identifier") String identifier,
                                  @Query("qty") int qty, @Query("product_id") int product_id,
                                  @Query("size") String size);

    /**
     * The only method returning an RxJava Observable. Retrofit can build it only when an RxJava 3
     * call adapter factory is registered, and with that adapter each subscription issues its own
     * request.
     */
    @POST("api_shop/show_sell_history")
    Observable<List<PassMyCartModel>> getSellHistory(@Query("user_id") String user_id, @Query("page") int page);

    /**
     * Takes headers only and returns the same SliderMainRes list type as get_banner.
     */
    @POST("api_shop/slider")
    Call<List<SliderMainRes>> loadBannerShop(@HeaderMap Map<String, String> headers);

    /**
     * Takes headers only; the section_list reply decodes into a list of Exp_List_Cat_company.
     */
    @POST("section_list")
    Call<List<Exp_List_Cat_company>> callSec(@HeaderMap Map<String, String> headers);

    /**
     * Comments for this block are sent with user_id, body and mode and read back by
     * loadCommentSeda using mode alone.
     */
    @POST("send_comment_seda1")
    Call<Send_Comment> sendCommentEdu(@HeaderMap Map<String, String> headers, @Query("user_id") String user_id,
                                      @Query("body") String body, @Query("mode") String mode);

    @POST("get_sedasazi1_comments")
    Call<List<CommentEduModel>> loadCommentSeda(@HeaderMap Map<String, String> headers, @Query("mode") String mode);

    /**
     * get_video, getVideo_desc and get_Video_general all key on mode; only get_video and
     * get_Video_general also send a user id.
     */
    @POST("get_sedasazi1")
    Call<List<Edu_course_Model>> get_video(@HeaderMap Map<String, String> headers, @Query("user_id") String user,
                                           @Query("mode") String mode);

    @POST("get_sedasazi1_des")
    Call<Edu_Desc_Model> getVideo_desc(@HeaderMap Map<String, String> headers, @Query("mode") String mode);

    @POST("get_sedasazi1_general")
    Call<Edu_General_Model> get_Video_general(@HeaderMap Map<String, String> headers, @Query("mode") String mode,
                                              @Query("user_id") String user_id);

    /**
     * sendReq_startPay returns a StartReqPayModel for a user and mode, and send_info_buy then
     * reports ref_id with a long factor_id and receives GetInfoPayModel.
     */
    @POST("buy_sedasazi1")
    Call<StartReqPayModel> sendReq_startPay(@HeaderMap Map<String, String> headers, @Query("user_id") String user,
                                            @Query("mode") String modeSend);

    @POST("pay_info_sedasazi1")
    Call<GetInfoPayModel> send_info_buy(@HeaderMap Map<String, String> headers, @Query("user_id") String user_id,
                                        @Query("ref_id") String ref_id, @Query("factor_id") long factor_id);

}
