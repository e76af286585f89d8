/*
 * After the forward sound, opens KullanicilarProfilActivity for the user whose name is stored in
 * the tag of the button given at construction.
 */
package com.zenrerex.quiz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zenrerex.feedback.FeedbackHelper;

class UserProfileClickListener implements View.OnClickListener {

    final StatisticsRenderRunnable owner;
    final Button button;

    UserProfileClickListener(StatisticsRenderRunnable owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        FeedbackHelper.getInstance().playForwardSound(owner.task.activity);
        Intent i = new Intent(owner.task.activity.getApplicationContext(), KullanicilarProfilActivity.class);
        // Reads the stored button, not the clicked view. StatisticsRenderRunnable passes the same
        // button to both, so the tag is the row's user name.
        i.putExtra("gosterilcekKullanici", button.getTag().toString());
        owner.task.activity.startActivity(i);
    }
}
