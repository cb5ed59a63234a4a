/*
 * Describes one filter option group: a candidate name, a parameter name and a list of choices.
 * Each choice holds a display text, an int value and a mutable selected flag. Nothing here ensures
 * that only one choice in a group is selected at a time.
 */
package com.melmebex.huiyi.searches.entity;

import java.util.List;

public class Selection {

    private String candidateName;
    private String paramName;
    /**
     * May be null if never set; the getter hands out this same list, so edits made through it
     * change this group.
     */
    private List<SelectionsBean> selections;

    public String getCandidateName() {
        return candidateName;
    }

    public String getParamName() {
        return paramName;
    }

    public List<SelectionsBean> getSelections() {
        return selections;
    }

    public void setCandidateName(String candidateName) {
        this.candidateName = candidateName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setSelections(List<SelectionsBean> selections) {
        this.selections = selections;
    }

    /**
     * One choice in the group; isSelect stays false and selectionValue stays 0 until their setters
     * are called.
     */
    public static class SelectionsBean {
        private boolean isSelect;
        private String selectionDescribe;
        private int selectionValue;

        public String getSelectionDescribe() {
            return selectionDescribe;
        }

        public int getSelectionValue() {
            return selectionValue;
        }

        public void setSelectionDescribe(String selectionDescribe) {
            this.selectionDescribe = selectionDescribe;
        }

        public void setSelectionValue(int selectionValue) {
            this.selectionValue = selectionValue;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }


}
