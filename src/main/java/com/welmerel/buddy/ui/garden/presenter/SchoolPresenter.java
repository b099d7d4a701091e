/*
 * Loads nearby schools, a school home page, school details and filtered school lists through
 * SchoolApi, and sets a school's favorite status, passing each reply to BaseView. Each method
 * subscribes on the io scheduler, observes on the Android main thread, and hands its subscription
 * to addSubscription. On success the emitted item is cast to the expected result class, and
 * onReceive is called before hideLoading. On failure the stack trace is printed and onError2 is
 * called. loadSchoolDetail is the only method here that calls showLoading before its request.
 */
package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.school.SchoolDetailResult;
import com.welmerel.buddy.bean.school.SchoolHomeResult;
import com.welmerel.buddy.bean.school.SchoolItemResult;
import com.welmerel.buddy.bean.school.SchoolListResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.garden.api.SchoolApi;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class SchoolPresenter extends SubscriptionManager {

    /**
     * Target of every success and error callback created by this presenter.
     */
    private BaseView view;
    private SchoolApi model;

    private OssUploader settings;

    @Inject
    public SchoolPresenter(BaseView view,SchoolApi model,OssUploader settings){
        this.view = view;
        this.model = model;
        this.settings = settings;
    }

    /**
     * Latitude, longitude, region and paging values are forwarded unchanged to getNearbySchools;
     * the reply arrives as a SchoolItemResult.
     */
    public void loadSchoolItems(double latitude,double longitude,int regionId,int page,int pageSize){
        this.addSubscription(
                this.model.getNearbySchools(latitude,longitude,regionId,page,pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                view.onError2(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                // The Subscriber is raw, so this cast is checked only at runtime;
                                // any other emitted type throws ClassCastException.
                                showSchoolItems((SchoolItemResult) o);
                            }

                            public void showSchoolItems(SchoolItemResult result) {
                                view.onReceive(result);
                                view.hideLoading();
                            }

                        })
        );

    }


    /**
     * Fetches the home data for one school by schoolId as a SchoolHomeResult.
     */
    public void loadSchoolHome(int schoolId){
        this.addSubscription(
                this.model.getSchoolHome(schoolId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                view.onError2(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                showSchoolHome((SchoolHomeResult)o);
                            }

                            public void showSchoolHome(SchoolHomeResult result) {
                                view.onReceive(result);
                                view.hideLoading();
                            }

                        })
        );

    }

    public void loadSchoolDetail(int id){
        // Pairs with the hideLoading in showSchoolDetail; on failure only onError2 is called.
        view.showLoading();
        this.addSubscription(
                this.model.getSchoolDetail(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                view.onError2(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                showSchoolDetail((SchoolDetailResult)o);
                            }

                            public void showSchoolDetail(SchoolDetailResult result){
                                view.onReceive(result);
                                view.hideLoading();
                            }

                        })
        );
    }


    /**
     * All five values go to getSchoolList in the order received; typeId and sortType are not
     * interpreted here.
     */
    public void loadSchoolList(int regionId,int typeId,int page,int pageSize,int sortType){
        this.addSubscription(
                this.model.getSchoolList(regionId,typeId,page,pageSize,sortType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                view.onError2(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                showSchoolList((SchoolListResult) o);
                            }

                            public void showSchoolList(SchoolListResult result){
                                view.onReceive(result);
                                view.hideLoading();
                            }

                        })
        );

    }


    /**
     * Sends the requested favorite flag through setSchoolStatus. The view receives only the
     * generic NetworkResult; the flag passed in is not attached to it.
     */
    public void toggleSchoolFavorite(int schoolId,boolean favorite){
        this.addSubscription(
                this.model.setSchoolStatus(schoolId,favorite)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }



                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                view.onError2(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                // Cast to the base NetworkResult, the same type ExpertPresenter
                                // uses for its favorite call.
                                showNetworkResult((NetworkResult)o);
                            }


                            // onReceive comes before hideLoading, as in every success path of this
                            // class.
                            public void showNetworkResult(NetworkResult result){
                                view.onReceive(result);
                                view.hideLoading();
                            }

                        })
        );

    }
}
