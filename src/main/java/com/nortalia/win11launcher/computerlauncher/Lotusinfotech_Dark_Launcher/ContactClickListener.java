/*
 * Opens a tapped contact's details and records the contact as the most recently used. The tap
 * shrinks the view to 90% and triggers click feedback. 100 ms later a posted runnable restores the
 * scale and starts a view intent on the contacts content URI with the contact id appended. It then
 * moves the id to the end of the list stored under RECENT_CONTACTS.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;

import java.util.ArrayList;

import app.launcher.AppUtils;
import app.launcher.ItemInfo;
import app.launcher.TagListStore;

public final class ContactClickListener implements View.OnClickListener {
    public final ItemInfo contact;
    public final Lotusinfotech_Dark_SearchActivity2.ContactsAdapter adapter;

    public ContactClickListener(Lotusinfotech_Dark_SearchActivity2.ContactsAdapter adapter, ItemInfo contactInfo) {
        this.adapter = adapter;
        this.contact = contactInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(final View view) {
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        AppUtils.performClickFeedback(this.adapter.host);
        // Handler() binds to the calling thread's looper, so the delayed work runs on the same UI
        // thread that delivered the click.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(ContactClickListener.this.contact.id)));
                    ContactClickListener.this.adapter.host.startActivity(intent);
                } catch (Exception e) {
                }
                TagListStore store = new TagListStore(ContactClickListener.this.adapter.host);
                ArrayList<String> recentContacts = store.loadList("RECENT_CONTACTS");
                // The recent list holds ids as strings, so the numeric id is turned into text
                // before it is looked up and saved.
                String contactId = "" + ContactClickListener.this.contact.id;
                // Move the contact to the end of the recent list
                if (recentContacts.contains(contactId)) {
                    recentContacts.remove(contactId);
                }
                // Removing and then appending keeps one copy of each id. For example, the list [4,
                // 7, 9] with id 7 becomes [4, 9, 7], and an id not yet present is simply appended.
                recentContacts.add(contactId);
                store.saveList("RECENT_CONTACTS", recentContacts);
            }
        }, 100);
    }
}
