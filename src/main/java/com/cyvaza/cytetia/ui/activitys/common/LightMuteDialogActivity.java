/*
 * Dialog-like activity that asks whether to enable light mute and records the answer. start marks
 * the question as asked before launching. A tap on ok or cancel then saves the choice, posts a
 * MuteEvent that carries it, and closes the screen.
 */
package com.cyvaza.cytetia.ui.activitys.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.events.MuteEvent;

import unnamed.AppSettings;
import unnamed.EventBusHelper;

public class LightMuteDialogActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView contentView;
    private TextView okButton;
    private TextView cancelButton;

    /**
     * The asked flag is set before the activity appears, so leaving with the back button saves no
     * choice but still counts as asked. FLAG_ACTIVITY_NEW_TASK lets a context that is not an
     * activity start it.
     */
    public static void start(Context context) {
        AppSettings.getInstance().setLightMuteAsked(true);
        Intent intent = new Intent(context, LightMuteDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_confirm_dialog);
        // Reuses the game confirm dialog layout, hiding its title and replacing the text of the
        // message and both buttons.
        findViewById(R.id.dialog_title).setVisibility(View.GONE);
        contentView = (TextView) findViewById(R.id.content);
        okButton = (TextView) findViewById(R.id.ok);
        cancelButton = (TextView) findViewById(R.id.cancel);
        contentView.setText(R.string.light_mute_time_tips);
        okButton.setText(R.string.open_light_mute);
        cancelButton.setText(R.string.do_not_open_light_mute);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both branches store the flag and post an event with the same value; for example, cancel
        // stores false and posts MuteEvent(false).
        switch (v.getId()) {
            case R.id.ok:
                AppSettings.getInstance().setLightMuteEnabled(true);
                EventBusHelper.post(new MuteEvent(true));
                break;
            case R.id.cancel:
                AppSettings.getInstance().setLightMuteEnabled(false);
                EventBusHelper.post(new MuteEvent(false));
                break;
        }
        // finish runs after either branch, so a single tap closes the dialog.
        finish();
    }

}
