/*
 * Wraps the backend calls for experts: the expert list, a profile, an expert's columns and a
 * column's detail, plus marking content as a favourite. Each method adds the current user id from
 * UserSettings and attaches a doOnNext check. That check throws a CustomException with the
 * server's code and message when isNetworkSuccess is false, so a failed response reaches
 * subscribers as an error instead of as data. Paging values come from the caller and are passed
 * through unchanged.
 */
package com.welmerel.buddy.ui.garden.api;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.expert.ExpertColumnDetailResult;
import com.welmerel.buddy.bean.expert.ExpertColumnResult;
import com.welmerel.buddy.bean.expert.ExpertInfoResult;
import com.welmerel.buddy.bean.expert.ExpertListResult;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.Observable;

public class ExpertApi{

    /**
     * schoolId, page and pageSize are passed straight through. Unlike the fixed sizes in ChildApi
     * and CircleApi, the page size is chosen by the caller here.
     */
    public Observable<ExpertListResult> getExperts(final int schoolId , int page, int pageSize){
        String userId = UserSettings.getInstance().getUserId();

        return AppApplication.getDataComponent()
                .getExpertList(userId, schoolId, page, pageSize)
                .doOnNext(new Action1<ExpertListResult>() {
                    @Override
                    public void call(ExpertListResult result) {
                        checkResult(result);
                    }

                    public void checkResult(ExpertListResult res) {
                        if (!res.isNetworkSuccess()){
                            throw new CustomException(res.getCode(), res.getMessage());
                        }
                    }
                });
    }

    public Observable<ExpertInfoResult> getExpertInfo(int expertId){
        String userId = UserSettings.getInstance().getUserId();


        return AppApplication.getDataComponent()
                .getExpertInfo(userId, expertId)
                .doOnNext(new Action1<ExpertInfoResult>() {
                    @Override
                    public void call(ExpertInfoResult result) {
                        checkResult(result);
                    }

                    public void checkResult(ExpertInfoResult res) {
                        if (!res.isNetworkSuccess()){
                            throw new CustomException(res.getCode(), res.getMessage());
                        }
                    }
                });
    }

    /**
     * type is passed to getExpertTopic together with the paging values.
     */
    public Observable<ExpertColumnResult> getExpertColumns(int expertId, int type, int page, int pageSize){
        String userId = UserSettings.getInstance().getUserId();

        return AppApplication.getDataComponent()
                .getExpertTopic(userId,expertId,type,page,pageSize)
                .doOnNext(new Action1<ExpertColumnResult>() {
                    @Override
                    public void call(ExpertColumnResult result) {
                        checkResult(result);
                    }

                    public void checkResult(ExpertColumnResult res) {
                        if (!res.isNetworkSuccess()){
                            throw new CustomException(res.getCode(), res.getMessage());
                        }
                    }
                });
    }

    public Observable<ExpertColumnDetailResult> getExpertColumnDetail(int columnId){
        String userId = UserSettings.getInstance().getUserId();

        return AppApplication.getDataComponent()
                .getExpertDetail(userId,columnId)
                .doOnNext(new Action1<ExpertColumnDetailResult>() {
                    @Override
                    public void call(ExpertColumnDetailResult result) {
                        checkResult(result);
                    }

                    public void checkResult(ExpertColumnDetailResult res) {
                        if (!res.isNetworkSuccess()){
                            throw new CustomException(res.getCode(), res.getMessage());
                        }
                    }
                });
    }





    public Observable<NetworkResult> favoriteContent(final int contentId){
        BuddyApi api = AppApplication.getDataComponent();
        final String userId = UserSettings.getInstance().getUserId();
        // The body is a JSON object with a single contentId field. A JSONException is only
        // printed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contentId", contentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent through countExperts. Only the response's success flag is checked.
        return api.countExperts(userId, JsonUtils.toJson(jsonObject))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        checkResult(result);
                    }

                    public void checkResult(NetworkResult res) {
                        if (!res.isNetworkSuccess()){
                            throw new CustomException(res.getCode(), res.getMessage());
                        }
                    }
                });
    }
}
