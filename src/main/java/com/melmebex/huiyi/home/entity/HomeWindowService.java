package com.melmebex.huiyi.home.entity;

import java.util.List;

/**
 * A group of window services on the home page: its title, value and windows.
 */
public class HomeWindowService {
    private String title;
    private String value;
    private List<HomeBottomService> windowList;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public List<HomeBottomService> getWindowList() {
        return windowList;
    }
}
