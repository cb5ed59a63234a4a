/*
 * Groups the event payload classes passed over EventBus as static nested types, most of them small
 * holders whose public fields are filled in the constructor and read directly by subscribers.
 * EventBus routes by class, so events with identical fields still reach different subscribers, and
 * the payload-free classes carry their meaning through type alone. Several classes declare int or
 * String constants for their main field, but no constructor checks its argument against them.
 * TagArrayEvent and TagArrayHolder add key matching, so a receiver can test whether a change
 * notice concerns a given key; UserManager posts TagArrayHolder for that purpose.
 */
package com.melmebex.huiyi.core;

import com.tencent.imsdk.TIMMessage;
import com.melmebex.huiyi.common.api.entity.ConfirmBackBean;
import com.melmebex.huiyi.common.api.entity.ControlTitleBarBean;
import com.melmebex.huiyi.common.api.entity.SetImmersiveNavigationBean;
import com.melmebex.huiyi.common.api.entity.SetRightButtonBean;
import com.melmebex.huiyi.common.api.entity.ShareBean;
import com.melmebex.huiyi.common.api.entity.ShareCardBean;

import java.util.Map;

public class EventMessages {

    /**
     * The fields are mutable, and every subscriber receives the same posted object, so one
     * subscriber that changes index, enabled or count alters what later subscribers read.
     */
    public static class IndexedFlagEvent {
        public int index;
        public boolean enabled;
        public int count;

        public IndexedFlagEvent(int index, boolean enabled, int count) {
            this.index = index;
            this.enabled = enabled;
            this.count = count;
        }
    }

    /**
     * Has no fields; as with the other NoPayloadEvent classes, posting a new instance is the whole
     * message.
     */
    public static class NoPayloadEventA {

        public NoPayloadEventA() {
        }
    }

    public static class StringPair {
        public String value;
        public String key;

        /**
         * Parameter order is value first, then key; swapping the arguments stores each string in
         * the other field without any error.
         */
        public StringPair(String value, String key) {
            this.value = value;
            this.key = key;
        }
    }

    /**
     * The KIND constants are 1 to 5, 11 and 12, but the constructor stores any int, so an unlisted
     * value passes through unchanged.
     */
    public static class TypeEvent {
        public static final int ELEVENTH_KIND = 11;
        public static final int THIRD_KIND = 3;
        public static final int FIRST_KIND = 1;
        public static final int SECOND_KIND = 2;
        public static final int TWELFTH_KIND = 12;
        public static final int FOURTH_KIND = 4;
        public static final int FIFTH_KIND = 5;
        public int type;
        public TypeEvent(int type) {
            this.type = type;
        }
    }

    /**
     * Stores the bean by reference; nothing here rejects null, and the same holds for the other
     * bean wrappers below.
     */
    public static class ConfirmBackEvent {
        public ConfirmBackBean bean;

        public ConfirmBackEvent(ConfirmBackBean bean) {
            this.bean = bean;
        }
    }

    public static class NoPayloadEventB {

        public NoPayloadEventB() {
        }
    }

    /**
     * Has the same single-boolean shape as ToggleEvent, EnabledEvent and the final-field flag
     * events further down. Since routing is by class, posting the wrong one of these reaches a
     * different set of subscribers even with the same value.
     */
    public static class FlagEvent {
        public boolean enabled;

