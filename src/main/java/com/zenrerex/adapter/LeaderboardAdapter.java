/*
 * Supplies leaderboard rows to a ListView from lists that share the row index: positions,
 * nicknames, facebookIds and correctCounts. The entries list sets the row count, so each of those
 * lists needs at least as many items as entries. Rows whose nickname matches the signed-in user's
 * name get their own view type and layout. The shown name comes from a separate userIds/userNames
 * lookup keyed by Facebook id. Each row's picture is fetched by an asynchronous Facebook Graph
 * request handled by FriendImageCallback.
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

public class LeaderboardAdapter extends BaseAdapter
{
    Context context;
    /**
     * userIds and userNames form a lookup pair: the name for userIds.get(k) is userNames.get(k),
     * independent of row order.
     */
    ArrayList userIds;
    ArrayList userNames;
    ArrayList entries;
    ArrayList nicknames;
    ArrayList facebookIds;
    ArrayList correctCounts;
    ArrayList ranks;
    ArrayList photoLinks;
    ArrayList positions;
    ListView listView;

    public LeaderboardAdapter()
    {

    }

    public LeaderboardAdapter(Context ctx,ArrayList userId,ArrayList userName,ArrayList entr,ArrayList nick,ArrayList fbId,ArrayList correctCount,ArrayList rnk,ArrayList photoLink,ArrayList pos,ListView lv)
    {
        context = ctx;
        userIds = userId;
        userNames = userName;
        entries = entr;
        nicknames = nick;
        facebookIds = fbId;
        correctCounts = correctCount;
        ranks = rnk;
        photoLinks = photoLink;
        positions = pos;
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int i) {
        // The current user's rows are of their own type, so the list hands a row only a recycled
        // view of the same layout.
        SessionStore.load(context);
        // The match ignores case: nickname "Kpss" and session name "kpss" both become "kpss",
        // giving type 1.
        return nicknames.get(i).toString().toLowerCase().equals(SessionStore.userName.toLowerCase()) ? 1 : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // The layout is chosen only when a view is inflated; a recycled view already has the
        // layout of this row's type (getItemViewType).
        if(view == null)
        {
            LayoutInflater inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            SessionStore.load(context);

            // The current user's row uses its own layout
            if (nicknames.get(i).toString().toLowerCase().equals(SessionStore.userName.toLowerCase())) {
                view = inflater.inflate(R.layout.row_sira_kullanici, null);
            } else {
                view = inflater.inflate(R.layout.row_sira, null);
            }
        }
        ((TextView)view.findViewById(R.id.txtRowSira)).setText(positions.get(i).toString());
        // Linear search for the row's Facebook id among userIds. For example, userIds ["11","22"]
        // and row id "22" give userIndex 1, so userNames.get(1) is shown; with no match the
        // session's own Facebook name is used.
        int userIndex = -1;
        for (int k = 0; k < userIds.size(); k++) {
            if (userIds.get(k).equals(facebookIds.get(i).toString())) {
                userIndex = k;
                break;
            }
        }
        TextView tempKullaniciAdi = ((TextView)view.findViewById(R.id.txtRowKullaniciAdi));
        if (userIndex == -1) {
            SessionStore.load(context);
            tempKullaniciAdi.setText(SessionStore.facebookName);
        } else {
            tempKullaniciAdi.setText(userNames.get(userIndex).toString());
        }
        ((TextView)view.findViewById(R.id.txtRowDogruSayisi)).setText(correctCounts.get(i).toString()+" D");

        // A new request is sent on every getView call, including each time a row scrolls back into
        // view; the callback sets the picture on this row's ImageView when the response arrives.
        final ImageView txtKullaniciImg = ((ImageView)view.findViewById(R.id.txtRowImg));
        Bundle params = new Bundle();
        params.putString("fields","cover,picture.type(large)");

        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                facebookIds.get(i).toString(),
                params,
                HttpMethod.GET,
                new FriendImageCallback(this, txtKullaniciImg));
        request.executeAsync();


        return view;
    }
}
