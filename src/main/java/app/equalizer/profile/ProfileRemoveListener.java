/*
 * Click handler for a profile row's remove icon that shows a confirmation dialog naming the
 * profile, where only the positive button acts. On confirm it tells the delegate first, then drops
 * the profile from the adapter's list and notifies a one-item removal at the holder's current
 * position.
 */
package app.equalizer.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brasadex.hearing.R;

import app.audio.route.AudioEventListener;
import app.hearing.model.equalizer.EqualizerProfileModel;

public final class ProfileRemoveListener implements View.OnClickListener {

    public final ProfileAdapter adapter;
    public final ProfileAdapter.ProfileViewHolder holder;
    public final EqualizerProfileModel profile;

    public ProfileRemoveListener(final ProfileAdapter adapter, final ProfileAdapter.ProfileViewHolder holder, final EqualizerProfileModel profile) {
        this.adapter = adapter;
        this.holder = holder;
        this.profile = profile;
    }

    @Override
    public final void onClick(final View view) {
        final View itemView = this.holder.itemView;
        final Context context = itemView.getContext();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.confirm_action));
        builder.setMessage(context.getString(R.string.delete_profile_X, this.profile.name));
        builder.setNegativeButton(context.getString(R.string.cancel), null);
        // Cancel has no listener, so declining leaves both the list and the delegate untouched.
        builder.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialogInterface, final int which) {
                ProfileRemoveListener.this.adapter.delegate.onProfileRemoved(ProfileRemoveListener.this.profile);
                // List.remove drops only the first equal element, so with duplicate profiles just
                // one goes.
                ProfileRemoveListener.this.adapter.profiles.remove(ProfileRemoveListener.this.profile);
                // The position is read at confirm time, not at bind time, because earlier removals
                // may have shifted this row.
                final int position = ProfileRemoveListener.this.holder.getAdapterPosition();
                ProfileRemoveListener.this.adapter.notifyItemRangeRemoved(position, 1);
            }
        });
        AudioEventListener.AudioUtils.showDialog(builder);
    }
}
