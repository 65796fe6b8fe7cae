package com.lorrenia.quasato.di;

import com.lorrenia.quasato.ApplicationComponent;
import com.lorrenia.quasato.fragment.MySongsFragment;
import com.lorrenia.quasato.fragment.MySongsFragmentMembersInjector;

/**
 * Injects the song list pages from the application component: built on it, it fills the report
 * tracker of MySongsFragment.
 */
public final class InjectorBuilder {

    private final ApplicationComponent applicationComponent;

    private InjectorBuilder(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(MySongsFragment fragment) {
        MySongsFragmentMembersInjector.create(applicationComponent::getReportTracker).injectMembers(fragment);
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
            return this;
        }

        public InjectorBuilder build() {
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new InjectorBuilder(applicationComponent);
        }
    }
}
