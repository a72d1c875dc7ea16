/*
 * Builds the /itemmanager command tree that edits three item lists (banned, illegal, restricted)
 * and per-item messages held in IllegalConfig. The tree offers add, remove, setmessage,
 * clearmessage, list, check and reload. The last argument of most subcommands is one greedy string
 * carrying an optional "|message" part and an optional trailing "--dim <dimension>" flag, which
 * extractDim and removeDimFlag split apart. The parsed item, the uppercased category (used as the
 * status) and the dimension then go to IllegalConfig. Subcommands that change the config call
 * PacketHandler.syncToAll afterwards; paths that fail return 0 before any sync.
 */
package com.example.examplemod.command;

import com.example.examplemod.config.IllegalConfig;
import com.example.examplemod.network.PacketHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

public class IllegalCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate sits on the root, so every subcommand inherits the same source
        // check. Each category is a single word, while the argument after it is greedy and takes
        // the rest of the line, which is why the --dim flag and the |message part travel inside
        // one string.
        dispatcher.register(Commands.m_82127_("itemmanager")
            .requires(s -> s.m_6761_(2))
            .then(Commands.m_82127_("add")
                .then(Commands.m_82129_("category", StringArgumentType.word())
                    .suggests((ctx, builder) ->
                        SharedSuggestionProvider.m_82970_(List.of("banned", "illegal", "restricted"), builder))
                    .then(Commands.m_82129_("item_and_message", StringArgumentType.greedyString())
                        .suggests((ctx, builder) ->
                            SharedSuggestionProvider.m_82970_(
                                StreamSupport.stream(BuiltInRegistries.f_257033_.spliterator(), false)
                                    .map(item -> BuiltInRegistries.f_257033_.m_7981_(item).toString())
                                    .collect(Collectors.toList()), builder))
                        .executes(ctx -> {
                            // The category is lowercased so mixed-case input still matches the
                            // lowercase switch cases further down. The three suggested names are
                            // only hints: parseAndAdd passes whatever word was typed, uppercased,
                            // to IllegalConfig.
                            String category = StringArgumentType.getString(ctx, "category").toLowerCase();
                            String raw = StringArgumentType.getString(ctx, "item_and_message").trim();
                            int result = parseAndAdd(ctx.getSource(), category, raw);
                            // Syncing only on a result of 1 means a rejected format or a caught
                            // exception leaves clients untouched.
                            if (result == 1) PacketHandler.syncToAll(ctx.getSource().m_81377_());
                            return result;
                        })
                    )
                )
            )
            .then(Commands.m_82127_("remove")
                .then(Commands.m_82129_("category", StringArgumentType.word())
                    .suggests((ctx, builder) ->
                        SharedSuggestionProvider.m_82970_(List.of("banned", "illegal", "restricted"), builder))
                    .then(Commands.m_82129_("item_and_dim", StringArgumentType.greedyString())
                        .suggests((ctx, builder) -> {
                            // If the category cannot yet be read from the context, getString
                            // throws, and the catch returns the builder's empty future instead of
                            // failing the suggestion request.
                            String cat;
                            try { cat = StringArgumentType.getString(ctx, "category").toLowerCase(); }
                            catch (Exception e) { return builder.buildFuture(); }

                            // Suggestions come straight from the stored list of that category, so
                            // entries appear exactly as stored; a dimension entry shows as
                            // item@dimension (see parseAndRemove), and an unknown category offers
                            // nothing.
                            List<String> items = switch (cat) {
                                case "banned" -> IllegalConfig.BANNED_ITEMS.get().stream()
                                        .map(Object::toString).toList();
                                case "illegal" -> IllegalConfig.ILLEGAL_ITEMS.get().stream()
                                        .map(Object::toString).toList();
                                case "restricted" -> IllegalConfig.RESTRICTED_ITEMS.get().stream()
                                        .map(Object::toString).toList();
                                default -> List.of();
                            };
                            return SharedSuggestionProvider.m_82970_(items, builder);
                        })
                        .executes(ctx -> {
                            String category = StringArgumentType.getString(ctx, "category").toLowerCase();
                            String raw = StringArgumentType.getString(ctx, "item_and_dim").trim();
                            int result = parseAndRemove(ctx.getSource(), category, raw);
                            if (result == 1) PacketHandler.syncToAll(ctx.getSource().m_81377_());
                            return result;
                        })
                    )
                )
            )
            .then(Commands.m_82127_("setmessage")
                .then(Commands.m_82129_("category", StringArgumentType.word())
                    .suggests((ctx, builder) ->
                        SharedSuggestionProvider.m_82970_(List.of("banned", "illegal", "restricted"), builder))
                    .then(Commands.m_82129_("item_and_message", StringArgumentType.greedyString())
                        .suggests((ctx, builder) -> {
                            // Same category lookup and list-based suggestions as for remove.
                            String cat;
                            try { cat = StringArgumentType.getString(ctx, "category").toLowerCase(); }
                            catch (Exception e) { return builder.buildFuture(); }

                            List<String> items = switch (cat) {
                                case "banned" -> IllegalConfig.BANNED_ITEMS.get().stream()
                                        .map(Object::toString).toList();
                                case "illegal" -> IllegalConfig.ILLEGAL_ITEMS.get().stream()
                                        .map(Object::toString).toList();
                                case "restricted" -> IllegalConfig.RESTRICTED_ITEMS.get().stream()
                                        .map(Object::toString).toList();
                                default -> List.of();
                            };
                            return SharedSuggestionProvider.m_82970_(items, builder);
                        })
                        .executes(ctx -> {
                            String category = StringArgumentType.getString(ctx, "category").toLowerCase();
                            String raw = StringArgumentType.getString(ctx, "item_and_message").trim();

                            // Without a | before --dim there is no message part. The split below
                            // would then give a single element, and parts[1] would fail.
                            if (!removeDimFlag(raw).contains("|")) {
                                ctx.getSource().m_81352_(Component.m_237113_(
                                        "§cInvalid format. Use:\n" +
                                        "§e/itemmanager setmessage banned minecraft:tnt|&cForbidden!\n" +
                                        "§e/itemmanager setmessage banned minecraft:tnt|&cForbidden! --dim minecraft:the_nether"));
                                return 0;
                            }

                            // Example: "minecraft:tnt|&cForbidden! --dim minecraft:the_nether"
                            // gives dimension minecraft:the_nether, withoutDim
                            // "minecraft:tnt|&cForbidden!", item minecraft:tnt and message
                            // "&cForbidden!". The split limit of 2 keeps any further | inside the
                            // message.
                            String dimension = extractDim(raw);
                            String withoutDim = removeDimFlag(raw);
                            String[] parts = withoutDim.split("\\|", 2);
                            // Only the item is lowercased; the message keeps its case. Unlike add,
                            // no ":" check is made on the item here.
                            String item = parts[0].trim().toLowerCase();
                            String message = parts[1].trim();

                            // Every path reaching this point has passed the format check, so the
                            // sync runs unconditionally instead of depending on a result value.
                            IllegalConfig.setMessage(item, category.toUpperCase(), dimension, message);
                            PacketHandler.syncToAll(ctx.getSource().m_81377_());

                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                    "§a[✔] §fMessage set for §e" + item +
                                    (dimension != null ? " §7in §b" + dimension : "") +
                                    "§f:\n§7  " + message
                            ), true);
                            return 1;
                        })
                    )
                )
            )
            .then(Commands.m_82127_("clearmessage")
                .then(Commands.m_82129_("category", StringArgumentType.word())
                    .suggests((ctx, builder) ->
                        SharedSuggestionProvider.m_82970_(List.of("banned", "illegal", "restricted"), builder))
                    .then(Commands.m_82129_("item_and_dim", StringArgumentType.greedyString())
                        .suggests((ctx, builder) -> {
                            // Same category lookup and list-based suggestions as for remove.
                            String cat;
                            try { cat = StringArgumentType.getString(ctx, "category").toLowerCase(); }
                            catch (Exception e) { return builder.buildFuture(); }

                            List<String> items = switch (cat) {
                                case "banned" -> IllegalConfig.BANNED_ITEMS.get().stream()
                                        .map(Object::toString).toList();
                                case "illegal" -> IllegalConfig.ILLEGAL_ITEMS.get().stream()
                                        .map(Object::toString).toList();
                                case "restricted" -> IllegalConfig.RESTRICTED_ITEMS.get().stream()
                                        .map(Object::toString).toList();
                                default -> List.of();
                            };
                            return SharedSuggestionProvider.m_82970_(items, builder);
                        })
                        .executes(ctx -> {
                            String category = StringArgumentType.getString(ctx, "category").toLowerCase();
                            String raw = StringArgumentType.getString(ctx, "item_and_dim").trim();
                            // No format check is made: the item is whatever precedes " --dim",
                            // lowercased. removeMessage is called even if no message was set, and
                            // the command then syncs and returns 1.
                            String item = removeDimFlag(raw).toLowerCase().trim();
                            String dimension = extractDim(raw);

                            IllegalConfig.removeMessage(item, category.toUpperCase(), dimension);
                            PacketHandler.syncToAll(ctx.getSource().m_81377_());

                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                    "§c[✖] §fMessage cleared for §e" + item +
                                    (dimension != null ? " §7in §b" + dimension : "") + "§f."
                            ), true);
                            return 1;
                        })
                    )
                )
            )
            .then(Commands.m_82127_("list")
                .executes(ctx -> listItems(ctx.getSource()))
            )
            .then(Commands.m_82127_("check")
                .then(Commands.m_82129_("item", StringArgumentType.greedyString())
                    .suggests((ctx, builder) ->
                        SharedSuggestionProvider.m_82970_(
                            StreamSupport.stream(BuiltInRegistries.f_257033_.spliterator(), false)
                                .map(item -> BuiltInRegistries.f_257033_.m_7981_(item).toString())
                                .collect(Collectors.toList()), builder))
                    .executes(ctx -> {
                        // The greedy argument makes any trailing text part of the item. No --dim
                        // parsing happens here, so the lookup uses the plain item id.
                        String item = StringArgumentType.getString(ctx, "item").toLowerCase().trim();
                        return checkItem(ctx.getSource(), item);
                    })
                )
            )
            .then(Commands.m_82127_("reload")
                .executes(ctx -> {
                    // Reloading before the sync matters: reversing the two calls would send
                    // clients the lists as they were before the reload.
                    IllegalConfig.reload();
                    PacketHandler.syncToAll(ctx.getSource().m_81377_());
                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                            "§a[✔] §fItem Manager config reloaded and synced to all players."), true);
                    return 1;
                })
            )
        );
    }

    // ── --dim helpers ──────────────────────────────────────────────────────────

    private static String extractDim(String raw) {
        // The flag needs a trailing space, and only the first space-separated token after its
        // first occurrence is kept. For example, "minecraft:tnt --dim minecraft:the_nether extra"
        // yields "minecraft:the_nether". Because callers trim raw first, "minecraft:tnt --dim"
        // yields null, which means global.
        if (raw.contains("--dim ")) {
            String[] parts = raw.split("--dim ", 2);
            if (parts.length > 1) return parts[1].trim().split(" ")[0];
        }
        return null;
    }

    private static String removeDimFlag(String raw) {
        // The match here needs a leading space instead, and returns the trimmed text before the
        // first occurrence. So "minecraft:tnt --dim" becomes "minecraft:tnt", while "--dim x" at
        // the very start has no leading space and is returned whole.
        if (raw.contains(" --dim")) return raw.split(" --dim")[0].trim();
        return raw.trim();
    }

    // ── Core logic ────────────────────────────────────────────────────────────

    private static int parseAndAdd(CommandSourceStack source, String category, String raw) {
        // Example without a message: "minecraft:tnt --dim minecraft:the_nether" gives item
        // minecraft:tnt, dimension minecraft:the_nether and message null.
        String dimension = extractDim(raw);
        String withoutDim = removeDimFlag(raw);
        String item, message = null;

        if (withoutDim.contains("|")) {
            String[] parts = withoutDim.split("\\|", 2);
            item = parts[0].trim().toLowerCase();
            message = parts[1].trim();
        } else {
            // withoutDim is already trimmed by removeDimFlag, so only lowercasing is needed.
            item = withoutDim.toLowerCase();
        }

        // The colon test runs on the item after the | split, so a colon inside the message does
        // not count; "tnt|a:b" is rejected.
        if (!item.contains(":")) {
            source.m_81352_(Component.m_237113_(
                    "§cInvalid format. Examples:\n" +
                    "§e/itemmanager add banned minecraft:tnt\n" +
                    "§e/itemmanager add banned minecraft:tnt|&cForbidden!\n" +
                    "§e/itemmanager add banned minecraft:tnt --dim minecraft:the_nether\n" +
                    "§e/itemmanager add banned minecraft:tnt|&cForbidden! --dim minecraft:the_nether"
            ));
            return 0;
        }

        // Any exception from the config writes is reported with its message and turns into 0,
        // which also stops the caller's sync.
        try {
            String status = category.toUpperCase();
            IllegalConfig.addItem(item, status, dimension);
            // The message is stored with the same status and dimension as the entry just added; a
            // null message skips this step.
            if (message != null) IllegalConfig.setMessage(item, status, dimension, message);

            // The default colour covers "restricted" and any other category word that reaches this
            // point.
            final String catColor = switch (category) {
                case "banned"     -> "§c";
                case "illegal"    -> "§6";
                default           -> "§e";
            };
            final String dimText = dimension != null
                    ? " §7in §b" + dimension
                    : " §7(global)";
            final String msgText = message != null ? "\n§7  Message: §f" + message : "";

            source.m_288197_(() -> Component.m_237113_(
                    "§a[+] §fAdded §e" + item + " §fto " + catColor + status + "§f." + dimText + msgText
            ), true);
            return 1;

        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("§cError: " + e.getMessage()));
            return 0;
        }
    }

    private static int parseAndRemove(CommandSourceStack source, String category, String raw) {
        // Example: "minecraft:tnt --dim minecraft:the_nether" gives item minecraft:tnt, and the
        // entry searched for becomes "minecraft:tnt@minecraft:the_nether". Without the flag the
        // entry is the bare item, so global and per-dimension entries are distinct.
        String dimension = extractDim(raw);
        String item = removeDimFlag(raw).toLowerCase().trim();

        try {
            String status = category.toUpperCase();

            ForgeConfigSpec.ConfigValue<List<? extends String>> itemList = switch (category) {
                case "banned"     -> IllegalConfig.BANNED_ITEMS;
                case "illegal"    -> IllegalConfig.ILLEGAL_ITEMS;
                case "restricted" -> IllegalConfig.RESTRICTED_ITEMS;
                default           -> null;
            };

            // An unknown category is rejected here, before any config value is read or changed.
            if (itemList == null) {
                source.m_81352_(Component.m_237113_("§cUnknown category."));
                return 0;
            }

            String entry = dimension != null ? item + "@" + dimension : item;

            // The list is a string copy used only for the membership test. The match is exact: the
            // item is lowercased, but the dimension keeps the case it was typed in.
            List<String> list = new ArrayList<>(
                    itemList.get().stream().map(Object::toString).toList()
            );

            if (!list.contains(entry)) {
                source.m_81352_(Component.m_237113_("§e" + entry + " §fnot found in " + category + " list."));
                return 0;
            }

            // The message for the same item, status and dimension is removed together with the
            // entry.
            IllegalConfig.removeItem(item, status, dimension);
            IllegalConfig.removeMessage(item, status, dimension);

            final String catColor = switch (category) {
                case "banned"     -> "§c";
                case "illegal"    -> "§6";
                default           -> "§e";
            };
            final String dimText = dimension != null
                    ? " §7in §b" + dimension
                    : " §7(global)";
            source.m_288197_(() -> Component.m_237113_(
                    "§c[-] §fRemoved §e" + item + " §ffrom " + catColor + status + "§f." + dimText
            ), true);
            return 1;

        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("§cError: " + e.getMessage()));
            return 0;
        }
    }

    // ── List & Check ──────────────────────────────────────────────────────────

    private static int listItems(CommandSourceStack source) {
        // Each list is printed through its toString in a separate reply, in the order banned,
        // illegal, restricted. The command always returns 1.
        source.m_288197_(() -> Component.m_237113_("§c§lBANNED: §r" + IllegalConfig.BANNED_ITEMS.get()), true);
        source.m_288197_(() -> Component.m_237113_("§6§lILLEGAL: §r" + IllegalConfig.ILLEGAL_ITEMS.get()), true);
        source.m_288197_(() -> Component.m_237113_("§e§lRESTRICTED: §r" + IllegalConfig.RESTRICTED_ITEMS.get()), true);
        return 1;
    }

    private static int checkItem(CommandSourceStack source, String item) {
        // The custom message is looked up with the status just found and no dimension. Any status
        // other than the three named ones is shown in green.
        String status = IllegalConfig.getStatus(item);
        String customMsg = IllegalConfig.getCustomMessage(item, status);
        String color = switch (status) {
            case "BANNED"     -> "§c";
            case "ILLEGAL"    -> "§6";
            case "RESTRICTED" -> "§e";
            default           -> "§a";
        };
        source.m_288197_(() -> Component.m_237113_(
                "§fItem §e" + item + " §fstatus: " + color + status +
                (customMsg != null ? "\n§7  Message: §f" + customMsg : "")
        ), false);
        return 1;
    }
}
