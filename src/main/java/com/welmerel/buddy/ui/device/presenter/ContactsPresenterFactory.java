/*
 * Creates ContactsPresenter objects for dependency injection. Each get() pulls a BaseView, a
 * ContactsRepository and an OssUploader from the stored providers and builds a new presenter with
 * them. It then applies the members injector to that presenter. The provider order here differs
 * from ChatPresenterFactory because it follows ContactsPresenter's constructor.
 */
package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.device.api.ContactsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ContactsPresenterFactory implements Factory<ContactsPresenter> {
    private final MembersInjector<ContactsPresenter> membersInjector;

    private final Provider<BaseView> viewProvider;

    private final Provider<ContactsRepository> contactsApiProvider;

    private final Provider<OssUploader> dataManagerProvider;

    public ContactsPresenterFactory(
            MembersInjector<ContactsPresenter> membersInjector,
            Provider<BaseView> viewProvider,
            Provider<ContactsRepository> contactsApiProvider,
            Provider<OssUploader> dataManagerProvider) {
        // These asserts check only when JVM assertions are enabled; otherwise a null provider is
        // kept and fails at the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert contactsApiProvider != null;
        this.contactsApiProvider = contactsApiProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ContactsPresenter get() {
        return createContactsPresenter();
    }

    /**
     * Arguments follow the constructor's order (view, repository, uploader); the providers are
     * asked again on every call.
     */
    public ContactsPresenter createContactsPresenter() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new ContactsPresenter(
                        viewProvider.get(), contactsApiProvider.get(), dataManagerProvider.get()));
    }

    /**
     * Static entry point that builds the factory and returns it as a Factory.
     */
    public static Factory<ContactsPresenter> create(
            MembersInjector<ContactsPresenter> membersInjector,
            Provider<BaseView> viewProvider,
            Provider<ContactsRepository> contactsApiProvider,
            Provider<OssUploader> dataManagerProvider) {
        return new ContactsPresenterFactory(
                membersInjector, viewProvider, contactsApiProvider, dataManagerProvider);
    }
}
