package com.welmerel.buddy.ui.app.presenter;

import c.a.e_2;
import c.a.j;
import c.f_2;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.my.model.AuthRepository;

import javax.inject.Provider;

/**
 * Each get() call builds a new AuthStatusPresenter from the view and repository providers and
 * passes it to j.a with membersInjector.
 */
public final class AuthStatusPresenter_Factory implements e_2<AuthStatusPresenter> {
    private final f_2<AuthStatusPresenter> membersInjector;
    private final Provider<AuthRepository> modelProvider;
    private final Provider<BaseView> viewProvider;

    /**
     * Asserts run only when assertions are enabled. Otherwise a null provider is stored and throws
     * NullPointerException later, in get().
     */
    public AuthStatusPresenter_Factory(f_2<AuthStatusPresenter> membersInjector, Provider<BaseView> viewProvider, Provider<AuthRepository> modelProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public AuthStatusPresenter get() {
        return j.a(this.membersInjector, new AuthStatusPresenter(this.viewProvider.get(), this.modelProvider.get()));
    }

    /**
     * Parameter order is injector, view, model, the same as the constructor.
     */
    public static e_2<AuthStatusPresenter> create(f_2<AuthStatusPresenter> membersInjector, Provider<BaseView> viewProvider, Provider<AuthRepository> modelProvider) {
        return new AuthStatusPresenter_Factory(membersInjector, viewProvider, modelProvider);
    }
}
