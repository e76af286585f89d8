// Stand-in for the Facebook SDK's FacebookSdk: nothing to initialize. account() (stand-in only)
// reads the signed-in account from the properties file named by the system property
// facebook.account (default stubs/facebook.properties): id, name, email, friendIds, friendNames.
package com.facebook;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }

    public static Properties account() {
        Properties account = new Properties();
        String file = System.getProperty("facebook.account", "stubs/facebook.properties");
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            account.load(reader);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return account;
    }
}
