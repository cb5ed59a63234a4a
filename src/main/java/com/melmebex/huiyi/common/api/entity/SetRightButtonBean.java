/*
 * Describes a right-hand button in two nested parts: DisplayBean with text, text color, icon and
 * an icon flag, and FuncBean with a function name, data and a native flag. The outer getters
 * return null until each part is set.
 */
package com.melmebex.huiyi.common.api.entity;

public class SetRightButtonBean {

    private DisplayBean display;
    private FuncBean func;

    public DisplayBean getDisplay() {
        return display;
    }

    public FuncBean getFunc() {
        return func;
    }

    public void setDisplay(DisplayBean display) {
        this.display = display;
    }

    public void setFunc(FuncBean func) {
        this.func = func;
    }

    public static class DisplayBean {

        private boolean isIcon;
        private String text;
        private String textColor;
        private String icon;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        /**
         * Reads false until setIcon(boolean) is called.
         */
        public boolean isIcon() {
            return isIcon;
        }

        /**
         * This overload takes a boolean and sets the isIcon flag, while the String overload below
         * sets icon, so the argument type decides which field changes.
         */
        public void setIcon(boolean icon) {
            isIcon = icon;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    public static class FuncBean {

        private boolean isNative;
        private String data;
        private String funcName;

        public String getData() {
            return data;
        }

        public String getFuncName() {
            return funcName;
        }

        public boolean isNative() {
            return isNative;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setFuncName(String funcName) {
            this.funcName = funcName;
        }

        /**
         * The setter for isNative is spelled setNatvie, and isNative() reads the same flag.
         */
        public void setNatvie(boolean natvie) {
            isNative = natvie;
        }
    }
}
