/*
 * Dialog that shows the result of one punch from the PunchCardAddEntity given at construction.
 * onCreate fills in the run of days and the reward line. The reward line is the entity's own text
 * when it has one; otherwise it is built from money and piece. With null data both text views keep
 * their layout text.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardAddEntity;

/**
 * 每日打卡结果: consecutive days and the coins and tickets given for today's punch.
 */
public class PunchCardDialog extends Dialog {

    private final PunchCardAddEntity data;

    public PunchCardDialog(Activity activity, PunchCardAddEntity data) {
        super(activity);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_punch_card);
        TextView daysView = (TextView) findViewById(R.id.punch_card_days);
        TextView rewardView = (TextView) findViewById(R.id.punch_card_reward);
        if (data != null) {
            daysView.setText(String.format("已连续打卡%d天", data.getLastNum()));
            // Server text wins. Otherwise, for example, money 10 and piece 2 give the default line
            // with 10 and 2 filled in.
            if (!TextUtils.isEmpty(data.getText())) {
                rewardView.setText(data.getText());
            } else {
                rewardView.setText(String.format("获得%d娃币，%d张游戏券", data.getMoney(), data.getPiece()));
            }
        }
        findViewById(R.id.punch_card_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
