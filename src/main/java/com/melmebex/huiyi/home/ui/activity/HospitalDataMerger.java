/*
 * Merges two RxJava results: the notice's id, as a string, and its title are written onto the
 * hospital object, which is itself returned.
 */
package com.melmebex.huiyi.home.ui.activity;

import com.melmebex.huiyi.home.entity.HospitalDataNew;
import com.melmebex.huiyi.home.entity.HospitalNoticeData;

import io.reactivex.functions.BiFunction;

public final class HospitalDataMerger implements BiFunction {
  public static final HospitalDataMerger INSTANCE = new HospitalDataMerger();

  private HospitalDataMerger() {
  }

  @Override
  public final Object apply(Object hospitalData, Object noticeData) throws Exception {
    // Either cast throws ClassCastException if the stream emits other types.
    HospitalDataNew data = (HospitalDataNew) hospitalData;
    HospitalNoticeData notice = (HospitalNoticeData) noticeData;
    data.setNoticeId(String.valueOf(notice.getId()));
    data.setNoticeTitle(notice.getTitle());
    return data;
  }
}
