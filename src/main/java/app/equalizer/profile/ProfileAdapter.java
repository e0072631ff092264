/*
 * RecyclerView adapter listing equalizer profiles by name; each bound row gets a
 * ProfileSelectListener on the row layout and a ProfileRemoveListener on its remove icon. Both
 * listeners report to the ProfileListener delegate, and the remove path also edits this adapter's
 * own profiles list and notifies the view.
 */
package app.equalizer.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.brasadex.hearing.R;

import java.util.ArrayList;
import java.util.List;

import app.audio.route.AudioEventListener;
import app.hearing.model.equalizer.EqualizerProfileModel;

public final class ProfileAdapter extends RecyclerView.Adapter {

    public final List<EqualizerProfileModel> profiles;
    public final ProfileListener delegate;

    public ProfileAdapter(final List<EqualizerProfileModel> profiles, final ProfileListener delegate) {
        this.delegate = delegate;
        // The profiles are copied into a new list, so removals made by ProfileRemoveListener
        // change only this copy, not the caller's list.
        final ArrayList<EqualizerProfileModel> list = new ArrayList<>();
        list.addAll(profiles);
        this.profiles = list;
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return this.profiles.size();
    }

    @Override
    public long getItemId(final int position) {
        // Ids are the name's hashCode, so two profiles with the same name get the same id.
        return this.profiles.get(position).name.hashCode();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ProfileViewHolder viewHolder = (ProfileViewHolder) holder;
        final EqualizerProfileModel model = this.profiles.get(position);
        viewHolder.nameView.setText(model.name);

        // New listeners are made on every bind and replace those from the item this holder showed
        // before, so clicks act on the current model.
        viewHolder.layout.setOnClickListener(new ProfileSelectListener(this, viewHolder, model));
        viewHolder.removeButton.setOnClickListener(new ProfileRemoveListener(this, viewHolder, model));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final Context context = parent.getContext();
        // Rows are inflated from item_equalizer_profile without attaching to parent; the holder
        // then looks up its three views.
        final View view = AudioEventListener.AudioUtils.inflate(context, R.layout.item_equalizer_profile, parent, false, 4);
        return new ProfileViewHolder(view);
    }

    // Inner

    public final class ProfileViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout layout;
        public final AppCompatTextView nameView;
        public final AppCompatImageView removeButton;

        public ProfileViewHolder(final View view) {
            super(view);
            this.layout = view.findViewById(R.id.layoutEqualizerProfile);
            this.nameView = view.findViewById(R.id.tvEqualizerProfileName);
            this.removeButton = view.findViewById(R.id.ivEqualizerProfileRemove);
        }
    }

    // Delegate

    public interface ProfileListener {
        void onProfileSelected(EqualizerProfileModel profile);
        void onProfileRemoved(EqualizerProfileModel profile);
    }
}
