/*
 * Walks the contact screen and the share and review entries of settings, checking the texts shown
 * and the intent each click starts. Email and YouTube clicks start from the contact screen, while
 * share and review start from the settings screen itself, so awaitStarted is called on whichever
 * activity owns the clicked view.
 */
package app.upstairs.hasanati.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.ui.activities.mainActivities.ContactUsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.SettingsActivity;

public class ContactShareTest extends SettingsBase {

    @Test
    public void contactShareAndReview() {
        logIn();
        SettingsActivity settings = openSettings(course(1));
        ContactUsActivity contact = open(settings, R.id.contactUs, ContactUsActivity.class);
        assertEquals("Hasanati", text(contact, R.id.app_name_tv));
        assertEquals("Islamic learning for children", text(contact, R.id.short_description_tv));
        assertEquals("https://hasanati.example/", text(contact, R.id.website_tv));
        assertEquals("support@hasanati.example", text(contact, R.id.email_tv));
        contact.findViewById(R.id.email_tv).performClick();
        // Email opens ACTION_SENDTO with a mailto: URI built from the shown address, so only mail
        // apps can take it.
        Intent mail = awaitStarted(contact);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@hasanati.example", mail.getDataString());
        contact.findViewById(R.id.youtube_img).performClick();
        assertEquals("https://youtube.example/hasanati", awaitStarted(contact).getDataString());

        // share and review use the store URL the launcher cached with the app record
        String store = "https://play.google.com/store/apps/details?id=app.upstairs.hasanati";
        settings.findViewById(R.id.shareApp).performClick();
        Intent chooser = awaitStarted(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share is wrapped in a chooser, so the real ACTION_SEND intent is taken out of
        // EXTRA_INTENT before checking its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
        settings.findViewById(R.id.writeReview).performClick();
        // Review opens the same store URL through ACTION_VIEW, with no chooser in between.
        Intent review = awaitStarted(settings);
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals(store, review.getDataString());
    }
}
