/*
 * Describes one Schulte grid, parsed from the game list or built on the client with the
 * seven-argument constructor. The play screen takes the grid size, the click order and the
 * starting time from it. setBestResult is the only change after creation.
 */
package com.sd.parentsofnetwork.bean.schulte;

import java.io.Serializable;

/**
 * One Schulte game of GameList.ashx (key "GameList"), or a random grid built on the client.
 * RightAnswer is the comma-separated order of the numbers to click ("1,2,...,n"), UseTimes the
 * time a challenge starts from, BestResult the user's best time as text. GameLevel "1" to "3"
 * is easy, hard, super. Serializable because it travels in an Intent to the play screen.
 */
public class SchulteBean implements Serializable {
    private String GameId;
    private String GameName;
    private int Columns;
    private int Rows;
    /**
     * Splitting on commas gives the click order, e.g. "1,2,3" means 1, then 2, then 3.
     */
    private String RightAnswer;
    private long UseTimes;
    private String GameLevel;
    private String BestResult;

    /**
     * Used by Gson; fields keep their defaults until the JSON fills them.
     */
    public SchulteBean() {
    }

    /**
     * Builds a client-side grid; BestResult is not set here, so it stays null until setBestResult.
     */
    public SchulteBean(String gameId, String gameName, int columns, int rows, String rightAnswer,
                       long useTimes, String gameLevel) {
        GameId = gameId;
        GameName = gameName;
        Columns = columns;
        Rows = rows;
        RightAnswer = rightAnswer;
        UseTimes = useTimes;
        GameLevel = gameLevel;
    }

    public String getGameId() {
        return GameId;
    }

    public String getGameName() {
        return GameName;
    }

    public int getColumns() {
        return Columns;
    }

    public String getRightAnswer() {
        return RightAnswer;
    }

    public long getUseTimes() {
        return UseTimes;
    }

    public String getGameLevel() {
        return GameLevel;
    }

    public String getBestResult() {
        return BestResult;
    }

    /**
     * Stores the new best time as text, replacing the old one.
     */
    public void setBestResult(String bestResult) {
        BestResult = bestResult;
    }
}
