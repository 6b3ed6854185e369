package com.zenmevia.akf.Service;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Calls of the web service. All are form posts carrying the user's name, password and the app
 * version; the first argument is the full URL from Config.
 */
public interface APIInterface {

    @FormUrlEncoded
    @POST
    Call<JsonObject> getMastersJSON(@Url String url, @Field("username") String username,
                                    @Field("password") String password,
                                    @Field("VersionNo") String versionNo);

    @FormUrlEncoded
    @POST
    Call<JsonObject> getPassJSON(@Url String url, @Field("username") String username,
                                 @Field("password") String password, @Field("PSCode") String psCode,
                                 @Field("VersionNo") String versionNo);

    @FormUrlEncoded
    @POST
    Call<JsonObject> getDownloadDataJSON(@Url String url, @Field("username") String username,
                                         @Field("password") String password, @Field("pass") String pass,
                                         @Field("PSCode") String psCode,
                                         @Field("VersionNo") String versionNo);

    /**
     * data is sent as its JSON text: {"table":[{column:value,...}]}.
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> UploadDataJSON(@Url String url, @Field("username") String username,
                                    @Field("password") String password,
                                    @Field("VersionNo") String versionNo,
                                    @Field("data") JSONObject data);

    /**
     * The image is the part "data"; the server answers the bare text "success".
     */
    @Multipart
    @POST("upload_image")
    Call<ResponseBody> postUploadImage(@Part MultipartBody.Part data,
                                       @Part("description") RequestBody description);
}
