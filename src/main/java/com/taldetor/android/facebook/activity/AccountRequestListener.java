/*
 * Handles the Graph "me" reply for the accounts screen and merges the signed-in user into the
 * activity's account list. The merged list is written to the cache under "fbAccounts" and shown
 * again through refreshAccountList. Any parse or network failure goes to failed, which allows one
 * login retry through the activity's tokenChecked flag before it shows the empty state.
 */
package com.taldetor.android.facebook.activity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds or refreshes the account of the token in "fbAccounts"; a failed lookup is tried once more.
 */
class AccountRequestListener extends FailingRequestListener
{
    final FacebookShowAccountsActivity activity;

    AccountRequestListener(FacebookShowAccountsActivity activity)
    {
        this.activity = activity;
    }

    public void onComplete(String response, Object state)
    {
        try
        {
            JSONObject me = new JSONObject(response);
            // userId is set before the merge, because the loop compares each cached entry against
            // it.
            activity.userId = me.getString("id");
            JSONArray accounts = new JSONArray();
            // Copies every cached account except the one with this id. For [A, B] with me = A, the
            // result is [B, A with the current token], so an account never appears twice and the
            // refreshed one moves to the end.
            for (int i = 0; i < activity.accounts.length(); i++)
            {
                if (!activity.userId.equals(activity.accounts.getJSONObject(i).optString("id")))
                    accounts.put(activity.accounts.getJSONObject(i));
            }
            accounts.put(new JSONObject().put("id", activity.userId).put("name", me.getString("name"))
                    .put("token", activity.facebookSession.getAccessToken()));
            activity.accounts = accounts;
            activity.lastUserId = activity.userId;
            // The list is persisted before the screen is redrawn, so the cache matches what the
            // user sees.
            activity.cache.putArray(activity.getApplicationContext(), "fbAccounts", accounts);
            activity.refreshAccountList();
        }
        catch (Exception e)
        {
            // Missing "id" or "name" keys throw JSONException and are handled like a network
            // error.
            failed(e);
        }
    }

    final void failed(Exception e)
    {
        e.printStackTrace();
        // tokenChecked makes the retry happen once. The first failure starts a new login, and any
        // later failure shows the empty state.
        if (!activity.tokenChecked)
        {
            activity.tokenChecked = true;
            activity.retryLogin();
        }
        else
            activity.showEmptyState();
    }
}
