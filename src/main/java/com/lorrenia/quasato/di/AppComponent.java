package com.lorrenia.quasato.di;

import android.app.Application;

import com.lorrenia.quasato.ApplicationComponent;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.MainActivity_MembersInjector;

/**
 * Injects the home screen from the application's component: built for an application, it fills
 * MainActivity's API client and app data.
 */
public final class AppComponent {

    private final ApplicationComponent applicationComponent;

    private AppComponent(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    public static Builder getInstance() {
        return new Builder();
    }

    public void inject(MainActivity activity) {
        MainActivity_MembersInjector.create(applicationComponent::getApiClient, applicationComponent::getCommonConfig)
                .injectMembers(activity);
    }

    public static final class Builder {
        private Application application;

        private Builder() {
        }

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public AppComponent build() {
            if (!(application instanceof QuasaToApplication)) {
                throw new IllegalStateException(QuasaToApplication.class.getCanonicalName() + " must be set");
            }
            return new AppComponent(QuasaToApplication.getApplicationComponent());
        }
    }
}
