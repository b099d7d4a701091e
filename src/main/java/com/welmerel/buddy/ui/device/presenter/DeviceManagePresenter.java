/*
 * Drives device-management screens over DeviceService: status, binding and profile changes,
 * configuration, device commands, device info and flags. It also handles avatar upload through
 * OssUploader, chained into a profile update. Every action except the synchronous getDeviceHolder
 * shows the loading indicator, runs its Observable on the io scheduler, observes on the Android
 * main thread, and calls hideLoading before onReceive on success. The same result class can come
 * from several actions, so tags separate them. UserResult carries 4 from updateDevice,
 * updateProfile and uploadAvatar, and 6 from loadCurrentUser and loadUserSettings.
 * DeviceCommandResult carries 8 to 11 depending on the command slot.
 */
package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.DeviceCommandResult;
import com.welmerel.buddy.bean.DeviceConfigBean;
import com.welmerel.buddy.bean.DeviceConfigResult;
import com.welmerel.buddy.bean.DeviceFlagResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.DeviceHolderProfileBean;
import com.welmerel.buddy.bean.DeviceHolderProfileResult;
import com.welmerel.buddy.bean.DeviceInfoResult;
import com.welmerel.buddy.bean.DeviceRelationBean;
import com.welmerel.buddy.bean.DeviceStatusResult;
import com.welmerel.buddy.bean.UserResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.device.api.DeviceService;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

/**
 * 设备管理业务Presenter
 */
public class DeviceManagePresenter extends SubscriptionManager {
	private BaseView view;
	private DeviceService deviceService;
	/**
	 * Used only by uploadAvatar, to upload the file before the profile update.
	 */
	private OssUploader appService;

	@Inject
	public DeviceManagePresenter(BaseView view, DeviceService deviceService, OssUploader appService) {
		this.view = view;
		this.deviceService = deviceService;
		this.appService = appService;
	}

	/**
	 * Returns the service's current holder synchronously on the calling thread, with no indicator
	 * and no subscription.
	 */
	public DeviceHolderBean getDeviceHolder() {
		return deviceService.getCurrentDeviceHolder();
	}

