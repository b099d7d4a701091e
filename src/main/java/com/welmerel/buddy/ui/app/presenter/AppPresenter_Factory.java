/*
 * Builds a new AppPresenter on each get() call, taking the view and repository from their
 * providers and then passing the instance through the members injector before returning it.
 */
package com.welmerel.buddy.ui.app.presenter;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.ActivitiesRepository;

import javax.inject.Provider;

public final class AppPresenter_Factory implements Factory<AppPresenter> {
    private final MembersInjector<AppPresenter> membersInjector;
    private final Provider<ActivitiesRepository> modelProvider;
    private final Provider<BaseView> viewProvider;

    public AppPresenter_Factory(MembersInjector<AppPresenter> membersInjector, Provider<BaseView> viewProvider, Provider<ActivitiesRepository> modelProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null argument is
        // stored and fails later, when get() uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public AppPresenter get() {
        return MembersInjectors.injectMembers(this.membersInjector, new AppPresenter(this.viewProvider.get(), this.modelProvider.get()));
    }

    /**
     * A static creation point with the same argument order as the constructor: injector, view
     * provider, repository provider.
     */
    public static Factory<AppPresenter> create(MembersInjector<AppPresenter> membersInjector, Provider<BaseView> viewProvider, Provider<ActivitiesRepository> modelProvider) {
        return new AppPresenter_Factory(membersInjector, viewProvider, modelProvider);
    }
}
