package com.zenmevia.akf.Activity;

/**
 * One entry of the navigation drawer; only its title is shown.
 */
public class NavDrawerItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
