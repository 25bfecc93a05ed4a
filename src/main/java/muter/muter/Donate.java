/*
 * Builds the promo screen from its view binding and wires three buttons and one check box. The
 * rate and share buttons both use a single store link built from the package name: rate opens it
 * directly, and share sends it as text through a chooser. The check box writes its state to the
 * private "mutermute" preferences, so the choice lasts beyond this screen.
 */
package muter.muter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import muter.muter.databinding.ActivityDonateBinding;

/**
 * Promo screen that MuterMute opens on every 100th mute: rate the app, share it, or stop the
 * screen from showing again.
 */
public class Donate extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDonateBinding binding = ActivityDonateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        final String storeLink = "market://details?id=" + getPackageName();

        binding.bRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws ActivityNotFoundException when nothing handles the market:
                // scheme, and that exception sends control to the catch below.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
                } catch (ActivityNotFoundException e) {
                    // No store app: open the store page in the browser.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        binding.bShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The link comes after the share text and one space, so recipients get the market:
                // form of the link, not the https one.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + " " + storeLink);
                // The activity actually started is the chooser; the send intent travels inside it
                // as its EXTRA_INTENT extra.
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
            }
        });

        binding.bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A ticked box stops MuterMute from opening this screen again; clearing it brings it back.
        binding.checkDoNotShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is stored as an int, 1 or 0, rather than a boolean, so readers must
                // use getInt; commit writes the change synchronously.
                getSharedPreferences("mutermute", Context.MODE_PRIVATE).edit()
                        .putInt(Configuration.SHARED_PREFS_DO_NOT_SHOW_PROMO_PREFS, isChecked ? 1 : 0)
                        .commit();
            }
        });
    }
}
