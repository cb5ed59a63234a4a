package com.dalravik.communicate;

/**
 * 报文发送过程状态变化监听
 */
public interface MeasureStateListener {
    /**
     * 状态变化
     *
     * @param state 报文发送状态
     */
    public void onStatus(int state);

    /**
     * @param hasSetTemp  是否设置温度
     * @param hasSendTemp 是否发送温度
     * @param hasSendData 是否发送测量结果
     */
    public void onResult(boolean hasSetTemp, boolean hasSendTemp, boolean hasSendData);
}