        public FlagEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class ToggleEvent {
        public boolean enabled;

        public ToggleEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class RightButtonEvent {
        public SetRightButtonBean bean;

        public RightButtonEvent(SetRightButtonBean bean) {
            this.bean = bean;
        }
    }

    public static class VisibilityEvent {
        public boolean visible;

        public VisibilityEvent(boolean visible) {
            this.visible = visible;
        }
    }

    public static class IntStringPair {
        public int code;
        public String message;

        /**
         * Arguments map by position, code then message; message is stored as given, including
         * null.
         */
        public IntStringPair(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static class TimMessageEvent {
        public TIMMessage message;

        /**
         * Forwards the IM SDK message object by reference, so subscribers see the same instance
         * the sender holds.
         */
        public TimMessageEvent(TIMMessage message) {
            this.message = message;
        }
    }

    public static class ItemDetailsEvent {
        public int id;
        public String title;
        public String content;
        public String extra;

        /**
         * Arguments map by position to id, title, content and extra; none of the strings is
         * checked for null.
         */
        public ItemDetailsEvent(int id, String title, String content, String extra) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.extra = extra;
        }
    }

    /**
     * The constants are the action values this class defines. The constructor accepts any string
     * for action, and detail carries accompanying text with no constraint.
     */
    public static class ActionEvent {

        public static final String AGREE_REFUND = "agreeRefund";
        public String action;
        public String detail;

        public static final String HAD_RECEPTION ="hadReception";

        public static final String OVER_INTERROGATION = "overInterrogation";

        public ActionEvent(String action, String detail) {
            this.action = action;
            this.detail = detail;
        }

    }
    /**
     * target is meant to hold one of the constants declared here, but any string is stored as is,
     * including null.
     */
    public static class CloseEvent {

        public static final String FINISH_ALL = "finishAll";
        public String target;
        public static final String CLOSE_SCANNER = "close_scanner";
        public static final String BACK_TO_HOME = "back_to_home";
        public static final String CLOSE_H5_STACK = "close_h5_stack";

        public static final String CLOSE_THIS = "close_this";
        public CloseEvent(String target) {

            this.target = target;
        }

    }

    public static class NoPayloadEventC {

        public NoPayloadEventC() {
        }
    }

    public static class FiveStrings {
        public String fifth;
        public String first;
        public String second;
        public String third;
        public String fourth;
        /**
         * Field declaration order differs from parameter order. Each argument lands in the field
         * of the same name, so new FiveStrings(a, b, c, d, e) gives first=a and fifth=e.
         */
        public FiveStrings(String first, String second, String third, String fourth, String fifth) {
            this.fifth = fifth;
            this.fourth = fourth;
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    public static class NoPayloadEventD {

        public NoPayloadEventD() {
        }
    }

    public static class StringEvent {
        public String value;

        public StringEvent(String value) {
            this.value = value;
        }
    }

    public static class NoPayloadEventE {

        public NoPayloadEventE() {
        }
    }

    public static class EnabledEvent {
        public boolean enabled;

        public EnabledEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class IntEvent {
        public final int index;

        public IntEvent(int index) {
            this.index = index;
        }
    }

    public static class NoPayloadEventF {

        public NoPayloadEventF() {
        }
    }

    /**
     * code is final and always set. The two-argument constructors each fill one of extras or
     * throwable and leave the other null, and the one-argument form leaves both null. STATUS
     * constants cover -1 to 2, but any int is accepted.
     */
    public static class ResultEvent {
        public static final int STATUS_ONE = 1;
        public static final int STATUS_MINUS_ONE = -1;
        public static final int STATUS_ZERO = 0;
        public static final int STATUS_TWO = 2;
        public final int code;
        public Throwable throwable;
        public Map<String, String> extras;
        public ResultEvent(int code) {
            this.code = code;
        }

        public ResultEvent(int code, Map<String, String> extras) {
            this.code = code;
            this.extras = extras;
        }

        public ResultEvent(int code, Throwable throwable) {
            this.code = code;
            this.throwable = throwable;
        }
    }

    public static class ReadyEvent {
        public boolean ready;

        public ReadyEvent(boolean ready) {
            this.ready = ready;
        }
    }

    public static class StringValueEvent {
        public final String value;

        public StringValueEvent(String value) {
            this.value = value;
        }
    }

    public static class PairEvent {
        public String second;
        public String first;

        /**
         * Fields are declared second before first, but the constructor takes first and then
         * second.
         */
        public PairEvent(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }

    /**
     * level uses the LEVEL constants -1 to 3; because the field is final, a posted instance keeps
     * its level for every subscriber.
     */
    public static class StateEvent {
        public static final int LEVEL_ZERO = 0;
        public static final int LEVEL_MINUS_ONE = -1;
        public static final int LEVEL_THREE = 3;
        public static final int LEVEL_TWO = 2;
        public final int level;
        public static final int LEVEL_ONE = 1;
        public StateEvent(int level) {
            this.level = level;
        }
    }

    public static class ReadonlyStringEvent {
        public final String value;

        public ReadonlyStringEvent(String value) {
            this.value = value;
        }
    }

    public static class ShareEvent {
        public final ShareBean bean;

        public ShareEvent(ShareBean bean) {
            this.bean = bean;
        }
    }

    public static class FlagCountEvent {
        public boolean flag;
        public int count;

        /**
         * Both fields are mutable, so a subscriber can change what later subscribers of the same
         * posted instance read.
         */
        public FlagCountEvent(boolean flag, int count) {
            this.flag = flag;
            this.count = count;
        }
    }

    public static class TitleBarEvent {
        public final ControlTitleBarBean bean;

        public TitleBarEvent(ControlTitleBarBean bean) {
            this.bean = bean;
        }
    }

    public static class NoPayloadEventG {

        public NoPayloadEventG() {
        }
    }

    public static class ImmersiveNavigationEvent {
        public final SetImmersiveNavigationBean bean;

        public ImmersiveNavigationEvent(SetImmersiveNavigationBean bean) {
            this.bean = bean;
        }
    }

    public static class NoPayloadEventH {

        public NoPayloadEventH() {
        }
    }

    public static class FinalFlagEvent {
        public final boolean flag;

        public FinalFlagEvent(boolean flag) {
            this.flag = flag;
        }
    }

    /**
     * Keeps the caller's array by reference, so later writes to that array change what contains
     * and get see. The matching logic is the same as in TagArrayHolder.
     */
    public static class TagArrayEvent {
        public final String[] items;

        public TagArrayEvent(String[] items) {
            this.items = items;
        }


        // A missing or empty list matches every item
        public boolean contains(String item) {
            if (items == null || items.length == 0) {
                return true;
            }

            // Linear scan using exact, case-sensitive equals; item must be non-null once the array
            // has entries, because item.equals is called on it. With items {"a","b"},
            // contains("b") is true and contains("B") is false; with an empty array every call is
            // true.
            for (int i = 0; i < items.length; i++) {
                if (item.equals(items[i])) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Indexes the array directly, with no empty-list fallback like contains has: a null array,
         * or an index outside 0..length-1, throws.
         */
        public String get(int index) {
            return items[index];
        }
    }
    /**
     * Receives the varargs keys from UserManager.notifyKeysChanged. A call with no keys builds an
     * empty array, so contains then reports every key as changed; logout uses this to signal that
     * everything changed.
     */
    public static class TagArrayHolder {
        public final String[] items;

        public TagArrayHolder(String[] items) {
            this.items = items;
        }


        // A missing or empty list matches every item
        public boolean contains(String item) {
            if (items == null || items.length == 0) {
                return true;
            }

            // Same exact-match scan as TagArrayEvent.contains; a null item throws here when the
            // array is non-empty.
            for (int i = 0; i < items.length; i++) {
                if (item.equals(items[i])) {
                    return true;
                }
            }
            return false;
        }

        /**
         * An empty array, such as the one logout posts, throws for every index, so receivers
         * should test contains rather than call get on it.
         */
        public String get(int index) {
            return items[index];
        }
    }

    public static class VisibleEvent {
        public boolean visible;

        public VisibleEvent(boolean visible) {
            this.visible = visible;
        }
    }

    public static class ReadonlyMessageEvent {
        public final String message;

        public ReadonlyMessageEvent(String message) {
            this.message = message;
        }
    }

    public static class ReadonlyIntEvent {
        public final int value;

        public ReadonlyIntEvent(int value) {

            this.value = value;
        }
    }

    public static class ConstFlagEvent {
        public final boolean flag;

        public ConstFlagEvent(boolean flag) {
            this.flag = flag;
        }
    }
    public static class ShareCardEvent {
        public final ShareCardBean bean;

        public ShareCardEvent(ShareCardBean bean) {
            this.bean = bean;
        }
    }

    /**
     * Posted by the H5 bridge (keepScreenOn); the browser keeps the screen on at full brightness.
     */
    public static class KeepScreenOnEvent {
    }

    /**
     * state uses the STATE constants -1 to 2. It has the same shape as StateEvent, but it is a
     * distinct type and reaches different subscribers.
     */
    public static class StatusEvent {
        public static final int STATE_ZERO = 0;
        public static final int STATE_TWO = 2;
        public final int state;
        public static final int STATE_ONE = 1;
        public static final int STATE_MINUS_ONE = -1;
        public StatusEvent(int state) {
            this.state = state;
        }
    }

    /** The region (city / hospital union) was changed in LocationActivity. */
    public static class CityChangedEvent {
    }
}
