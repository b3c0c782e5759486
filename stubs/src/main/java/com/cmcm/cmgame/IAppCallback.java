package com.cmcm.cmgame;

/** Stand-in for the CM game centre SDK's click callback: a game was chosen in the {@link GameView}. */
public interface IAppCallback {
    void gameClickCallback(String gameName, String gameId);
}
