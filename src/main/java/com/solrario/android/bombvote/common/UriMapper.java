/*
 * Turns an incoming Intent's data URI into an Intent for one of this app's screens and starts it.
 * dispatchIntent picks a route by scheme. The app's own scheme goes to mapAppLink, which picks a
 * target activity by the URI host and copies query parameters into extras. http and https go to
 * mapWebLink, which opens the in-app web view on the full address. Any other scheme, or a host
 * with no target, starts nothing.
 */
package com.solrario.android.bombvote.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.solrario.android.bombvote.ui.common.VoteResultActivity;
import com.solrario.android.bombvote.ui.explore.ChannelVoteListActivity;
import com.solrario.android.bombvote.ui.individual.UserDetailActivity;
import com.solrario.android.bombvote.ui.message.MessageHallActivity;
import com.solrario.android.bombvote.ui.museum.MuseumUserListActivity;
import com.solrario.android.bombvote.ui.relations.RelationListActivity;
import com.solrario.android.bombvote.ui.settings.SettingsActivity;
import com.solrario.android.bombvote.webview.WebView;

/**
 * uri映射
 */
public class UriMapper {

    /**
     * Used both to build every target Intent and to start it.
     */
    private Context mContext;

    public static final String VOTES = "votes";
    public static final String VOTEDETAIL = "voteDetail";
    public static final String NOTIFICATION = "notification";
    public static final String NOTIFICATIONDEATIL = "notificationDeatil";
    public static final String SYSTEMNOTIFICATIONDETAIL = "systemNotificationDetail";
    public static final String SETTINGS = "settings";
    public static final String HISHOME = "hisHome";
    public static final String MUSEUM = "museum";
    public static final String MUSEUMDEATIL = "museumDeatil";
    public static final String TEN = "ten";
    public static final String BADGE = "badge";
    public static final String FRIEND = "friend";


    public UriMapper(Context context) {
        mContext = context;
    }

    /**
     * Maps the URI to a target and starts it from the stored context; exceptions thrown by the
     * mappers, such as a failed number parse, reach the caller.
     */
    public void dispatchIntent(Intent intent) {
        Uri uri = intent.getData();
        if(uri == null) throw new IllegalArgumentException("Uri cannot be null");
        Intent targetIntent = null;
        // The scheme is lower-cased, so HTTPS and https take the same branch, but the host in
        // mapAppLink is compared exactly as given.
        String schema = uri.getScheme().toLowerCase();
        if(ParamsConstant.APP_SCHEMA.equals(schema)) {
            targetIntent = mapAppLink(uri);
        } else if ("http".equals(schema) || "https".equals(schema)) {
            targetIntent = mapWebLink(uri);
        }
        // A null target means the URI had no mapping, so the call returns quietly.
        if (targetIntent != null) {
            mContext.startActivity(targetIntent);
        }
    }

    private Intent mapAppLink(Uri uri) {
        Intent intent = null;

        switch (uri.getHost()) {
            case VOTES://频道投票列表
                intent = new Intent(mContext, ChannelVoteListActivity.class);
                // Query parameters that are missing become null extras rather than errors.
                intent.putExtra("ChannelName", uri.getQueryParameter("title"));
                intent.putExtra("channelCode", uri.getQueryParameter("code"));
                intent.putExtra("ChannelPic", uri.getQueryParameter("pic"));
                intent.putExtra("ChannelNote", uri.getQueryParameter("note"));

                break;
            case VOTEDETAIL:
                intent = new Intent(mContext, VoteResultActivity.class);
                // A missing or non-numeric voteId makes parseLong throw NumberFormatException;
                // otherId below behaves the same way.
                intent.putExtra("voteID", Long.parseLong(uri.getQueryParameter("voteId")));
                break;
            // Both notification hosts open the message hall with no extras.
            case NOTIFICATIONDEATIL:
            case NOTIFICATION:
                intent = new Intent(mContext, MessageHallActivity.class);
                break;
            case SYSTEMNOTIFICATIONDETAIL:
                intent = new Intent(mContext, MessageHallActivity.class);
                // This extra is the only thing that separates a system notification link from a
                // plain notification link.
                intent.putExtra("opennoticetype", 666);
                break;
            case SETTINGS:
                intent = new Intent(mContext, SettingsActivity.class);
                break;
            case HISHOME:
                intent = new Intent(mContext, UserDetailActivity.class);
                intent.putExtra("OTHERID", Long.parseLong(uri.getQueryParameter("otherId")));
                break;
            case MUSEUMDEATIL:
                intent = new Intent(mContext, MuseumUserListActivity.class);
                // The museum item is passed as JSON text, for example {"key":"a","name":"b"}.
                JsonObject museumItem = new JsonObject();
                museumItem.addProperty("key", uri.getQueryParameter("key"));
                museumItem.addProperty("name", uri.getQueryParameter("name"));
                intent.putExtra("museumItem", museumItem.toString());
                break;
            case FRIEND:
                intent = new Intent(mContext, RelationListActivity.class);
                break;
            // These hosts, and any unknown host, leave the intent null, so the caller opens
            // nothing.
            case MUSEUM:
                break;
            case TEN:
                break;
            case BADGE:
                break;
            default:
                break;
        }
        return intent;
    }

    private Intent mapWebLink(Uri uri) {
        // The whole URI, including its query and fragment, is passed on as the URL extra.
        Intent intent = new Intent(mContext, WebView.class);
        intent.putExtra("URL", uri.toString());
        return intent;
    }
}
