/*
 * Fills in the "previous" fields of a logging event from the last user-triggered event of the same
 * event type, then records the current event as the predecessor for the next one. All state is
 * static and shared by every caller: a per-type map of previous values, plus two page codes that
 * only "universal" view events advance. Each event goes through fillEventsEntity. The first call
 * for a type only seeds defaults, and later calls copy those stored values into any field the
 * caller left empty.
 */
package app.logger3;

import android.text.TextUtils;

import app.appinfo.LoggerManager;
import com.u51.loggerkit.microlog.loggerparams.LoggerParams;
import com.u51.loggerkit.microlog.type.LoggerEventType;
import com.u51.loggerkit.microlog.type.LoggerFromType;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {
    public static String noneText = "无";
    public static String emptyPageName = "emptyCurrentPage";

    /**
     * Keyed by eventType. Each inner map is created on the first event of its type and always
     * holds the same eight keys.
     */
    public static Map<String, Map<String, String>> previousParamsByType = new HashMap<>();
    /**
     * Holds the page code that currentPageCode had just before the latest universal view event.
     * Universal and standard events use it as their previous register page code. Example: views of
     * pages A then B leave previousPageCode as A and currentPageCode as B.
     */
    public static String previousPageCode = "";
    public static String currentPageCode = "";

    /**
     * Mutates and returns item, and a null item is replaced by a new entity. Fields are filled
     * only when empty, so values the caller set always win. The returned item is the same object
     * that was passed in, unless item was null.
     */
    public static LoggerParams.ContentEntity.EventsEntity fillEventsEntity(String lastRegisterID, LoggerFromType from, LoggerParams.ContentEntity.EventsEntity item, String currentService, String eventType) {
        if (item == null) {
            item = new LoggerParams.ContentEntity.EventsEntity(noneText, noneText, "");
        }
        Map<String, String> previousParams = previousParamsByType.get(eventType);

        // True for a universal view event that has no element id and shares its register page code
        // with a realtime-params event that does have one. Such an event neither moves
        // currentPageCode nor becomes the stored predecessor.
        boolean isIgnoreForPartner = false;
        if ("universal".equals(eventType)) {
            if (LoggerEventType.VIEW.getType().equals(item.getCurrentEvent())) {
                // Runs before currentPageCode changes, so previousPageCode receives the page code
                // that was in effect before this view.
                rememberCurrentPageCode();
                if (!TextUtils.isEmpty(item.getCurrentRegisterPageCode())) {
                    if (TextUtils.isEmpty(item.getElementId()) && LoggerManager.getRealtimeParams() != null) {
                        LoggerParams.ContentEntity.EventsEntity realEventsEntity = LoggerManager.getRealtimeParams().getContent().getEvents();
                        if (!TextUtils.isEmpty(realEventsEntity.getElementId()) && !TextUtils.isEmpty(item.getCurrentRegisterPageCode())
                                && item.getCurrentRegisterPageCode().equals(realEventsEntity.getCurrentRegisterPageCode())) {
                            isIgnoreForPartner = true;
                        }
                    }
                    if (!isIgnoreForPartner) {
                        currentPageCode = item.getCurrentRegisterPageCode();
                    }
                }
            }
        }

        // On the first event of a type, the item's previous fields are left as given. The new map
        // is still stored and then overwritten just below if the event is user-triggered.
        if (previousParams == null) {
            previousParams = new HashMap<>();
            previousParams.put("previousUUID", "init");
            previousParams.put("previousPage", noneText);
            previousParams.put("previousEvent", noneText);
            previousParams.put("previousRegisterId", noneText);
            previousParams.put("previousCurrentRegisterPageCode", noneText);
            previousParams.put("previousElementId", "");
            previousParams.put("previousService", "");
            previousParams.put("previousTime", currentTimeString());
            previousParamsByType.put(eventType, previousParams);
        } else {
            if (TextUtils.isEmpty(item.getPreviousUuid())) {
                item.setPreviousUuid(previousParams.get("previousUUID"));
            }
            if (TextUtils.isEmpty(item.getPreviousPage())) {
                item.setPreviousPage(previousParams.get("previousPage"));
            }
            if (TextUtils.isEmpty(item.getPreviousEvent())) {
                item.setPreviousEvent(previousParams.get("previousEvent"));
            }
            if (TextUtils.isEmpty(item.getPreviousRegisterId())) {
                item.setPreviousRegisterId(previousParams.get("previousRegisterId"));
            }
            if (TextUtils.isEmpty(item.getPreviousRegisterPageCode())) {
                // Universal and standard events take the shared static page code, not the per-type
                // stored one.
                if ("universal".equals(eventType) || "standard".equals(eventType)) {
                    item.setPreviousRegisterPageCode(previousPageCode);
                } else {
                    item.setPreviousRegisterPageCode(previousParams.get("previousCurrentRegisterPageCode"));
                }
            }
            if (TextUtils.isEmpty(item.getPreviousElementId())) {
                item.setPreviousElementId(previousParams.get("previousElementId"));
            }
            if (TextUtils.isEmpty(item.getPreviousService())) {
                item.setPreviousService(previousParams.get("previousService"));
            }
            if (TextUtils.isEmpty(item.getStartTime())) {
                item.setStartTime(previousParams.get("previousTime"));
            }
        }
        // The end time becomes the current epoch milliseconds as text. The next user-triggered
        // event of this type inherits it as its start time.
        if (TextUtils.isEmpty(item.getEndTime())) {
            item.setEndTime(currentTimeString());
        }
        if (TextUtils.isEmpty(item.getCurrentPage())) {
            item.setCurrentPage(emptyPageName);
        }
        if (TextUtils.isEmpty(item.getCurrentEvent())) {
            // Derives the event name from the page, e.g. "home" becomes "home_view" and
            // "home_view" stays as is. An empty page has already become "emptyCurrentPage", giving
            // "emptyCurrentPage_view".
            item.setCurrentEvent(toViewEvent(item.getCurrentPage()));
        }

        // Only user-triggered events, including those with a null source, become the stored
        // predecessor.
        if (isUserTriggered(from)) {
            // The times are compared as strings, character by character. If the start is later
            // than the end, or the partner case applies, the item is returned filled but nothing
            // is stored.
            if ((!TextUtils.isEmpty(item.getStartTime())
                    && item.getStartTime().compareTo(item.getEndTime()) > 0)
                    || isIgnoreForPartner) {
                return item;
            }
            // Snapshots this event so that the next event of the same type reports it as its
            // predecessor.
            previousParams.put("previousUUID", lastRegisterID);
            previousParams.put("previousPage", item.getCurrentPage());
            previousParams.put("previousEvent", item.getCurrentEvent());
            previousParams.put("previousCurrentRegisterPageCode", item.getCurrentRegisterPageCode());
            previousParams.put("previousRegisterId", item.getRegisterId());
            previousParams.put("previousElementId", item.getElementId());
            previousParams.put("previousService", currentService);
            previousParams.put("previousTime", item.getEndTime());
        }
        return item;
    }

    /**
     * Epoch milliseconds rendered as a decimal string.
     */
    public static String currentTimeString() {
        return System.currentTimeMillis() + "";
    }

    public static String toViewEvent(String currentPage) {
        String viewEvent = "";
        if (!TextUtils.isEmpty(currentPage)) {
            if (currentPage.endsWith("_view")) {
                viewEvent = currentPage;
            } else {
                viewEvent = currentPage + "_view";
            }
        }
        return viewEvent;
    }

    /**
     * A null source counts as user-triggered, and any other non-user source does not.
     */
    public static boolean isUserTriggered(LoggerFromType from) {
        boolean isUserTriggeredEvent = true;
        if (from != null) {
            if (from != LoggerFromType.TYPE_LOGGER_FROM_USER) {
                isUserTriggeredEvent = false;
            }
        }
        return isUserTriggeredEvent;
    }

    public static void rememberCurrentPageCode() {
        previousPageCode = currentPageCode;
    }
}
