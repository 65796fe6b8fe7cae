/*
 * A Dagger members injector that sets MultipartFileUploader.apiClient from a provider of
 * QuasaToApiClient. create is its static factory, and injectMembers rejects a null instance with
 * NullPointerException.
 */
package com.lorrenia.quasato.publish.upload2;

import com.lorrenia.quasato.api.QuasaToApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UploaderMembersInjector
        implements MembersInjector<MultipartFileUploader> {
        private final Provider<QuasaToApiClient> httpClientProvider;

        public UploaderMembersInjector(
                Provider<QuasaToApiClient> httpClientProvider) {
                // Checked only when JVM assertions are enabled.
                assert httpClientProvider != null;
                this.httpClientProvider = httpClientProvider;
            }

        public static MembersInjector<MultipartFileUploader> create(
                Provider<QuasaToApiClient> httpClientProvider) {
                return new UploaderMembersInjector(httpClientProvider);
            }

        @Override
        public void injectMembers(MultipartFileUploader instance) {
                if (instance == null) {
                        throw new NullPointerException("Cannot inject members into a null reference");
                    } else {
                        // The provider is queried on every injection, so whether the same client
                        // is shared depends on its binding.
                        instance.apiClient = httpClientProvider.get();
                    }
            }
    }
