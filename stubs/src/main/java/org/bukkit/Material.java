// Stand-in for the Bukkit server API, written for this project.
package org.bukkit;

/**
 * Only the four materials used here; Bukkit has many more.
 */
public enum Material {
    AIR, ARROW, BARRIER, GOLDEN_APPLE
}
