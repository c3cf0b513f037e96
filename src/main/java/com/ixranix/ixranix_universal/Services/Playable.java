/*
 * Callbacks for playback control: play, pause, next, previous and cancel, with play and pause
 * overloads that take a list row holder.
 */
package com.ixranix.ixranix_universal.Services;

import com.ixranix.ixranix_universal.PoetPage.Adapter.PoemsMaddahAdapter;

public interface Playable {
    void onTrackPlay();
    void onTrackPlay(PoemsMaddahAdapter.PoemsMaddahVH holder, int position , String titleShahr);

    void onTrackPause();
    void onTrackPause(PoemsMaddahAdapter.PoemsMaddahVH holder);

    void onTrackNext();
    void onTrackPrevious();

    void onTrackCancel();
}
