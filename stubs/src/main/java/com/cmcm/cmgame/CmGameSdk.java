package com.cmcm.cmgame;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the CM game centre SDK (a host of H5 mini-games, not served): keeps the games the
 * {@link GameView} lists and the callbacks the app sets, and reports clicks and play time to them.
 */
public final class CmGameSdk {

    private static final Map<String, String> GAMES = new LinkedHashMap<>();
    private static IAppCallback clickCallback;
    private static IGamePlayTimeCallback playTimeCallback;

    static {
        GAMES.put("game_1", "Game 1");
        GAMES.put("game_2", "Game 2");
        GAMES.put("game_3", "Game 3");
    }

    private CmGameSdk() {
    }

    /** The stand-in needs no game account. */
    public static void initCmGameAccount() {
    }

    public static void setGameClickCallback(IAppCallback callback) {
        clickCallback = callback;
    }

    public static void removeGameClickCallback() {
        clickCallback = null;
    }

    public static void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
        playTimeCallback = callback;
    }

    public static void removeGamePlayTimeCallback() {
        playTimeCallback = null;
    }

    /** Ids of the hosted games, in the order they are listed. */
    static List<String> gameIds() {
        return new ArrayList<>(GAMES.keySet());
    }

    static String gameName(String gameId) {
        return GAMES.get(gameId);
    }

    static void reportClick(String gameId) {
        if (clickCallback != null) {
            clickCallback.gameClickCallback(GAMES.get(gameId), gameId);
        }
    }

    static void reportPlayTime(String gameId, int seconds) {
        if (playTimeCallback != null) {
            playTimeCallback.gamePlayTimeCallback(gameId, seconds);
        }
    }
}
