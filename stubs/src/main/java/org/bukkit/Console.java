// The stand-in server's console, written for this project: it starts the plug-in and plays one player.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Console {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new File(args.length > 0 ? args[0] : "target/server/plugins/NW"));
        Player player = new Player(server, "Steve", new Location(server.getWorld("world"), 0, 64, 0, 0, 0)) {
            public boolean teleport(Location location) {
                System.out.println("* teleport: " + location);
                return super.teleport(location);
            }

            public void openInventory(Inventory inventory) {
                System.out.println("* inventory " + inventory.getName() + ", size " + inventory.getSize());
                for (int i = 0; i < inventory.getSize(); i++) {
                    ItemStack item = inventory.getItem(i);
                    if (item != null) {
                        System.out.println("  " + i + ": " + item.getData().getItemType() + " "
                                + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
                    }
                }
                super.openInventory(inventory);
            }
        };
        player.setOp(true);
        CommandSender console = new CommandSender() {
            public boolean hasPermission(String node) {
                return true;
            }

            public void sendMessage(String message) {
                System.out.println("[console] " + message);
            }
        };
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split(" +");
            if (line.startsWith("/")) {
                if (!player.performCommand(line.substring(1))) {
                    System.out.println("Unknown command");
                }
            } else if (words[0].equals("console") && words.length > 1) {
                if (!server.dispatchCommand(console, line.trim().substring(7).trim())) {
                    System.out.println("Unknown command");
                }
            } else if (words[0].equals("click") && player.getOpenInventory() != null) {
                server.getPluginManager().callEvent(new InventoryClickEvent(player, player.getOpenInventory(),
                        Integer.parseInt(words[1])));
            } else if (words[0].equals("move")) {
                World world = words.length > 6 ? server.createWorld(words[6]) : player.getLocation().getWorld();
                player.teleport(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                        Double.parseDouble(words[3]), Float.parseFloat(words[4]), Float.parseFloat(words[5])));
            } else if (words[0].equals("deop")) {
                player.setOp(false);
            } else if (words[0].equals("perm")) {
                player.addPermission(words[1]);
            } else if (!line.trim().isEmpty()) {
                System.out.println("Unknown input (or no inventory open)");
            }
        }
    }
}
