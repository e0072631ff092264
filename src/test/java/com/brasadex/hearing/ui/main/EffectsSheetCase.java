package com.brasadex.hearing.ui.main;

import com.brasadex.hearing.R;

/** The main screen of a premium user with headphones in, its effects sheet open. */
abstract class EffectsSheetCase extends MainScreenHarness {

    protected void startMainScreen() {
        open(true);
        plugHeadphones();
    }

    protected void openEffectsSheet() {
        startMainScreen();
        tap(R.id.ivEqualizer);
    }
}
