/*
 * Carries the response to a review request: a result code, success and error messages, and the
 * list of user ratings. Gson maps this list from the "user_rating" key.
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReviewBean implements Serializable {
    @SerializedName("result_code")
    private int result_code;
    @SerializedName("success_msg")
    private String success_msg;
    @SerializedName("error_msg")
    private String error_msg;
    /**
     * The JSON key differs from the field name, so a rename must keep this annotation. If the
     * response has no "user_rating" key, the list stays null, and the getter returns it unchanged.
     */
    @SerializedName("user_rating")
    private ArrayList<CuisineListBean.ReviewListBean> mReviewListBean ;

    public ArrayList<CuisineListBean.ReviewListBean> getmReviewListBean() {
        return mReviewListBean;
    }

    public void setmReviewListBean(ArrayList<CuisineListBean.ReviewListBean> mReviewListBean) {
        this.mReviewListBean = mReviewListBean;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public String getSuccess_msg() {
        return success_msg;
    }

    public void setSuccess_msg(String success_msg) {
        this.success_msg = success_msg;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
