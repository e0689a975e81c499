/*
 * Declares Retrofit calls that fetch and modify the user's profile, bind a username, and upload an
 * image file. Each call returns an Observable.
 */
package com.u51.android.u51usersdk.model.domain.v2;

import rx.Observable;

import model.TokenResult;

import user.model.Credentials;
import user.model.UrlsResponse;
import user.model.UserGender;
import user.model.UserInfo;
import user.model.UserProfile;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

/**
 * modifySex and modifyUserInfo post to the same path with different body types. The upload part
 * name embeds quotes, so Retrofit's Content-Disposition header carries a filename of faceimg.png
 * next to the part name.
 */
public interface U51UserServiceV2 {

    /**
     * 刷新用户信息
     */
    @GET("/usercenter-gateway/api/v2/user/info")
    Observable<UserInfo> refreshUserInfo();

    /**
     * 修改性别
     */
    @POST("/usercenter-gateway/api/v2/user/info/modify")
    Observable<Response> modifySex(@Body UserGender userGender);

    /**
     * 修改用户信息
     */
    @POST("/usercenter-gateway/api/v2/user/info/modify")
    Observable<Response> modifyUserInfo(@Body UserProfile userProfile);

    /**
     * 绑定用户名
     */
    @POST("/usercenter-gateway/api/v2/username/bind")
    Observable<TokenResult> bindU51(@Body Credentials credentials);

    /**
     * 文件上传
     */
    @Multipart
    @POST("/uploadData.do")
    Observable<UrlsResponse> upload(@Part("image\"; filename=\"faceimg.png\"") TypedFile file);

}
