/*
 * Shows a long toast whose custom view carries a user's avatar and a line of text, pinned near the
 * top-left corner.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;

import com.cyvaza.cytetia.R;

public class CatchToast {
    public static void show(Context context, UserInfoEntity userInfoEntity, String text) {
        // Inflated with no parent, so the layout's root size attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.catch_toast_layout, null);
        CustomImageView avatar = (CustomImageView) view.findViewById(R.id.avatar);
        avatar.setAvatarUrl(userInfoEntity.getAvatar());

        TextView tvName = (TextView) view.findViewById(R.id.text);
        tvName.setText(text);

        Toast t = new Toast(context);
        // Offsets of 15dp and 61dp from the top-left corner are converted to pixels for the
        // current density.
        t.setGravity(Gravity.TOP|Gravity.LEFT, DensityUtil.dp2px(context, 15.0F), DensityUtil.dp2px(context, 61.0F));
        t.setDuration(Toast.LENGTH_LONG);
        t.setView(view);
        t.show();
    }
}
