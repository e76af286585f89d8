/*
 * Supplies ranked rows to a ListView from lists indexed by row: ranks, nicknames, correctCounts,
 * userNames, facebookIds and photoLinks, with entries fixing the row count. getView inflates a
 * fresh row on each call. It picks the highlighted layout when the row's user name equals the
 * session user's name, ignoring case. It then fills in the rank, the nickname and the correct
 * count with a " D" suffix, e.g. 12 becomes "12 D". Last, it starts loading the profile picture,
 * through a Graph request or through ProfileImageTask.
 */
package com.zenrerex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.zenrerex.session.SessionStore;
import com.zenrerex.quiz.R;

import java.util.ArrayList;

public class RankedListAdapter extends BaseAdapter
{
    Context context;
    ArrayList entries;
    ArrayList photoLinks;
    ArrayList nicknames;
    ArrayList userNames;
    ArrayList facebookIds;
    ArrayList correctCounts;
    ArrayList ranks;
    ListView listView;

    public RankedListAdapter()
    {

    }

    public RankedListAdapter(Context ctx,ArrayList entr,ArrayList userName,ArrayList facebookId,ArrayList correctCount,ArrayList photoLink,ArrayList nick,ArrayList rnk,ListView lv)
    {
        context = ctx;
        entries = entr;
        userNames = userName;
        facebookIds = facebookId;
        correctCounts = correctCount;
        photoLinks = photoLink;
        nicknames = nick;
        ranks = rnk;
        listView = lv;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int i) {
        return entries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // The recycled view is ignored and a row is inflated every time, so the layout always
        // matches the row even though only one view type is declared.
        View row = null;
        // The session is loaded before SessionStore.userName is compared below, on every call.
        SessionStore.load(context);
        LayoutInflater inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The current user's row uses its own layout
        if (userNames.get(i).toString().toLowerCase().equals(SessionStore.userName.toLowerCase())) {
            row = inflater.inflate(R.layout.row_sira_kullanici, null);
        } else {
            row = inflater.inflate(R.layout.row_sira, null);
        }

        ((TextView)row.findViewById(R.id.txtRowSira)).setText(ranks.get(i).toString());
        ((TextView)row.findViewById(R.id.txtRowKullaniciAdi)).setText(nicknames.get(i).toString());
        ((TextView)row.findViewById(R.id.txtRowDogruSayisi)).setText(correctCounts.get(i).toString()+" D");

        ImageView imgProfile = (ImageView)row.findViewById(R.id.txtRowImg);
        if (userNames.get(i).toString().toLowerCase().equals(SessionStore.userName.toLowerCase())) {
            // The signed-in user's picture is requested from Graph by SessionStore.faceId only
            // when both faceId and faceLogin differ from "0"; otherwise the row's stored photo
            // link is loaded.
            if(!SessionStore.faceId.equals("0") && !SessionStore.faceLogin.equals("0"))
            {
                Bundle params = new Bundle();
                params.putString("fields", "cover,picture.type(large)");

                GraphRequest request = new GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        SessionStore.faceId,
                        params,
                        HttpMethod.GET,
                        new ProfileImageCallback(this, imgProfile)
                        );
                request.executeAsync();
            }
            else
            {
                new ProfileImageTask(this, imgProfile).execute(photoLinks.get(i).toString());
            }
        } else {
            String facebookURL;
            // A FaceID of "0" means no facebook account; then the photo link is loaded directly.
            if (!facebookIds.get(i).equals("0")) {
                // Other users with a Facebook id get the public Graph picture address built from
                // that id, asking for the large size.
                facebookURL = "https://graph.facebook.com/" + facebookIds.get(i).toString() + "/picture?type=large";
                new ProfileImageTask(this, imgProfile).execute(facebookURL);
            } else {
                new ProfileImageTask(this, imgProfile).execute(photoLinks.get(i).toString());
            }
        }


        return row;
    }
}
