/*
 * Creates an AuthStatusPresenter on each get() call from the view and AuthRepository providers,
 * then runs the members injector over it; the providers are asked on every call, not once at
 * construction.
 */
package com.welmerel.buddy.ui.app.presenter;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.my.model.AuthRepository;

import javax.inject.Provider;

public final class AuthStatusPresenter_Factory implements Factory<AuthStatusPresenter> {
    private final MembersInjector<AuthStatusPresenter> membersInjector;
    private final Provider<AuthRepository> modelProvider;
    private final Provider<BaseView> viewProvider;

    /**
     * Arguments are stored as given; the null asserts take effect only with Java assertions
     * enabled.
     */
    public AuthStatusPresenter_Factory(MembersInjector<AuthStatusPresenter> membersInjector, Provider<BaseView> viewProvider, Provider<AuthRepository> modelProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public AuthStatusPresenter get() {
        // The view comes first and the repository second, matching the presenter's constructor.
        return MembersInjectors.injectMembers(this.membersInjector, new AuthStatusPresenter(this.viewProvider.get(), this.modelProvider.get()));
    }

    /**
     * Equivalent to calling the constructor directly.
     */
    public static Factory<AuthStatusPresenter> create(MembersInjector<AuthStatusPresenter> membersInjector, Provider<BaseView> viewProvider, Provider<AuthRepository> modelProvider) {
        return new AuthStatusPresenter_Factory(membersInjector, viewProvider, modelProvider);
    }
}
