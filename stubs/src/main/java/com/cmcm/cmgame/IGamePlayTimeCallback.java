package com.cmcm.cmgame;

/** Stand-in for the CM game centre SDK's play-time callback: a game was played for so many seconds. */
public interface IGamePlayTimeCallback {
    void gamePlayTimeCallback(String gameId, int playTimeSeconds);
}
