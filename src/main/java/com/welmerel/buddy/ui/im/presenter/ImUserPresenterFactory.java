/*
 * Dagger factory for ImUserPresenter. get() pulls a view, a GroupApi and an OssUploader from their
 * providers, builds a new presenter with them in constructor order and then applies members
 * injection to it. Every get() call asks each provider again, so the providers' scoping decides
 * whether instances are shared between presenters. create is a static entry point over the
 * constructor.
 */
package com.welmerel.buddy.ui.im.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.im.model.GroupApi;

import javax.inject.Provider;

public final class ImUserPresenterFactory implements Factory<ImUserPresenter> {
    private final MembersInjector<ImUserPresenter> membersInjector;
    private final Provider<BaseView> viewProvider;
    private final Provider<GroupApi> repositoryProvider;
    private final Provider<OssUploader> storeProvider;

    public ImUserPresenterFactory(MembersInjector<ImUserPresenter> membersInjector,
                                  Provider<BaseView> viewProvider,
                                  Provider<GroupApi> repositoryProvider,
                                  Provider<OssUploader> storeProvider) {
        // These null checks run only with assertions enabled; with them off, a null provider is
        // stored and fails on the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public ImUserPresenter get() {
        // The providers are called in argument order: view, then repository, then store.
        return MembersInjectors.injectMembers(membersInjector, new ImUserPresenter(viewProvider.get(), repositoryProvider.get(), storeProvider.get()));
    }

    /**
     * Same as calling the constructor with these four arguments, typed as the Factory interface.
     */
    public static Factory<ImUserPresenter> create(MembersInjector<ImUserPresenter> membersInjector,
                                                  Provider<BaseView> viewProvider,
                                                  Provider<GroupApi> repositoryProvider,
                                                  Provider<OssUploader> storeProvider) {
        return new ImUserPresenterFactory(membersInjector, viewProvider, repositoryProvider, storeProvider);
    }
}
