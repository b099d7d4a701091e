/*
 * Drives a step-count screen over StepService: it sets a step plan, reads the plan back and loads
 * step counts. Each method shows the loading indicator, runs the service Observable on the io
 * scheduler, observes on the Android main thread, and delivers the result to BaseView after
 * hideLoading. Only loadStepCount tags its result, with 5.
 */
package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.StepCountResult;
import com.welmerel.buddy.bean.StepPlanResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.device.api.StepService;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * 步数计数器业务Presenter
 */
public class StepCountPresenter extends SubscriptionManager {
	private BaseView view;
	private StepService stepService;

	@Inject
	public StepCountPresenter(BaseView view, StepService stepService) {
		this.view = view;
		this.stepService = stepService;
	}

	/**
	 * stepPlan is sent unchanged to setStepPlan. An untagged NetworkResult comes back. On failure,
	 * the stack trace is printed before handleError is called.
	 */
	public void submitStepData(int stepPlan) {
		view.showLoading();
		addSubscription(stepService.setStepPlan(stepPlan)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((NetworkResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						view.handleError(e);
					}

					public void handleResult(NetworkResult networkResult) {
						view.hideLoading();
						view.onReceive(networkResult);
					}
				}));
	}

	public void loadStepPlan() {
		view.showLoading();
		addSubscription(stepService.getStepPlan()
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((StepPlanResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// Failure hides the indicator and reports the error to the view.
						view.hideLoading();
						e.printStackTrace();
						view.handleError(e);
					}

					public void handleResult(StepPlanResult networkResult) {
						view.hideLoading();
						view.onReceive(networkResult);
					}
				}));
	}

	/**
	 * type, start and currentDate are passed unchanged to getStepCount, so their format is
	 * whatever StepService accepts. The StepCountResult is tagged 5 before delivery.
	 */
	public void loadStepCount(int type, String start, String currentDate) {
		view.showLoading();
		addSubscription(stepService.getStepCount(type, start, currentDate)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((StepCountResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// As in loadStepPlan, an error hides the indicator and is reported to
						// the view.
						view.hideLoading();
						e.printStackTrace();
						view.handleError(e);
					}

					public void handleResult(StepCountResult networkResult) {
						view.hideLoading();
						networkResult.setTag(5);
						view.onReceive(networkResult);
					}
				}));
	}

}
