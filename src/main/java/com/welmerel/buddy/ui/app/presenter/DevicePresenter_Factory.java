/*
 * Produces a new DevicePresenter each time get() is called, pulling the view, UserService,
 * DeviceService and ActivitiesRepository from their providers, then running the members injector
 * over the new instance before handing it out.
 */
package com.welmerel.buddy.ui.app.presenter;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.ActivitiesRepository;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.ui.device.api.DeviceService;

import javax.inject.Provider;

public final class DevicePresenter_Factory implements Factory<DevicePresenter> {
    /**
     * The providers are kept rather than their values, so each get() asks them again and uses
     * whatever they return.
     */
    private final MembersInjector<DevicePresenter> membersInjector;
    private final Provider<UserService> accountModelProvider;
    private final Provider<ActivitiesRepository> appModelProvider;
    private final Provider<DeviceService> deviceModelProvider;
    private final Provider<BaseView> viewProvider;

    /**
     * The null checks here are Java asserts, active only when assertions are enabled; otherwise a
     * null provider is stored and fails when get() calls it.
     */
    public DevicePresenter_Factory(MembersInjector<DevicePresenter> membersInjector, Provider<BaseView> viewProvider, Provider<UserService> accountModelProvider, Provider<DeviceService> deviceModelProvider, Provider<ActivitiesRepository> appModelProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert accountModelProvider != null;
        this.accountModelProvider = accountModelProvider;
        assert deviceModelProvider != null;
        this.deviceModelProvider = deviceModelProvider;
        assert appModelProvider != null;
        this.appModelProvider = appModelProvider;
    }

    @Override
    public DevicePresenter get() {
        // The providers are passed in the order view, account model, device model, app model,
        // matching DevicePresenter's parameter list.
        return MembersInjectors.injectMembers(this.membersInjector, new DevicePresenter(this.viewProvider.get(), this.accountModelProvider.get(), this.deviceModelProvider.get(), this.appModelProvider.get()));
    }

    public static Factory<DevicePresenter> create(MembersInjector<DevicePresenter> membersInjector, Provider<BaseView> viewProvider, Provider<UserService> accountModelProvider, Provider<DeviceService> deviceModelProvider, Provider<ActivitiesRepository> appModelProvider) {
        return new DevicePresenter_Factory(membersInjector, viewProvider, accountModelProvider, deviceModelProvider, appModelProvider);
    }
}
