/*
 * Wraps a list of tip title/id pairs as a single entry for the multi-type adapter library,
 * reporting a fixed item type and a creation-time id.
 */
package com.melmebex.huiyi.muying.entity;

import com.crazysunj.multitypeadapter.entity.DefaultMultiHeaderEntity;

import java.util.List;

/**
 * 贴士共享数据
 */

public class HuiYiHomeTipsData extends DefaultMultiHeaderEntity {

    private long id;

    private List<Tips> tips;

    public HuiYiHomeTipsData(List<Tips> tips) {
        this.tips = tips;
        // The id is the creation time in milliseconds, so two instances built in the same
        // millisecond get the same id.
        id = System.currentTimeMillis();
    }

    @Override
    public long getId() {
        return id;
    }

    public List<Tips> getTips() {
        return tips;
    }

    @Override
    public int getItemType() {
        // Every instance reports item type 1, whatever its tips contain.
        return 1;
    }

    public static class Tips{

        String tipId;
        String tipTittle;

        public Tips(String tipTittle, String tipId) {
            this.tipTittle = tipTittle;
            this.tipId = tipId;
        }

        public String getTipId() {
            return tipId;
        }

        public String getTipTittle() {
            return tipTittle;
        }

        /**
         * Both setters return this, so calls can be chained after the constructor.
         */
        public Tips setTipId(String tipId) {
            this.tipId = tipId;
            return this;
        }

        public Tips setTipTittle(String tipTittle) {
            this.tipTittle = tipTittle;
            return this;
        }
    }
}
