package com.welmerel.buddy.ui.app.presenter;

import c.a.e_2;
import c.a.j;
import c.f_2;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.ActivitiesRepository;

import javax.inject.Provider;

/**
 * Each get() call builds a new AppPresenter from the view and model providers and passes it to j.a
 * together with membersInjector.
 */
public final class AppPresenter_Factory implements e_2<AppPresenter> {
    private final f_2<AppPresenter> membersInjector;
    private final Provider<ActivitiesRepository> modelProvider;
    private final Provider<BaseView> viewProvider;

    /**
     * Asserts run only when assertions are enabled. Otherwise a null provider is stored and throws
     * NullPointerException later, in get().
     */
    public AppPresenter_Factory(f_2<AppPresenter> membersInjector, Provider<BaseView> viewProvider, Provider<ActivitiesRepository> modelProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public AppPresenter get() {
        // Both providers are queried again on every call.
        return j.a(this.membersInjector, new AppPresenter(this.viewProvider.get(), this.modelProvider.get()));
    }

    /**
     * Parameter order is injector, view, model. It must match the constructor.
     */
    public static e_2<AppPresenter> create(f_2<AppPresenter> membersInjector, Provider<BaseView> viewProvider, Provider<ActivitiesRepository> modelProvider) {
        return new AppPresenter_Factory(membersInjector, viewProvider, modelProvider);
    }
}
