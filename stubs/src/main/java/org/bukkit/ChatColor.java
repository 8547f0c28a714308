// Stand-in for the Bukkit server API, written for this project.
package org.bukkit;

public final class ChatColor {
    private ChatColor() {
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] b = textToTranslate.toCharArray();
        for (int i = 0; i < b.length - 1; i++) {
            if (b[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(b[i + 1]) > -1) {
                // Unlike Bukkit, which also lowers the code letter, this keeps its case: &C gives
                // §C.
                b[i] = '\u00A7';
            }
        }
        return new String(b);
    }
}
