/*
 * Replaces each &# followed by six hex digits using ChatColor.of, then translates the remaining &
 * codes. A short form such as &#FFF matches neither pass and stays as typed.
 */
package com.torvirel.frozenlives.utils;

import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

/**
 * Turns "&#RRGGBB" hex colours and "&" colour codes into the server's colour codes.
 */
public final class ColorUtil {

    private static final Pattern HEX = Pattern.compile("&#([A-Fa-f0-9]{6})");

    private ColorUtil() {
    }

    public static String colorize(String text) {
        String hex = HEX.matcher(text).replaceAll(match -> ChatColor.of("#" + match.group(1)).toString());
        return ChatColor.translateAlternateColorCodes('&', hex);
    }
}
