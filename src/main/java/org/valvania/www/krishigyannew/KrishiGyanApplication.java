package org.valvania.www.krishigyannew;

import android.app.Application;

import com.parse.Parse;

/**
 * Starts the Parse SDK once per process, before any screen saves a Parse record, installation or
 * push channel. The server address and keys are resources (res/values/parse.xml).
 */
public class KrishiGyanApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
