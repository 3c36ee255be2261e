package com.lanleren.food.app.dal.client;

import com.lanleren.food.models.SignInResponse;
import com.lanleren.food.models.SignUpResponse;
import com.lanleren.food.models.UserAccountData;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The account service (Retrofit 1.9, form posts under ServiceProvider's endpoint). Every call
 * starts with the client's os ("a") and the api version, and answers asynchronously through its
 * Callback.
 */
public interface UserSignInInterface {

    /** Email sign-in with the encrypted password. */
    @FormUrlEncoded
    @POST("/appusers/SignIn")
    void signIn(@Field("os") String os, @Field("v") String version, @Field("UserEmail") String email,
                @Field("UserPassword") String password, Callback<SignInResponse> callback);

    /** The stored account data (details, friend and follow lists) of the user with this email. */
    @FormUrlEncoded
    @POST("/appusers/SignInGetData")
    void signInGetData(@Field("os") String os, @Field("v") String version, @Field("type") String type,
                       @Field("UserEmail") String email, Callback<UserAccountData> callback);

    /** result_code 1 when the email is still free, 0 when an account already uses it. */
    @FormUrlEncoded
    @POST("/appusers/ValidateEmail")
    void validateEmail(@Field("os") String os, @Field("v") String version, @Field("UserEmail") String email,
                       Callback<SignInResponse> callback);

    /** Creates an account; the reply carries the new UserID. */
    @FormUrlEncoded
    @POST("/appusers/SignUp")
    void signUp(@Field("os") String os, @Field("v") String version, @Field("type") String type,
                @Field("FullName") String fullName, @Field("Country") String country,
                @Field("CountryId") String countryId, @Field("OSType") String osType,
                @Field("AccountType") String accountType, @Field("UserPassword") String password,
                @Field("SocialID") String socialId, @Field("UserEmail") String email,
                Callback<SignUpResponse> callback);

    /** Social sign-in: finds the account by social id (or email) and account type. */
    @FormUrlEncoded
    @POST("/appusers/RequestSignIn")
    void requestSignIn(@Field("os") String os, @Field("v") String version, @Field("SocialID") String socialId,
                       @Field("UserEmail") String email, @Field("AccountType") String accountType,
                       Callback<SignInResponse> callback);

    /** Links an existing email account to a social account type and id. */
    @FormUrlEncoded
    @POST("/appusers/UpdateAccount")
    void updateAccount(@Field("os") String os, @Field("v") String version, @Field("SocialID") String socialId,
                       @Field("UserEmail") String email, @Field("AccountType") String accountType,
                       Callback<SignInResponse> callback);
}
