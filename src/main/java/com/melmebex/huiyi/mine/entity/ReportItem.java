package com.melmebex.huiyi.mine.entity;

/**
 *  报告单 item 数据
 *  影像单， 检验单公共部分
 */

public interface ReportItem {
    /**
     * 获取日期
     *
     * @return 报告单中的日期
     */
    String getDate ();

    /**
     * 获取时间
     *
     * @return 报告单中的时间
     */
    long getTime ();

    /**
     * 获取就诊人姓名
     *
     * @return 就诊人姓名
     */
    String getName ();

    /**
     * 获取内容（检验项目/影像项目）
     *
     * @return 内容
     */
    String getContent ();

    /**
     * 获取状态描述
     *
     * @return 状态描述
     */
    String getStatusDes ();

    /**
     * 获取报告单的唯一标识
     *
     * @return 影像报告id 检验报告id
     */
    String getParamId ();

    /**
     * 是否已读
     */
    boolean isRead ();

    /**
     * 获取医院id
     */
    int getCorpId ();
}
