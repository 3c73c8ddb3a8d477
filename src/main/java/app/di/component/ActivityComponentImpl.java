/*
 * Wires the objects a connect screen needs. A Builder collects a listener module, a view-model
 * holder and the application-wide component, and build() rejects any part that is missing. The
 * constructor then hands the builder to initialize. Callers pass a ConnectFragment to
 * injectConnectFragment, which gives it the application component's Gson, a newly built DnsManager
 * and the HomeViewModel looked up through the holder. Only the listener is cached; the manager is
 * rebuilt on every injection.
 */
package app.di.component;

import javax.inject.Provider;

import app.di.module.ListenerFactory;
import app.di.module.ListenerModule;
import app.di.module.ViewModelFactory;
import app.di.module.ViewModelHolder;
import app.settings.listener.ResultListener;
import app.settings.vpn.DnsManager;
import app.home.ConnectFragment;
import app.home.ConnectFragmentInjector;
import app.home.HomeViewModel;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ActivityComponentImpl implements ActivityInjector {
    /**
     * Wrapped in DoubleCheck, so the listener is fetched from the module once, on first use, and
     * every DnsManager built by this component shares it.
     */
    public Provider<ResultListener> listenerProvider;

    public ViewModelHolder viewModelHolder;

    public AppComponent appComponent;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Must run before any create or inject method, because those read all three fields; the
     * constructor calls it straight away.
     */
    public final void initialize(final Builder builder) {
        this.listenerProvider = DoubleCheck.provider(ListenerFactory.create(builder.listenerModule));
        this.viewModelHolder = builder.viewModelModule;
        this.appComponent = builder.appComponent;
    }

    /**
     * Asks the holder again on each call; a null view model throws NullPointerException instead of
     * reaching the fragment.
     */
    public HomeViewModel createMainViewModel() {
        return Preconditions.checkNotNull(ViewModelFactory.provideMainViewModel(viewModelHolder), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Builds a new manager on each call from the shared listener plus the store and context from
     * the application component; a null from either getter throws.
     */
    public final DnsManager createDnsManager() {
        return new DnsManager(listenerProvider.get(), Preconditions.checkNotNull(appComponent.getDnsStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Sets the three members in a fixed order and returns the same fragment, so the manager and
     * view model are created only when a fragment is injected.
     */
    public final ConnectFragment injectConnectFragmentMembers(ConnectFragment connectFragment) {
        ConnectFragmentInjector.injectGson(connectFragment, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
        ConnectFragmentInjector.injectVpnManager(connectFragment, createDnsManager());
        ConnectFragmentInjector.injectHomeViewModel(connectFragment, createMainViewModel());
        return connectFragment;
    }

    @Override
    public void injectConnectFragment(ConnectFragment connectFragment) {
        injectConnectFragmentMembers(connectFragment);
    }

    public ActivityComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static final class Builder {
        public ViewModelHolder viewModelModule;
        public ListenerModule listenerModule;
        public AppComponent appComponent;
        public Builder() {
        }
        /**
         * Each of the three parts is required; the first one missing is named in the
         * IllegalStateException.
         */
        public ActivityInjector build() {
            if (listenerModule == null) {
                throw new IllegalStateException(ListenerModule.class.getCanonicalName() + " must be set");
            }
            if (viewModelModule == null) {
                throw new IllegalStateException(ViewModelHolder.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ActivityComponentImpl(this);
        }
        /**
         * The setters throw NullPointerException on null, so build fails only for parts that were
         * never set.
         */
        public Builder setViewModelModule(ViewModelHolder viewModelModule) {
            this.viewModelModule = Preconditions.checkNotNull(viewModelModule);
            return this;
        }

        public Builder setListenerModule(ListenerModule listenerModule) {
            this.listenerModule = Preconditions.checkNotNull(listenerModule);
            return this;
        }
        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

}
