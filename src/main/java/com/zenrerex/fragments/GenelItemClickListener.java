/*
 * Opens the profile screen of the user whose row was tapped in the GenelSiralamaFragment list.
 */
package com.zenrerex.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenrerex.quiz.KullanicilarProfilActivity;

class GenelItemClickListener implements AdapterView.OnItemClickListener {
    final GenelSiralamaFragment fragment;
    GenelItemClickListener(GenelSiralamaFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.context, KullanicilarProfilActivity.class);
        // position indexes usernames directly, so that list must match the rows one to one and in
        // the same order.
        intent.putExtra("gosterilcekKullanici", fragment.usernames.get(position).toString());
        fragment.startActivity(intent);
    }
}
