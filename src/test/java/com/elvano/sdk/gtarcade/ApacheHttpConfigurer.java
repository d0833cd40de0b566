package com.elvano.sdk.gtarcade;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Robolectric plug-in (META-INF/services) for every test: org.apache.http comes from httpclient on
 * the class path, as CaptchaLayoutNew needs, not from the stray Apache classes of android-all.
 */
public class ApacheHttpConfigurer extends AndroidConfigurer {

    public ApacheHttpConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("org.apache.http.");
    }
}
