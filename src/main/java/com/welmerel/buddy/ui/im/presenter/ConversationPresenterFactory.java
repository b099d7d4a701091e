/*
 * Dagger factory that builds a new ConversationPresenter on each get() call, using the view
 * supplied by viewProvider, and then runs members injection on it. create is a static entry point
 * that just wraps the constructor.
 */
package com.welmerel.buddy.ui.im.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.welmerel.buddy.ui.BaseView;

import javax.inject.Provider;

public final class ConversationPresenterFactory implements Factory<ConversationPresenter> {
    private final MembersInjector<ConversationPresenter> membersInjector;
    private final Provider<BaseView> viewProvider;

    public ConversationPresenterFactory(MembersInjector<ConversationPresenter> membersInjector, Provider<BaseView> viewProvider) {
        // These checks run only when the JVM has assertions enabled; with them off, a null
        // provider is stored and fails later in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public ConversationPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new ConversationPresenter(viewProvider.get()));
    }

    public static Factory<ConversationPresenter> create(MembersInjector<ConversationPresenter> membersInjector, Provider<BaseView> viewProvider) {
        return new ConversationPresenterFactory(membersInjector, viewProvider);
    }
}