	/**
	 * deviceNo is passed straight to getDeviceStatus. The DeviceStatusResult is delivered without
	 * a tag.
	 */
	public void loadStatus(final String deviceNo) {
		view.showLoading();
		addSubscription(deviceService.getDeviceStatus(deviceNo)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((DeviceStatusResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						view.handleError(e);
						e.printStackTrace();
					}

					public void handleResult(DeviceStatusResult networkResult) {
						view.hideLoading();
						view.onReceive(networkResult);
					}
				}));
	}

	/**
	 * Same request as updateDevice with name, phone number, sex type and height all null, so a
	 * successful bind is also delivered as a UserResult tagged 4.
	 */
	public void bindDevice(String qrCode, final DeviceRelationBean bean) {
		updateDevice(qrCode, bean, null, null, null, null);
	}

	/**
	 * All six values go to the service's bindDevice. The boxed Integer and Double let bindDevice
	 * pass null for the fields it does not set.
	 */
	public void updateDevice(String qrCode, final DeviceRelationBean bean, String name, String phoneNumber, Integer sexType, Double height) {
		view.showLoading();
		addSubscription(deviceService.bindDevice(qrCode, bean, name, phoneNumber, sexType, height)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((UserResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						view.handleError(e);
						e.printStackTrace();
					}

					public void handleResult(UserResult networkResult) {
						view.hideLoading();
						networkResult.setTag(4);
						view.onReceive(networkResult);
					}
				}));
	}

	/**
	 * Subscribes to deviceService.unbindDevice() and delivers the resulting UserResult tagged 6.
	 */
	public void loadCurrentUser() {
		view.showLoading();
		addSubscription(deviceService.unbindDevice()
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((UserResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						view.handleError(e);
						e.printStackTrace();
					}

					public void handleResult(UserResult networkResult) {
						view.hideLoading();
						networkResult.setTag(6);
						view.onReceive(networkResult);
					}
				}));
	}

	/**
	 * Subscribes to cancelDeviceConcern. Like loadCurrentUser, it tags the UserResult 6, so the
	 * view cannot tell these two apart by tag alone.
	 */
	public void loadUserSettings() {
		view.showLoading();
		addSubscription(deviceService.cancelDeviceConcern()
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((UserResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						view.handleError(e);
						e.printStackTrace();
					}

					public void handleResult(UserResult networkResult) {
						view.hideLoading();
						networkResult.setTag(6);
						view.onReceive(networkResult);
					}
				}));
	}

	/**
	 * Sends the profile to updateDeviceHolderProfile. Success is tagged 4, the same as
	 * updateDevice and uploadAvatar.
	 */
	public void updateProfile(DeviceHolderProfileBean profile) {
		view.showLoading();
		addSubscription(deviceService.updateDeviceHolderProfile(profile)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((UserResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						view.handleError(e);
						e.printStackTrace();
					}

					public void handleResult(UserResult networkResult) {
						view.hideLoading();
						networkResult.setTag(4);
						view.onReceive(networkResult);
					}
				}));
	}

	/**
	 * config is final so that onError can capture it. On success, the DeviceConfigResult is tagged
	 * 4.
	 */
	public void saveConfig(final DeviceConfigBean config) {
		view.showLoading();
		addSubscription(deviceService.setDeviceConfig(config)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((DeviceConfigResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						view.handleError(e);
						view.hideLoading();
						e.printStackTrace();
						// On failure, after handleError and hideLoading, the config that was sent
						// is returned inside a CheckedResult, as syncGeofences does with its list.
						CheckedResult checkedResult = new CheckedResult();
						checkedResult.setObject(config);
						view.onReceive(checkedResult);
					}

					public void handleResult(DeviceConfigResult networkResult) {
						view.hideLoading();
						networkResult.setTag(4);
						view.onReceive(networkResult);
					}
				}));
	}

	/**
	 * Chains two requests: the file at path is uploaded under "avatar", then the profile update
	 * runs. subscribeOn sits after flatMap, but it still applies to the whole chain, so the upload
	 * itself starts on the io scheduler.
	 */
	public void uploadAvatar(final DeviceHolderProfileBean profile, final String guid, String path) {
		view.showLoading();
		addSubscription(appService.uploadFile("avatar", path)
				.flatMap(new Func1() {
					@Override
					public Object call(Object o) {
						// The upload is expected to emit a String, which is stored as the avatar.
						String avatar = (String) o;
						return updateProfileWithAvatar(avatar);
					}

					public Observable<UserResult> updateProfileWithAvatar(String avatar) {
						// This mutates the caller's profile object before the update request is
						// made. The caller's bean therefore holds the new avatar even if the
						// update then fails.
						profile.setAvatar(avatar);
						return deviceService.updateDeviceHolderProfile(profile);
					}
				})
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((UserResult) o);
					}

					@Override
					public void onCompleted() {
					}

					// This is reached by a failure in either step. If the upload fails,
					// updateDeviceHolderProfile is never called.
					@Override
					public void onError(Throwable e) {
						view.handleError(e);
						e.printStackTrace();
					}

					public void handleResult(UserResult result) {
						view.hideLoading();
						result.setTag(4);
						view.onReceive(result);
					}
				}));
	}

	/**
	 * Takes no argument and delivers an untagged DeviceConfigResult.
	 */
	public void loadConfig() {
		view.showLoading();
		addSubscription(deviceService.getDeviceConfig()
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((DeviceConfigResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						view.handleError(e);
						e.printStackTrace();
					}

					public void handleResult(DeviceConfigResult networkResult) {
						view.hideLoading();
						view.onReceive(networkResult);
					}
				}));
	}

	/**
	 * Fetches the holder profile for deviceNo and tags the DeviceHolderProfileResult 6.
	 */
	public void loadProfile(final String deviceNo) {
		view.showLoading();
		addSubscription(deviceService.getDeviceHolderProfile(deviceNo)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((DeviceHolderProfileResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						view.handleError(e);
						e.printStackTrace();
					}

					public void handleResult(DeviceHolderProfileResult networkResult) {
						view.hideLoading();
						networkResult.setTag(6);
						view.onReceive(networkResult);
					}
				}));
	}

	/**
	 * Sends commandText in slot 0 and tags the DeviceCommandResult 8.
	 */
	public void sendCommand(String commandText) {
		view.showLoading();
		addSubscription(deviceService.sendDeviceCommand(0, commandText)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((DeviceCommandResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						view.handleError(e);
						e.printStackTrace();
					}

					public void handleResult(DeviceCommandResult networkResult) {
						view.hideLoading();
						networkResult.setTag(8);
						view.onReceive(networkResult);
					}
				}));
	}

	/**
	 * Uses slot 1 with a null text and tags the result 9.
	 */
	public void sendDefaultCommand() {
		view.showLoading();
		addSubscription(deviceService.sendDeviceCommand(1, null)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((DeviceCommandResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						view.handleError(e);
						e.printStackTrace();
					}

					public void handleResult(DeviceCommandResult networkResult) {
						view.hideLoading();
						networkResult.setTag(9);
						view.onReceive(networkResult);
					}
				}));
	}

	public void loadDeviceInfo() {
		view.showLoading();
		addSubscription(deviceService.getDeviceInfo()
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((DeviceInfoResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						view.handleError(e);
						e.printStackTrace();
					}

					public void handleResult(DeviceInfoResult networkResult) {
						view.hideLoading();
						view.onReceive(networkResult);
					}
				}));
	}

	/**
	 * Uses slot 2 and tags the result 11. Tags do not follow slot order: slot 3 gets 10.
	 */
	public void sendSecondCommand(String commandText) {
		view.showLoading();
		addSubscription(deviceService.sendDeviceCommand(2, commandText)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((DeviceCommandResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						view.handleError(e);
						e.printStackTrace();
					}

					public void handleResult(DeviceCommandResult networkResult) {
						view.hideLoading();
						networkResult.setTag(11);
						view.onReceive(networkResult);
					}
				}));
	}

	/**
	 * Uses slot 3 with commandText and tags the result 10.
	 */
	public void sendThirdCommand(String commandText) {
		view.showLoading();
		addSubscription(deviceService.sendDeviceCommand(3, commandText)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((DeviceCommandResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						view.handleError(e);
						e.printStackTrace();
					}

					public void handleResult(DeviceCommandResult networkResult) {
						view.hideLoading();
						networkResult.setTag(10);
						view.onReceive(networkResult);
					}
				}));
	}

	/**
	 * Fetches the flag for deviceNo and delivers an untagged DeviceFlagResult.
	 */
	public void loadFlag(String deviceNo) {
		view.showLoading();
		addSubscription(deviceService.getDeviceFlag(deviceNo)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((DeviceFlagResult) o);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						view.handleError(e);
						e.printStackTrace();
					}

					public void handleResult(DeviceFlagResult networkResult) {
						view.hideLoading();
						view.onReceive(networkResult);
					}
				}));
	}
}
