/*
 * Describes one message category by name, id, icon, latest text, time and unread count, plus a
 * link that getUrl expands into a full address. Setters return this so an instance can be built in
 * one chained expression.
 */
package com.melmebex.huiyi.message.entity;

import android.text.TextUtils;

import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.ApiEndpoints;

public class MessageType {

  private String imageUrl;
  private String recent_message;
  private int typeId;
  private String typeName;
  private long type_timeline;
  private int unread_count;
  private String url;

  public String getImageUrl() {
    return imageUrl;
  }

  public String getRecent_message() {
    return recent_message;
  }

  public int getTypeId() {
    return typeId;
  }

  public String getTypeName() {
    return typeName;
  }

  public long getType_timeline() {
    return type_timeline;
  }

  public int getUnread_count() {
    return unread_count;
  }

  public String getUrl() {
    // A null or empty url is returned unchanged, so a missing link never gets a base address
    // prefixed.
    if (TextUtils.isEmpty(url)) {
      return url;
    }
    // Any value starting with http, including https, is treated as already absolute and returned
    // unchanged.
    if (url.startsWith("http")) {
      return url;
    }
    // The leading slash is checked so exactly one separator joins version and path. Both "/msg"
    // and "msg" give base + "/melmebex/h5-cli/" + version + "/msg".
    if (url.startsWith("/")) {
      // The base address and H5 version are fetched on every call, so the result follows their
      // current values rather than a cached string.
      return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance()
        .getH5VersionOrDefault() + url;
    } else {
      return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance()
        .getH5VersionOrDefault() + "/" + url;
    }
  }

  /**
   * Returning this allows chains such as new MessageType().setTypeId(1).setTypeName(name).
   */
  public MessageType setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
    return this;
  }

  public MessageType setRecent_message(String recent_message) {
    this.recent_message = recent_message;
    return this;
  }

  public MessageType setTypeId(int typeId) {
    this.typeId = typeId;
    return this;
  }

  public MessageType setTypeName(String typeName) {
    this.typeName = typeName;
    return this;
  }

  public MessageType setType_timeline(long type_timeline) {
    this.type_timeline = type_timeline;
    return this;
  }

  public MessageType setUnread_count(int unread_count) {
    this.unread_count = unread_count;
    return this;
  }

  public MessageType setUrl(String url) {
    this.url = url;
    return this;
  }
}
