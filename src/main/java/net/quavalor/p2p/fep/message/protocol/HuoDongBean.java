/*
 * Getters only, with no setters and no envelope fields; each value stays null when never filled,
 * and bannerId and status are strings, not numbers.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * One row of the "activitys" list.
 */
public class HuoDongBean {
    private String bannerId;
    private String title;
    private String status;
    private String link;

    public String getBannerId() {
        return bannerId;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getLink() {
        return link;
    }
}
