/*
 * Holds one section of the personal center menu, namely its title, its entries, a config type and
 * two flags. The constructor sets every field, and only getters follow.
 */
package com.melmebex.huiyi.mine.entity;

import java.util.List;

/**
 * A section of the personal center menu.
 */
public class PersonalMenuData {
    private List<PersonalMenu> children;
    private String configName;
    /**
     * menuSections in MineFragment lays out config type 3 as a nested grid and every other value
     * as a plain four-column grid.
     */
    private int configType;
    /**
     * This is the section's own flag for whether it has more entries.
     */
    private boolean hasMore;
    private boolean main;

    public PersonalMenuData(List<PersonalMenu> children, String configName, int configType, boolean hasMore, boolean main) {
        this.children = children;
        this.configName = configName;
        this.configType = configType;
        this.hasMore = hasMore;
        this.main = main;
    }

    public List<PersonalMenu> getChildren() {
        return children;
    }

    public String getConfigName() {
        return configName;
    }

    public int getConfigType() {
        return configType;
    }

    public boolean getHasMore() {
        return hasMore;
    }
}
