/*
 * Plain activity that only shows activity_message_toast, the layout other screens inflate into
 * dialogs.
 */
package com.zenrerex.quiz;

import android.app.Activity;
import android.os.Bundle;

public class MessageToast extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_toast);
    }
}
