/*
 * Groups the top and bottom service window lists with a flag named more and a count named
 * bottomWindowNum. The two lists have setters; more and bottomWindowNum have getters only, and
 * nothing in the class assigns them.
 */
package com.melmebex.huiyi.home.entity;

import java.util.List;

public class HomeService {

    private boolean more;
    private int bottomWindowNum;
    private List<HomeTopService> topWindowList;
    private List<HomeBottomService> bottomWindowList;

    public List<HomeBottomService> getBottomWindowList() {
        return bottomWindowList;
    }

    public int getBottomWindowNum() {
        return bottomWindowNum;
    }

    public List<HomeTopService> getTopWindowList() {
        return topWindowList;
    }

    public boolean isMore() {
        return more;
    }

    public void setBottomWindowList(List<HomeBottomService> bottomWindowList) {
        this.bottomWindowList = bottomWindowList;
    }

    public void setTopWindowList(List<HomeTopService> topWindowList) {
        this.topWindowList = topWindowList;
    }
}
