/*
 * Registers one binder, so each invite record is drawn as a row showing the joined user's avatar
 * and nickname, the first-time stamp and the record text. Paging comes from LoadMoreAdapter.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.invite.InviteRecordEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Paged list of the users who joined with the invite code.
 */
public class RecordAdapter extends LoadMoreAdapter {

    public RecordAdapter(Context context) {
        register(InviteRecordEntity.class, new InviteRecordViewBinder());
    }

    static class InviteRecordViewBinder extends me.drakeet.multitype.ItemViewBinder<InviteRecordEntity, InviteRecordViewBinder.ViewHolder> {
        /**
         * One formatter serves every row. It uses the device's default locale and time zone and
         * prints to the minute, without seconds.
         */
        private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.list_invite_record_item, parent, false));
        }

        /**
         * Every view is filled on every bind because holders are recycled. The seconds stamp is
         * multiplied by 1000L, so the product is computed as a long before it becomes milliseconds
         * for Date.
         */
        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull InviteRecordEntity record) {
            UserInfoEntity user = record.getUserInfo();
            if (user != null) {
                holder.avatar.setAvatarUrl(user.getAvatar());
                holder.nickname.setText(user.getNickName());
            } else {
                // A record without user info clears the avatar and the name, so a recycled row
                // does not keep the previous user's.
                holder.avatar.setAvatarUrl(null);
                holder.nickname.setText("");
            }
            // firstTime is in seconds.
            holder.time.setText(dateFormat.format(new Date(record.getFirstTime() * 1000L)));
            holder.text.setText(record.getText());
        }

        /**
         * The four views are looked up once, when the row is inflated; binding only sets their
         * contents.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            CustomImageView avatar;
            TextView nickname;
            TextView time;
            TextView text;

            ViewHolder(View view) {
                super(view);
                avatar = (CustomImageView) view.findViewById(R.id.avatar);
                nickname = (TextView) view.findViewById(R.id.nickname);
                time = (TextView) view.findViewById(R.id.time);
                text = (TextView) view.findViewById(R.id.text);
            }
        }
    }
}
