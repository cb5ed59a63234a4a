// Stands in for the Tencent IM SDK (com.tencent.imsdk:imsdk), whose native library does not load
// under Robolectric; an IM host that is not rebuilt (see standin.server.ImHost).
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }
}
