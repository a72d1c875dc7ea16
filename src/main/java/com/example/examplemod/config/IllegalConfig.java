/*
 * Defines a server config with three item lists (banned, illegal and restricted) and a message
 * list for each, all under the "items" section, plus static helpers that read and edit them.
 * Entries are strings of the form id or id@dimension, and message entries add |message. The parse
 * helpers split these strings, and the checkers and message lookups match an item id and dimension
 * against them. Each edit method copies a list, changes the copy, sets and saves it, then calls
 * SPEC.afterReload.
 */
package com.example.examplemod.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class IllegalConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BANNED_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ILLEGAL_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> RESTRICTED_ITEMS;

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BANNED_MESSAGES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ILLEGAL_MESSAGES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> RESTRICTED_MESSAGES;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // All six lists sit in the "items" section, which pop() closes before build(). Each list
        // defaults to empty, and its validator accepts any String element.
        builder.comment("Item Manager Configuration").push("items");

        BANNED_ITEMS = builder
                .comment("Completely banned items.\n"
                        + "Format global:       'modid:itemname'\n"
                        + "Format by dimension: 'modid:itemname@dimension:id'")
                .defineList("banned", new ArrayList<>(), o -> o instanceof String);

        BANNED_MESSAGES = builder
                .comment("Custom messages for banned items.\n"
                        + "Format: 'modid:itemname|message' or 'modid:itemname@dimension:id|message'")
                .defineList("banned_messages", new ArrayList<>(), o -> o instanceof String);

        ILLEGAL_ITEMS = builder
                .comment("Illegal items. Cannot be held in hotbar, offhand or equipped.\n"
                        + "Format global:       'modid:itemname'\n"
                        + "Format by dimension: 'modid:itemname@dimension:id'")
                .defineList("illegal", new ArrayList<>(), o -> o instanceof String);

        ILLEGAL_MESSAGES = builder
                .comment("Custom messages for illegal items.\n"
                        + "Format: 'modid:itemname|message' or 'modid:itemname@dimension:id|message'")
                .defineList("illegal_messages", new ArrayList<>(), o -> o instanceof String);

        RESTRICTED_ITEMS = builder
                .comment("Restricted items. Cannot be crafted.\n"
                        + "Format global:       'modid:itemname'\n"
                        + "Format by dimension: 'modid:itemname@dimension:id'")
                .defineList("restricted", new ArrayList<>(), o -> o instanceof String);

        RESTRICTED_MESSAGES = builder
                .comment("Custom messages for restricted items.\n"
                        + "Format: 'modid:itemname|message' or 'modid:itemname@dimension:id|message'")
                .defineList("restricted_messages", new ArrayList<>(), o -> o instanceof String);

        builder.pop();

        SPEC = builder.build();
    }

    public static void reload() {
        SPEC.afterReload();
    }

    // ── Parsing ───────────────────────────────────────────────────────────────

    public static String parseItemId(String entry) {
        // Takes the part before the first "|", then the part before the first "@", and trims it.
        // For "minecraft:tnt@minecraft:the_nether|No TNT" this gives "minecraft:tnt", and a bare
        // "minecraft:tnt" comes back unchanged.
        String base = entry.split("\\|")[0];
        return base.split("@")[0].trim();
    }

    public static String parseDimension(String entry) {
        String base = entry.split("\\|")[0];
        // Splits at the first "@" only, so the dimension keeps everything after it up to the "|".
        // The example above yields "minecraft:the_nether". An entry without "@" yields null, which
        // matchesAny and getCustomMessage treat as a global entry.
        if (base.contains("@")) return base.split("@", 2)[1].trim();
        return null;
    }

    public static String parseMessage(String entry) {
        // Limit 2 keeps any further "|" inside the message, so "a:b|x|y" gives "x|y". An entry
        // with no "|" gives null.
        if (entry.contains("|")) return entry.split("\\|", 2)[1].trim();
        return null;
    }

    // ── Comprobadores ─────────────────────────────────────────────────────────

    public static boolean isBanned(String id, String dimension) {
        return matchesAny(BANNED_ITEMS.get(), id, dimension);
    }

    public static boolean isIllegal(String id, String dimension) {
        return matchesAny(ILLEGAL_ITEMS.get(), id, dimension);
    }

    public static boolean isRestricted(String id, String dimension) {
        return matchesAny(RESTRICTED_ITEMS.get(), id, dimension);
    }

    // Sin dimension (comprobación global)
    public static boolean isBanned(String id) { return matchesAny(BANNED_ITEMS.get(), id, null); }
    /**
     * The one-argument forms pass a null dimension, so only global entries (those without "@") can
     * match.
     */
    public static boolean isIllegal(String id) { return matchesAny(ILLEGAL_ITEMS.get(), id, null); }
    public static boolean isRestricted(String id) { return matchesAny(RESTRICTED_ITEMS.get(), id, null); }

    /**
     * Returns on the first entry that fits. A global entry fits in any dimension, and a dimension
     * entry fits only when dimension is non-null and equal. With ["a:b@minecraft:the_nether"], id
     * "a:b" matches in "minecraft:the_nether" but not in "minecraft:overworld" or with a null
     * dimension.
     */
    private static boolean matchesAny(List<? extends String> list, String id, String dimension) {
        for (String entry : list) {
            String itemId = parseItemId(entry);
            String dim = parseDimension(entry);

            // The entry side is trimmed, but id is compared exactly as given.
            if (!itemId.equals(id)) continue;

            // Entrada global (sin @) — aplica siempre
            if (dim == null) return true;

            // Entrada por dimension — solo si coincide
            if (dimension != null && dim.equals(dimension)) return true;
        }
        return false;
    }

    // Retorna el estado de un item sin dimension
    public static String getStatus(String id) {
        // The order of checks sets priority, so an item listed as both banned and restricted
        // reports "BANNED". Callers compare against these four literal strings.
        if (isBanned(id))     return "BANNED";
        if (isIllegal(id))    return "ILLEGAL";
        if (isRestricted(id)) return "RESTRICTED";
        return "NONE";
    }

    // Retorna el estado considerando la dimension del jugador
    public static String getStatus(String id, String dimension) {
        if (isBanned(id, dimension))     return "BANNED";
        if (isIllegal(id, dimension))    return "ILLEGAL";
        if (isRestricted(id, dimension)) return "RESTRICTED";
        return "NONE";
    }

    // ── Mensajes custom ───────────────────────────────────────────────────────

    public static String getCustomMessage(String itemId, String status) {
        return getCustomMessage(itemId, status, null);
    }

    /**
     * Picks the message list for the status; any other status string, including "NONE", leads to a
     * null return.
     */
    public static String getCustomMessage(String itemId, String status, String dimension) {
        ForgeConfigSpec.ConfigValue<List<? extends String>> list = switch (status) {
            case "BANNED"     -> BANNED_MESSAGES;
            case "ILLEGAL"    -> ILLEGAL_MESSAGES;
            case "RESTRICTED" -> RESTRICTED_MESSAGES;
            default           -> null;
        };
        if (list == null) return null;

        // A dimension-specific entry returns at once, while a global entry is only remembered, and
        // a later global entry for the same id replaces an earlier one. With ["a:b|G",
        // "a:b@x:y|D"], dimension "x:y" gives "D", while "x:z" or null gives "G". An entry without
        // "|" contributes a null message.
        String bestMatch = null;
        for (String entry : list.get()) {
            String entryId = parseItemId(entry);
            String entryDim = parseDimension(entry);
            String msg = parseMessage(entry);

            if (!entryId.equals(itemId)) continue;

            // Match exacto con dimension — tiene prioridad
            if (dimension != null && entryDim != null && entryDim.equals(dimension)) return msg;

            // Match global — fallback
            if (entryDim == null) bestMatch = msg;
        }
        return bestMatch;
    }

    /**
     * Passes a null dimension, so only the entry without "@" is replaced.
     */
    public static void setMessage(String itemId, String status, String message) {
        setMessage(itemId, status, null, message);
    }

    public static void setMessage(String itemId, String status, String dimension, String message) {
        ForgeConfigSpec.ConfigValue<List<? extends String>> list = switch (status) {
            case "BANNED"     -> BANNED_MESSAGES;
            case "ILLEGAL"    -> ILLEGAL_MESSAGES;
            case "RESTRICTED" -> RESTRICTED_MESSAGES;
            default           -> null;
        };
        if (list == null) return;

        // Construir la clave con dimension si existe
        String key = dimension != null ? itemId + "@" + dimension : itemId;

        // Copies the stored list into a mutable List of Strings, because the config value is typed
        // List<? extends String>.
        List<String> mutable = new ArrayList<>(list.get().stream().map(Object::toString).toList());
        // A global call removes only global entries for the id, and a dimension call removes only
        // that dimension's entries, so other dimensions' messages stay in place.
        mutable.removeIf(e -> {
            String eId = parseItemId(e);
            if (!eId.equals(itemId)) return false;
            // Eliminar solo la entrada con la misma dimension
            if (dimension == null) return parseDimension(e) == null;
            return dimension.equals(parseDimension(e));
        });

        // A null or empty message adds nothing, which turns the call into a plain delete;
        // removeMessage relies on this. New entries go to the end of the list.
        if (message != null && !message.isEmpty()) {
            mutable.add(key + "|" + message);
        }

        // Sets the list, saves it, then calls afterReload; addItem and removeItem use the same
        // order.
        list.set(mutable);
        list.save();
        SPEC.afterReload();
    }

    public static void removeMessage(String itemId, String status) {
        setMessage(itemId, status, null, null);
    }

    public static void removeMessage(String itemId, String status, String dimension) {
        setMessage(itemId, status, dimension, null);
    }

    // ── Añadir / quitar item ──────────────────────────────────────────────────

    public static void addItem(String itemId, String status, String dimension) {
        // An unknown status makes the method do nothing, as in the other edit methods.
        ForgeConfigSpec.ConfigValue<List<? extends String>> list = switch (status) {
            case "BANNED"     -> BANNED_ITEMS;
            case "ILLEGAL"    -> ILLEGAL_ITEMS;
            case "RESTRICTED" -> RESTRICTED_ITEMS;
            default           -> null;
        };
        if (list == null) return;

        String entry = dimension != null ? itemId + "@" + dimension : itemId;

        List<String> mutable = new ArrayList<>(list.get().stream().map(Object::toString).toList());
        // Duplicates are found by exact string equality with entry, and the list is saved only
        // when something was added.
        if (!mutable.contains(entry)) {
            mutable.add(entry);
            list.set(mutable);
            list.save();
            SPEC.afterReload();
        }
    }

    public static void removeItem(String itemId, String status, String dimension) {
        ForgeConfigSpec.ConfigValue<List<? extends String>> list = switch (status) {
            case "BANNED"     -> BANNED_ITEMS;
            case "ILLEGAL"    -> ILLEGAL_ITEMS;
            case "RESTRICTED" -> RESTRICTED_ITEMS;
            default           -> null;
        };
        if (list == null) return;

        String entry = dimension != null ? itemId + "@" + dimension : itemId;

        List<String> mutable = new ArrayList<>(list.get().stream().map(Object::toString).toList());
        // Removes only the first string exactly equal to entry. The list is saved and afterReload
        // is called even when nothing was removed.
        mutable.remove(entry);
        list.set(mutable);
        list.save();
        SPEC.afterReload();
    }
}
