package com.melmebex.huiyi.home.entity

/**
 * 旧版医院菜单数据
 */
data class OldVersionHospitalMenuData(
    //一级栏目类型
    var windowsType: Int,
    //一级栏目名字
    var typeName: String,
    //一级栏目级别
    var windowsTypeLevel: Int,
    //一级栏目样式
    var windowsTypeStyle: Int,
    //一级栏目序号
    var windowsTypeSort: Int,
    //一级栏目URL 字符串类型
    var windowsTypeUrl: String,
    //栏目背景图片url 字符串类型
    var windowsTypeBackImgUrl: String,
    //提示 字符串类型
    var windowsTypeNotice: String,
    //二级数据
    var list: MutableList<MenuDataInfo>
)
