/*
 * Builds a twelve-key dial pad at run time and hands the typed number to the system dialer. Each
 * key appends its own character to numberField, and the delete button trims the last character.
 * dial() reads the field and starts ACTION_DIAL, which opens the phone app with the number filled
 * in rather than placing the call.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Dialer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.nortalia.win11launcher.computerlauncher.R;

/**
 * The dial pad of the "#Dialer" tile: digit keys fill the number field, and the dial button hands
 * the number to the phone app.
 */
public class Lotusinfotech_Dark_DialerActivity2 extends AppCompatActivity {
    /**
     * Each character becomes one button, added to the pad in this order.
     */
    public static final String KEYS = "123456789*0#";

    public EditText numberField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lotusinfotechdark_dialer);
        numberField = findViewById(R.id.dial_number);
        GridLayout pad = findViewById(R.id.dial_pad);
        for (int i = 0; i < KEYS.length(); i++) {
            String key = String.valueOf(KEYS.charAt(i));
            Button button = new Button(this);
            button.setText(key);
            // key is a fresh local on each pass, so every listener keeps its own character; for
            // example, the eleventh button appends "0".
            button.setOnClickListener(v -> numberField.append(key));
            pad.addView(button);
        }
        findViewById(R.id.btn_delete).setOnClickListener(v -> {
            int length = numberField.length();
            // Guards the empty field, where delete(-1, 0) would be out of range.
            if (length > 0) {
                numberField.getText().delete(length - 1, length);
            }
        });
        findViewById(R.id.btn_dial).setOnClickListener(v -> dial());
    }

    public void dial() {
        String number = numberField.getText().toString().trim();
        // The number is trimmed first, so a field holding only spaces starts nothing.
        if (!number.isEmpty()) {
            // Uri.encode turns "#" into %23 so it is not read as the start of a URI fragment.
            // ACTION_DIAL only fills in the number and needs no call permission.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))));
        }
    }
}
