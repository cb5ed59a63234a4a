/*
 * Pairs two lists, deptList and doctList, that share the FuzzySearchSchVo element type but are
 * stored and set separately.
 */
package com.melmebex.huiyi.common.api.response;

import com.melmebex.huiyi.search.entity.FuzzySearchSchVo;

import java.util.List;

public class FuzzySearchVo {

   /**
    * Both lists stay null until their setters run. The getters never substitute an empty list.
    */
   private List<FuzzySearchSchVo> deptList ;

    private List<FuzzySearchSchVo> doctList ;



    public List<FuzzySearchSchVo> getDeptList() {
        return deptList;
    }
    public List<FuzzySearchSchVo> getDoctList() {
        return doctList;
    }

    public void setDeptList(List<FuzzySearchSchVo> deptList) {
        this.deptList = deptList;
    }

    public void setDoctList(List<FuzzySearchSchVo> doctList) {
        this.doctList = doctList;
    }
}
