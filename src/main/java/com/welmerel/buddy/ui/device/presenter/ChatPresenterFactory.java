/*
 * Creates ChatPresenter objects for dependency injection. Each get() pulls a BaseView, an
 * OssUploader and a ChatRepository from the stored providers and passes them to the constructor.
 * It then runs the members injector on the new presenter before returning it. Every call builds a
 * new presenter; whether the dependencies are shared depends on the providers.
 */
package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.device.api.ChatRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChatPresenterFactory implements Factory<ChatPresenter> {
    private final MembersInjector<ChatPresenter> membersInjector;

    private final Provider<BaseView> viewProvider;

    private final Provider<OssUploader> dataManagerProvider;

    private final Provider<ChatRepository> chatApiProvider;

    public ChatPresenterFactory(
            MembersInjector<ChatPresenter> membersInjector,
            Provider<BaseView> viewProvider,
            Provider<OssUploader> dataManagerProvider,
            Provider<ChatRepository> chatApiProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider is
        // stored and fails with a NullPointerException at the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert chatApiProvider != null;
        this.chatApiProvider = chatApiProvider;
    }

    @Override
    public ChatPresenter get() {
        return createChatPresenter();
    }

    /**
     * Arguments follow the constructor's order (view, uploader, repository). Each call asks the
     * providers again, so a provider that hands out new objects gives each presenter its own.
     */
    public ChatPresenter createChatPresenter() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new ChatPresenter(
                        viewProvider.get(), dataManagerProvider.get(), chatApiProvider.get()));
    }

    /**
     * Static entry point that builds the factory and returns it as a Factory.
     */
    public static Factory<ChatPresenter> create(
            MembersInjector<ChatPresenter> membersInjector,
            Provider<BaseView> viewProvider,
            Provider<OssUploader> dataManagerProvider,
            Provider<ChatRepository> chatApiProvider) {
        return new ChatPresenterFactory(
                membersInjector, viewProvider, dataManagerProvider, chatApiProvider);
    }
}
