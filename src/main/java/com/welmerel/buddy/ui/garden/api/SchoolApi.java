/*
 * Wraps the school endpoints of BuddyApi: nearby-school listing, a school's home and detail data,
 * its paged content list, and setting a school's follow status. Each call sends the current user
 * id first. Each response passes through a doOnNext check that raises a CustomException with the
 * body's code and message when isNetworkSuccess is false, so failures reach subscribers as errors
 * rather than as results. Only setSchoolStatus builds a request body; the other methods pass their
 * arguments straight through.
 */
package com.welmerel.buddy.ui.garden.api;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.school.SchoolDetailResult;
import com.welmerel.buddy.bean.school.SchoolHomeResult;
import com.welmerel.buddy.bean.school.SchoolItemResult;
import com.welmerel.buddy.bean.school.SchoolListResult;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class SchoolApi {

    public SchoolApi() {
    }

    /**
     * Coordinates, the two int filters and the page number are forwarded unchanged, and no page
     * size is among them.
     */
    public Observable<SchoolItemResult> getNearbySchools(double latitude, double longitude, int kindergartenOperation, int status, int page) {
        return AppApplication.getDataComponent().getSchoolItems(UserSettings.getInstance().getUserId(),
                latitude, longitude, kindergartenOperation, status, page).doOnNext(
                new Action1<SchoolItemResult>() {
                    @Override
                    public void call(SchoolItemResult schoolBaseResult) {
                        checkResult(schoolBaseResult);
                    }

                    public void checkResult(SchoolItemResult result) {
                        // Throwing here makes RxJava 1 route the failure to onError. The same
                        // check appears in each method of the class, once per response type.
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                }
        );
    }

    public Observable<SchoolHomeResult> getSchoolHome(int id) {
        return AppApplication.getDataComponent().getSchoolHome(UserSettings.getInstance().getUserId(), id).doOnNext(
                new Action1<SchoolHomeResult>() {
                    @Override
                    public void call(SchoolHomeResult schoolBaseResult) {
                        checkResult(schoolBaseResult);
                    }

                    public void checkResult(SchoolHomeResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                }
        );
    }

    public Observable<SchoolDetailResult> getSchoolDetail(int id) {
        return AppApplication.getDataComponent().getSchoolDetail(UserSettings.getInstance().getUserId(), id).doOnNext(
                new Action1<SchoolDetailResult>() {
                    @Override
                    public void call(SchoolDetailResult schoolBaseResult) {
                        checkResult(schoolBaseResult);
                    }

                    public void checkResult(SchoolDetailResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * Unlike getNearbySchools, the caller chooses pageSize here, so pages line up only if each
     * follow-up page is requested with the same size.
     */
    public Observable<SchoolListResult> getSchoolList(int kindergartenId, int age, int style, int page, int pageSize) {
        return AppApplication.getDataComponent().getSchoolContent(UserSettings.getInstance().getUserId(),
                kindergartenId, age, style, page, pageSize).doOnNext(
                new Action1<SchoolListResult>() {
                    @Override
                    public void call(SchoolListResult schoolBaseResult) {
                        checkResult(schoolBaseResult);
                    }

                    public void checkResult(SchoolListResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * Sends the follow state as a JSON string body rather than as separate parameters. For
     * schoolId 7 and status true, the JSONObject holds {"schoolId":7,"status":true}, which is
     * passed through JsonUtils.toJson.
     */
    public Observable<NetworkResult> setSchoolStatus(int schoolId, boolean status) {
        BuddyApi api = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("schoolId", schoolId);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return api.followSchool(userId, JsonUtils.toJson(jsonObject)).doOnNext(
                new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult networkResult) {
                        checkResult(networkResult);
                    }

                    public void checkResult(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                }
        );
    }

}
