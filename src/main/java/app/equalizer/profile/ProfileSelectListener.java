/*
 * Click handler for a profile row body that passes its bound profile to the adapter's delegate
 * through onProfileSelected; the holder is stored but not used, and the adapter's list is not
 * changed.
 */
package app.equalizer.profile;

import android.view.View;

import app.hearing.model.equalizer.EqualizerProfileModel;

public final class ProfileSelectListener implements View.OnClickListener {

    public final ProfileAdapter adapter;
    public final ProfileAdapter.ProfileViewHolder holder;
    public final EqualizerProfileModel profile;

    public ProfileSelectListener(final ProfileAdapter adapter, final ProfileAdapter.ProfileViewHolder holder, final EqualizerProfileModel profile) {
        this.adapter = adapter;
        this.holder = holder;
        this.profile = profile;
    }

    @Override
    public final void onClick(final View view) {
        this.adapter.delegate.onProfileSelected(this.profile);
    }
}
