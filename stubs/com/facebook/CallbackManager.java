// Stand-in for the Facebook SDK's CallbackManager: the stand-in login answers without an activity
// result, so there is nothing to hand on.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
