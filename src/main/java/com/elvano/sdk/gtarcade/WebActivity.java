package com.elvano.sdk.gtarcade;

/**
 * Host of the web pages (pay and support): an opaque, full-screen SdkActivity whose intent names
 * module.web.WebModel. A page opened again while it is on top replaces the shown one (onNewIntent).
 */
public class WebActivity extends SdkActivity {
}
