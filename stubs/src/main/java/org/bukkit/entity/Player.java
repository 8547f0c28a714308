// Stand-in for the Bukkit server API, written for this project.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final Set<String> permissions = new HashSet<String>();
    private final List<String> messages = new ArrayList<String>();
    private boolean op;
    private Location location;
    private Inventory openInventory;

    public Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    /**
     * Also prints each message and keeps it for getMessages, a list Bukkit's Player does not have.
     */
    public void sendMessage(String message) {
        System.out.println(message);
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        if (location.getWorld() == null) {
            throw new IllegalArgumentException("the location has no world");
        }
        this.location = location;
        return true;
    }

    /**
     * The opened Inventory itself, or null; Bukkit gives an InventoryView and never null.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    /** Runs the line, without its slash, as if the player had typed it; false for an unknown command. */
    public boolean performCommand(String line) {
        return server.dispatchCommand(this, line);
    }
}
