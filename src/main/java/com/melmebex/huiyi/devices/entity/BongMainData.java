package com.melmebex.huiyi.devices.entity;

public class BongMainData {
}
