/*
 * Runs a Bukkit warp plugin that stores each named warp as its own YAML file in the data folder's
 * Warps directory and serves the commands setwarp, warp, delwarp, warps, togglegui and nw. Chat
 * replies are looked up by key in one of two language YAML objects, English or German, chosen by
 * the config's "language" value and translated from & color codes by message(). The language texts
 * and the per-player toggle list are loaded into fields when the plugin object is constructed, and
 * onEnable creates the folders and writes default texts before any command uses them. /warps
 * either prints the warp names or opens a chest GUI of golden apples. Clicking an apple records
 * that warp in pickedWarps and opens a second menu whose buttons run player commands built from
 * the recorded name.
 */
package solterel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
    
    
    /**
     * Registers this object as its own listener so onClick receives inventory events, writes
     * config.yml, then makes sure the Warps and languages folders, both language files and the
     * toggle list file exist before any command runs.
     */
    public void onEnable(){
        
        getServer().getPluginManager().registerEvents(this, this);
        
        getConfig().options().header("Config" + "\n" + "the available languages are de for german and en for english");
        // copyDefaults(true) makes saveConfig write any default keys into config.yml, and
        // reloadConfig then re-reads the file so getConfig reflects what is on disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
        reloadConfig();
        
        
        // Every file in this folder is one warp, and its file name is the warp name that /warp,
        // /delwarp and /warps use.
        File Warps = new File(this.getDataFolder(),"Warps");
        if(Warps.exists() == false) {
            Warps.mkdirs();
        }
        
        File languages = new File(this.getDataFolder(),"languages");
        if(languages.exists() == false) {
            languages.mkdirs();
        }
        
        // java.io.File collapses the doubled separator, so this is the file "en" inside the
        // languages folder, the same path the en field uses.
        File en = new File(this.getDataFolder(), "languages//en");
        if(en.exists() == false) {
            try {
                en.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Fills the already-loaded enTexts object with the default messages and saves it over
            // the empty file that was just created.
            this.writeLanguageDefaults("en");
        }
        File de = new File(this.getDataFolder(), "languages//de");
        if(de.exists() == false) {
            try {
                de.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.writeLanguageDefaults("de");
        }
        // Holds each player's GUI choice for /warps and /togglegui, and starts out empty.
        File players = new File(this.getDataFolder(), "togglelist[Dont touch this]");
        if(players.exists() == false) {
            try {
                players.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This second pass runs only when a language file still does not exist after the steps
        // above, and it rewrites both files, which also overwrites the one that did exist.
        if(en.exists() == false || de.exists() == false) {
            this.writeLanguageDefaults("en");
            this.writeLanguageDefaults("de");
        }
    }

    /**
     * These fields are initialized when the plugin instance is constructed, before onEnable runs.
     * If a language file or the toggle list does not exist yet, the configuration loads empty and
     * is filled later by writeLanguageDefaults.
     */
    File en = new File(this.getDataFolder(), "languages//en");
    /**
     * message() reads from this object when the language is not "de", and /nw reload re-reads it
     * from the en file in place.
     */
    YamlConfiguration enTexts = YamlConfiguration.loadConfiguration(en);
    
    File de = new File(this.getDataFolder(), "languages//de");
    YamlConfiguration deTexts = YamlConfiguration.loadConfiguration(de);
    
    File players = new File(this.getDataFolder(), "togglelist[Dont touch this]");
    /**
     * Entries are keyed by player name, and "<name>.enable" holds the string "true" or "false"
     * written by /togglegui.
     */
    YamlConfiguration toggleList = YamlConfiguration.loadConfiguration(players);
           
    
    /**
     * Sets every message key that message() and onCommand ask for in one language's in-memory
     * YAML, then saves that object to its file. The argument "en" fills the English texts, and the
     * other branch fills the German ones. The toggle list is saved after either branch, so each
     * call also writes the current toggle state to disk.
     */
    public void writeLanguageDefaults(String language) {
        if(language == "en") {
            // Texts use & color codes, such as &c for red, which message() turns into real color
            // codes when it sends them.
            enTexts.set("no-permissions", "&cSorry but you don't have permission to do this!");

            // The text says the optional words after the warp name become the message shown on
            // arrival, which matches how /setwarp joins args from index 1 onward.
            enTexts.set("help-setwarp", "&cUse: &e/setwarp [warpname] [Message when user warping to it&2(If you set no message it will be send no message)&e]");

            enTexts.set("help-warp", "&cUse: &e/warp [warpname]");

            enTexts.set("help-delwarp", "&cUse: &e/delwarp [warpname]");

            enTexts.set("warps-message", "&6These are the available Warps:");

            enTexts.set("delwarp-nowarp", "&4Error: &cNo Warp with this name found!");

            enTexts.set("delwarp-deleted", "&aThe warp has been deleted!");

            enTexts.set("warp-nowarp", "&4Error: &cThe Warp does not exist!");

            enTexts.set("warp-nopermission", "&cSorry but you don't have permissions to use this Warp!");

            enTexts.set("setwarp-set", "&aThe Warp has been created!");

            enTexts.set("help-warps", "&cUse: &e/warps");

            enTexts.set("toggle-on", "&aThe gui is now enable for you!");

            enTexts.set("toggle-off", "&cThe gui is now disable for you!");
            
            // Only "reload" is accepted as the /nw argument, so this usage text names the single
            // subcommand.
            enTexts.set("help-nw", "&cUse: &e/nw reload!");
            
            enTexts.set("nw-reload", "&aSuccessfully reloaded!");
            
            try {
                enTexts.save(en);
            } catch (IOException e) {
                e.printStackTrace();
            }
            
        }else {
            deTexts.set("no-permissions", "&cDu hast keine Berechtigung dies zu tun!");

            deTexts.set("help-setwarp", "&cBenutze: &e/setwarp [warpname] [Nachricht die der Spieler beim hinwarpen bekommt&2(wenn du keine Nachricht angibst wird auch keine gesendet!)&e]");

            deTexts.set("help-warp", "&cBenutze: &e/warp [warpname]");

            deTexts.set("help-delwarp", "&cBenutze: &e/delwarp [warpname]");

            deTexts.set("warps-message", "&6Das sind die vorhandenen Warps:");

            deTexts.set("delwarp-nowarp", "&4Fehler: &cKein Warp mit diesem Namen gefunden!");

            deTexts.set("delwarp-deleted", "&aDer Warp wurde gelöscht!");

            deTexts.set("warp-nowarp", "&4Fehler: &cDer Warp existiert nicht!");

            deTexts.set("warp-nopermission", "&cDu hast keine Berechtigung diesen Warp zu benutzen!");

            deTexts.set("setwarp-set", "&aDer Warp wurde erstellt!");

            deTexts.set("help-warps", "&cBenutze: &e/warps");

            deTexts.set("toggle-on", "&aDas Inventar wurde für dich eingeschalten!");

            deTexts.set("toggle-off", "&cDas Inventar wurde für dich ausgeschalten!");
            
            deTexts.set("help-nw", "&cBenutze: &e/nw reload!");
            
            deTexts.set("nw-reload", "&aErfolgreich neugeladen!");
            
            try {
                deTexts.save(de);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs after either language branch, so the toggle list file is rewritten with whatever
        // toggleList holds in memory at that moment.
        try {
            toggleList.save(players);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Writes each element's toString on its own line and replaces any existing file content. An
     * IOException from opening the writer is caught and printed here, and the finally block closes
     * the writer only if it was created.
     */
    private static void listInDatei(List list, File datei) throws IOException {

        PrintWriter printWriter = null;
        
        try {
            printWriter = new PrintWriter(new FileWriter(datei));
            Iterator iter = list.iterator();
            while(iter.hasNext()){
                Object o = iter.next();
                printWriter.println(o);
            }
        } catch (IOException e) {
        e.printStackTrace();
        } finally {
           if(printWriter != null) {
              printWriter.close();
          }
        }
   }
   /**
    * Chooses the German table when the config's "language" equals "de" in any letter case and the
    * English one otherwise, then turns & codes into color codes. For example, "&aThe warp has been
    * deleted!" comes back as green text.
    */
   public String message(String path) {
       if(getConfig().getString("language").equalsIgnoreCase("de")){
           return ChatColor.translateAlternateColorCodes('&', deTexts.getString(path));
       }else {
           return ChatColor.translateAlternateColorCodes('&', enTexts.getString(path));
       }
   }
   /**
    * Dispatches on the command name through separate if blocks, each checking permission, then the
    * argument count, then doing the work. Every path for a player returns true, so Bukkit never
    * prints the usage from plugin.yml for these commands.
    */
   public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args){
       // Only /nw works for a console or command block sender; the other commands need a player.
       if(!(sender instanceof Player) && !cmd.getName().equalsIgnoreCase("nw")) {
           return false;
       }
       // p is null only for a non-player running /nw, and that block uses sender instead of p.
       Player p = sender instanceof Player ? (Player) sender : null;
       
       if (cmd.getName().equalsIgnoreCase("setwarp")) {
           if(p.hasPermission("nw.setwarp")){
               if(args.length > 0){
                  // A name that would leave the Warps folder, such as "../config.yml", resolves to
                  // null and gets the usage text instead of a file being written.
                  File warpFile = resolveWarpFile(args[0]);
                  if(warpFile == null) {
                     p.sendMessage(this.message("help-setwarp"));
                     return true;
                  }
                  
                  // The folder is recreated here in case it was removed after enable, because
                  // createNewFile below fails without its parent directory.
                  File Warps = new File(this.getDataFolder(),"Warps");
                  if(Warps.exists() == false) {
                    Warps.mkdirs();
                  }
                  
                  // Setting a warp that already exists replaces it completely, so keys from the
                  // old file, such as its message, do not carry over.
                  if (warpFile.exists() == true) {
                    warpFile.delete();
                  }
                  try {
                    warpFile.createNewFile();
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                  YamlConfiguration yamlFile = YamlConfiguration.loadConfiguration(warpFile); 

                  yamlFile.set("x", p.getLocation().getX());
                  yamlFile.set("y", p.getLocation().getY());
                  yamlFile.set("z", p.getLocation().getZ());
                  // The "pitch" key receives the yaw and the "yaw" key receives the pitch. /warp
                  // reads them back in the same crossed order and passes them to Location's yaw
                  // and pitch parameters, so the facing is restored unchanged.
                  yamlFile.set("pitch", p.getLocation().getYaw());
                  yamlFile.set("yaw", p.getLocation().getPitch());
                  yamlFile.set("world", p.getLocation().getWorld().getName());
                  // The words after the name are joined with single spaces. For example, "/setwarp
                  // spawn Welcome &ahome" stores the warp "spawn" with the message "Welcome
                  // &ahome", and its colors are translated only when /warp sends it.
                  if(args.length != 1) {
                     StringBuilder builder=new StringBuilder();
                     for(int i=1;i<args.length;i++)
                     {
                     builder.append(args[i]);
                     builder.append(" ");
                  }
                     String message = builder.toString().trim();
                     yamlFile.set("message-enable", true);
                     yamlFile.set("message", message);
                  }
                  else
                  {
                     // With only a name given, no "message-enable" key is written, so /warp's
                     // getBoolean("message-enable") reads the missing key as false and sends
                     // nothing.
                     yamlFile.set("messag-enable", false);
                  }
                  try {
                    yamlFile.save(warpFile);
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                  p.sendMessage(this.message("setwarp-set"));
               }else {
                  p.sendMessage(this.message("help-setwarp"));
               }
           }else {
               p.sendMessage(this.message("no-permissions"));
           }
        }
        // Needs both the general nw.warp permission and the per-warp permission before the file is
        // even looked up, so a player without access gets the permission message even for names
        // that do not exist.
        if(cmd.getName().equalsIgnoreCase("warp")){
            if(p.hasPermission("nw.warp")){
                if(args.length == 1) {
                    // The per-warp permission is "nw.warps.<name>"; "nw.warps.*" grants every warp.
                    if(p.hasPermission("nw.warps." + args[0]) || p.hasPermission("nw.warps.*")) {
                        File warpFile = resolveWarpFile(args[0]);
                        // A rejected name and a missing file both get the "warp-nowarp" text. It
                        // is picked by language here in the same way message() does it.
                        if(warpFile == null || warpFile.exists() == false) {
                            if(getConfig().getString("language").equalsIgnoreCase("de")) {
                                String noWarp = deTexts.getString("warp-nowarp");
                                noWarp = ChatColor.translateAlternateColorCodes('&', noWarp);
                                p.sendMessage(noWarp);
                            }else {
                                String noWarp = enTexts.getString("warp-nowarp");
                                noWarp = ChatColor.translateAlternateColorCodes('&', noWarp);
                                p.sendMessage(noWarp);
                            }
                        }  
                        else 
                        {
                            YamlConfiguration yamlFile = YamlConfiguration.loadConfiguration(warpFile); 

                            double x = yamlFile.getDouble("x");
                            double y = yamlFile.getDouble("y");
                            double z = yamlFile.getDouble("z");
                            // These read the crossed keys written by /setwarp, so the variable
                            // pitch holds the saved yaw and is passed in Location's yaw position.
                            float pitch = (float) yamlFile.getDouble("pitch");
                            float yaw = (float) yamlFile.getDouble("yaw");
                            // A warp whose world is not loaded is reported as missing.
                            World w = Bukkit.getWorld(yamlFile.getString("world"));
                            if(w == null) {
                                p.sendMessage(this.message("warp-nowarp"));
                                return true;
                            }
                            // The message is read before the teleport but sent after it, and only
                            // when "message-enable" is true.
                            String message = yamlFile.getString("message");
                            p.teleport(new Location(w, x, y, z, pitch, yaw));
                            if(yamlFile.getBoolean("message-enable")){
                                message = ChatColor.translateAlternateColorCodes('&', message);
                                p.sendMessage(message);
                            }
                        }
                    }else {
                        p.sendMessage(this.message("warp-nopermission"));
                    }
                }else {
                    p.sendMessage(this.message("help-warp"));
                }
            }else {
                p.sendMessage(this.message("no-permissions"));
            }
        }
        // Deleting the file is all that removes a warp, and it then disappears from both the text
        // list and the GUI of /warps.
        if(cmd.getName().equalsIgnoreCase("delwarp")) {
            if(p.hasPermission("nw.delwarp")){
                if(args.length == 1) {
                    File warpFile = resolveWarpFile(args[0]);
                    if(warpFile != null && warpFile.exists()) {
                        warpFile.delete();
                        p.sendMessage(this.message("delwarp-deleted"));
                    }else {
                        p.sendMessage(this.message("delwarp-nowarp"));
                    }
                }else {
                    p.sendMessage(this.message("help-delwarp"));
                }
            }else {
                p.sendMessage(this.message("no-permissions"));
            }
        }
        // Flips the player's GUI setting and saves the list right away. It switches on when the
        // stored value is "false" or nothing is stored under the player's name, and switches off
        // otherwise. With any arguments, the command does nothing and sends no reply.
        if(cmd.getName().equalsIgnoreCase("togglegui")) {
            if(p.hasPermission("nw.togglegui")) {
                if(args.length == 0) {
                    if("false".equals(toggleList.getString(p.getName() + ".enable")) || toggleList.getString(p.getName()) == null) {
                        p.sendMessage(this.message("toggle-on"));
                        toggleList.set(p.getName() + ".enable", "true");
                         try {
                            toggleList.save(players);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else if("false".equals(toggleList.getString(p.getName() + ".enable")) || toggleList.getString(p.getName()) != null){
                        p.sendMessage(this.message("toggle-off"));
                        toggleList.set(p.getName() + ".enable", "false");
                         try {
                            toggleList.save(players);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else {
                p.sendMessage(this.message("no-permissions"));
            }
        }
        // nw.warplist allows the command at all, and nw.warplist.gui decides between the chest GUI
        // and the plain text list.
        if(cmd.getName().equalsIgnoreCase("warps")) {
            if(p.hasPermission("nw.warplist")){
                if(args.length == 0){
                    if(p.hasPermission("nw.warplist.gui")) {
                        // The player gets the text list instead of the GUI when an entry exists
                        // and is not "true", or when more warps exist than a chest's 54 slots hold.
                        // Players with no entry get the GUI.
                        if((!"true".equals(toggleList.getString(p.getName() + ".enable")) && toggleList.getString(p.getName()) != null) || new File(this.getDataFolder(), "Warps").list().length > 54) {
                            // Names are listed in the order File.list returns them, each followed
                            // by ", ", and trim removes only the final space. For example, "spawn"
                            // and "shop" become "spawn, shop,".
                            File folder = new File(this.getDataFolder(), "Warps");      
                            String fileNames[] = folder.list();
                            StringBuilder sb= new StringBuilder();
                            for(int i=0;i<fileNames.length;i++)
                            {
                                sb.append(fileNames[i]).append(", ");
                            }
                            String msg = sb.toString().trim();
                            // The §f prefix shows the names in white under the header text.
                            p.sendMessage(this.message("warps-message") + "\n" + "§f" + msg);
                        }else {
                            File folder = new File(this.getDataFolder(), "Warps");      
                            String fileNames[] = folder.list();
                            // The inventory is sized for all warp files rounded up to full rows.
                            Inventory inv = inv("§6Warps:", fileNames.length);
                            for(int i=0;i<fileNames.length;i++) {
                                // Both language branches build the same golden apple, named with
                                // §6 plus the file name and with the world and coordinates as
                                // lore. Slot i matches index i of fileNames, which onClick
                                // compares against.
                                if(getConfig().getString("language").equalsIgnoreCase("de")){
                                    ItemStack item = new ItemStack(Material.GOLDEN_APPLE);
                                    ItemMeta meta = item.getItemMeta();
                                    meta.setDisplayName("§6" + fileNames[i]);
        
                                    // The warp file is read again here to fill the lore, so the
                                    // GUI shows whatever the file holds at the moment the list
                                    // opens.
                                    File warpFile = new File(this.getDataFolder(), "Warps//" + fileNames[i]);

                                    YamlConfiguration yamlFile = YamlConfiguration.loadConfiguration(warpFile); 
                                    ArrayList<String> list = new ArrayList<String>();
                                    list.add("§2World: §3" + yamlFile.getString("world"));
                                    list.add("§2X: §3" + yamlFile.getString("x"));
                                    list.add("§2Y: §3" + yamlFile.getString("y"));
                                    list.add("§2Z: §3" + yamlFile.getString("z"));
        
                                    meta.setLore(list);
        
                                    item.setItemMeta(meta);
                                    inv.setItem(i, item);
        
                                    p.openInventory(inv);
        
                                }else{
                                    ItemStack item = new ItemStack(Material.GOLDEN_APPLE);
                                    ItemMeta meta = item.getItemMeta();
                                    meta.setDisplayName("§6" + fileNames[i]);
        
                                    File warpFile = new File(this.getDataFolder(), "Warps//" + fileNames[i]);

                                    YamlConfiguration yamlFile = YamlConfiguration.loadConfiguration(warpFile); 
                                    ArrayList<String> list = new ArrayList<String>();
                                    list.add("§2World: §3" + yamlFile.getString("world"));
                                    list.add("§2X: §3" + yamlFile.getString("x"));
                                    list.add("§2Y: §3" + yamlFile.getString("y"));
                                    list.add("§2Z: §3" + yamlFile.getString("z"));
                                    meta.setLore(list);
        
                                    item.setItemMeta(meta);
                                    inv.setItem(i, item);
                                }
                                // The inventory is opened again on each pass. It is the same
                                // object, so items added later still show in the open view.
                                p.openInventory(inv);
                            }
                        }
                    }else {
                        // Players without nw.warplist.gui always get the text list, whatever their
                        // toggle entry says.
                        File folder = new File(this.getDataFolder(), "Warps");      
                        String fileNames[] = folder.list();
                        StringBuilder sb= new StringBuilder();
                        for(int i=0;i<fileNames.length;i++)
                        {
                            sb.append(fileNames[i]).append(", ");
                        }
                        String msg = sb.toString().trim();
                        p.sendMessage(this.message("warps-message") + "\n" + "§f" + msg);
                    }
                }else {
                    p.sendMessage(this.message("help-warps"));
                }
            }else {
            p.sendMessage(this.message("no-permissions"));
            }
        }
        
        // This is the one command that also works from the console, which is why it uses sender
        // for permission checks and replies.
        if(cmd.getName().equalsIgnoreCase("nw")) {
            if(sender.hasPermission("nw")) {
                if(args.length == 1) {
                    if(args[0].equalsIgnoreCase("reload")) {
                        // Re-reads config.yml and loads both language files into the existing YAML
                        // objects, so edited texts and a changed language take effect without a
                        // restart. The toggle list is not reloaded.
                        this.reloadConfig();
                        try {
                            enTexts.load(en);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (InvalidConfigurationException e) {
                            e.printStackTrace();
                        }
                        try {
                            deTexts.load(de);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (InvalidConfigurationException e) {
                            e.printStackTrace();
                        }
                        sender.sendMessage(this.message("nw-reload"));
                    }else {
                        // Any single argument other than "reload" gets the no-permissions text,
                        // not the usage text.
                        sender.sendMessage(this.message("no-permissions"));
                    }
                }else {
                    sender.sendMessage(this.message("help-nw"));
                }
            }else {
                sender.sendMessage(this.message("no-permissions"));
            }
        }
        return true;
    }
    /**
     * Canonicalizing resolves "..", "." and symbolic links, and the name is accepted only if the
     * result sits directly inside the Warps folder. For example, "spawn" gives Warps/spawn, while
     * "../config.yml" has the data folder as its parent and "a/b" has Warps/a, so both return
     * null. The returned file is the uncanonicalized one, and an IOException also gives null.
     */
    private File resolveWarpFile(String name) {
        File folder = new File(this.getDataFolder(), "Warps");
        File file = new File(folder, name);
        try {
            File parent = file.getCanonicalFile().getParentFile();
            if(parent != null && parent.equals(folder.getCanonicalFile())) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Rounds up to a multiple of nine because chest inventories come in whole rows of nine. For
     * example, 1 gives 9, 9 gives 9, 10 gives 18 and 54 gives 54.
     */
    public static int roundUpToRows (int x){
        return ((x - 1) / 9 + 1) * 9;
    }
    /**
     * Holds the warp each player picked in their last "§6Warps:" click, by player name.
     */
    Map<String, String> pickedWarps = new HashMap<String, String>();
    /**
     * Handles clicks in the two menus, telling them apart by title: "§6Warps:" is the warp list
     * and "§6Warp:" is the action menu for one warp. Both cancel the click so items cannot be
     * taken out.
     */
    @EventHandler
    public void onClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked(); //get player

        if(e.getInventory().getName().equalsIgnoreCase("§6Warp:")) {
            ItemStack item = e.getCurrentItem(); // get item

            e.setCancelled(true);

            // Empty slots and air are skipped, and only named arrows and barriers trigger an
            // action.
            if(item != null) { // if no item has been given error wont appear
            if(!e.getCurrentItem().getData().getItemType().name().equalsIgnoreCase("air")) {

                if(e.getCurrentItem().getData().getItemType().equals(Material.ARROW) && item.getItemMeta().getDisplayName() != null) {
                    String name = item.getItemMeta().getDisplayName();
                    if(name.equalsIgnoreCase("§6teleport to")) {
                        // Runs the command "nwarp" as the player, followed by the name stored when
                        // the apple was clicked. If no warp was recorded for this player, the map
                        // lookup gives null and the command ends in "null".
                        p.performCommand("nwarp " + pickedWarps.get(p.getName()));
                        p.closeInventory();
                    }
                    if(name.equalsIgnoreCase("§cdelete")) {
                        p.performCommand("ndelwarp " + pickedWarps.get(p.getName()));
                        p.closeInventory();
                    }
                }
                // The barrier is the delete button created in the list handler below, and it runs
                // "ndelwarp" with the recorded name.
                if(e.getCurrentItem().getData().getItemType().equals(Material.BARRIER) && item.getItemMeta().getDisplayName() != null) {
                    String name = item.getItemMeta().getDisplayName();
                    if(name.equalsIgnoreCase("§cdelete")) {
                        p.performCommand("ndelwarp " + pickedWarps.get(p.getName()));
                        p.closeInventory();
                    }
                }
              }
            }
        }
      if(e.getInventory().getName().equalsIgnoreCase("§6Warps:")) {
          ItemStack item = e.getCurrentItem(); // get item

          e.setCancelled(true);

          File folder = new File(this.getDataFolder(),"Warps");
          String fileNames[] = folder.list();

          // The clicked apple's name is compared with every file name in the Warps folder, so only
          // a warp that still exists opens the action menu.
          for(int i=0;i<fileNames.length;i++) {
             if(item != null) { // if no item has been given error wont appear 
                  if(!e.getCurrentItem().getData().getItemType().name().equalsIgnoreCase("air")) {

                      if(e.getCurrentItem().getData().getItemType().equals(Material.GOLDEN_APPLE) && item.getItemMeta().getDisplayName() != null) { 
                          String name = item.getItemMeta().getDisplayName();
                          // replaceAll treats "§6" as a regex with no special characters, so every
                          // §6 in the display name is removed before the comparison. For example,
                          // "§6spawn" becomes "spawn".
                          name = name.replaceAll("§6", "");
                          if(name.equalsIgnoreCase(fileNames[i])) { 
                              // Stored under the player's name so the later click in the action
                              // menu, a separate event, knows which warp to act on.
                              pickedWarps.put(p.getName(), name);
                              Inventory inv = Bukkit.createInventory(null, 9, "§6Warp:");
                              ItemStack tp = new ItemStack(Material.ARROW);
                              ItemStack delete = new ItemStack(Material.BARRIER);
                              ItemMeta meta = tp.getItemMeta();
                              ItemMeta meta2 = delete.getItemMeta();
                              meta.setDisplayName("§6teleport to");
                              meta2.setDisplayName("§cdelete");
                              tp.setItemMeta(meta);
                              delete.setItemMeta(meta2);
                              inv.setItem(0, tp);
                              inv.setItem(1, delete);
                              // The warp list is closed before the 9-slot action menu opens, with
                              // teleport in slot 0 and delete in slot 1.
                              p.closeInventory();
                              p.openInventory(inv);
                          }
                      }
                  } 
              } 
          } 
        return;
      }
    }
    /**
     * Creates a chest with no holder, sized by roundUpToRows, so any warp count from 1 to 54 fits
     * in whole rows.
     */
    public static Inventory inv(String title, int warpCount) {
        
        return Bukkit.createInventory(null, Main.roundUpToRows(warpCount), title);
    }
}
