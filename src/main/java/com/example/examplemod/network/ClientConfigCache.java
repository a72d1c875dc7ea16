/*
 * Holds the client's copy of six item and message lists and answers two questions from them: what
 * status an item has in a dimension, and what custom text goes with that status. update swaps in
 * all six lists at once, and both lookups read those shared static fields, splitting each entry
 * with IllegalConfig's parse methods.
 */
package com.example.examplemod.network;

import com.example.examplemod.config.IllegalConfig;

import java.util.ArrayList;
import java.util.List;

public class ClientConfigCache {

    /**
     * Every list starts empty, so before the first update each item reports NONE and gets no
     * message.
     */
    private static List<String> bannedItems = new ArrayList<>();
    private static List<String> illegalItems = new ArrayList<>();
    private static List<String> restrictedItems = new ArrayList<>();
    private static List<String> bannedMessages = new ArrayList<>();
    private static List<String> illegalMessages = new ArrayList<>();
    private static List<String> restrictedMessages = new ArrayList<>();

    public static void update(List<String> banned, List<String> illegal, List<String> restricted,
                              List<String> bannedMsg, List<String> illegalMsg, List<String> restrictedMsg) {
        // The lists are stored as passed rather than copied, so later changes to the caller's
        // lists show through here.
        bannedItems = banned;
        illegalItems = illegal;
        restrictedItems = restricted;
        bannedMessages = bannedMsg;
        illegalMessages = illegalMsg;
        restrictedMessages = restrictedMsg;
    }


    /**
     * Banned is checked first, then illegal, then restricted, so an item found in more than one
     * list keeps the first status; for example, an item in both the illegal and restricted lists
     * returns ILLEGAL.
     */
    public static String getStatus(String itemId, String dimension) {
        if (matchesAny(bannedItems, itemId, dimension)) return "BANNED";
        if (matchesAny(illegalItems, itemId, dimension)) return "ILLEGAL";
        if (matchesAny(restrictedItems, itemId, dimension)) return "RESTRICTED";
        return "NONE";
    }

    public static String getCustomMessage(String itemId, String status, String dimension) {
        List<String> messageList = switch (status) {
            case "BANNED" -> bannedMessages;
            case "ILLEGAL" -> illegalMessages;
            case "RESTRICTED" -> restrictedMessages;
            // An unknown status such as NONE gets an empty list, so the method returns null.
            default -> new ArrayList<>();
        };

        String bestMatch = null;

        for (String entry : messageList) {
            String entryItem = IllegalConfig.parseItemId(entry);
            String entryDim = IllegalConfig.parseDimension(entry);
            String entryMsg = IllegalConfig.parseMessage(entry);

            if (!entryItem.equals(itemId)) continue;

            // Match dimension if provided
            if (dimension != null && entryDim != null && entryDim.equals(dimension)) {
                return entryMsg; // best match
            }

            // Fallback to global message if no dimension found yet
            if (entryDim == null) {
                // Later global entries overwrite earlier ones, so with global entries "a" then "c"
                // for the same item and no dimension match, "c" is returned; null if nothing
                // matched.
                bestMatch = entryMsg;
            }
        }

        return bestMatch;
    }

    private static boolean matchesAny(List<String> list, String itemId, String dimension) {
        for (String entry : list) {
            String entryItem = IllegalConfig.parseItemId(entry);
            String entryDim = IllegalConfig.parseDimension(entry);

            if (!entryItem.equals(itemId)) continue;

            // Match global or specific
            if (entryDim == null) return true;
            // When dimension is null, only global entries can match.
            if (dimension != null && entryDim.equals(dimension)) return true;
        }
        return false;
    }
}
