/*
 * Mutable bean for one push message payload: string, int and boolean fields, an ExtraBean with
 * four more strings, and an empty RawBean. Nothing is computed. Each getter returns whatever its
 * setter or a reflective mapper stored, and toString joins every field, the nested beans included,
 * into one line. Unset strings and beans stay null, ints read 0 and booleans false.
 */
package com.melmebex.huiyi.common.api.entity;

/**
 * Field names keep their mixed snake_case and camelCase spelling. msg_id, message_id and
 * extra.messageId are three separate fields with no code linking them, so setting one never
 * updates the others.
 */
public class UmengMessage {

    private String msg_id;

    private String display_type;

    private String activity;

    private String after_open;

    private String alias;

    private String custom;

    private String icon;

    private String img;

    private String largeIcon;

    private String message_id;

    private String sound;

    private String text;

    private String ticker;

    private String title;

    private String url;

    /**
     * Primitive int, so an absent value reads as 0 and callers cannot tell an unset value from an
     * explicit 0.
     */
    private int random_min;

    private int builder_id;

    /**
     * These flags are primitives that default to false, so a flag that was never set and one set
     * to false look the same.
     */
    private boolean clickOrDismiss;
    private boolean soundFromInternet;
    private boolean largeIconFromInternet;
    private boolean play_lights;
    private boolean play_sound;
    private boolean play_vibrate;
    private boolean screen_on;

    /**
     * Null until setExtra or setRaw runs. The getters never create an instance, so callers must
     * check for null before reading nested fields.
     */
    private ExtraBean extra;
    private RawBean raw;

    public String getActivity() {
        return activity;
    }

    public String getAfter_open() {
        return after_open;
    }

    public String getAlias() {
        return alias;
    }

    public int getBuilder_id() {
        return builder_id;
    }

    public String getCustom() {
        return custom;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public String getIcon() {
        return icon;
    }

    public String getImg() {
        return img;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public int getRandom_min() {
        return random_min;
    }

    public RawBean getRaw() {
        return raw;
    }

    public String getSound() {
        return sound;
    }

    public String getText() {
        return text;
    }

    public String getTicker() {
        return ticker;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isClickOrDismiss() {
        return clickOrDismiss;
    }

    public boolean isLargeIconFromInternet() {
        return largeIconFromInternet;
    }

    public boolean isPlay_lights() {
        return play_lights;
    }

    public boolean isPlay_sound() {
        return play_sound;
    }

    public boolean isPlay_vibrate() {
        return play_vibrate;
    }

    public boolean isScreen_on() {
        return screen_on;
    }

    public boolean isSoundFromInternet() {
        return soundFromInternet;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setAfter_open(String after_open) {
        this.after_open = after_open;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBuilder_id(int builder_id) {
        this.builder_id = builder_id;
    }

    public void setClickOrDismiss(boolean clickOrDismiss) {
        this.clickOrDismiss = clickOrDismiss;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void setLargeIconFromInternet(boolean largeIconFromInternet) {
        this.largeIconFromInternet = largeIconFromInternet;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setPlay_lights(boolean play_lights) {
        this.play_lights = play_lights;
    }

    public void setPlay_sound(boolean play_sound) {
        this.play_sound = play_sound;
    }

    public void setPlay_vibrate(boolean play_vibrate) {
        this.play_vibrate = play_vibrate;
    }

    public void setRandom_min(int random_min) {
        this.random_min = random_min;
    }

    public void setRaw(RawBean raw) {
        this.raw = raw;
    }

    public void setScreen_on(boolean screen_on) {
        this.screen_on = screen_on;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setSoundFromInternet(boolean soundFromInternet) {
        this.soundFromInternet = soundFromInternet;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Plain concatenation, so null fields print as the text null and never throw. extra and
        // raw add their own toString. raw has no override, so it prints as class name plus hash
        // code. The label at the front is the literal MessageBean.
        return "MessageBean [msg_id=" + msg_id + ", display_type=" + display_type + ", activity=" + activity + ", after_open=" + after_open + ", alias=" + alias + ", custom=" + custom + ", icon=" + icon + ", img=" + img + ", largeIcon=" + largeIcon + ", message_id=" + message_id + ", sound=" + sound + ", text=" + text + ", ticker=" + ticker + ", title=" + title + ", url=" + url + ", random_min=" + random_min + ", builder_id=" + builder_id + ", clickOrDismiss=" + clickOrDismiss + ", soundFromInternet=" + soundFromInternet + ", largeIconFromInternet=" + largeIconFromInternet + ", play_lights=" + play_lights + ", play_sound=" + play_sound + ", play_vibrate=" + play_vibrate + ", screen_on=" + screen_on + ", extra=" + extra + ", raw=" + raw + "]";
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing UmengMessage and from
     * outside must be created as message.new ExtraBean(). All four fields, badge and
     * showMessageWhenOpen included, are strings, so callers get them as text and do any parsing
     * themselves.
     */
    public class ExtraBean {

        private String badge;

        private String messageId;

        private String messageType;

        private String showMessageWhenOpen;

        public String getBadge() {
            return badge;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getShowMessageWhenOpen() {
            return showMessageWhenOpen;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setShowMessageWhenOpen(String showMessageWhenOpen) {
            this.showMessageWhenOpen = showMessageWhenOpen;
        }

        @Override
        public String toString() {
            // Prints the fields in a different order from their declaration, and null values
            // appear as null.
            return "ExtraBean [messageId=" + messageId + ", showMessageWhenOpen=" + showMessageWhenOpen + ", " + "messageType=" + messageType + ", badge=" + badge + "]";
        }

    }

    /**
     * Declares no members, so an instance carries no data. Like ExtraBean, it is an inner class
     * that needs an outer UmengMessage instance to be created.
     */
    public class RawBean {


    }
}
